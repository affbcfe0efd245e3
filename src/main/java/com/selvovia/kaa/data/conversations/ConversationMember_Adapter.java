/*
 * Maps ConversationMember objects to and from rows of the ConversationMember table for the DBFlow
 * ModelAdapter machinery. Writes go through bindToInsertValues, which fills ContentValues, or
 * bindToInsertStatement, which fills the positional parameters of the insert query. Reads go
 * through loadFromCursor. All three follow the same seven columns in the order id, conversationId,
 * userId, fullName, image, joined, mutedAt. Column keys come from ConversationMember_Table, and
 * the two Date fields pass through one shared DateConverter in both directions, while row identity
 * rests on the id column alone.
 */
package com.selvovia.kaa.data.conversations;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class ConversationMember_Adapter extends ModelAdapter<ConversationMember> {
  /**
   * Fetched once in the constructor and reused for joined and mutedAt on every write and every
   * read, so both directions share one conversion.
   */
  private final DateConverter dateConverter;

  public ConversationMember_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder to have a DateConverter registered for Date; any other
    // converter type fails here with ClassCastException when the adapter is built.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ConversationMember> getModelClass() {
    return ConversationMember.class;
  }

  @Override
  public final String getTableName() {
    return "`ConversationMember`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ConversationMember_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ConversationMember model) {
    // The three long columns are written without a null check, while the String and Date columns
    // below fall back to SQL NULL when the model has no value.
    values.put(ConversationMember_Table.id.getCursorKey(), model.getId());
    values.put(ConversationMember_Table.conversationId.getCursorKey(), model.getConversationId());
    values.put(ConversationMember_Table.userId.getCursorKey(), model.getUserId());
    if (model.getFullName() != null) {
      values.put(ConversationMember_Table.fullName.getCursorKey(), model.getFullName());
    } else {
      values.putNull(ConversationMember_Table.fullName.getCursorKey());
    }

    if (model.getImage() != null) {
      values.put(ConversationMember_Table.image.getCursorKey(), model.getImage());
    } else {
      values.putNull(ConversationMember_Table.image.getCursorKey());
    }

    // The date is converted first and the converter's result is checked again, so the converter's
    // output rather than the field alone decides between a value and NULL.
    Long refjoined = null;
    if (model.getJoined() != null) {
      refjoined = dateConverter.getDBValue(model.getJoined());
    }
    if (refjoined != null) {
      values.put(ConversationMember_Table.joined.getCursorKey(), refjoined);
    } else {
      values.putNull(ConversationMember_Table.joined.getCursorKey());
    }

    Long refmutedAt = null;
    if (model.getMutedAt() != null) {
      refmutedAt = dateConverter.getDBValue(model.getMutedAt());
    }
    if (refmutedAt != null) {
      values.put(ConversationMember_Table.mutedAt.getCursorKey(), refmutedAt);
    } else {
      values.putNull(ConversationMember_Table.mutedAt.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, ConversationMember model) {
    // Updates reuse the insert binding, so every column, including id, is written in both cases.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ConversationMember model, int start) {
    // Placeholders are offset by start. With start 0, id goes to placeholder 1 and mutedAt to
    // placeholder 7, matching the column list of getInsertStatementQuery, and reordering either
    // side would put values into the wrong columns.
    statement.bindLong(start + 1, model.getId());
    statement.bindLong(start + 2, model.getConversationId());
    statement.bindLong(start + 3, model.getUserId());
    if (model.getFullName() != null) {
      statement.bindString(start + 4, model.getFullName());
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getImage() != null) {
      statement.bindString(start + 5, model.getImage());
    } else {
      statement.bindNull(start + 5);
    }

    // Same date handling as in bindToInsertValues, so both write paths store the same value for
    // the same Date.
    Long refjoined = null;
    if (model.getJoined() != null) {
      refjoined = dateConverter.getDBValue(model.getJoined());
    }
    if (refjoined != null) {
      statement.bindLong(start + 6, refjoined);
    } else {
      statement.bindNull(start + 6);
    }

    Long refmutedAt = null;
    if (model.getMutedAt() != null) {
      refmutedAt = dateConverter.getDBValue(model.getMutedAt());
    }
    if (refmutedAt != null) {
      statement.bindLong(start + 7, refmutedAt);
    } else {
      statement.bindNull(start + 7);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ConversationMember model) {
    // Offset 0 lines the bindings up with the seven question marks of the compiled insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ConversationMember`(`id`,`conversationId`,`userId`,`fullName`,`image`,`joined`,`mutedAt`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ConversationMember`(`id`,`conversationId`,`userId`,`fullName`,`image`,`joined`,`mutedAt`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the only key column, and no constraint covers conversationId with userId, so the
    // schema allows several rows for the same user in one conversation.
    return "CREATE TABLE IF NOT EXISTS `ConversationMember`(`id` INTEGER,`conversationId` INTEGER,`userId` INTEGER,`fullName` TEXT,`image` TEXT,`joined` INTEGER,`mutedAt` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ConversationMember model) {
    // Columns are looked up by name, so the cursor may come from a query that selects only some of
    // them. A column missing from the cursor (index -1) or holding NULL resets the field to 0 or
    // null instead of keeping the model's earlier value.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getLong(indexid));
    } else {
      model.setId(0);
    }

    int indexconversationId = cursor.getColumnIndex("conversationId");
    if (indexconversationId != -1 && !cursor.isNull(indexconversationId)) {
      model.setConversationId(cursor.getLong(indexconversationId));
    } else {
      model.setConversationId(0);
    }

    int indexuserId = cursor.getColumnIndex("userId");
    if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.setUserId(cursor.getLong(indexuserId));
    } else {
      model.setUserId(0);
    }

    int indexfullName = cursor.getColumnIndex("fullName");
    if (indexfullName != -1 && !cursor.isNull(indexfullName)) {
      model.setFullName(cursor.getString(indexfullName));
    } else {
      model.setFullName(null);
    }

    int indeximage = cursor.getColumnIndex("image");
    if (indeximage != -1 && !cursor.isNull(indeximage)) {
      model.setImage(cursor.getString(indeximage));
    } else {
      model.setImage(null);
    }

    // The stored long is turned back into a Date by the same converter that produced it on write.
    int indexjoined = cursor.getColumnIndex("joined");
    if (indexjoined != -1 && !cursor.isNull(indexjoined)) {
      model.setJoined(dateConverter.getModelValue(cursor.getLong(indexjoined)));
    } else {
      model.setJoined(null);
    }

    int indexmutedAt = cursor.getColumnIndex("mutedAt");
    if (indexmutedAt != -1 && !cursor.isNull(indexmutedAt)) {
      model.setMutedAt(dateConverter.getModelValue(cursor.getLong(indexmutedAt)));
    } else {
      model.setMutedAt(null);
    }

  }

  @Override
  public final boolean exists(ConversationMember model, DatabaseWrapper wrapper) {
    // Counts the rows that match the primary key clause and is true when at least one row carries
    // this model's id, whatever its other columns hold.
    return new Select(Method.count()).from(ConversationMember.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ConversationMember model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id takes part, so two members with the same id but a different conversationId or userId
    // count as the same row for exists and for anything else keyed on this clause.
    clause.and(ConversationMember_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ConversationMember newInstance() {
    return new ConversationMember();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to the table class, which throws IllegalArgumentException for a column name it
    // does not know.
    return ConversationMember_Table.getProperty(columnName);
  }

}

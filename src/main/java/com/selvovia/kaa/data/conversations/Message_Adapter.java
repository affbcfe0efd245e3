/*
 * Maps Message objects to and from the Message SQLite table for DBFlow. Writes go through either
 * ContentValues or a compiled statement whose ten placeholders follow the column order of the
 * insert query. Reads fill a Message from one cursor row. Dates are stored as Long values through
 * a DateConverter fetched once from the database holder. The attached Image is saved whenever a
 * message is bound for writing and is loaded back with a separate query by its id, so both
 * directions touch the Image table.
 */
package com.selvovia.kaa.data.conversations;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.Image_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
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

public final class Message_Adapter extends ModelAdapter<Message> {
  /**
   * Shared by every bind and load so createdAt is converted the same way in both directions; a
   * null Date is written as SQL NULL and is never passed to it.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Message_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Looked up by Date.class among the holder's registered converters and cast to DateConverter,
    // so construction throws ClassCastException if a different converter type is registered for
    // Date.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Message> getModelClass() {
    return Message.class;
  }

  @Override
  public final String getTableName() {
    // Back-quoted to match the table name written into the SQL strings below.
    return "`Message`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Message_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Message model) {
    // id, conversationId and userId are written with no null check; each nullable text column
    // falls back to putNull so its key is still present with a NULL value.
    values.put(Message_Table.id.getCursorKey(), model.getId());
    values.put(Message_Table.conversationId.getCursorKey(), model.getConversationId());
    if (model.getContent() != null) {
      values.put(Message_Table.content.getCursorKey(), model.getContent());
    } else {
      values.putNull(Message_Table.content.getCursorKey());
    }
    // createdAt is converted to a Long before storage; a null Date skips the converter and the
    // column is stored as NULL.
    Long refcreatedAt;
    if (model.getCreatedAt() != null) {
      refcreatedAt = global_typeConverterDateConverter.getDBValue(model.getCreatedAt());
    } else {
      refcreatedAt = null;
    }
    if (refcreatedAt != null) {
      values.put(Message_Table.createdAt.getCursorKey(), refcreatedAt);
    } else {
      values.putNull(Message_Table.createdAt.getCursorKey());
    }

    if (model.getCreatedAtFormatted() != null) {
      values.put(Message_Table.createdAtFormatted.getCursorKey(), model.getCreatedAtFormatted());
    } else {
      values.putNull(Message_Table.createdAtFormatted.getCursorKey());
    }

    if (model.getAction() != null) {
      values.put(Message_Table.action.getCursorKey(), model.getAction());
    } else {
      values.putNull(Message_Table.action.getCursorKey());
    }

    values.put(Message_Table.userId.getCursorKey(), model.getUserId());
    if (model.getUserName() != null) {
      values.put(Message_Table.userName.getCursorKey(), model.getUserName());
    } else {
      values.putNull(Message_Table.userName.getCursorKey());
    }

    if (model.getUserImage() != null) {
      values.put(Message_Table.userImage.getCursorKey(), model.getUserImage());
    } else {
      values.putNull(Message_Table.userImage.getCursorKey());
    }

    // The image is saved first, so the Image row is written before its id goes into image_id,
    // which the creation query declares as a foreign key to Image.
    if (model.getImage() != null) {
      model.getImage().save();
      values.put(Message_Table.image_id.getCursorKey(), model.getImage().getId());
    } else {
      values.putNull("`image_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Message model) {
    // ContentValues writes reuse the insert binding, so this path also saves the attached image.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Message model, int start) {
    // Positions are offset by start; with start 0, id binds to 1 and image_id to 10, matching the
    // column list in getInsertStatementQuery, so any reordering here needs the same change in both
    // query strings.
    statement.bindLong(start + 1, model.getId());
    statement.bindLong(start + 2, model.getConversationId());
    if (model.getContent() != null) {
      statement.bindString(start + 3, model.getContent());
    } else {
      statement.bindNull(start + 3);
    }
    Long refcreatedAt;
    if (model.getCreatedAt() != null) {
      refcreatedAt = global_typeConverterDateConverter.getDBValue(model.getCreatedAt());
    } else {
      refcreatedAt = null;
    }
    // A null createdAt leaves placeholder start + 4 bound to NULL.
    if (refcreatedAt != null) {
      statement.bindLong(start + 4, refcreatedAt);
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getCreatedAtFormatted() != null) {
      statement.bindString(start + 5, model.getCreatedAtFormatted());
    } else {
      statement.bindNull(start + 5);
    }

    if (model.getAction() != null) {
      statement.bindString(start + 6, model.getAction());
    } else {
      statement.bindNull(start + 6);
    }

    statement.bindLong(start + 7, model.getUserId());
    if (model.getUserName() != null) {
      statement.bindString(start + 8, model.getUserName());
    } else {
      statement.bindNull(start + 8);
    }

    if (model.getUserImage() != null) {
      statement.bindString(start + 9, model.getUserImage());
    } else {
      statement.bindNull(start + 9);
    }

    // As in bindToInsertValues, the image is saved before its id is bound, so each statement
    // insert also writes the Image.
    if (model.getImage() != null) {
      model.getImage().save();
      statement.bindLong(start + 10, model.getImage().getId());
    } else {
      statement.bindNull(start + 10);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Message model) {
    // A zero offset makes binding start at placeholder 1.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Message`(`id`,`conversationId`,`content`,`createdAt`,`createdAtFormatted`,`action`,`userId`,`userName`,`userImage`,`image_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so compiled and plain inserts bind the same ten positions.
    return "INSERT INTO `Message`(`id`,`conversationId`,`content`,`createdAt`,`createdAtFormatted`,`action`,`userId`,`userName`,`userImage`,`image_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key; image_id references the id column of whatever table name FlowManager
    // reports for Image, resolved each time this query is built.
    return "CREATE TABLE IF NOT EXISTS `Message`(`id` INTEGER,`conversationId` INTEGER,`content` TEXT,`createdAt` INTEGER,`createdAtFormatted` TEXT,`action` TEXT,`userId` INTEGER,`userName` TEXT,`userImage` TEXT,`image_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`image_id`) REFERENCES "
        + FlowManager.getTableName(Image.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Message model) {
    // getColumnIndex returns -1 when the cursor lacks the column, so a missing column is treated
    // like SQL NULL: id falls back to 0 here.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getLong(indexid));
    } else {
      model.setId(0);
    }
    int indexconversationId = cursor.getColumnIndex("conversationId");
    if (indexconversationId != -1 && !cursor.isNull(indexconversationId)) {
      // conversationId and userId likewise fall back to 0, while text and date fields fall back to
      // null.
      model.setConversationId(cursor.getLong(indexconversationId));
    } else {
      model.setConversationId(0);
    }
    int indexcontent = cursor.getColumnIndex("content");
    if (indexcontent != -1 && !cursor.isNull(indexcontent)) {
      model.setContent(cursor.getString(indexcontent));
    } else {
      model.setContent(null);
    }
    int indexcreatedAt = cursor.getColumnIndex("createdAt");
    if (indexcreatedAt != -1 && !cursor.isNull(indexcreatedAt)) {
      // The stored Long is turned back into a Date by the same converter used when writing.
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(indexcreatedAt)));
    } else {
      model.setCreatedAt(null);
    }
    int indexcreatedAtFormatted = cursor.getColumnIndex("createdAtFormatted");
    if (indexcreatedAtFormatted != -1 && !cursor.isNull(indexcreatedAtFormatted)) {
      model.setCreatedAtFormatted(cursor.getString(indexcreatedAtFormatted));
    } else {
      model.setCreatedAtFormatted(null);
    }
    int indexaction = cursor.getColumnIndex("action");
    if (indexaction != -1 && !cursor.isNull(indexaction)) {
      model.setAction(cursor.getString(indexaction));
    } else {
      model.setAction(null);
    }
    int indexuserId = cursor.getColumnIndex("userId");
    if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.setUserId(cursor.getLong(indexuserId));
    } else {
      model.setUserId(0);
    }
    int indexuserName = cursor.getColumnIndex("userName");
    if (indexuserName != -1 && !cursor.isNull(indexuserName)) {
      model.setUserName(cursor.getString(indexuserName));
    } else {
      model.setUserName(null);
    }
    int indexuserImage = cursor.getColumnIndex("userImage");
    if (indexuserImage != -1 && !cursor.isNull(indexuserImage)) {
      model.setUserImage(cursor.getString(indexuserImage));
    } else {
      model.setUserImage(null);
    }
    // Runs one further query per row to load the referenced Image by id; when image_id is missing
    // or NULL the model's current image is left as it is.
    int indeximage_id = cursor.getColumnIndex("image_id");
    if (indeximage_id != -1 && !cursor.isNull(indeximage_id)) {
      model.setImage(new Select().from(Image.class).where().and(Image_Table.id.eq(cursor.getInt(indeximage_id))).querySingle());
    }
  }

  @Override
  public final boolean exists(Message model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id through the given wrapper; any count above zero
    // means the row exists.
    return new Select(Method.count()).from(Message.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Message model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The primary key is id alone, so this single condition is what exists matches on.
    clause.and(Message_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Message newInstance() {
    // Returns a fresh empty Message for the framework to fill.
    return new Message();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to Message_Table, which throws for an unknown column name.
    return Message_Table.getProperty(columnName);
  }
}

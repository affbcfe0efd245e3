/*
 * Maps Conversation objects to rows of the Conversation table and carries every write on to the
 * conversation's members. Binding and loading follow the column order id, creatorId, type, name,
 * image, muted, unseen, with the two boolean flags stored as INTEGER 1 or 0. Each save, insert,
 * update and delete first runs the same operation on every member returned by getMembersList, then
 * on the conversation row itself. The overloads that take a DatabaseWrapper pass that same wrapper
 * down to each member.
 */
package com.selvovia.kaa.data.conversations;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Conversation_Adapter extends ModelAdapter<Conversation> {
  /**
   * The holder goes unused because no column of this table needs a type converter.
   */
  public Conversation_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Conversation> getModelClass() {
    return Conversation.class;
  }

  @Override
  public final String getTableName() {
    return "`Conversation`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Conversation_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Conversation model) {
    // id and creatorId are written without a null check; type, name and image become SQL NULL when
    // absent.
    values.put(Conversation_Table.id.getCursorKey(), model.getId());
    values.put(Conversation_Table.creatorId.getCursorKey(), model.getCreatorId());
    if (model.getType() != null) {
      values.put(Conversation_Table.type.getCursorKey(), model.getType());
    } else {
      values.putNull(Conversation_Table.type.getCursorKey());
    }

    if (model.getName() != null) {
      values.put(Conversation_Table.name.getCursorKey(), model.getName());
    } else {
      values.putNull(Conversation_Table.name.getCursorKey());
    }

    if (model.getImage() != null) {
      values.put(Conversation_Table.image.getCursorKey(), model.getImage());
    } else {
      values.putNull(Conversation_Table.image.getCursorKey());
    }

    // true is stored as 1 and false as 0; loadFromCursor reads them back by comparing with 1.
    values.put(Conversation_Table.muted.getCursorKey(), model.isMuted()?1:0);
    values.put(Conversation_Table.unseen.getCursorKey(), model.isUnseen()?1:0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Conversation model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Conversation model, int start) {
    // With start 0 the placeholders run from 1 for id to 7 for unseen, in the order of
    // getInsertStatementQuery.
    statement.bindLong(start + 1, model.getId());
    statement.bindLong(start + 2, model.getCreatorId());
    if (model.getType() != null) {
      statement.bindString(start + 3, model.getType());
    } else {
      statement.bindNull(start + 3);
    }

    if (model.getName() != null) {
      statement.bindString(start + 4, model.getName());
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getImage() != null) {
      statement.bindString(start + 5, model.getImage());
    } else {
      statement.bindNull(start + 5);
    }

    statement.bindLong(start + 6, model.isMuted()?1:0);
    statement.bindLong(start + 7, model.isUnseen()?1:0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Conversation model) {
    // Offset 0 aligns the bindings with the seven placeholders of the compiled insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Conversation`(`id`,`creatorId`,`type`,`name`,`image`,`muted`,`unseen`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Conversation`(`id`,`creatorId`,`type`,`name`,`image`,`muted`,`unseen`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // muted and unseen are plain INTEGER columns, and nothing in the schema limits them to 0 or 1.
    return "CREATE TABLE IF NOT EXISTS `Conversation`(`id` INTEGER,`creatorId` INTEGER,`type` TEXT,`name` TEXT,`image` TEXT,`muted` INTEGER,`unseen` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Conversation model) {
    // As in the member adapter, a column absent from the cursor or holding NULL resets the field
    // to 0, null or false.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getLong(indexid));
    } else {
      model.setId(0);
    }

    int indexcreatorId = cursor.getColumnIndex("creatorId");
    if (indexcreatorId != -1 && !cursor.isNull(indexcreatorId)) {
      model.setCreatorId(cursor.getLong(indexcreatorId));
    } else {
      model.setCreatorId(0);
    }

    int indextype = cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
      model.setType(cursor.getString(indextype));
    } else {
      model.setType(null);
    }

    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      model.setName(cursor.getString(indexname));
    } else {
      model.setName(null);
    }

    int indeximage = cursor.getColumnIndex("image");
    if (indeximage != -1 && !cursor.isNull(indeximage)) {
      model.setImage(cursor.getString(indeximage));
    } else {
      model.setImage(null);
    }

    int indexmuted = cursor.getColumnIndex("muted");
    if (indexmuted != -1 && !cursor.isNull(indexmuted)) {
      // Only the stored value 1 counts as true; 0, NULL or any other integer reads as false, so a
      // row holding 2 loads as not muted.
      model.setMuted(cursor.getInt(indexmuted) == 1);
    } else {
      model.setMuted(false);
    }

    int indexunseen = cursor.getColumnIndex("unseen");
    if (indexunseen != -1 && !cursor.isNull(indexunseen)) {
      model.setUnseen(cursor.getInt(indexunseen) == 1);
    } else {
      model.setUnseen(false);
    }

    // The returned list is discarded, so this call matters only for what getMembersList itself
    // does on each load.
    model.getMembersList();
  }

  @Override
  public final boolean exists(Conversation model, DatabaseWrapper wrapper) {
    // True when at least one row has this conversation's id.
    return new Select(Method.count()).from(Conversation.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Conversation model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Conversation_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void delete(Conversation model) {
    // Members are deleted one by one before the conversation row. If a member delete throws, the
    // conversation row stays in place, and members deleted earlier in the loop stay deleted.
    if (model.getMembersList() != null) {
      for (BaseModel v : model.getMembersList()) {
        v.delete();
      }
    }

    // Cleared after the loop, so the object no longer holds the list whose rows were just deleted
    // before its own row goes.
    model.members = null;
    super.delete(model);
  }

  @Override
  public final void delete(Conversation model, DatabaseWrapper wrapper) {
    // Same order as the overload above, but every member delete and the parent delete run on the
    // given wrapper.
    if (model.getMembersList() != null) {
      for (BaseModel v : model.getMembersList()) {
        v.delete(wrapper);
      }
    }

    model.members = null;
    super.delete(model, wrapper);
  }

  @Override
  public final void save(Conversation model) {
    // Members are saved before the conversation. When a member save throws, this call never writes
    // the conversation row, and nothing here undoes members saved earlier in the loop.
    if (model.getMembersList() != null) {
      for (BaseModel v : model.getMembersList()) {
        v.save();
      }
    }
    super.save(model);
  }

  @Override
  public final void insert(Conversation model) {
    // Insert cascades the same way; no existence check is made here, so each member reaches insert
    // on its own adapter whether or not its row already exists.
    if (model.getMembersList() != null) {
      for (BaseModel v : model.getMembersList()) {
        v.insert();
      }
    }
    super.insert(model);
  }

  @Override
  public final void update(Conversation model) {
    // Members are updated in list order before the conversation row is updated.
    if (model.getMembersList() != null) {
      for (BaseModel v : model.getMembersList()) {
        v.update();
      }
    }
    super.update(model);
  }

  @Override
  public final void save(Conversation model, DatabaseWrapper wrapper) {
    // Wrapper variant of save: each member and then the conversation are saved on the same given
    // wrapper.
    if (model.getMembersList() != null) {
      for (BaseModel v : model.getMembersList()) {
        v.save(wrapper);
      }
    }
    super.save(model, wrapper);
  }

  @Override
  public final void insert(Conversation model, DatabaseWrapper wrapper) {
    if (model.getMembersList() != null) {
      for (BaseModel v : model.getMembersList()) {
        v.insert(wrapper);
      }
    }
    super.insert(model, wrapper);
  }

  @Override
  public final void update(Conversation model, DatabaseWrapper wrapper) {
    if (model.getMembersList() != null) {
      for (BaseModel v : model.getMembersList()) {
        v.update(wrapper);
      }
    }
    super.update(model, wrapper);
  }

  @Override
  public final Conversation newInstance() {
    return new Conversation();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to the table class, which throws IllegalArgumentException for an unknown column
    // name.
    return Conversation_Table.getProperty(columnName);
  }

}

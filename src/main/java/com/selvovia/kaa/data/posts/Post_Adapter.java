/*
 * Maps Post objects to and from the `Post` SQLite table. It builds the insert and creation SQL,
 * binds a post's fields to ContentValues or a prepared statement, and fills a post from a cursor.
 * Scalar columns are copied directly, and Date is converted to a stored long through the shared
 * DateConverter. Tagged users, photo and user are kept as foreign-key ids: they are saved before
 * the post is bound and queried back when it is loaded. Likes and reply posts are not columns at
 * all. They are looked up by id and cascaded through on save, insert, update and delete, children
 * first.
 */
package com.selvovia.kaa.data.posts;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Table;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.Image_Table;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.User_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class Post_Adapter extends ModelAdapter<Post> {
  /**
   * Converter registered for Date, taken from the holder so createdAt is stored and read the same
   * way as other Date columns in this database.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * Creates an adapter for a {@link Post} class
   *
   * @param holder The database holder
   * @param databaseDefinition The DB that holds this table.
   */
  public Post_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Post> getModelClass() {
    return Post.class;
  }

  @Override
  public final String getTableName() {
    // Backquoted so the name is used verbatim in generated SQL.
    return "`Post`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Post_Table.getAllColumnProperties();
  }

  /**
   * Fills ContentValues keyed by column name. A null object field becomes an explicit SQL NULL
   * rather than being left out, so an update clears the stored value.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Post model) {
    // Always written, so an unsaved post carries id 0.
    values.put(Post_Table.id.getCursorKey(), model.getId());
    if (model.getContent() != null) {
      values.put(Post_Table.content.getCursorKey(), model.getContent());
    } else {
      values.putNull(Post_Table.content.getCursorKey());
    }
    if (model.getDepth() != null) {
      values.put(Post_Table.depth.getCursorKey(), model.getDepth());
    } else {
      values.putNull(Post_Table.depth.getCursorKey());
    }
    if (model.getParentPostId() != null) {
      values.put(Post_Table.parentPostId.getCursorKey(), model.getParentPostId());
    } else {
      values.putNull(Post_Table.parentPostId.getCursorKey());
    }
    // The converter is only called for a non-null date, and a null date is stored as NULL.
    Long refcreatedAt = null;
    if (model.getCreatedAt() != null) {
      refcreatedAt = global_typeConverterDateConverter.getDBValue(model.getCreatedAt());
    }
    if (refcreatedAt != null) {
      values.put(Post_Table.createdAt.getCursorKey(), refcreatedAt);
    } else {
      values.putNull(Post_Table.createdAt.getCursorKey());
    }
    values.put(Post_Table.wallableId.getCursorKey(), model.getWallableId());
    if (model.getWallableType() != null) {
      values.put(Post_Table.wallableType.getCursorKey(), model.getWallableType());
    } else {
      values.putNull(Post_Table.wallableType.getCursorKey());
    }
    if (model.getPostableId() != null) {
      values.put(Post_Table.postableId.getCursorKey(), model.getPostableId());
    } else {
      values.putNull(Post_Table.postableId.getCursorKey());
    }
    if (model.getPostableType() != null) {
      values.put(Post_Table.postableType.getCursorKey(), model.getPostableType());
    } else {
      values.putNull(Post_Table.postableType.getCursorKey());
    }
    // The boolean is stored as 1 or 0. loadFromCursor reads it back as true only for 1.
    values.put(Post_Table.isFlagged.getCursorKey(), model.isFlagged() ? 1 : 0);
    if (model.getFlaggedBy() != null) {
      values.put(Post_Table.flaggedBy.getCursorKey(), model.getFlaggedBy());
    } else {
      values.putNull(Post_Table.flaggedBy.getCursorKey());
    }
    // Each referenced row is saved before its id is bound, so the referenced row is written by the
    // time the post row points at it.
    if (model.getTaggedUsers() != null) {
      model.getTaggedUsers().save();
      values.put(Post_Table.taggedUsers_id.getCursorKey(), model.getTaggedUsers().getId());
    } else {
      values.putNull("`taggedUsers_id`");
    }
    if (model.getPhoto() != null) {
      model.getPhoto().save();
      values.put(Post_Table.photo_id.getCursorKey(), model.getPhoto().getId());
    } else {
      values.putNull("`photo_id`");
    }
    if (model.getUser() != null) {
      model.getUser().save();
      values.put(Post_Table.user_id.getCursorKey(), model.getUser().getId());
    } else {
      values.putNull("`user_id`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Post model) {
    // Updates reuse the insert binding, so every column, id included, is rewritten.
    bindToInsertValues(values, model);
  }

  /**
   * Positions start+1 to start+14 must follow the column order in the INSERT query: with start 0,
   * id binds at 1, createdAt at 5, isFlagged at 10 and user_id at 14. Adding a column means
   * changing this method, bindToInsertValues, both query strings and the creation query together.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Post model, int start) {
    statement.bindLong(start + 1, model.getId());
    if (model.getContent() != null) {
      statement.bindString(start + 2, model.getContent());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getDepth() != null) {
      statement.bindLong(start + 3, model.getDepth());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getParentPostId() != null) {
      statement.bindLong(start + 4, model.getParentPostId());
    } else {
      statement.bindNull(start + 4);
    }
    Long refcreatedAt = null;
    if (model.getCreatedAt() != null) {
      refcreatedAt = global_typeConverterDateConverter.getDBValue(model.getCreatedAt());
    }
    if (refcreatedAt != null) {
      statement.bindLong(start + 5, refcreatedAt);
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.getWallableId());
    if (model.getWallableType() != null) {
      statement.bindString(start + 7, model.getWallableType());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getPostableId() != null) {
      statement.bindLong(start + 8, model.getPostableId());
    } else {
      statement.bindNull(start + 8);
    }
    if (model.getPostableType() != null) {
      statement.bindString(start + 9, model.getPostableType());
    } else {
      statement.bindNull(start + 9);
    }
    statement.bindLong(start + 10, model.isFlagged() ? 1 : 0);
    if (model.getFlaggedBy() != null) {
      statement.bindLong(start + 11, model.getFlaggedBy());
    } else {
      statement.bindNull(start + 11);
    }
    if (model.getTaggedUsers() != null) {
      model.getTaggedUsers().save();
      statement.bindLong(start + 12, model.getTaggedUsers().getId());
    } else {
      statement.bindNull(start + 12);
    }
    if (model.getPhoto() != null) {
      model.getPhoto().save();
      statement.bindLong(start + 13, model.getPhoto().getId());
    } else {
      statement.bindNull(start + 13);
    }
    if (model.getUser() != null) {
      model.getUser().save();
      statement.bindLong(start + 14, model.getUser().getId());
    } else {
      statement.bindNull(start + 14);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Post model) {
    // Starts at offset 0, so the slots line up with the fourteen placeholders of the standalone
    // insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Post`(`id`,`content`,`depth`,`parentPostId`,`createdAt`,`wallableId`,`wallableType`,`postableId`,`postableType`,`isFlagged`,`flaggedBy`,`taggedUsers_id`,`photo_id`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as getInsertStatementQuery, so compiled and plain inserts bind identically.
    return "INSERT INTO `Post`(`id`,`content`,`depth`,`parentPostId`,`createdAt`,`wallableId`,`wallableType`,`postableId`,`postableType`,`isFlagged`,`flaggedBy`,`taggedUsers_id`,`photo_id`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table names are resolved at run time. NO ACTION means deleting a referenced
    // user, image or tagged-users row leaves the post row untouched.
    return "CREATE TABLE IF NOT EXISTS `Post`(`id` INTEGER,`content` TEXT,`depth` INTEGER,`parentPostId` INTEGER,`createdAt` INTEGER,`wallableId` INTEGER,`wallableType` TEXT,`postableId` INTEGER,`postableType` TEXT,`isFlagged` INTEGER,`flaggedBy` INTEGER,`taggedUsers_id` INTEGER,`photo_id` INTEGER,`user_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`taggedUsers_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`photo_id`) REFERENCES " + FlowManager.getTableName(Image.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`user_id`) REFERENCES " + FlowManager.getTableName(User.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * A column that is missing from the cursor or NULL falls back to a default: 0 for id and
   * wallableId, false for isFlagged, and null for the other scalars.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, Post model) {
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getLong(indexid));
    } else {
      model.setId((long) 0);
    }
    int indexcontent = cursor.getColumnIndex("content");
    if (indexcontent != -1 && !cursor.isNull(indexcontent)) {
      model.setContent(cursor.getString(indexcontent));
    } else {
      model.setContent(null);
    }
    int indexdepth = cursor.getColumnIndex("depth");
    if (indexdepth != -1 && !cursor.isNull(indexdepth)) {
      model.setDepth(cursor.getInt(indexdepth));
    } else {
      model.setDepth(null);
    }
    int indexparentPostId = cursor.getColumnIndex("parentPostId");
    if (indexparentPostId != -1 && !cursor.isNull(indexparentPostId)) {
      model.setParentPostId(cursor.getLong(indexparentPostId));
    } else {
      model.setParentPostId(null);
    }
    int indexcreatedAt = cursor.getColumnIndex("createdAt");
    if (indexcreatedAt != -1 && !cursor.isNull(indexcreatedAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(indexcreatedAt)));
    } else {
      model.setCreatedAt(null);
    }
    int indexwallableId = cursor.getColumnIndex("wallableId");
    if (indexwallableId != -1 && !cursor.isNull(indexwallableId)) {
      model.setWallableId(cursor.getLong(indexwallableId));
    } else {
      model.setWallableId((long) 0);
    }
    int indexwallableType = cursor.getColumnIndex("wallableType");
    if (indexwallableType != -1 && !cursor.isNull(indexwallableType)) {
      model.setWallableType(cursor.getString(indexwallableType));
    } else {
      model.setWallableType(null);
    }
    int indexpostableId = cursor.getColumnIndex("postableId");
    if (indexpostableId != -1 && !cursor.isNull(indexpostableId)) {
      model.setPostableId(cursor.getLong(indexpostableId));
    } else {
      model.setPostableId(null);
    }
    int indexpostableType = cursor.getColumnIndex("postableType");
    if (indexpostableType != -1 && !cursor.isNull(indexpostableType)) {
      model.setPostableType(cursor.getString(indexpostableType));
    } else {
      model.setPostableType(null);
    }
    int indexisFlagged = cursor.getColumnIndex("isFlagged");
    if (indexisFlagged != -1 && !cursor.isNull(indexisFlagged)) {
      // Any stored value other than 1, such as 0 or 2, loads as false.
      model.setFlagged(cursor.getInt(indexisFlagged) == 1);
    } else {
      model.setFlagged(false);
    }
    int indexflaggedBy = cursor.getColumnIndex("flaggedBy");
    if (indexflaggedBy != -1 && !cursor.isNull(indexflaggedBy)) {
      model.setFlaggedBy(cursor.getLong(indexflaggedBy));
    } else {
      model.setFlaggedBy(null);
    }
    int indextaggedUsers_id = cursor.getColumnIndex("taggedUsers_id");
    // Each present foreign key costs one extra query. When the column is NULL the field is not
    // assigned here, so a reused model instance keeps its earlier value.
    if (indextaggedUsers_id != -1 && !cursor.isNull(indextaggedUsers_id)) {
      model.setTaggedUsers(new Select().from(SerializedData.class).where().and(SerializedData_Table.id.eq(cursor.getInt(indextaggedUsers_id))).querySingle());
    }
    int indexphoto_id = cursor.getColumnIndex("photo_id");
    if (indexphoto_id != -1 && !cursor.isNull(indexphoto_id)) {
      model.setPhoto(new Select().from(Image.class).where().and(Image_Table.id.eq(cursor.getInt(indexphoto_id))).querySingle());
    }
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUser(new Select().from(User.class).where().and(User_Table.id.eq(cursor.getLong(indexuser_id))).querySingle());
    }
    // Likes and replies are loaded eagerly. Replies are themselves loaded through this method, so
    // reading one post also reads the whole reply thread beneath it.
    model.getLikesList();
    model.getPostsList();
  }

  @Override
  public final boolean exists(Post model, DatabaseWrapper wrapper) {
    // Existence is a count of rows matching the id, so an unsaved post checks for a row with id 0.
    return new Select(Method.count()).from(Post.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Post model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Post_Table.id.eq(model.getId()));
    return clause;
  }

  /**
   * Deletes the post's likes, then its replies, then the row itself. Each reply is deleted through
   * this adapter, which removes its own likes and replies first. The cached lists are then set to
   * null so later getters query again.
   */
  @Override
  public final void delete(Post model) {
    // getLikesList may query first when nothing is cached, so deletion reaches stored likes even
    // if the in-memory list was never filled.
    if (model.getLikesList() != null) {
      for (BaseModel value : model.getLikesList()) {
        value.delete();
      }
    }
    model.likes = null;
    if (model.getPostsList() != null) {
      for (BaseModel value : model.getPostsList()) {
        value.delete();
      }
    }
    model.posts = null;
    super.delete(model);
  }

  /**
   * Same cascade as delete(Post), run on the given wrapper so all deletes share its connection or
   * transaction.
   */
  @Override
  public final void delete(Post model, DatabaseWrapper wrapper) {
    if (model.getLikesList() != null) {
      for (BaseModel value : model.getLikesList()) {
        value.delete(wrapper);
      }
    }
    model.likes = null;
    if (model.getPostsList() != null) {
      for (BaseModel value : model.getPostsList()) {
        value.delete(wrapper);
      }
    }
    model.posts = null;
    super.delete(model, wrapper);
  }

  /**
   * Saves likes and replies before the post. Because the getters query when their list is empty,
   * rows just read from the database are written back as well.
   */
  @Override
  public final void save(Post model) {
    if (model.getLikesList() != null) {
      for (BaseModel value : model.getLikesList()) {
        value.save();
      }
    }
    if (model.getPostsList() != null) {
      for (BaseModel value : model.getPostsList()) {
        value.save();
      }
    }
    super.save(model);
  }

  /**
   * Inserts children before the parent, in the same order as save.
   */
  @Override
  public final void insert(Post model) {
    if (model.getLikesList() != null) {
      for (BaseModel value : model.getLikesList()) {
        value.insert();
      }
    }
    if (model.getPostsList() != null) {
      for (BaseModel value : model.getPostsList()) {
        value.insert();
      }
    }
    super.insert(model);
  }

  /**
   * Updates children before the parent. Each reply cascades to its own children through this
   * adapter.
   */
  @Override
  public final void update(Post model) {
    if (model.getLikesList() != null) {
      for (BaseModel value : model.getLikesList()) {
        value.update();
      }
    }
    if (model.getPostsList() != null) {
      for (BaseModel value : model.getPostsList()) {
        value.update();
      }
    }
    super.update(model);
  }

  /**
   * The wrapper variants repeat the cascades against the supplied wrapper, keeping every write on
   * the same connection.
   */
  @Override
  public final void save(Post model, DatabaseWrapper wrapper) {
    if (model.getLikesList() != null) {
      for (BaseModel value : model.getLikesList()) {
        value.save(wrapper);
      }
    }
    if (model.getPostsList() != null) {
      for (BaseModel value : model.getPostsList()) {
        value.save(wrapper);
      }
    }
    super.save(model, wrapper);
  }

  @Override
  public final void insert(Post model, DatabaseWrapper wrapper) {
    if (model.getLikesList() != null) {
      for (BaseModel value : model.getLikesList()) {
        value.insert(wrapper);
      }
    }
    if (model.getPostsList() != null) {
      for (BaseModel value : model.getPostsList()) {
        value.insert(wrapper);
      }
    }
    super.insert(model, wrapper);
  }

  @Override
  public final void update(Post model, DatabaseWrapper wrapper) {
    if (model.getLikesList() != null) {
      for (BaseModel value : model.getLikesList()) {
        value.update(wrapper);
      }
    }
    if (model.getPostsList() != null) {
      for (BaseModel value : model.getPostsList()) {
        value.update(wrapper);
      }
    }
    super.update(model, wrapper);
  }

  @Override
  public final Post newInstance() {
    // Fresh instance that loadFromCursor fills. Fields not touched by a load keep these
    // constructor defaults.
    return new Post();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Resolves a column name to its property by delegating to Post_Table.
    return Post_Table.getProperty(name);
  }
}

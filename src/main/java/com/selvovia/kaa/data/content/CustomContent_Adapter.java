/*
 * Maps CustomContent objects to and from the fourteen columns of the CustomContent table for
 * DBFlow's ModelAdapter machinery. Writes go either into ContentValues keyed by column name
 * (bindToInsertValues, reused by bindToContentValues) or into positional statement parameters
 * (bindToInsertStatement, reused by bindToStatement), whose order must match the column list in
 * the insert query. Reads go through loadFromCursor, which finds each column by name. Row identity
 * rests on id alone: getPrimaryConditionClause builds the id condition that exists counts against.
 * Column keys and name lookups come from CustomContent_Table, so both files must name the same
 * columns.
 */
package com.selvovia.kaa.data.content;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class CustomContent_Adapter extends ModelAdapter<CustomContent> {

  /**
   * Keeps no state of its own; the holder argument is ignored and only the database definition is
   * handed to the superclass.
   */
  public CustomContent_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CustomContent> getModelClass() {
    return CustomContent.class;
  }

  @Override
  public final String getTableName() {
    return "`CustomContent`";
  }

  /**
   * The array comes from CustomContent_Table in the same order as the columns of the insert query.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return CustomContent_Table.getAllColumnProperties();
  }

  /**
   * Every column gets an entry. A null text field is written with putNull instead of being left
   * out, so a write using these values sets that column to NULL rather than leaving its old value
   * in place.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, CustomContent model) {

    // id and sequence are put with no null check, unlike the text columns, which each branch on
    // null.
    values.put(CustomContent_Table.id.getCursorKey(), model.getId());

    if (model.getKey() != null) {
      values.put(CustomContent_Table.key.getCursorKey(), model.getKey());
    } else {
      values.putNull(CustomContent_Table.key.getCursorKey());
    }

    // The enum is stored as its constant name, so renaming a constant leaves earlier rows holding
    // text that CategoryEnum.valueOf in loadFromCursor can no longer match.
    CategoryEnum l_categoryEnum = model.getCategoryEnum();
    String r_categoryEnum = null;
    if (l_categoryEnum != null) {
      r_categoryEnum = l_categoryEnum.name();
    }

    if (r_categoryEnum != null) {
      values.put(CustomContent_Table.categoryEnum.getCursorKey(), r_categoryEnum);
    } else {
      values.putNull(CustomContent_Table.categoryEnum.getCursorKey());
    }

    if (model.getGroup() != null) {
      values.put(CustomContent_Table.group.getCursorKey(), model.getGroup());
    } else {
      values.putNull(CustomContent_Table.group.getCursorKey());
    }

    values.put(CustomContent_Table.sequence.getCursorKey(), model.getSequence());

    if (model.getTitle() != null) {
      values.put(CustomContent_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(CustomContent_Table.title.getCursorKey());
    }

    if (model.getTitleHtml() != null) {
      values.put(CustomContent_Table.titleHtml.getCursorKey(), model.getTitleHtml());
    } else {
      values.putNull(CustomContent_Table.titleHtml.getCursorKey());
    }

    if (model.getSummaryHtml() != null) {
      values.put(CustomContent_Table.summaryHtml.getCursorKey(), model.getSummaryHtml());
    } else {
      values.putNull(CustomContent_Table.summaryHtml.getCursorKey());
    }

    if (model.getDescriptionHtml() != null) {
      values.put(CustomContent_Table.descriptionHtml.getCursorKey(), model.getDescriptionHtml());
    } else {
      values.putNull(CustomContent_Table.descriptionHtml.getCursorKey());
    }

    if (model.getContentHtml() != null) {
      values.put(CustomContent_Table.contentHtml.getCursorKey(), model.getContentHtml());
    } else {
      values.putNull(CustomContent_Table.contentHtml.getCursorKey());
    }

    if (model.getCaptionHtml() != null) {
      values.put(CustomContent_Table.captionHtml.getCursorKey(), model.getCaptionHtml());
    } else {
      values.putNull(CustomContent_Table.captionHtml.getCursorKey());
    }

    if (model.getImage1() != null) {
      values.put(CustomContent_Table.image1.getCursorKey(), model.getImage1());
    } else {
      values.putNull(CustomContent_Table.image1.getCursorKey());
    }

    if (model.getImage2() != null) {
      values.put(CustomContent_Table.image2.getCursorKey(), model.getImage2());
    } else {
      values.putNull(CustomContent_Table.image2.getCursorKey());
    }

    if (model.getMobileImage() != null) {
      values.put(CustomContent_Table.mobileImage.getCursorKey(), model.getMobileImage());
    } else {
      values.putNull(CustomContent_Table.mobileImage.getCursorKey());
    }
  }

  /**
   * Update values are the same full set as insert values, id included.
   */
  @Override
  public final void bindToContentValues(ContentValues values, CustomContent model) {
    bindToInsertValues(values, model);
  }

  /**
   * Parameters are 1-based and shifted by start, so the fourteen values land at start+1 through
   * start+14. With start = 2, id binds to index 3 and mobileImage to index 16. Each index must
   * stay in step with the column order in getInsertStatementQuery, or values go into the wrong
   * columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CustomContent model, int start) {

    statement.bindLong(1 + start, model.getId());

    if (model.getKey() != null) {
      statement.bindString(2 + start, model.getKey());
    } else {
      statement.bindNull(2 + start);
    }
    // Same name() conversion as bindToInsertValues, so both write paths store identical text for
    // the category.
    CategoryEnum l_categoryEnum = model.getCategoryEnum();
    String r_categoryEnum = null;
    if (l_categoryEnum != null) {
      r_categoryEnum = l_categoryEnum.name();
    }

    if (r_categoryEnum != null) {
      statement.bindString(3 + start, r_categoryEnum);
    } else {
      statement.bindNull(3 + start);
    }

    if (model.getGroup() != null) {
      statement.bindString(4 + start, model.getGroup());
    } else {
      statement.bindNull(4 + start);
    }

    // sequence, like id, is bound directly as a long with no null branch.
    statement.bindLong(5 + start, model.getSequence());

    if (model.getTitle() != null) {
      statement.bindString(6 + start, model.getTitle());
    } else {
      statement.bindNull(6 + start);
    }

    if (model.getTitleHtml() != null) {
      statement.bindString(7 + start, model.getTitleHtml());
    } else {
      statement.bindNull(7 + start);
    }

    if (model.getSummaryHtml() != null) {
      statement.bindString(8 + start, model.getSummaryHtml());
    } else {
      statement.bindNull(8 + start);
    }

    if (model.getDescriptionHtml() != null) {
      statement.bindString(9 + start, model.getDescriptionHtml());
    } else {
      statement.bindNull(9 + start);
    }

    if (model.getContentHtml() != null) {
      statement.bindString(10 + start, model.getContentHtml());
    } else {
      statement.bindNull(10 + start);
    }

    if (model.getCaptionHtml() != null) {
      statement.bindString(11 + start, model.getCaptionHtml());
    } else {
      statement.bindNull(11 + start);
    }

    if (model.getImage1() != null) {
      statement.bindString(12 + start, model.getImage1());
    } else {
      statement.bindNull(12 + start);
    }

    if (model.getImage2() != null) {
      statement.bindString(13 + start, model.getImage2());
    } else {
      statement.bindNull(13 + start);
    }

    if (model.getMobileImage() != null) {
      statement.bindString(14 + start, model.getMobileImage());
    } else {
      statement.bindNull(14 + start);
    }
  }

  /**
   * Binds with no offset, so indexes 1 to 14 line up one-to-one with the fourteen placeholders of
   * the insert query.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, CustomContent model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * The column order here decides which placeholder each index in bindToInsertStatement fills:
   * placeholder 3 is categoryEnum, 14 is mobileImage.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CustomContent`(`id`,`key`,`categoryEnum`,`group`,`sequence`,`title`,`titleHtml`,`summaryHtml`,`descriptionHtml`,`contentHtml`,`captionHtml`,`image1`,`image2`,`mobileImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Returns the same text as getInsertStatementQuery, so compiled and plain inserts bind the same
   * parameters the same way.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CustomContent`(`id`,`key`,`categoryEnum`,`group`,`sequence`,`title`,`titleHtml`,`summaryHtml`,`descriptionHtml`,`contentHtml`,`captionHtml`,`image1`,`image2`,`mobileImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * id is declared the primary key, which the id-only condition in getPrimaryConditionClause
   * relies on. Backticks let group, an SQL keyword, serve as a column name. IF NOT EXISTS leaves
   * an existing table as it is.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `CustomContent`(`id` INTEGER,`key` TEXT,`categoryEnum` null,`group` TEXT,`sequence` INTEGER,`title` TEXT,`titleHtml` TEXT,`summaryHtml` TEXT,`descriptionHtml` TEXT,`contentHtml` TEXT,`captionHtml` TEXT,`image1` TEXT,`image2` TEXT,`mobileImage` TEXT, PRIMARY KEY(`id`));";
  }

  /**
   * Every field is assigned on each call. A column that is missing from the cursor (getColumnIndex
   * returns -1) or holds NULL resets its field to 0 or null. A cursor over only some columns
   * therefore clears the other fields of a reused model instead of keeping them.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, CustomContent model) {
    int l_id = cursor.getColumnIndex("id");
    if (l_id != -1 && !cursor.isNull(l_id)) {
      model.setId(cursor.getLong(l_id));
    } else {
      model.setId(0);
    }

    int l_key = cursor.getColumnIndex("key");
    if (l_key != -1 && !cursor.isNull(l_key)) {
      model.setKey(cursor.getString(l_key));
    } else {
      model.setKey(null);
    }
    int l_categoryEnum = cursor.getColumnIndex("categoryEnum");

    if (l_categoryEnum != -1 && !cursor.isNull(l_categoryEnum)) {
      // valueOf throws IllegalArgumentException when the stored text matches no constant, so an
      // unknown category name fails the whole load rather than becoming null.
      model.setCategoryEnum(CategoryEnum.valueOf(cursor.getString(l_categoryEnum)));
    } else {
      model.setCategoryEnum(null);
    }
    int l_group = cursor.getColumnIndex("group");
    if (l_group != -1 && !cursor.isNull(l_group)) {
      model.setGroup(cursor.getString(l_group));
    } else {
      model.setGroup(null);
    }

    int l_sequence = cursor.getColumnIndex("sequence");
    if (l_sequence != -1 && !cursor.isNull(l_sequence)) {
      // Read as an int, whereas id above is read as a long.
      model.setSequence(cursor.getInt(l_sequence));
    } else {
      model.setSequence(0);
    }

    int l_title = cursor.getColumnIndex("title");
    if (l_title != -1 && !cursor.isNull(l_title)) {
      model.setTitle(cursor.getString(l_title));
    } else {
      model.setTitle(null);
    }

    int l_titleHtml = cursor.getColumnIndex("titleHtml");
    if (l_titleHtml != -1 && !cursor.isNull(l_titleHtml)) {
      model.setTitleHtml(cursor.getString(l_titleHtml));
    } else {
      model.setTitleHtml(null);
    }

    int l_summaryHtml = cursor.getColumnIndex("summaryHtml");
    if (l_summaryHtml != -1 && !cursor.isNull(l_summaryHtml)) {
      model.setSummaryHtml(cursor.getString(l_summaryHtml));
    } else {
      model.setSummaryHtml(null);
    }

    int l_descriptionHtml = cursor.getColumnIndex("descriptionHtml");
    if (l_descriptionHtml != -1 && !cursor.isNull(l_descriptionHtml)) {
      model.setDescriptionHtml(cursor.getString(l_descriptionHtml));
    } else {
      model.setDescriptionHtml(null);
    }

    int l_contentHtml = cursor.getColumnIndex("contentHtml");
    if (l_contentHtml != -1 && !cursor.isNull(l_contentHtml)) {
      model.setContentHtml(cursor.getString(l_contentHtml));
    } else {
      model.setContentHtml(null);
    }

    int l_captionHtml = cursor.getColumnIndex("captionHtml");
    if (l_captionHtml != -1 && !cursor.isNull(l_captionHtml)) {
      model.setCaptionHtml(cursor.getString(l_captionHtml));
    } else {
      model.setCaptionHtml(null);
    }

    int l_image1 = cursor.getColumnIndex("image1");
    if (l_image1 != -1 && !cursor.isNull(l_image1)) {
      model.setImage1(cursor.getString(l_image1));
    } else {
      model.setImage1(null);
    }

    int l_image2 = cursor.getColumnIndex("image2");
    if (l_image2 != -1 && !cursor.isNull(l_image2)) {
      model.setImage2(cursor.getString(l_image2));
    } else {
      model.setImage2(null);
    }

    int l_mobileImage = cursor.getColumnIndex("mobileImage");
    if (l_mobileImage != -1 && !cursor.isNull(l_mobileImage)) {
      model.setMobileImage(cursor.getString(l_mobileImage));
    } else {
      model.setMobileImage(null);
    }
  }

  /**
   * Runs a COUNT over rows matching the model's id; any count above zero means the row exists. A
   * model whose id is 0, for example, exists only if a row with id 0 is stored.
   */
  @Override
  public final boolean exists(CustomContent model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(CustomContent.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Only id identifies a row, matching the PRIMARY KEY in getCreationQuery. Two models with the
   * same id address the same row even if all their other fields differ.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(CustomContent model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CustomContent_Table.id.eq(model.getId()));
    return clause;
  }

  /**
   * Returns a blank model for loadFromCursor to fill.
   */
  @Override
  public final CustomContent newInstance() {
    return new CustomContent();
  }

  /**
   * Delegates to CustomContent_Table, which throws for a name that is not one of the fourteen
   * columns.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return CustomContent_Table.getProperty(name);
  }

}

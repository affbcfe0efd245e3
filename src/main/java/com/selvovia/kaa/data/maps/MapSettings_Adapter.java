/*
 * Maps MapSettings objects to and from rows of the `MapSettings` SQLite table for DBFlow's
 * ModelAdapter machinery. Writes go two ways: ContentValues keyed by column name, or positional
 * parameters bound to a prepared INSERT. Both write paths put the same values into the same
 * columns and substitute the same defaults when a field is null. Reads go through loadFromCursor,
 * which fills an existing MapSettings from the current cursor row. The auto-increment `id` column
 * is kept out of the plain insert paths so that SQLite assigns it, and updateAutoIncrement then
 * hands that value back to the model. The `id` value is also the key for both exists and
 * getPrimaryConditionClause.
 */
package com.selvovia.kaa.data.maps;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * The class is final and keeps no state of its own. Each method reads or writes only the
 * MapSettings it is given, plus the ContentValues, statement or cursor the caller supplies.
 */
public final class MapSettings_Adapter extends ModelAdapter<MapSettings> {
  /**
   * Only the database definition is passed to the superclass. The holder parameter is not read
   * here.
   */
  public MapSettings_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MapSettings> getModelClass() {
    return MapSettings.class;
  }

  @Override
  public final String getTableName() {
    return "`MapSettings`";
  }


  /**
   * Called with the row id that SQLite assigned after an insert. The id is narrowed with
   * intValue() because the model stores it as an int.
   */
  @Override
  public final void updateAutoIncrement(MapSettings model, Number id) {
    model.setId(id.intValue());
  }

  /**
   * Returns the model's current id boxed as a Number. A model that has not yet been inserted
   * normally holds 0 here, and exists treats that value as "not stored".
   */
  @Override
  public final Number getAutoIncrementingId(MapSettings model) {
    return model.getId();
  }

  /**
   * Must match the column declared `INTEGER PRIMARY KEY AUTOINCREMENT` in getCreationQuery, and
   * the key used by loadFromCursor.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Delegates to the companion MapSettings_Table, so the column list is defined in one place for
   * queries and projections.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return MapSettings_Table.getAllColumnProperties();
  }

  /**
   * Fills every column except `id`, so an insert built from these values lets SQLite choose the
   * key. Each nullable field either becomes an explicit NULL or is replaced by a fixed default. In
   * both cases the key is always present in the ContentValues.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, MapSettings model) {

    // Image width and height are primitive ints and can never be null, so they go in
    // unconditionally.
    contentValues.put(MapSettings_Table.imageWidth.getCursorKey(), model.getImageWidth());
    contentValues.put(MapSettings_Table.imageHeight.getCursorKey(), model.getImageHeight());

    // A null density is not stored as NULL; 640 is written instead. bindToInsertStatement
    // substitutes the same number, so both insert paths produce the same row.
    if (model.getImageDensity() != null) {
      contentValues.put(MapSettings_Table.imageDensity.getCursorKey(), model.getImageDensity());
    } else {
      contentValues.put(MapSettings_Table.imageDensity.getCursorKey(), 640);
    }

    // A Boolean is stored as an Integer through the converter that FlowManager has registered for
    // Boolean. Null skips the converter, because the ternary short-circuits, and the column is
    // then set to SQL NULL.
    Integer entityresampleTiles = model.isResampleTiles() != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isResampleTiles()) : null;
    if (entityresampleTiles != null) {
      contentValues.put(MapSettings_Table.resampleTiles.getCursorKey(), entityresampleTiles);
    } else {
      contentValues.putNull(MapSettings_Table.resampleTiles.getCursorKey());
    }

    Integer entityfitVertically = model.isFitVertically() != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isFitVertically()) : null;
    if (entityfitVertically != null) {
      contentValues.put(MapSettings_Table.fitVertically.getCursorKey(), entityfitVertically);
    } else {
      contentValues.putNull(MapSettings_Table.fitVertically.getCursorKey());
    }

    Integer entityexpandLandscape = model.isExpandLandscape() != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isExpandLandscape()) : null;
    if (entityexpandLandscape != null) {
      contentValues.put(MapSettings_Table.expandLandscape.getCursorKey(), entityexpandLandscape);
    } else {
      contentValues.putNull(MapSettings_Table.expandLandscape.getCursorKey());
    }

    // Scale zoom, max zoom, min zoom and tile size are primitives and are written as is. An unset
    // value therefore lands as 0, never as NULL.
    contentValues.put(MapSettings_Table.scaleZoom.getCursorKey(), model.getScaleZoom());
    contentValues.put(MapSettings_Table.maxZoom.getCursorKey(), model.getMaxZoom());
    contentValues.put(MapSettings_Table.minZoom.getCursorKey(), model.getMinZoom());
    contentValues.put(MapSettings_Table.tileSize.getCursorKey(), model.getTileSize());
    // From here on, the String and Integer fields follow one pattern: put the value, or putNull
    // when it is absent. The exceptions are the three non-mobile destination icons further down.
    if (model.getDisplayName() != null) {
      contentValues.put(MapSettings_Table.displayName.getCursorKey(), model.getDisplayName());
    } else {
      contentValues.putNull(MapSettings_Table.displayName.getCursorKey());
    }

    Integer entityhideButtonMapIcon = model.isHideButtonMapIcon() != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isHideButtonMapIcon()) : null;
    if (entityhideButtonMapIcon != null) {
      contentValues.put(MapSettings_Table.hideButtonMapIcon.getCursorKey(), entityhideButtonMapIcon);
    } else {
      contentValues.putNull(MapSettings_Table.hideButtonMapIcon.getCursorKey());
    }

    if (model.getTrailColor() != null) {
      contentValues.put(MapSettings_Table.trailColor.getCursorKey(), model.getTrailColor());
    } else {
      contentValues.putNull(MapSettings_Table.trailColor.getCursorKey());
    }

    if (model.getTrailProgressColor() != null) {
      contentValues.put(MapSettings_Table.trailProgressColor.getCursorKey(), model.getTrailProgressColor());
    } else {
      contentValues.putNull(MapSettings_Table.trailProgressColor.getCursorKey());
    }

    if (model.getTrailOpacity() != null) {
      contentValues.put(MapSettings_Table.trailOpacity.getCursorKey(), model.getTrailOpacity());
    } else {
      contentValues.putNull(MapSettings_Table.trailOpacity.getCursorKey());
    }

    if (model.getStrokeWidth() != null) {
      contentValues.put(MapSettings_Table.strokeWidth.getCursorKey(), model.getStrokeWidth());
    } else {
      contentValues.putNull(MapSettings_Table.strokeWidth.getCursorKey());
    }

    if (model.getLevelIconSize() != null) {
      contentValues.put(MapSettings_Table.levelIconSize.getCursorKey(), model.getLevelIconSize());
    } else {
      contentValues.putNull(MapSettings_Table.levelIconSize.getCursorKey());
    }

    if (model.getHubIconSize() != null) {
      contentValues.put(MapSettings_Table.hubIconSize.getCursorKey(), model.getHubIconSize());
    } else {
      contentValues.putNull(MapSettings_Table.hubIconSize.getCursorKey());
    }

    if (model.getDestinationIconSize() != null) {
      contentValues.put(MapSettings_Table.destinationIconSize.getCursorKey(), model.getDestinationIconSize());
    } else {
      contentValues.putNull(MapSettings_Table.destinationIconSize.getCursorKey());
    }

    if (model.getDestinationIconLockedMobile() != null) {
      contentValues.put(MapSettings_Table.destinationIconLockedMobile.getCursorKey(), model.getDestinationIconLockedMobile());
    } else {
      contentValues.putNull(MapSettings_Table.destinationIconLockedMobile.getCursorKey());
    }

    if (model.getDestinationIconUnlockedMobile() != null) {
      contentValues.put(MapSettings_Table.destinationIconUnlockedMobile.getCursorKey(), model.getDestinationIconUnlockedMobile());
    } else {
      contentValues.putNull(MapSettings_Table.destinationIconUnlockedMobile.getCursorKey());
    }

    if (model.getDestinationIconFutureMobile() != null) {
      contentValues.put(MapSettings_Table.destinationIconFutureMobile.getCursorKey(), model.getDestinationIconFutureMobile());
    } else {
      contentValues.putNull(MapSettings_Table.destinationIconFutureMobile.getCursorKey());
    }

    // Unlike the mobile variants above, a null locked icon is replaced with a fixed bundled marker
    // asset path. The unlocked and future icons below do the same with their own asset files.
    if (model.getDestinationIconLocked() != null) {
      contentValues.put(MapSettings_Table.destinationIconLocked.getCursorKey(), model.getDestinationIconLocked());
    } else {
      contentValues.put(MapSettings_Table.destinationIconLocked.getCursorKey(), "file:///android_asset/markers/ic_marker_locked.png");
    }

    if (model.getDestinationIconUnlocked() != null) {
      contentValues.put(MapSettings_Table.destinationIconUnlocked.getCursorKey(), model.getDestinationIconUnlocked());
    } else {
      contentValues.put(MapSettings_Table.destinationIconUnlocked.getCursorKey(), "file:///android_asset/markers/ic_marker_unlocked.png");
    }

    if (model.getDestinationIconFuture() != null) {
      contentValues.put(MapSettings_Table.destinationIconFuture.getCursorKey(), model.getDestinationIconFuture());
    } else {
      contentValues.put(MapSettings_Table.destinationIconFuture.getCursorKey(), "file:///android_asset/markers/ic_marker_future.png");
    }

    // Select-route background and tile path prefix go back to the plain null-to-NULL rule.
    if (model.getSelectRouteBackground() != null) {
      contentValues.put(MapSettings_Table.selectRouteBackground.getCursorKey(), model.getSelectRouteBackground());
    } else {
      contentValues.putNull(MapSettings_Table.selectRouteBackground.getCursorKey());
    }

    if (model.getTilePathPrefix() != null) {
      contentValues.put(MapSettings_Table.tilePathPrefix.getCursorKey(), model.getTilePathPrefix());
    } else {
      contentValues.putNull(MapSettings_Table.tilePathPrefix.getCursorKey());
    }
  }

  /**
   * Used when the full row is needed, for example for an update. It places `id` first and then
   * reuses bindToInsertValues, so all other columns are bound identically in both cases.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, MapSettings model) {
    // If the model's id is still 0, the ContentValues carry 0 as the key rather than leaving the
    // column out.
    contentValues.put(MapSettings_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(contentValues, model);
  }

  /**
   * Binds the 27 non-id columns to parameters start+1 through start+27. For example, with start 0
   * it fills placeholders 1 to 27 of getInsertStatementQuery, and with start 1 it fills
   * placeholders 2 to 28 of getCompiledStatementQuery. The order of binds must stay in step with
   * the column order of both query strings.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, MapSettings model, int start) {

    // Image width is placeholder start+1 and image height is start+2, matching their positions in
    // the column lists.
    sqLiteStatement.bindLong(start + 1, model.getImageWidth());
    sqLiteStatement.bindLong(start + 2, model.getImageHeight());

    // Same 640 substitution as bindToInsertValues, so a null density never reaches the table
    // through either insert path.
    if (model.getImageDensity() != null) {
      sqLiteStatement.bindLong(start + 3, (long) model.getImageDensity());
    } else {
      sqLiteStatement.bindLong(start + 3, 640);
    }

    // Booleans are converted to Integer exactly as in bindToInsertValues and then bound with
    // bindLong. Null skips the converter and binds SQL NULL instead.
    Integer entityresampleTiles = model.isResampleTiles() != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isResampleTiles()) : null;
    if (entityresampleTiles != null) {
      sqLiteStatement.bindLong(start + 4, entityresampleTiles);
    } else {
      sqLiteStatement.bindNull(start + 4);
    }

    Integer entityfitVertically = model.isFitVertically() != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isFitVertically()) : null;
    if (entityfitVertically != null) {
      sqLiteStatement.bindLong(start + 5, entityfitVertically);
    } else {
      sqLiteStatement.bindNull(start + 5);
    }

    Integer entityexpandLandscape = model.isExpandLandscape() != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isExpandLandscape()) : null;
    if (entityexpandLandscape != null) {
      sqLiteStatement.bindLong(start + 6, entityexpandLandscape);
    } else {
      sqLiteStatement.bindNull(start + 6);
    }

    // The four primitive zoom and tile fields are bound with no null check, because an int cannot
    // be null.
    sqLiteStatement.bindLong(start + 7, model.getScaleZoom());
    sqLiteStatement.bindLong(start + 8, model.getMaxZoom());
    sqLiteStatement.bindLong(start + 9, model.getMinZoom());
    sqLiteStatement.bindLong(start + 10, model.getTileSize());
    if (model.getDisplayName() != null) {
      sqLiteStatement.bindString(start + 11, model.getDisplayName());
    } else {
      sqLiteStatement.bindNull(start + 11);
    }

    Integer entityhideButtonMapIcon = model.isHideButtonMapIcon() != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isHideButtonMapIcon()) : null;
    if (entityhideButtonMapIcon != null) {
      sqLiteStatement.bindLong(start + 12, entityhideButtonMapIcon);
    } else {
      sqLiteStatement.bindNull(start + 12);
    }

    if (model.getTrailColor() != null) {
      sqLiteStatement.bindString(start + 13, model.getTrailColor());
    } else {
      sqLiteStatement.bindNull(start + 13);
    }

    if (model.getTrailProgressColor() != null) {
      sqLiteStatement.bindString(start + 14, model.getTrailProgressColor());
    } else {
      sqLiteStatement.bindNull(start + 14);
    }

    // Trail opacity is a String column, declared TEXT in getCreationQuery, so it is bound with
    // bindString even though the name sounds numeric.
    if (model.getTrailOpacity() != null) {
      sqLiteStatement.bindString(start + 15, model.getTrailOpacity());
    } else {
      sqLiteStatement.bindNull(start + 15);
    }

    // The Integer icon-size and stroke fields are unboxed and widened to long for bindLong. Only
    // non-null values reach this cast, so no NullPointerException can come from unboxing.
    if (model.getStrokeWidth() != null) {
      sqLiteStatement.bindLong(start + 16, (long) model.getStrokeWidth());
    } else {
      sqLiteStatement.bindNull(start + 16);
    }

    if (model.getLevelIconSize() != null) {
      sqLiteStatement.bindLong(start + 17, (long) model.getLevelIconSize());
    } else {
      sqLiteStatement.bindNull(start + 17);
    }

    if (model.getHubIconSize() != null) {
      sqLiteStatement.bindLong(start + 18, (long) model.getHubIconSize());
    } else {
      sqLiteStatement.bindNull(start + 18);
    }

    if (model.getDestinationIconSize() != null) {
      sqLiteStatement.bindLong(start + 19, (long) model.getDestinationIconSize());
    } else {
      sqLiteStatement.bindNull(start + 19);
    }

    if (model.getDestinationIconLockedMobile() != null) {
      sqLiteStatement.bindString(start + 20, model.getDestinationIconLockedMobile());
    } else {
      sqLiteStatement.bindNull(start + 20);
    }

    if (model.getDestinationIconUnlockedMobile() != null) {
      sqLiteStatement.bindString(start + 21, model.getDestinationIconUnlockedMobile());
    } else {
      sqLiteStatement.bindNull(start + 21);
    }

    if (model.getDestinationIconFutureMobile() != null) {
      sqLiteStatement.bindString(start + 22, model.getDestinationIconFutureMobile());
    } else {
      sqLiteStatement.bindNull(start + 22);
    }

    // Parameters start+23 to start+25 get the same bundled asset defaults as bindToInsertValues,
    // so a statement insert and a ContentValues insert store identical paths.
    if (model.getDestinationIconLocked() != null) {
      sqLiteStatement.bindString(start + 23, model.getDestinationIconLocked());
    } else {
      sqLiteStatement.bindString(start + 23, "file:///android_asset/markers/ic_marker_locked.png");
    }

    if (model.getDestinationIconUnlocked() != null) {
      sqLiteStatement.bindString(start + 24, model.getDestinationIconUnlocked());
    } else {
      sqLiteStatement.bindString(start + 24, "file:///android_asset/markers/ic_marker_unlocked.png");
    }

    if (model.getDestinationIconFuture() != null) {
      sqLiteStatement.bindString(start + 25, model.getDestinationIconFuture());
    } else {
      sqLiteStatement.bindString(start + 25, "file:///android_asset/markers/ic_marker_future.png");
    }

    if (model.getSelectRouteBackground() != null) {
      sqLiteStatement.bindString(start + 26, model.getSelectRouteBackground());
    } else {
      sqLiteStatement.bindNull(start + 26);
    }

    // Tile path prefix is the last parameter, start+27. Adding a column means extending this
    // sequence and both query strings together.
    if (model.getTilePathPrefix() != null) {
      sqLiteStatement.bindString(start + 27, model.getTilePathPrefix());
    } else {
      sqLiteStatement.bindNull(start + 27);
    }
  }

  /**
   * Binds the full row for getCompiledStatementQuery. The id goes to parameter 1, and
   * bindToInsertStatement with start 1 then shifts every other column one slot to the right.
   */
  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, MapSettings model) {
    sqLiteStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  /**
   * Lists 27 columns and 27 placeholders, with `id` left out, so that AUTOINCREMENT assigns the
   * key. Its positional order is what bindToInsertStatement assumes when start is 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `MapSettings`(`imageWidth`,`imageHeight`,`imageDensity`,`resampleTiles`,`fitVertically`,`expandLandscape`,`scaleZoom`,`maxZoom`,`minZoom`,`tileSize`,`displayName`,`hideButtonMapIcon`,`trailColor`,`trailProgressColor`,`trailOpacity`,`strokeWidth`,`levelIconSize`,`hubIconSize`,`destinationIconSize`,`destinationIconLockedMobile`,`destinationIconUnlockedMobile`,`destinationIconFutureMobile`,`destinationIconLocked`,`destinationIconUnlocked`,`destinationIconFuture`,`selectRouteBackground`,`tilePathPrefix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The same INSERT with `id` prepended, giving 28 placeholders in total. It is filled by
   * bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `MapSettings`(`id`,`imageWidth`,`imageHeight`,`imageDensity`,`resampleTiles`,`fitVertically`,`expandLandscape`,`scaleZoom`,`maxZoom`,`minZoom`,`tileSize`,`displayName`,`hideButtonMapIcon`,`trailColor`,`trailProgressColor`,`trailOpacity`,`strokeWidth`,`levelIconSize`,`hubIconSize`,`destinationIconSize`,`destinationIconLockedMobile`,`destinationIconUnlockedMobile`,`destinationIconFutureMobile`,`destinationIconLocked`,`destinationIconUnlocked`,`destinationIconFuture`,`selectRouteBackground`,`tilePathPrefix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Column types follow the binding code: Booleans and Integer fields are INTEGER, and Strings are
   * TEXT. `IF NOT EXISTS` makes repeated creation harmless, but it also means an existing table
   * keeps its old columns.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `MapSettings`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`imageWidth` INTEGER,`imageHeight` INTEGER,`imageDensity` INTEGER,`resampleTiles` INTEGER,`fitVertically` INTEGER,`expandLandscape` INTEGER,`scaleZoom` INTEGER,`maxZoom` INTEGER,`minZoom` INTEGER,`tileSize` INTEGER,`displayName` TEXT,`hideButtonMapIcon` INTEGER,`trailColor` TEXT,`trailProgressColor` TEXT,`trailOpacity` TEXT,`strokeWidth` INTEGER,`levelIconSize` INTEGER,`hubIconSize` INTEGER,`destinationIconSize` INTEGER,`destinationIconLockedMobile` TEXT,`destinationIconUnlockedMobile` TEXT,`destinationIconFutureMobile` TEXT,`destinationIconLocked` TEXT,`destinationIconUnlocked` TEXT,`destinationIconFuture` TEXT,`selectRouteBackground` TEXT,`tilePathPrefix` TEXT);";
  }

  /**
   * Copies the current cursor row into the given model and leaves the cursor position untouched.
   * Columns are looked up by name, so the projection may be in any order or incomplete. Each field
   * has two fallbacks. If a column is missing (getColumnIndex gives -1) or holds NULL, primitive
   * fields become 0 and object fields become null.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, MapSettings model) {
    // A row read without its `id` column yields a model with id 0. exists then reports such a
    // model as not stored.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getInt(index_id));
    } else {
      model.setId(0);
    }

    int index_imageWidth = cursor.getColumnIndex("imageWidth");
    if (index_imageWidth != -1 && !cursor.isNull(index_imageWidth)) {
      model.setImageWidth(cursor.getInt(index_imageWidth));
    } else {
      model.setImageWidth(0);
    }

    int index_imageHeight = cursor.getColumnIndex("imageHeight");
    if (index_imageHeight != -1 && !cursor.isNull(index_imageHeight)) {
      model.setImageHeight(cursor.getInt(index_imageHeight));
    } else {
      model.setImageHeight(0);
    }

    // Reading NULL density gives null rather than the 640 used on insert. The substitution happens
    // only when writing.
    int index_imageDensity = cursor.getColumnIndex("imageDensity");
    if (index_imageDensity != -1 && !cursor.isNull(index_imageDensity)) {
      model.setImageDensity(cursor.getInt(index_imageDensity));
    } else {
      model.setImageDensity(null);
    }

    // The stored integer is turned back into a Boolean through the same registered converter used
    // on write. For this reason, changing that converter affects both directions.
    int index_resampleTiles = cursor.getColumnIndex("resampleTiles");
    if (index_resampleTiles != -1 && !cursor.isNull(index_resampleTiles)) {
      model.setResampleTiles((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_resampleTiles)));
    } else {
      model.setResampleTiles(null);
    }

    int index_fitVertically = cursor.getColumnIndex("fitVertically");
    if (index_fitVertically != -1 && !cursor.isNull(index_fitVertically)) {
      model.setFitVertically((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_fitVertically)));
    } else {
      model.setFitVertically(null);
    }

    int index_expandLandscape = cursor.getColumnIndex("expandLandscape");
    if (index_expandLandscape != -1 && !cursor.isNull(index_expandLandscape)) {
      model.setExpandLandscape((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_expandLandscape)));
    } else {
      model.setExpandLandscape(null);
    }

    int index_scaleZoom = cursor.getColumnIndex("scaleZoom");
    if (index_scaleZoom != -1 && !cursor.isNull(index_scaleZoom)) {
      model.setScaleZoom(cursor.getInt(index_scaleZoom));
    } else {
      model.setScaleZoom(0);
    }

    int index_maxZoom = cursor.getColumnIndex("maxZoom");
    if (index_maxZoom != -1 && !cursor.isNull(index_maxZoom)) {
      model.setMaxZoom(cursor.getInt(index_maxZoom));
    } else {
      model.setMaxZoom(0);
    }

    int index_minZoom = cursor.getColumnIndex("minZoom");
    if (index_minZoom != -1 && !cursor.isNull(index_minZoom)) {
      model.setMinZoom(cursor.getInt(index_minZoom));
    } else {
      model.setMinZoom(0);
    }

    int index_tileSize = cursor.getColumnIndex("tileSize");
    if (index_tileSize != -1 && !cursor.isNull(index_tileSize)) {
      model.setTileSize(cursor.getInt(index_tileSize));
    } else {
      model.setTileSize(0);
    }

    // Strings are read with getString, and only after the isNull check. An SQL NULL therefore maps
    // to a Java null and never to an empty string.
    int index_displayName = cursor.getColumnIndex("displayName");
    if (index_displayName != -1 && !cursor.isNull(index_displayName)) {
      model.setDisplayName(cursor.getString(index_displayName));
    } else {
      model.setDisplayName(null);
    }

    int index_hideButtonMapIcon = cursor.getColumnIndex("hideButtonMapIcon");
    if (index_hideButtonMapIcon != -1 && !cursor.isNull(index_hideButtonMapIcon)) {
      model.setHideButtonMapIcon((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_hideButtonMapIcon)));
    } else {
      model.setHideButtonMapIcon(null);
    }

    int index_trailColor = cursor.getColumnIndex("trailColor");
    if (index_trailColor != -1 && !cursor.isNull(index_trailColor)) {
      model.setTrailColor(cursor.getString(index_trailColor));
    } else {
      model.setTrailColor(null);
    }

    int index_trailProgressColor = cursor.getColumnIndex("trailProgressColor");
    if (index_trailProgressColor != -1 && !cursor.isNull(index_trailProgressColor)) {
      model.setTrailProgressColor(cursor.getString(index_trailProgressColor));
    } else {
      model.setTrailProgressColor(null);
    }

    int index_trailOpacity = cursor.getColumnIndex("trailOpacity");
    if (index_trailOpacity != -1 && !cursor.isNull(index_trailOpacity)) {
      model.setTrailOpacity(cursor.getString(index_trailOpacity));
    } else {
      model.setTrailOpacity(null);
    }

    int index_strokeWidth = cursor.getColumnIndex("strokeWidth");
    if (index_strokeWidth != -1 && !cursor.isNull(index_strokeWidth)) {
      model.setStrokeWidth(cursor.getInt(index_strokeWidth));
    } else {
      model.setStrokeWidth(null);
    }

    int index_levelIconSize = cursor.getColumnIndex("levelIconSize");
    if (index_levelIconSize != -1 && !cursor.isNull(index_levelIconSize)) {
      model.setLevelIconSize(cursor.getInt(index_levelIconSize));
    } else {
      model.setLevelIconSize(null);
    }

    int index_hubIconSize = cursor.getColumnIndex("hubIconSize");
    if (index_hubIconSize != -1 && !cursor.isNull(index_hubIconSize)) {
      model.setHubIconSize(cursor.getInt(index_hubIconSize));
    } else {
      model.setHubIconSize(null);
    }

    int index_destinationIconSize = cursor.getColumnIndex("destinationIconSize");
    if (index_destinationIconSize != -1 && !cursor.isNull(index_destinationIconSize)) {
      model.setDestinationIconSize(cursor.getInt(index_destinationIconSize));
    } else {
      model.setDestinationIconSize(null);
    }

    int index_destinationIconLockedMobile = cursor.getColumnIndex("destinationIconLockedMobile");
    if (index_destinationIconLockedMobile != -1 && !cursor.isNull(index_destinationIconLockedMobile)) {
      model.setDestinationIconLockedMobile(cursor.getString(index_destinationIconLockedMobile));
    } else {
      model.setDestinationIconLockedMobile(null);
    }

    int index_destinationIconUnlockedMobile = cursor.getColumnIndex("destinationIconUnlockedMobile");
    if (index_destinationIconUnlockedMobile != -1 && !cursor.isNull(index_destinationIconUnlockedMobile)) {
      model.setDestinationIconUnlockedMobile(cursor.getString(index_destinationIconUnlockedMobile));
    } else {
      model.setDestinationIconUnlockedMobile(null);
    }

    int index_destinationIconFutureMobile = cursor.getColumnIndex("destinationIconFutureMobile");
    if (index_destinationIconFutureMobile != -1 && !cursor.isNull(index_destinationIconFutureMobile)) {
      model.setDestinationIconFutureMobile(cursor.getString(index_destinationIconFutureMobile));
    } else {
      model.setDestinationIconFutureMobile(null);
    }

    // The asset-path default applied on insert is not applied here. A NULL or missing column is
    // loaded as null, and the same holds for the unlocked and future icons.
    int index_destinationIconLocked = cursor.getColumnIndex("destinationIconLocked");
    if (index_destinationIconLocked != -1 && !cursor.isNull(index_destinationIconLocked)) {
      model.setDestinationIconLocked(cursor.getString(index_destinationIconLocked));
    } else {
      model.setDestinationIconLocked(null);
    }

    int index_destinationIconUnlocked = cursor.getColumnIndex("destinationIconUnlocked");
    if (index_destinationIconUnlocked != -1 && !cursor.isNull(index_destinationIconUnlocked)) {
      model.setDestinationIconUnlocked(cursor.getString(index_destinationIconUnlocked));
    } else {
      model.setDestinationIconUnlocked(null);
    }

    int index_destinationIconFuture = cursor.getColumnIndex("destinationIconFuture");
    if (index_destinationIconFuture != -1 && !cursor.isNull(index_destinationIconFuture)) {
      model.setDestinationIconFuture(cursor.getString(index_destinationIconFuture));
    } else {
      model.setDestinationIconFuture(null);
    }

    int index_selectRouteBackground = cursor.getColumnIndex("selectRouteBackground");
    if (index_selectRouteBackground != -1 && !cursor.isNull(index_selectRouteBackground)) {
      model.setSelectRouteBackground(cursor.getString(index_selectRouteBackground));
    } else {
      model.setSelectRouteBackground(null);
    }

    int index_tilePathPrefix = cursor.getColumnIndex("tilePathPrefix");
    if (index_tilePathPrefix != -1 && !cursor.isNull(index_tilePathPrefix)) {
      model.setTilePathPrefix(cursor.getString(index_tilePathPrefix));
    } else {
      model.setTilePathPrefix(null);
    }
  }

  /**
   * Returns false straight away for any id of 0 or below, without touching the database, because
   * the && short-circuits. Otherwise it runs a SELECT COUNT(*) filtered by the primary key on the
   * given wrapper. For example, id 5 with one matching row gives a count of 1, and the result is
   * true.
   */
  @Override
  public final boolean exists(MapSettings model, DatabaseWrapper wrapper) {
    return model.getId() > 0 && new Select(Method.count()).from(MapSettings.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Builds the clause `id = <model id>`. exists uses it here, and the base adapter may also use it
   * to target updates and deletes.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(MapSettings model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(MapSettings_Table.id.eq(model.getId()));
    return clause;
  }

  /**
   * Returns an empty model with its fields at their Java defaults. Callers typically fill it
   * through loadFromCursor.
   */
  @Override
  public final MapSettings newInstance() {
    return new MapSettings();
  }

  /**
   * Looks up the column property by name through MapSettings_Table. Which names it accepts, and
   * what it does with an unknown one, is decided there.
   */
  @Override
  public final BaseProperty getProperty(String columnName) {
    return MapSettings_Table.getProperty(columnName);
  }
}

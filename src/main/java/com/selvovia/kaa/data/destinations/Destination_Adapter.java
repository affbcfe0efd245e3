/*
 * Maps Destination objects to and from the SQLite table `Destination` through DBFlow's
 * ModelAdapter contract. Writes go through either ContentValues or positional statement bindings,
 * and both follow the same 21-column order as the INSERT query. Reads go through loadFromCursor,
 * which also fetches the two SerializedData references with separate queries. A model cache keyed
 * by id is kept in step with the database: save, insert and update add the instance after the
 * write, and delete removes it before the write. Date and Boolean columns pass through type
 * converters, and the Date converter is looked up once, at construction.
 */
package com.selvovia.kaa.data.destinations;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.sql.saveable.CacheableListModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class Destination_Adapter extends ModelAdapter<Destination> {
    /**
     * Converts the date field between java.util.Date and the Long stored in the `date` column, in
     * both the write paths and loadFromCursor.
     */
    private final DateConverter dateConverter;

    public  Destination_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition_Destination) {
        super(databaseDefinition_Destination);
        // The cast requires the converter registered for Date to be a DateConverter; any other
        // type makes construction fail with a ClassCastException.
        dateConverter = (DateConverter) databaseHolder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<Destination> getModelClass() {
        return Destination.class;
    }

    @Override
    public final String getTableName() {
        // The backticked name matches the one written literally into the INSERT and CREATE strings
        // below, so renaming the table means changing all of them together.
        return "`Destination`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Destination_Table.getAllColumnProperties();
    }

    @Override
    public final SingleModelLoader createSingleModelLoader() {
        // Cache-aware loaders read the single caching column from each cursor row to look the
        // model up in the model cache, so getCachingColumnValueFromCursor and the cache key must
        // agree.
        return new SingleKeyCacheableModelLoader<Destination>(getModelClass());
    }

    @Override
    public final ListModelLoader createListModelLoader() {
        return new SingleKeyCacheableListModelLoader<Destination>(getModelClass());
    }

    @Override
    public final CacheableListModelSaver<Destination, ModelAdapter<Destination>> createListModelSaver() {
        // Wraps the adapter's regular saver so list saves also go through the cache-aware path.
        return new CacheableListModelSaver<>(getModelSaver());
    }

    @Override
    public final boolean cachingEnabled() {
        // Enables the cache that the loaders above and the overridden save, insert, update and
        // delete methods all rely on.
        return true;
    }

    @Override
    public final Object getCachingColumnValueFromModel(Destination destination) {
        // The cache key is the id. For the same row it must equal the value returned by
        // getCachingColumnValueFromCursor, or cached lookups miss and duplicate instances are
        // built.
        return destination.getId();
    }

    @Override
    public final Object getCachingColumnValueFromCursor(Cursor cursor) {
        // Requires the query to select an `id` column, because this lookup is used directly with
        // no -1 check, unlike loadFromCursor.
        return cursor.getLong(cursor.getColumnIndex("id"));
    }

    @Override
    public final Object getCachingId(Destination destination) {
        // Delegates to the model-side key, so add and remove calls use the same id that the
        // loaders read from rows.
        return getCachingColumnValueFromModel(destination);
    }

    @Override
    public final String[] createCachingColumns() {
        // There is one caching column, and it is the table's primary key.
        return new String[]{
            "`id`"};
    }

    /**
     * Refreshes only the two SerializedData references on an instance that already exists, for
     * example one reused from the cache. Unlike loadFromCursor, a missing or NULL foreign-key
     * column here clears the reference to null.
     */
    @Override
    public final void reloadRelationships(Destination destination, Cursor cursor) {
        int indexImages = cursor.getColumnIndex("images_id");
        // An index of -1 means the query did not select the column. querySingle returns null when
        // no SerializedData row has that id, so a dangling id also leaves the reference null.
        if(indexImages != -1 && !cursor.isNull(indexImages)) {
            // method 1: load reference if exists in database
            destination.setImages(new Select().from(SerializedData.class).where()
                                   .and(SerializedData_Table.id.eq(cursor.getInt(indexImages)))
                                  .querySingle());
        } else {
            // method 2: set null if not exists in database
            destination.setImages(null);
        }
        int indexAnswers = cursor.getColumnIndex("answers_id");
        if(indexAnswers != -1 && !cursor.isNull(indexAnswers)) {
            // method 1: load reference if exists in database
            destination.setAnswers(new Select().from(SerializedData.class).where()
                                    .and(SerializedData_Table.id.eq(cursor.getInt(indexAnswers)))
                                   .querySingle());
        } else {
            // method 2: set null if not exists in database
            destination.setAnswers(null);
        }
    }

    /**
     * Fills all 21 columns. Null object fields are written with putNull so the column is
     * explicitly cleared rather than left out. As a side effect it saves the images and answers
     * objects so their rows exist before their ids are stored here.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Destination destination) {
        values.put(Destination_Table.id.getCursorKey(), destination.getId());
        values.put(Destination_Table.mapId.getCursorKey(), destination.getMapId());
        values.put(Destination_Table.routeId.getCursorKey(), destination.getRouteId());
        values.put(Destination_Table.entryId.getCursorKey(), destination.getEntryId());
        // Stored as 1 or 0. loadFromCursor treats only 1 as true, so this pair round-trips.
        values.put(Destination_Table.isEarned.getCursorKey(), destination.isEarned() ? 1 : 0);
        if (destination.getName() != null) {
            values.put(Destination_Table.name.getCursorKey(), destination.getName());
        } else {
            values.putNull(Destination_Table.name.getCursorKey());
        }
        if (destination.getDescription() != null) {
            values.put(Destination_Table.description.getCursorKey(), destination.getDescription());
        } else {
            values.putNull(Destination_Table.description.getCursorKey());
        }
        if (destination.getContent() != null) {
            values.put(Destination_Table.content.getCursorKey(), destination.getContent());
        } else {
            values.putNull(Destination_Table.content.getCursorKey());
        }
        if (destination.getQuestion() != null) {
            values.put(Destination_Table.question.getCursorKey(), destination.getQuestion());
        } else {
            values.putNull(Destination_Table.question.getCursorKey());
        }
        values.put(Destination_Table.sequence.getCursorKey(), destination.getSequence());
        values.put(Destination_Table.day.getCursorKey(), destination.getDay());
        // A null date, or a converter result of null, both end up as SQL NULL. A non-null Date
        // becomes the converter's Long value.
        Long refdate = null;
        if (destination.getDate() != null) {
            refdate = dateConverter.getDBValue(destination.getDate());
        }
        if (refdate != null) {
            values.put(Destination_Table.date.getCursorKey(), refdate);
        } else {
            values.putNull(Destination_Table.date.getCursorKey());
        }
        if (destination.getUserQuizAnswer() != null) {
            values.put(Destination_Table.userQuizAnswer.getCursorKey(), destination.getUserQuizAnswer());
        } else {
            values.putNull(Destination_Table.userQuizAnswer.getCursorKey());
        }
        Integer refuserQuizCorrect = null;
        if (destination.isUserQuizCorrect() != null) {
            // Tri-state value: null stays NULL, and true or false go through the globally
            // registered Boolean converter, whose result is cast to Integer. A converter returning
            // any other type would fail here with a ClassCastException.
            refuserQuizCorrect = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(destination.isUserQuizCorrect());
        }
        if (refuserQuizCorrect != null) {
            values.put(Destination_Table.userQuizCorrect.getCursorKey(), refuserQuizCorrect);
        } else {
            values.putNull(Destination_Table.userQuizCorrect.getCursorKey());
        }
        if (destination.getCorrectAnswer() != null) {
            values.put(Destination_Table.correctAnswer.getCursorKey(), destination.getCorrectAnswer());
        } else {
            values.putNull(Destination_Table.correctAnswer.getCursorKey());
        }
        if (destination.getIcon1() != null) {
            values.put(Destination_Table.icon1.getCursorKey(), destination.getIcon1());
        } else {
            values.putNull(Destination_Table.icon1.getCursorKey());
        }
        if (destination.getIcon1Mobile() != null) {
            values.put(Destination_Table.icon1Mobile.getCursorKey(), destination.getIcon1Mobile());
        } else {
            values.putNull(Destination_Table.icon1Mobile.getCursorKey());
        }
        if (destination.getIcon2() != null) {
            values.put(Destination_Table.icon2.getCursorKey(), destination.getIcon2());
        } else {
            values.putNull(Destination_Table.icon2.getCursorKey());
        }
        if (destination.getIcon2Mobile() != null) {
            values.put(Destination_Table.icon2Mobile.getCursorKey(), destination.getIcon2Mobile());
        } else {
            values.putNull(Destination_Table.icon2Mobile.getCursorKey());
        }
        if (destination.getImages() != null) {
            // The nested save runs each time the destination is bound, so the referenced
            // SerializedData row is written before its id is copied into the foreign-key column.
            destination.getImages().save();
            values.put(Destination_Table.images_id.getCursorKey(), destination.getImages().getId());
        } else {
            values.putNull("`images_id`");
        }
        if (destination.getAnswers() != null) {
            // Same order as for images: the answers row is saved first, then its id is stored in
            // answers_id.
            destination.getAnswers().save();
            values.put(Destination_Table.answers_id.getCursorKey(), destination.getAnswers().getId());
        } else {
            values.putNull("`answers_id`");
        }
    }

    /**
     * Update values are identical to insert values, including the id column.
     */
    @Override
    public final void bindToContentValues(ContentValues values, Destination destination) {
        bindToInsertValues(values, destination);
    }

    /**
     * Placeholder positions 1 to 21, shifted by start, must match the column order in
     * getInsertStatementQuery. With start 0, id binds to 1, isEarned to 5, date to 12 and
     * answers_id to 21.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Destination destination, int start) {
        sqLiteStatement.bindLong(1 + start, destination.getId());
        sqLiteStatement.bindLong(2 + start, destination.getMapId());
        sqLiteStatement.bindLong(3 + start, destination.getRouteId());
        sqLiteStatement.bindLong(4 + start, destination.getEntryId());
        // Same 1 or 0 encoding as the ContentValues path, so both write paths store identical
        // values.
        sqLiteStatement.bindLong(5 + start, destination.isEarned() ? 1 : 0);
        if (destination.getName() != null) {
            sqLiteStatement.bindString(6 + start, destination.getName());
        } else {
            sqLiteStatement.bindNull(6 + start);
        }
        if (destination.getDescription() != null) {
            sqLiteStatement.bindString(7 + start, destination.getDescription());
        } else {
            sqLiteStatement.bindNull(7 + start);
        }
        if (destination.getContent() != null) {
            sqLiteStatement.bindString(8 + start, destination.getContent());
        } else {
            sqLiteStatement.bindNull(8 + start);
        }
        if (destination.getQuestion() != null) {
            sqLiteStatement.bindString(9 + start, destination.getQuestion());
        } else {
            sqLiteStatement.bindNull(9 + start);
        }
        sqLiteStatement.bindLong(10 + start, destination.getSequence());
        sqLiteStatement.bindLong(11 + start, destination.getDay());
        // Same conversion as in bindToInsertValues. refdate is unboxed by bindLong only after the
        // null check.
        Long refdate = null;
        if (destination.getDate() != null) {
            refdate = dateConverter.getDBValue(destination.getDate());
        }
        if (refdate != null) {
            sqLiteStatement.bindLong(12 + start, refdate);
        } else {
            sqLiteStatement.bindNull(12 + start);
        }
        if (destination.getUserQuizAnswer() != null) {
            sqLiteStatement.bindString(13 + start, destination.getUserQuizAnswer());
        } else {
            sqLiteStatement.bindNull(13 + start);
        }
        // Mirrors the ContentValues path: a null Boolean binds NULL, and otherwise the converter's
        // Integer is bound as a long.
        Integer refuserQuizCorrect = null;
        if (destination.isUserQuizCorrect() != null) {
            refuserQuizCorrect = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(destination.isUserQuizCorrect());
        }
        if (refuserQuizCorrect != null) {
            sqLiteStatement.bindLong(14 + start, refuserQuizCorrect);
        } else {
            sqLiteStatement.bindNull(14 + start);
        }
        if (destination.getCorrectAnswer() != null) {
            sqLiteStatement.bindString(15 + start, destination.getCorrectAnswer());
        } else {
            sqLiteStatement.bindNull(15 + start);
        }
        if (destination.getIcon1() != null) {
            sqLiteStatement.bindString(16 + start, destination.getIcon1());
        } else {
            sqLiteStatement.bindNull(16 + start);
        }
        if (destination.getIcon1Mobile() != null) {
            sqLiteStatement.bindString(17 + start, destination.getIcon1Mobile());
        } else {
            sqLiteStatement.bindNull(17 + start);
        }
        if (destination.getIcon2() != null) {
            sqLiteStatement.bindString(18 + start, destination.getIcon2());
        } else {
            sqLiteStatement.bindNull(18 + start);
        }
        if (destination.getIcon2Mobile() != null) {
            sqLiteStatement.bindString(19 + start, destination.getIcon2Mobile());
        } else {
            sqLiteStatement.bindNull(19 + start);
        }
        if (destination.getImages() != null) {
            // The referenced row is saved before its id is bound, matching the ContentValues path.
            destination.getImages().save();
            sqLiteStatement.bindLong(20 + start, destination.getImages().getId());
        } else {
            sqLiteStatement.bindNull(20 + start);
        }
        if (destination.getAnswers() != null) {
            destination.getAnswers().save();
            sqLiteStatement.bindLong(21 + start, destination.getAnswers().getId());
        } else {
            sqLiteStatement.bindNull(21 + start);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, Destination destination) {
        // An offset of 0 makes the positions line up with the compiled query's own placeholders.
        bindToInsertStatement(sqLiteStatement, destination, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // 21 columns and 21 placeholders, in the exact order bindToInsertStatement uses. Adding a
        // column means editing this string, the compiled query, the creation query and both bind
        // methods.
        return "INSERT INTO `Destination`(`id`,`mapId`,`routeId`,`entryId`,`isEarned`,`name`,`description`,`content`,`question`,`sequence`,`day`,`date`,`userQuizAnswer`,`userQuizCorrect`,`correctAnswer`,`icon1`,`icon1Mobile`,`icon2`,`icon2Mobile`,`images_id`,`answers_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Identical to the insert query, so both statements share the same binding order.
        return "INSERT INTO `Destination`(`id`,`mapId`,`routeId`,`entryId`,`isEarned`,`name`,`description`,`content`,`question`,`sequence`,`day`,`date`,`userQuizAnswer`,`userQuizCorrect`,`correctAnswer`,`icon1`,`icon1Mobile`,`icon2`,`icon2Mobile`,`images_id`,`answers_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Declares id as the primary key, plus two foreign keys to the SerializedData table. That
        // table's name is resolved at runtime through FlowManager rather than hard-coded. NO
        // ACTION on update and delete means nothing here cascades to Destination rows.
        return "CREATE TABLE IF NOT EXISTS `Destination`(`id` INTEGER,`mapId` INTEGER,`routeId` INTEGER,`entryId` INTEGER,`isEarned` INTEGER,`name` TEXT,`description` TEXT,`content` TEXT,`question` TEXT,`sequence` INTEGER,`day` INTEGER,`date` INTEGER,`userQuizAnswer` TEXT,`userQuizCorrect` INTEGER,`correctAnswer` TEXT,`icon1` TEXT,`icon1Mobile` TEXT,`icon2` TEXT,`icon2Mobile` TEXT,`images_id` INTEGER,`answers_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`images_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`answers_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * Reads each column by name. A column that is missing from the projection or NULL falls back
     * to a default: 0 for numeric fields, false for isEarned, and null for object fields. This
     * lets partial projections load without errors.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, Destination destination) {
        int index_id = cursor.getColumnIndex("id");
        // A missing id yields 0, which is then the cache key and the primary-key value used by
        // exists and delete.
        if(index_id != -1 && !cursor.isNull(index_id)) {
            destination.setId(cursor.getLong(index_id));
        } else {
            destination.setId(0);
        }
        int index_mapId = cursor.getColumnIndex("mapId");
        if(index_mapId != -1 && !cursor.isNull(index_mapId)) {
            destination.setMapId(cursor.getLong(index_mapId));
        } else {
            destination.setMapId(0);
        }
        int index_routeId = cursor.getColumnIndex("routeId");
        if(index_routeId != -1 && !cursor.isNull(index_routeId)) {
            destination.setRouteId(cursor.getLong(index_routeId));
        } else {
            destination.setRouteId(0);
        }
        int index_entryId = cursor.getColumnIndex("entryId");
        if(index_entryId != -1 && !cursor.isNull(index_entryId)) {
            destination.setEntryId(cursor.getLong(index_entryId));
        } else {
            destination.setEntryId(0);
        }
        int index_isEarned = cursor.getColumnIndex("isEarned");
        if(index_isEarned != -1 && !cursor.isNull(index_isEarned)) {
            // Only the value 1 reads as true, so a stored 2 or -1 loads as false.
            destination.setEarned(cursor.getInt(index_isEarned) == 1);
        } else {
            destination.setEarned(false);
        }
        int index_name = cursor.getColumnIndex("name");
        if(index_name != -1 && !cursor.isNull(index_name)) {
            destination.setName(cursor.getString(index_name));
        } else {
            destination.setName(null);
        }
        int index_description = cursor.getColumnIndex("description");
        if(index_description != -1 && !cursor.isNull(index_description)) {
            destination.setDescription(cursor.getString(index_description));
        } else {
            destination.setDescription(null);
        }
        int index_content = cursor.getColumnIndex("content");
        if(index_content != -1 && !cursor.isNull(index_content)) {
            destination.setContent(cursor.getString(index_content));
        } else {
            destination.setContent(null);
        }
        int index_question = cursor.getColumnIndex("question");
        if(index_question != -1 && !cursor.isNull(index_question)) {
            destination.setQuestion(cursor.getString(index_question));
        } else {
            destination.setQuestion(null);
        }
        int index_sequence = cursor.getColumnIndex("sequence");
        if(index_sequence != -1 && !cursor.isNull(index_sequence)) {
            destination.setSequence(cursor.getInt(index_sequence));
        } else {
            destination.setSequence(0);
        }
        int index_day = cursor.getColumnIndex("day");
        if(index_day != -1 && !cursor.isNull(index_day)) {
            destination.setDay(cursor.getInt(index_day));
        } else {
            destination.setDay(0);
        }
        int index_date = cursor.getColumnIndex("date");
        if(index_date != -1 && !cursor.isNull(index_date)) {
            // The stored Long goes back through the same DateConverter used when writing.
            destination.setDate(dateConverter.getModelValue(cursor.getLong(index_date)));
        } else {
            destination.setDate(null);
        }
        int index_userQuizAnswer = cursor.getColumnIndex("userQuizAnswer");
        if(index_userQuizAnswer != -1 && !cursor.isNull(index_userQuizAnswer)) {
            destination.setUserQuizAnswer(cursor.getString(index_userQuizAnswer));
        } else {
            destination.setUserQuizAnswer(null);
        }
        int index_userQuizCorrect = cursor.getColumnIndex("userQuizCorrect");
        if(index_userQuizCorrect != -1 && !cursor.isNull(index_userQuizCorrect)) {
            // The int is autoboxed to pass to the Boolean converter, and the result is cast back
            // to Boolean. Only a NULL column gives a null Boolean.
            destination.setUserQuizCorrect((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_userQuizCorrect)));
        } else {
            destination.setUserQuizCorrect(null);
        }
        int index_correctAnswer = cursor.getColumnIndex("correctAnswer");
        if(index_correctAnswer != -1 && !cursor.isNull(index_correctAnswer)) {
            destination.setCorrectAnswer(cursor.getString(index_correctAnswer));
        } else {
            destination.setCorrectAnswer(null);
        }
        int index_icon1 = cursor.getColumnIndex("icon1");
        if(index_icon1 != -1 && !cursor.isNull(index_icon1)) {
            destination.setIcon1(cursor.getString(index_icon1));
        } else {
            destination.setIcon1(null);
        }
        int index_icon1Mobile = cursor.getColumnIndex("icon1Mobile");
        if(index_icon1Mobile != -1 && !cursor.isNull(index_icon1Mobile)) {
            destination.setIcon1Mobile(cursor.getString(index_icon1Mobile));
        } else {
            destination.setIcon1Mobile(null);
        }
        int index_icon2 = cursor.getColumnIndex("icon2");
        if(index_icon2 != -1 && !cursor.isNull(index_icon2)) {
            destination.setIcon2(cursor.getString(index_icon2));
        } else {
            destination.setIcon2(null);
        }
        int index_icon2Mobile = cursor.getColumnIndex("icon2Mobile");
        if(index_icon2Mobile != -1 && !cursor.isNull(index_icon2Mobile)) {
            destination.setIcon2Mobile(cursor.getString(index_icon2Mobile));
        } else {
            destination.setIcon2Mobile(null);
        }
        // Each non-null reference costs one extra query per row. Unlike reloadRelationships, a
        // missing or NULL column leaves the field untouched instead of setting it to null.
        int index_images = cursor.getColumnIndex("images_id");
        if(index_images != -1 && !cursor.isNull(index_images)) {
            destination.setImages(new Select().from(SerializedData.class)
                    .where().and(SerializedData_Table.id.eq(cursor.getInt(index_images)))
                    .querySingle());
        }
        // Same one-query-per-reference lookup as images, and a missing or NULL answers_id also
        // leaves the field as it was.
        int index_answers = cursor.getColumnIndex("answers_id");
        if(index_answers != -1 && !cursor.isNull(index_answers)) {
            destination.setAnswers(new Select().from(SerializedData.class)
                    .where().and(SerializedData_Table.id.eq(cursor.getInt(index_answers)))
                    .querySingle());
        }
    }

    @Override
    public final boolean exists(Destination destination, DatabaseWrapper wrapper) {
        // Counts rows with this destination's id and reports true when at least one exists. For
        // example, id 5 with a stored row of id 5 gives a count of 1, so true.
        return new Select(Method.count()).from(Destination.class).where(getPrimaryConditionClause(destination)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Destination destination) {
        // Matches on id alone, because id is the only primary-key column.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Destination_Table.id.eq(destination.getId()));
        return clause;
    }

    @Override
    public final void delete(Destination destination) {
        // The cache entry is removed first, so if the database delete then throws, the instance is
        // already gone from the cache.
        getModelCache().removeModel(getCachingId(destination));
        super.delete(destination);
    }

    @Override
    public final void delete(Destination destination, DatabaseWrapper wrapper) {
        // Same order as the single-argument delete, applied to the given database wrapper.
        getModelCache().removeModel(getCachingId(destination));
        super.delete(destination, wrapper);
    }

    @Override
    public final void save(Destination destination) {
        // The instance is cached only after the database write returns. If the write throws, the
        // cache is unchanged. The key is read after the write, so it reflects any id the save
        // assigned.
        super.save(destination);
        getModelCache().addModel(getCachingId(destination), destination);
    }

    @Override
    public final void insert(Destination destination) {
        super.insert(destination);
        // Same post-write caching as save, keyed by the id after the insert.
        getModelCache().addModel(getCachingId(destination), destination);
    }

    @Override
    public final void update(Destination destination) {
        super.update(destination);
        // Re-adding after update keeps the cached object pointing at the instance just written.
        getModelCache().addModel(getCachingId(destination), destination);
    }

    @Override
    public final void save(Destination destination, DatabaseWrapper wrapper) {
        super.save(destination, wrapper);
        // Wrapper variant: the instance is cached after the write on the given database.
        getModelCache().addModel(getCachingId(destination), destination);
    }

    @Override
    public final void insert(Destination destination, DatabaseWrapper wrapper) {
        super.insert(destination, wrapper);
        // Wrapper variant of insert, with the same post-write caching.
        getModelCache().addModel(getCachingId(destination), destination);
    }

    @Override
    public final void update(Destination destination, DatabaseWrapper wrapper) {
        super.update(destination, wrapper);
        // Wrapper variant of update, with the same post-write caching.
        getModelCache().addModel(getCachingId(destination), destination);
    }

    @Override
    public final int getCacheSize() {
        // Fixed capacity the library uses when building this model's cache.
        return 84;
    }

    @Override
    public final Destination newInstance() {
        // Loaders create a blank instance here and then fill it through loadFromCursor. Any field
        // loadFromCursor leaves untouched keeps the value this constructor sets.
        return new Destination();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Looks a column property up by name through the table class, using the same property set
        // as getAllColumnProperties.
        return Destination_Table.getProperty(name);
    }
}

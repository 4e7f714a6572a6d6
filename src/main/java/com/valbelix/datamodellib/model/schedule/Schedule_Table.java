/*
 * Maps Schedule objects to and from rows of the SQLite table `Schedule` through DBFlow's
 * ModelAdapter contract. The static Property constants name each column for building queries. The
 * bind methods copy model fields either into ContentValues or into the positional placeholders of
 * the SQL strings that the query getters return, and loadFromCursor copies a row back into a
 * model. The id column is an autoincrement key, so the insert paths leave it out and
 * updateAutoIncrement writes the key the database assigns back into the model. Placeholder
 * positions in each bind method must stay in step with the column order of the matching query
 * string.
 */
package com.valbelix.datamodellib.model.schedule;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class Schedule_Table extends ModelAdapter<Schedule> {
    /**
     * Primary Autoincrement Key
     */
    public static final Property<Long> id = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "id");

    /**
     * Each Property pairs the Schedule class with one column name, and its type parameter follows
     * the SQL type in getCreationQuery: Long and Integer columns are INTEGER, String columns are
     * TEXT.
     */
    public static final Property<String> name = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "name");
    public static final Property<String> time = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "time");
    public static final Property<String> day = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "day");
    public static final Property<String> weekDays = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "weekDays");
    public static final Property<Integer> action = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "action");
    public static final Property<Integer> isEnabled = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "isEnabled");
    public static final Property<Integer> fadeInTime = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "fadeInTime");
    public static final Property<String> uid = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "uid");
    public static final Property<String> description = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "description");
    public static final Property<String> createdOn = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "createdOn");
    public static final Property<Long> createdTime = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "createdTime");
    public static final Property<String> modifiedOn = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "modifiedOn");
    public static final Property<Long> modifiedTime = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "modifiedTime");
    public static final Property<Integer> status = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "status");
    public static final Property<Integer> noOfGroups = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "noOfGroups");
    public static final Property<Integer> noOfDevices = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "noOfDevices");
    public static final Property<String> userUid = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "userUid");
    public static final Property<String> uuid = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "uuid");
    public static final Property<String> placeUid = new Property<>(com.valbelix.datamodellib.model.schedule.Schedule.class, "placeUid");

    /**
     * Holds 20 entries, id first, in the same order as the column list of
     * getCompiledStatementQuery; adding a column means adding it here, in getProperty, in every
     * bind method and in every query string.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name, time, day, weekDays, action, isEnabled,fadeInTime,
            uid,description, createdOn, createdTime, modifiedOn, modifiedTime,status, noOfGroups, noOfDevices, userUid, uuid, placeUid};

    /**
     * Reports which model class this adapter reads and writes, so it is matched to Schedule
     * objects.
     */
    @Override
    public final Class<com.valbelix.datamodellib.model.schedule.Schedule> getModelClass() {
        return com.valbelix.datamodellib.model.schedule.Schedule.class;
    }

    @Override
    public final String getTableName() {
        // The name is wrapped in backticks, which is the same quoting used for the table in every
        // SQL string below.
        return "`Schedule`";
    }

    @Override
    public final Schedule newInstance() {
        return new com.valbelix.datamodellib.model.schedule.Schedule();
    }

    /**
     * Looks up a column Property by name. For example, "weekDays" is quoted to "`weekDays`" and
     * matches its case, so quoted and unquoted names give the same result. An unknown name falls
     * to the default and throws IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String name) {
        name = QueryBuilder.quoteIfNeeded(name);
        switch (name) {
            case "`id`":
                return id;
            case "`name`":
                // The parameter `name` shadows the static field of the same name, so `this.` is
                // used to reach the static Properties; the `id` case needs no prefix because
                // nothing shadows it.
                return this.name;
            case "`time`":
                return this.time;
            case "`day`":
                return this.day;
            case "`weekDays`":
                return this.weekDays;
            case "`action`":
                return this.action;
            case "`isEnabled`":
                return this.isEnabled;
            case "`fadeInTime`":
                return this.fadeInTime;
            case "`uid`":
                return this.uid;
            case "`description`":
                return this.description;
            case "`createdOn`":
                return this.createdOn;
            case "`createdTime`":
                return this.createdTime;
            case "`modifiedOn`":
                return this.modifiedOn;
            case "`modifiedTime`":
                return this.modifiedTime;
            case "`status`":
                return this.status;
            case "`noOfGroups`":
                return this.noOfGroups;
            case "`noOfDevices`":
                return this.noOfDevices;
            case "`userUid`":
                return this.userUid;
            case "`uuid`":
                return this.uuid;
            case "`placeUid`":
                return this.placeUid;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(com.valbelix.datamodellib.model.schedule.Schedule model, Number id) {
        // Receives the key the database generated for a newly inserted row and stores it as a
        // long, so later updates and deletes of this model can find that row by id.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(com.valbelix.datamodellib.model.schedule.Schedule model) {
        // Returns the boxed id as is, which stays null for a model whose id has not been set.
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Unquoted, unlike the column names used in the bind methods and SQL strings.
        return "id";
    }

    @Override
    public final ModelSaver<Schedule> createSingleModelSaver() {
        // Pairs with the autoincrement methods above, so saving a Schedule goes through the
        // autoincrement key handling.
        return new AutoIncrementModelSaver<com.valbelix.datamodellib.model.schedule.Schedule>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, com.valbelix.datamodellib.model.schedule.Schedule model) {
        // id is left out, so an insert built from these values lets the database assign the key.
        // Keys carry the same backtick quoting as the SQL strings.
        values.put("`name`", model.name);
        values.put("`time`", model.time);
        values.put("`day`", model.day);
        values.put("`weekDays`", model.weekDays);
        values.put("`action`", model.action);
        values.put("`isEnabled`", model.isEnabled);
        values.put("`fadeInTime`", model.fadeInTime);
        values.put("`uid`", model.uid);
        values.put("`description`", model.description);
        values.put("`createdOn`", model.createdOn);
        values.put("`createdTime`", model.createdTime);
        values.put("`modifiedOn`", model.modifiedOn);
        values.put("`modifiedTime`", model.modifiedTime);
        values.put("`status`", model.status);
        values.put("`noOfGroups`", model.noOfGroups);
        values.put("`noOfDevices`", model.noOfDevices);
        values.put("`userUid`", model.userUid);
        values.put("`uuid`", model.uuid);
        values.put("`placeUid`", model.placeUid);

    }

    @Override
    public final void bindToContentValues(ContentValues values, com.valbelix.datamodellib.model.schedule.Schedule model) {
        // Puts id first and then adds the other 19 columns through bindToInsertValues, giving a
        // full 20-column set.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, com.valbelix.datamodellib.model.schedule.Schedule model, int start) {
        // Binds the 19 non-key fields to positions 1 + start through 19 + start, in the column
        // order of getInsertStatementQuery. With start 0, name goes to 1 and placeUid to 19. With
        // start 1, as bindToStatement passes, they move to 2 and 20.
        statement.bindStringOrNull(1 + start, model.name);
        statement.bindStringOrNull(2 + start, model.time);
        statement.bindStringOrNull(3 + start, model.day);
        statement.bindStringOrNull(4 + start, model.weekDays);
        // Numeric fields go through bindNumberOrNull, so a null boxed Integer or Long is bound as
        // SQL NULL rather than causing a failure.
        statement.bindNumberOrNull(5 + start, model.action);
        statement.bindNumberOrNull(6 + start, model.isEnabled);
        statement.bindNumberOrNull(7 + start, model.fadeInTime);
        statement.bindStringOrNull(8 + start, model.uid);
        statement.bindStringOrNull(9 + start, model.description);
        statement.bindStringOrNull(10 + start, model.createdOn);
        statement.bindNumberOrNull(11 + start, model.createdTime);
        statement.bindStringOrNull(12 + start, model.modifiedOn);
        statement.bindNumberOrNull(13 + start, model.modifiedTime);
        statement.bindNumberOrNull(14 + start, model.status);
        statement.bindNumberOrNull(15 + start, model.noOfGroups);
        statement.bindNumberOrNull(16 + start, model.noOfDevices);
        statement.bindStringOrNull(17 + start, model.userUid);
        statement.bindStringOrNull(18 + start, model.uuid);
        statement.bindStringOrNull(19 + start, model.placeUid);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, com.valbelix.datamodellib.model.schedule.Schedule model) {
        // id takes position 1 and the other fields follow from 2 to 20, which fills the 20
        // placeholders of getCompiledStatementQuery.
        int start = 0;
        statement.bindNumberOrNull(1 + start, model.id);
        // The offset of 1 keeps name off position 1, which the id already holds.
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, com.valbelix.datamodellib.model.schedule.Schedule model) {
        // Fills 21 placeholders: positions 1 to 20 are the SET values in getUpdateStatementQuery
        // order, and position 21 is the WHERE id.
        statement.bindNumberOrNull(1, model.id);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.time);
        statement.bindStringOrNull(4, model.day);
        statement.bindStringOrNull(5, model.weekDays);
        statement.bindNumberOrNull(6, model.action);
        statement.bindNumberOrNull(7, model.isEnabled);
        statement.bindNumberOrNull(8, model.fadeInTime);
        statement.bindStringOrNull(9, model.uid);
        statement.bindStringOrNull(10, model.description);
        statement.bindStringOrNull(11, model.createdOn);
        statement.bindNumberOrNull(12, model.createdTime);
        statement.bindStringOrNull(13, model.modifiedOn);
        statement.bindNumberOrNull(14, model.modifiedTime);
        statement.bindNumberOrNull(15, model.status);
        statement.bindNumberOrNull(16, model.noOfGroups);
        statement.bindNumberOrNull(17, model.noOfDevices);
        statement.bindStringOrNull(18, model.userUid);
        statement.bindStringOrNull(19, model.uuid);
        statement.bindStringOrNull(20, model.placeUid);
        // The id is bound a second time for the WHERE clause. Because both bindings use model.id,
        // the SET leaves the key unchanged and only the row with that id is rewritten.
        statement.bindNumberOrNull(21, model.id);

    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, com.valbelix.datamodellib.model.schedule.Schedule model) {
        // Fills the single placeholder of getDeleteStatementQuery.
        statement.bindNumberOrNull(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        // 19 columns and 19 placeholders, without id, matching bindToInsertStatement and
        // bindToInsertValues.
        return "INSERT INTO `Schedule`(`name`,`time`,`day`,`weekDays`,`action`,`isEnabled`,`fadeInTime`,`uid`,`description`,`createdOn`,`createdTime`,`modifiedOn`,`modifiedTime`,`status`,`noOfGroups`,`noOfDevices`,`userUid`,`uuid`,`placeUid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same as the insert query but with id as its first column, giving 20 placeholders for
        // bindToStatement.
        return "INSERT INTO `Schedule`(`id`,`name`,`time`,`day`,`weekDays`,`action`,`isEnabled`,`fadeInTime`,`uid`,`description`,`createdOn`,`createdTime`,`modifiedOn`,`modifiedTime`,`status`,`noOfGroups`,`noOfDevices`,`userUid`,`uuid`,`placeUid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Sets every column, including id, and then selects the row by id, which is why the update
        // binder needs 21 values.
        return "UPDATE `Schedule` SET `id`=?,`name`=?,`time`=?,`day`=?,`weekDays`=?,`action`=?,`isEnabled`=?,`fadeInTime`=?,`uid`=?,`description`=?,`createdOn`=?,`createdTime`=?,`modifiedOn`=?,`modifiedTime`=?,`status`=?,`noOfGroups`=?,`noOfDevices`=?,`userUid`=?,`uuid`=?,`placeUid`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Schedule` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Only id has constraints (INTEGER PRIMARY KEY AUTOINCREMENT), so every other column
        // accepts NULL. IF NOT EXISTS lets this run against a database that already has the table.
        return "CREATE TABLE IF NOT EXISTS `Schedule`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `time` TEXT, `day` TEXT, `weekDays` TEXT, `action` INTEGER, `isEnabled` INTEGER, `fadeInTime` INTEGER, `uid` TEXT, `description` TEXT, `createdOn` TEXT, `createdTime` INTEGER, `modifiedOn` TEXT, `modifiedTime` INTEGER, `status` INTEGER, `noOfGroups` INTEGER, `noOfDevices` INTEGER, `userUid` TEXT, `uuid` TEXT, `placeUid` TEXT)";
    }

    /**
     * Hands the database definition that owns this table to ModelAdapter.
     */
    public Schedule_Table(DatabaseDefinition holderDef) {
        super(holderDef);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, com.valbelix.datamodellib.model.schedule.Schedule model) {
        // Reads by column name, so the cursor's column order does not matter. The null defaults
        // leave boxed fields null instead of 0 when a value is absent.
        model.id = cursor.getLongOrDefault("id", null);
        // The string getters take no default argument, unlike the numeric ones.
        model.name = cursor.getStringOrDefault("name");
        model.time = cursor.getStringOrDefault("time");
        model.day = cursor.getStringOrDefault("day");
        model.weekDays = cursor.getStringOrDefault("weekDays");
        model.action = cursor.getIntOrDefault("action", null);
        model.isEnabled = cursor.getIntOrDefault("isEnabled", null);
        model.fadeInTime = cursor.getIntOrDefault("fadeInTime", null);
        model.uid = cursor.getStringOrDefault("uid");
        model.description = cursor.getStringOrDefault("description");
        model.createdOn = cursor.getStringOrDefault("createdOn");
        model.createdTime = cursor.getLongOrDefault("createdTime", null);
        model.modifiedOn = cursor.getStringOrDefault("modifiedOn");
        model.modifiedTime = cursor.getLongOrDefault("modifiedTime", null);
        model.status = cursor.getIntOrDefault("status", null);
        model.noOfGroups = cursor.getIntOrDefault("noOfGroups", null);
        model.noOfDevices = cursor.getIntOrDefault("noOfDevices", null);
        model.userUid = cursor.getStringOrDefault("userUid");
        model.uuid = cursor.getStringOrDefault("uuid");
        model.placeUid = cursor.getStringOrDefault("placeUid");
    }

    @Override
    public final boolean exists(com.valbelix.datamodellib.model.schedule.Schedule model, DatabaseWrapper wrapper) {
        // Returns false without querying when id is non-null and zero or negative. Otherwise it
        // counts rows matching getPrimaryConditionClause. For example, id 0 returns false at once,
        // while id 5 runs a count WHERE id = 5 and returns true only if such a row exists.
        return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
                .from(com.valbelix.datamodellib.model.schedule.Schedule.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(com.valbelix.datamodellib.model.schedule.Schedule model) {
        // Builds a condition on the primary key alone, id equal to model.id, which exists uses to
        // look the row up.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }
}

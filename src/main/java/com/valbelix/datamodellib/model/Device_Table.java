/*
 * Maps Device objects to and from the SQLite table `Device` through the DBFlow ModelAdapter hooks.
 * The static Property fields name the eighteen columns. getProperty, the insert, update and delete
 * SQL strings, the bind methods and loadFromCursor all use these columns in one fixed order, with
 * uuid as the only primary key. Writes go either through bindToInsertValues (ContentValues) or
 * through the bind*Statement methods, which fill the ? slots of the matching query string. Reads
 * go through loadFromCursor, and exists, update and delete find a row by uuid alone. Column lists,
 * their order and bind indexes must be changed together.
 */
package com.valbelix.datamodellib.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Device_Table extends ModelAdapter<Device> {

    /**
     * Each Property pairs Device.class with one column name and is used to build typed query
     * conditions, as getPrimaryConditionClause does with uuid.eq.
     */
    public static final Property<Integer> id = new Property<Integer>(Device.class, "id");

    public static final Property<Integer> status = new Property<Integer>(Device.class, "status");

    public static final Property<String> name = new Property<String>(Device.class, "name");

    public static final Property<Integer> deviceId = new Property<Integer>(Device.class, "deviceId");

    public static final Property<Integer> resourceId = new Property<Integer>(Device.class, "resourceId");

    /**
     * Typed as Byte but stored in an INTEGER column, so loadFromCursor narrows the value back to a
     * byte when reading.
     */
    public static final Property<Byte> identifier = new Property<Byte>(Device.class, "identifier");

    public static final Property<String> switchboardUid = new Property<String>(Device.class, "switchboardUid");

    public static final Property<String> roomUid = new Property<String>(Device.class, "roomUid");

    public static final Property<String> placeUid = new Property<String>(Device.class, "placeUid");

    public static final Property<String> floorUid = new Property<String>(Device.class, "floorUid");

    public static final Property<Integer> ordinal = new Property<Integer>(Device.class, "ordinal");

    public static final Property<String> uuid = new Property<String>(Device.class, "uuid");

    public static final Property<String> deviceType = new Property<String>(Device.class, "deviceType");

    public static final Property<String> deviceMetaUid = new Property<String>(Device.class, "deviceMetaUid");

    /**
     * Typed as Boolean but stored in an INTEGER column as 1 or 0.
     */
    public static final Property<Boolean> favourite = new Property<Boolean>(Device.class, "favourite");

    public static final Property<String> userUid = new Property<String>(Device.class, "userUid");

    public static final Property<Integer> active = new Property<Integer>(Device.class, "active");

    public static final Property<Integer> loadType = new Property<Integer>(Device.class, "loadType");

    /**
     * Same order as the column list in getCompiledStatementQuery, so position n here matches
     * placeholder n of an insert.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, status, name, deviceId, resourceId, identifier, switchboardUid, roomUid, placeUid, floorUid, ordinal, uuid, deviceType, deviceMetaUid, favourite, userUid, active, loadType};

    public Device_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Device> getModelClass() {
        return Device.class;
    }

    @Override
    public final String getTableName() {
        return "`Device`";
    }

    @Override
    public final Device newInstance() {
        return new Device();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Wraps the name in backticks when it lacks them, so both "uuid" and "`uuid`" reach the
        // `uuid` case below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`status`":
                return status;
            case "`name`":
                return name;
            case "`deviceId`":
                return deviceId;
            case "`resourceId`":
                return resourceId;
            case "`identifier`":
                return identifier;
            case "`switchboardUid`":
                return switchboardUid;
            case "`roomUid`":
                return roomUid;
            case "`placeUid`":
                return placeUid;
            case "`floorUid`":
                return floorUid;
            case "`ordinal`":
                return ordinal;
            case "`uuid`":
                return uuid;
            case "`deviceType`":
                return deviceType;
            case "`deviceMetaUid`":
                return deviceMetaUid;
            case "`favourite`":
                return favourite;
            case "`userUid`":
                return userUid;
            case "`active`":
                return active;
            case "`loadType`":
                return loadType;
            default:
                // Any name outside the eighteen columns fails fast instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Device model) {
        // Keys carry the same backtick quoting as the creation query. Every column, including
        // uuid, is written on each insert.
        values.put("`id`", model.id);
        values.put("`status`", model.status);
        values.put("`name`", model.name);
        values.put("`deviceId`", model.deviceId);
        values.put("`resourceId`", model.resourceId);
        values.put("`identifier`", model.identifier);
        values.put("`switchboardUid`", model.switchboardUid);
        values.put("`roomUid`", model.roomUid);
        values.put("`placeUid`", model.placeUid);
        values.put("`floorUid`", model.floorUid);
        values.put("`ordinal`", model.ordinal);
        values.put("`uuid`", model.uuid);
        values.put("`deviceType`", model.deviceType);
        values.put("`deviceMetaUid`", model.deviceMetaUid);
        // ContentValues gets 1 or 0 here, matching the INTEGER column and the binding in the
        // statement methods.
        values.put("`favourite`", model.favourite ? 1 : 0);
        values.put("`userUid`", model.userUid);
        values.put("`active`", model.active);
        values.put("`loadType`", model.loadType);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Device model, int start) {
        // start shifts every placeholder index. With start 0, id binds to parameter 1 and loadType
        // to 18. Indexes must follow the column order of getCompiledStatementQuery.
        sqLiteStatement.bindLong(1 + start, model.id);
        sqLiteStatement.bindLong(2 + start, model.status);
        sqLiteStatement.bindStringOrNull(3 + start, model.name);
        sqLiteStatement.bindLong(4 + start, model.deviceId);
        sqLiteStatement.bindLong(5 + start, model.resourceId);
        sqLiteStatement.bindLong(6 + start, model.identifier);
        sqLiteStatement.bindStringOrNull(7 + start, model.switchboardUid);
        sqLiteStatement.bindStringOrNull(8 + start, model.roomUid);
        sqLiteStatement.bindStringOrNull(9 + start, model.placeUid);
        sqLiteStatement.bindStringOrNull(10 + start, model.floorUid);
        sqLiteStatement.bindLong(11 + start, model.ordinal);
        sqLiteStatement.bindStringOrNull(12 + start, model.uuid);
        sqLiteStatement.bindStringOrNull(13 + start, model.deviceType);
        sqLiteStatement.bindStringOrNull(14 + start, model.deviceMetaUid);
        sqLiteStatement.bindLong(15 + start, model.favourite ? 1 : 0);
        sqLiteStatement.bindStringOrNull(16 + start, model.userUid);
        // active is the only column bound with bindNumberOrNull, so a null value is stored as SQL
        // NULL rather than 0.
        sqLiteStatement.bindNumberOrNull(17 + start, model.active);
        sqLiteStatement.bindLong(18 + start, model.loadType);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, Device model) {
        // Uses the same indexes as insert without an offset, because the update query lists its
        // SET columns in the same order.
        sqLiteStatement.bindLong(1, model.id);
        sqLiteStatement.bindLong(2, model.status);
        sqLiteStatement.bindStringOrNull(3, model.name);
        sqLiteStatement.bindLong(4, model.deviceId);
        sqLiteStatement.bindLong(5, model.resourceId);
        sqLiteStatement.bindLong(6, model.identifier);
        sqLiteStatement.bindStringOrNull(7, model.switchboardUid);
        sqLiteStatement.bindStringOrNull(8, model.roomUid);
        sqLiteStatement.bindStringOrNull(9, model.placeUid);
        sqLiteStatement.bindStringOrNull(10, model.floorUid);
        sqLiteStatement.bindLong(11, model.ordinal);
        sqLiteStatement.bindStringOrNull(12, model.uuid);
        sqLiteStatement.bindStringOrNull(13, model.deviceType);
        sqLiteStatement.bindStringOrNull(14, model.deviceMetaUid);
        sqLiteStatement.bindLong(15, model.favourite ? 1 : 0);
        sqLiteStatement.bindStringOrNull(16, model.userUid);
        sqLiteStatement.bindNumberOrNull(17, model.active);
        sqLiteStatement.bindLong(18, model.loadType);
        // Parameter 19 fills the WHERE clause. Slot 12 also receives model.uuid, so the key in SET
        // equals the key matched. For uuid "a", the statement targets the row with uuid "a" and
        // leaves its uuid as "a".
        sqLiteStatement.bindStringOrNull(19, model.uuid);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, Device model) {
        // Only the primary key is bound, so any row with this uuid is removed whatever its other
        // columns hold.
        sqLiteStatement.bindStringOrNull(1, model.uuid);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Eighteen placeholders, one per column in ALL_COLUMN_PROPERTIES order, filled by
        // bindToInsertStatement.
        return "INSERT INTO `Device`(`id`,`status`,`name`,`deviceId`,`resourceId`,`identifier`,`switchboardUid`,`roomUid`,`placeUid`,`floorUid`,`ordinal`,`uuid`,`deviceType`,`deviceMetaUid`,`favourite`,`userUid`,`active`,`loadType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // SET lists all eighteen columns and WHERE adds a nineteenth placeholder for uuid,
        // matching bindToUpdateStatement.
        return "UPDATE `Device` SET `id`=?,`status`=?,`name`=?,`deviceId`=?,`resourceId`=?,`identifier`=?,`switchboardUid`=?,`roomUid`=?,`placeUid`=?,`floorUid`=?,`ordinal`=?,`uuid`=?,`deviceType`=?,`deviceMetaUid`=?,`favourite`=?,`userUid`=?,`active`=?,`loadType`=? WHERE `uuid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Device` WHERE `uuid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated runs harmless. PRIMARY KEY(`uuid`) makes uuid the row
        // identity used by update, delete, exists and getPrimaryConditionClause.
        return "CREATE TABLE IF NOT EXISTS `Device`(`id` INTEGER, `status` INTEGER, `name` TEXT, `deviceId` INTEGER, `resourceId` INTEGER, `identifier` INTEGER, `switchboardUid` TEXT, `roomUid` TEXT, `placeUid` TEXT, `floorUid` TEXT, `ordinal` INTEGER, `uuid` TEXT, `deviceType` TEXT, `deviceMetaUid` TEXT, `favourite` INTEGER, `userUid` TEXT, `active` INTEGER, `loadType` INTEGER, PRIMARY KEY(`uuid`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Device model) {
        // Columns are looked up by name, so the cursor may hold them in any order or leave some
        // out. A missing or NULL column gives a default value instead of an exception.
        model.id = cursor.getIntOrDefault("id");
        model.status = cursor.getIntOrDefault("status");
        model.name = cursor.getStringOrDefault("name");
        model.deviceId = cursor.getIntOrDefault("deviceId");
        model.resourceId = cursor.getIntOrDefault("resourceId");
        // identifier is read by hand because it must be narrowed to a byte. Index -1 means the
        // cursor lacks the column.
        int index_identifier = cursor.getColumnIndex("identifier");

        if (index_identifier != -1 && !cursor.isNull(index_identifier)) {
            // The cast keeps the low eight bits, so values written from a byte (-128 to 127) read
            // back unchanged, while a stored 300 would read as 44.
            model.identifier = (byte) cursor.getInt(index_identifier);
        } else {
            // A missing or NULL identifier becomes 0.
            model.identifier = 0;
        }
        model.switchboardUid = cursor.getStringOrDefault("switchboardUid");
        model.roomUid = cursor.getStringOrDefault("roomUid");
        model.placeUid = cursor.getStringOrDefault("placeUid");
        model.floorUid = cursor.getStringOrDefault("floorUid");
        model.ordinal = cursor.getIntOrDefault("ordinal");
        model.uuid = cursor.getStringOrDefault("uuid");
        model.deviceType = cursor.getStringOrDefault("deviceType");
        model.deviceMetaUid = cursor.getStringOrDefault("deviceMetaUid");
        int index_favourite = cursor.getColumnIndex("favourite");
        if (index_favourite != -1 && !cursor.isNull(index_favourite)) {
            // getBoolean turns the stored 1 or 0 back into true or false. A missing or NULL
            // favourite becomes false in the branch below.
            model.favourite = cursor.getBoolean(index_favourite);
        } else {
            model.favourite = false;
        }

        model.userUid = cursor.getStringOrDefault("userUid");
        // The explicit null default keeps a missing or NULL active as null instead of a number,
        // matching the nullable binding on write.
        model.active = cursor.getIntOrDefault("active", (Integer) null);
        model.loadType = cursor.getIntOrDefault("loadType");

    }

    @Override
    public final boolean exists(Device model, DatabaseWrapper wrapper) {
        // Counts rows that match the model's uuid. Other columns are ignored, so a row with the
        // same uuid but different data still counts as existing.
        return SQLite.selectCountOf()
                .from(Device.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Device model) {
        OperatorGroup clause = OperatorGroup.clause();
        // uuid is the sole primary key, so a single equality condition identifies the row. A null
        // uuid builds a condition on a null value.
        clause.and(uuid.eq(model.uuid));
        return clause;
    }
}

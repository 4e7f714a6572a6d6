/*
 * Maps SmartBatten objects to and from the SmartBatten SQLite table for DBFlow: it supplies the
 * table DDL, the INSERT, UPDATE and DELETE SQL, binders that fill each statement's ? placeholders
 * from the model's getters, and loadFromCursor to rebuild a model from a result row. The static
 * Property fields name the sixteen columns for building queries, and getProperty resolves a column
 * name to one of them. id is an autoincrement primary key: the plain insert form leaves it out so
 * SQLite assigns it, updateAutoIncrement copies the new value back, and exists, update and delete
 * all match on it. Column lists in the SQL strings and the bind positions must stay in the same
 * order, so adding a column means changing every query string and binder together.
 */
package com.valbelix.datamodellib.model.batten;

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

public final class SmartBatten_Table extends ModelAdapter<SmartBatten> {

  /**
   * Primary Key
   */

  public static final Property<Integer> id = new Property<>(SmartBatten.class, "id");

  public static final Property<Byte> intensity = new Property<>(SmartBatten.class, "intensity");

  public static final Property<Byte> dimming = new Property<>(SmartBatten.class, "dimming");

  public static final Property<Byte> warmWhite = new Property<>(SmartBatten.class, "warmWhite");

  public static final Property<Byte> coolWhite = new Property<>(SmartBatten.class, "coolWhite");

  public static final Property<String> name = new Property<>(SmartBatten.class, "name");

  public static final Property<Integer> deviceId = new Property<>(SmartBatten.class, "deviceId");

  public static final Property<Integer> isFavourite = new Property<>(SmartBatten.class, "isFavourite");

  public static final Property<String> placeUid = new Property<>(SmartBatten.class, "placeUid");

  public static final Property<String> floorUid = new Property<>(SmartBatten.class, "floorUid");

  public static final Property<String> roomUid = new Property<>(SmartBatten.class, "roomUid");

  public static final Property<String> smartDeviceUid = new Property<>(SmartBatten.class, "smartDeviceUid");

  public static final Property<String> userUid = new Property<>(SmartBatten.class, "userUid");

  public static final Property<String> uuid = new Property<>(SmartBatten.class, "uuid");

  public static final Property<Integer> active = new Property<>(SmartBatten.class, "active");

  /**
   * Backs the public color field, stored as a plain int.
   */
  public static final Property<Integer> color = new Property<>(SmartBatten.class, "color");

  /**
   * Same column order as getCompiledStatementQuery and getCreationQuery, with id first.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = {id, intensity, dimming, warmWhite, coolWhite, name, deviceId, isFavourite,
          placeUid, floorUid, roomUid, smartDeviceUid, userUid, uuid, active, color};

  public SmartBatten_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SmartBatten> getModelClass() {
    return SmartBatten.class;
  }

  @Override
  public final String getTableName() {
    return "`SmartBatten`";
  }

  @Override
  public final SmartBatten newInstance() {
    return new SmartBatten();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The cases are backtick-quoted, so quoting here lets both name and `name` match; the switch
    // on String is case-sensitive.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`intensity`": {
        return intensity;
      }
      case "`dimming`": {
        return dimming;
      }
      case "`warmWhite`": {
        return warmWhite;
      }
      case "`coolWhite`": {
        return coolWhite;
      }
      case "`name`": {
        return name;
      }
      case "`deviceId`": {
        return deviceId;
      }
      case "`isFavourite`": {
        return isFavourite;
      }
      case "`placeUid`": {
        return placeUid;
      }
      case "`floorUid`": {
        return floorUid;
      }
      case "`roomUid`": {
        return roomUid;
      }
      case "`smartDeviceUid`": {
        return smartDeviceUid;
      }
      case "`userUid`": {
        return userUid;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`active`": {
        return active;
      }
      case "`color`": {
        return color;
      }


    }
    // Any name not among the sixteen cases, including one differing only in letter case, ends
    // here.
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling" +
            " the correct table's column");
  }

  @Override
  public final void updateAutoIncrement(SmartBatten model, Number id) {
    // The new id arrives as a Number; intValue narrows it to the int field.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(SmartBatten model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the backticked names used in the SQL strings and ContentValues keys.
    return "id";
  }

  @Override
  public final ModelSaver<SmartBatten> createSingleModelSaver() {
    // Autoincrement saver, so after an insert the database-assigned id is stored on the model
    // through updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }



  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SmartBatten model) {
    // Leaves out id so the database can assign it; bindToContentValues adds it for the full form.
    values.put("`intensity`", model.getIntensity());
    values.put("`dimming`", model.getDimming());

    values.put("`warmWhite`", model.getWarmWhite());
    values.put("`coolWhite`", model.getCoolWhite());

    values.put("`name`", model.getName());


    values.put("`deviceId`", model.getDeviceId());
    values.put("`isFavourite`", model.getIsFavourite());
    values.put("`placeUid`", model.getPlaceUid());
    values.put("`floorUid`", model.getFloorUid());
    values.put("`roomUid`", model.getRoomUid());
    values.put("`smartDeviceUid`", model.getSmartDeviceUid());
    values.put("`userUid`", model.getUserUid());
    values.put("`uuid`", model.getUuid());
    values.put("`active`", model.getActive());
    // Read straight from the public field, since it has no getter.
    values.put("`color`", model.color);
  }

  @Override
  public final void bindToContentValues(ContentValues values, SmartBatten model) {
    // Puts id first, then reuses the insert values so both forms share one list of columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SmartBatten model, int start) {
    // Positions run 1 to 15 after start; with start 0 they match the fifteen placeholders of
    // getInsertStatementQuery. Bytes widen to long keeping their sign, so a dimming of (byte) 200
    // is stored as -56.
    statement.bindLong(1 + start, model.getIntensity());
    statement.bindLong(2 + start, model.getDimming());

    statement.bindLong(3 + start, model.getWarmWhite());
    statement.bindLong(4 + start, model.getCoolWhite());

    // A null name binds SQL NULL; the other uid strings below are handled the same way.
    statement.bindStringOrNull(5 + start, model.getName());


    statement.bindLong(6 + start, model.getDeviceId());
    statement.bindLong(7 + start, model.getIsFavourite());
    statement.bindStringOrNull(8 + start, model.getPlaceUid());
    statement.bindStringOrNull(9 + start, model.getFloorUid());
    statement.bindStringOrNull(10 + start, model.getRoomUid());
    statement.bindStringOrNull(11 + start, model.getSmartDeviceUid());
    statement.bindStringOrNull(12 + start, model.getUserUid());
    statement.bindStringOrNull(13 + start, model.getUuid());
    statement.bindLong(14 + start, model.getActive());
    // Widening keeps the sign, so the default 0xffffffff is stored as -1, not 4294967295.
    statement.bindLong(15 + start, model.color);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SmartBatten model) {
    // id takes position 1, and passing 1 as start shifts intensity through color to positions 2 to
    // 16, matching the sixteen placeholders of getCompiledStatementQuery.
    int start = 0;
    statement.bindLong(1 + start, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SmartBatten model) {
    // The SET list starts with id, bound to the model's own id, so an update rewrites id with the
    // same value.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getIntensity());
    statement.bindLong(3, model.getDimming());

    statement.bindLong(4, model.getWarmWhite());
    statement.bindLong(5, model.getCoolWhite());

    statement.bindStringOrNull(6, model.getName());


    statement.bindLong(7, model.getDeviceId());
    statement.bindLong(8, model.getIsFavourite());
    statement.bindStringOrNull(9, model.getPlaceUid());
    statement.bindStringOrNull(10, model.getFloorUid());
    statement.bindStringOrNull(11, model.getRoomUid());
    statement.bindStringOrNull(12, model.getSmartDeviceUid());
    statement.bindStringOrNull(13, model.getUserUid());
    statement.bindStringOrNull(14, model.getUuid());

    statement.bindLong(15, model.getActive());
    statement.bindLong(16, model.color);

    // Seventeenth placeholder, the WHERE id; binding the same value as position 1 means only the
    // row with this id is rewritten.
    statement.bindLong(17, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SmartBatten model) {
    // The only placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Fifteen columns and fifteen placeholders; id is absent so SQLite assigns it.
    return "INSERT INTO `SmartBatten`(`intensity`,`dimming`,`warmWhite`,`coolWhite`,`name`,`deviceId`," +
            "`isFavourite`,`placeUid`,`floorUid`,`roomUid`,`smartDeviceUid`,`userUid`,`uuid`,`active`,`color`)" +
            " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same columns as the insert form plus id first, sixteen placeholders in all, filled by
    // bindToStatement.
    return "INSERT INTO `SmartBatten`(`id`,`intensity`,`dimming`,`warmWhite`,`coolWhite`,`name`,`deviceId`," +
            "`isFavourite`,`placeUid`,`floorUid`,`roomUid`,`smartDeviceUid`,`userUid`,`uuid`,`active`,`color`)" +
            " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seventeen placeholders: sixteen SET values in column order and the WHERE id.
    return "UPDATE `SmartBatten` SET `id`=?,`intensity`=?,`dimming`=?,`warmWhite`=?,`coolWhite`=?,`name`=?,`deviceId`=?," +
            "`isFavourite`=?,`placeUid`=?,`floorUid`=?,`roomUid`=?,`smartDeviceUid`=?,`userUid`=?,`uuid`=?,`active`=?," +
            "`color`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SmartBatten` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Byte and int fields become INTEGER, strings TEXT. IF NOT EXISTS leaves an existing table as
    // it is, even if its columns differ from this list.
    return "CREATE TABLE IF NOT EXISTS `SmartBatten`(`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
            " `intensity` INTEGER, `dimming` INTEGER, `warmWhite` INTEGER, `coolWhite` INTEGER, `name` TEXT," +
            " `deviceId` INTEGER, `isFavourite` INTEGER, `placeUid` TEXT, `floorUid` TEXT, `roomUid` TEXT," +
            " `smartDeviceUid` TEXT, `userUid` TEXT, `uuid` TEXT, `active` INTEGER, `color` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SmartBatten model) {
    // Uses the cursor's default when id is absent or NULL.
    model.setId(cursor.getIntOrDefault("id"));


    // An index of -1 means the column is not in the result, as with a partial select. The int read
    // is cast to byte, so a stored -56 returns -56, while a stored 300 would become 44.
    int indexIntensity = cursor.getColumnIndex("intensity");
    if (indexIntensity != -1 && !cursor.isNull(indexIntensity)) {
      model.setIntensity((byte) cursor.getInt(indexIntensity));
    } else {
      model.setIntensity((byte) 0);
    }

    int indexDimming = cursor.getColumnIndex("dimming");
    if (indexDimming != -1 && !cursor.isNull(indexDimming)) {
      model.setDimming((byte) cursor.getInt(indexDimming));
    } else {
      // The fallback is 0, not the 100 a new SmartBatten starts with.
      model.setDimming((byte) 0);
    }

    int indexWarmWhite = cursor.getColumnIndex("warmWhite");
    if (indexWarmWhite != -1 && !cursor.isNull(indexWarmWhite)) {
      model.setWarmWhite((byte) cursor.getInt(indexWarmWhite));
    } else {
      // The fallback is 0, not the 127 set by the field initializer; coolWhite below does the
      // same.
      model.setWarmWhite((byte) 0);
    }

    int indexCoolWhite = cursor.getColumnIndex("coolWhite");
    if (indexCoolWhite != -1 && !cursor.isNull(indexCoolWhite)) {
      model.setCoolWhite((byte) cursor.getInt(indexCoolWhite));
    } else {
      model.setCoolWhite((byte) 0);
    }

    model.setName(cursor.getStringOrDefault("name"));



    model.setDeviceId(cursor.getIntOrDefault("deviceId"));
    model.setIsFavourite(cursor.getIntOrDefault("isFavourite"));
    model.setPlaceUid(cursor.getStringOrDefault("placeUid"));
    model.setFloorUid(cursor.getStringOrDefault("floorUid"));
    model.setRoomUid(cursor.getStringOrDefault("roomUid"));
    model.setSmartDeviceUid(cursor.getStringOrDefault("smartDeviceUid"));
    model.setUserUid(cursor.getStringOrDefault("userUid"));
    model.setUuid(cursor.getStringOrDefault("uuid"));
    model.setActive(cursor.getIntOrDefault("active"));
    // Assigned straight to the public field, since it has no setter.
    model.color = cursor.getIntOrDefault("color");
  }

  @Override
  public final boolean exists(SmartBatten model, DatabaseWrapper wrapper) {
    // An id of 0 or less short-circuits to false without a query, so unsaved models count as
    // absent; otherwise a count query on the primary key decides.
    return model.getId() > 0
            && SQLite.selectCountOf()
            .from(SmartBatten.class)
            .where(getPrimaryConditionClause(model))
            .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SmartBatten model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is the single column id, so the clause is id equal to the model's id.
    clause.and(id.eq((int) model.getId()));
    return clause;
  }
}

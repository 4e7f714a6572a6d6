/*
 * Maps SmartFan objects to and from the `SmartFan` SQLite table for DBFlow. The static column
 * Property constants feed query building and getProperty lookups. The bind methods copy model
 * fields into ContentValues or prepared statements, whose placeholder order must match the SQL
 * strings returned by the query methods, and loadFromCursor copies a result row back. The
 * autoincrement id is left out of plain inserts, written back via updateAutoIncrement, and used as
 * the only key for update, delete, exists and the primary condition clause. A new column must be
 * added to every binder, SQL string, ALL_COLUMN_PROPERTIES, getProperty and loadFromCursor in the
 * same order.
 */
package com.valbelix.datamodellib.model.fan;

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

public final class SmartFan_Table extends ModelAdapter<SmartFan> {
  public static final Property<Integer> id = new Property<Integer>(SmartFan.class, "id");

  public static final Property<Integer> userSetSpeed = new Property<Integer>(SmartFan.class, "userSetSpeed");

  public static final Property<Integer> speed = new Property<Integer>(SmartFan.class, "speed");

  public static final Property<String> name = new Property<String>(SmartFan.class, "name");

  public static final Property<Integer> deviceId = new Property<Integer>(SmartFan.class, "deviceId");

  public static final Property<Integer> isFavourite = new Property<Integer>(SmartFan.class, "isFavourite");

  public static final Property<String> placeUid = new Property<String>(SmartFan.class, "placeUid");

  public static final Property<String> floorUid = new Property<String>(SmartFan.class, "floorUid");

  public static final Property<String> roomUid = new Property<String>(SmartFan.class, "roomUid");

  public static final Property<String> smartDeviceUid = new Property<String>(SmartFan.class, "smartDeviceUid");

  public static final Property<String> userUid = new Property<String>(SmartFan.class, "userUid");

  public static final Property<String> uuid = new Property<String>(SmartFan.class, "uuid");

  public static final Property<String> fanType = new Property<String>(SmartFan.class, "fanType");

  public static final Property<Byte> intensity = new Property<Byte>(SmartFan.class, "intensity");

  public static final Property<Byte> dimming = new Property<Byte>(SmartFan.class, "dimming");

  public static final Property<Integer> active = new Property<Integer>(SmartFan.class, "active");

  /**
   * id comes first, then the same order as the insert and update column lists; anything that
   * iterates all columns sees them in this order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,userSetSpeed,speed,name,deviceId,isFavourite,placeUid,floorUid,roomUid,smartDeviceUid,userUid,uuid,fanType,intensity,dimming,active};

  public SmartFan_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SmartFan> getModelClass() {
    return SmartFan.class;
  }

  @Override
  public final String getTableName() {
    return "`SmartFan`";
  }

  @Override
  public final SmartFan newInstance() {
    return new SmartFan();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The argument is normalized to the backquoted form before the switch, so "speed" and
    // "`speed`" both resolve to the speed property.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`userSetSpeed`": {
        return userSetSpeed;
      }
      case "`speed`": {
        return speed;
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
      case "`fanType`": {
        return fanType;
      }
      case "`intensity`": {
        return intensity;
      }
      case "`dimming`": {
        return dimming;
      }
      case "`active`": {
        return active;
      }
      default: {
        // Reached for any name outside the sixteen columns, including a valid column of some other
        // table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(SmartFan model, Number id) {
    // Receives the row id the database generated for an insert; intValue narrows a wider Number to
    // int.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(SmartFan model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<SmartFan> createSingleModelSaver() {
    return new AutoIncrementModelSaver<SmartFan>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SmartFan model) {
    // id is omitted here, so an insert built from these values lets SQLite assign the key;
    // bindToContentValues adds it when the full row is needed.
    values.put("`userSetSpeed`", model.getUserSetSpeed());
    values.put("`speed`", model.getSpeed());
    values.put("`name`", model.getName());
    values.put("`deviceId`", model.getDeviceId());
    values.put("`isFavourite`", model.getIsFavourite());
    values.put("`placeUid`", model.getPlaceUid());
    values.put("`floorUid`", model.getFloorUid());
    values.put("`roomUid`", model.getRoomUid());
    values.put("`smartDeviceUid`", model.getSmartDeviceUid());
    values.put("`userUid`", model.getUserUid());
    values.put("`uuid`", model.getUuid());
    values.put("`fanType`", model.getFanType());
    values.put("`intensity`", model.getIntensity());
    values.put("`dimming`", model.getDimming());
    values.put("`active`", model.getActive());
  }

  @Override
  public final void bindToContentValues(ContentValues values, SmartFan model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SmartFan model, int start) {
    // Positions are 1-based and offset by start. With start 0 the fifteen values fill placeholders
    // 1 to 15 of getInsertStatementQuery, and with start 1 they fill 2 to 16 after an id already
    // bound at 1.
    statement.bindLong(1 + start, model.getUserSetSpeed());
    statement.bindLong(2 + start, model.getSpeed());
    statement.bindStringOrNull(3 + start, model.getName());
    statement.bindLong(4 + start, model.getDeviceId());
    statement.bindLong(5 + start, model.getIsFavourite());
    statement.bindStringOrNull(6 + start, model.getPlaceUid());
    statement.bindStringOrNull(7 + start, model.getFloorUid());
    statement.bindStringOrNull(8 + start, model.getRoomUid());
    statement.bindStringOrNull(9 + start, model.getSmartDeviceUid());
    statement.bindStringOrNull(10 + start, model.getUserUid());
    statement.bindStringOrNull(11 + start, model.getUuid());
    statement.bindStringOrNull(12 + start, model.getFanType());
    // The byte fields widen to long as signed values, so a dimming byte of -56 is stored as -56,
    // not 200.
    statement.bindLong(13 + start, model.getIntensity());
    statement.bindLong(14 + start, model.getDimming());
    statement.bindLong(15 + start, model.getActive());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SmartFan model) {
    int start = 0;
    // Binds id to placeholder 1 of getCompiledStatementQuery, then passes start 1 so the other
    // fifteen columns take 2 to 16; the local start stays 0 and only affects this line.
    statement.bindLong(1 + start, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SmartFan model) {
    // Seventeen parameters: 1 to 16 are the SET list of getUpdateStatementQuery in column order,
    // and 17 repeats the id for the WHERE clause, so the id written and the id matched are the
    // same value.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getUserSetSpeed());
    statement.bindLong(3, model.getSpeed());
    statement.bindStringOrNull(4, model.getName());
    statement.bindLong(5, model.getDeviceId());
    statement.bindLong(6, model.getIsFavourite());
    statement.bindStringOrNull(7, model.getPlaceUid());
    statement.bindStringOrNull(8, model.getFloorUid());
    statement.bindStringOrNull(9, model.getRoomUid());
    statement.bindStringOrNull(10, model.getSmartDeviceUid());
    statement.bindStringOrNull(11, model.getUserUid());
    statement.bindStringOrNull(12, model.getUuid());
    statement.bindStringOrNull(13, model.getFanType());
    statement.bindLong(14, model.getIntensity());
    statement.bindLong(15, model.getDimming());
    statement.bindLong(16, model.getActive());
    statement.bindLong(17, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SmartFan model) {
    // The only placeholder of getDeleteStatementQuery, so the model must carry the id its row was
    // saved under.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SmartFan`(`userSetSpeed`,`speed`,`name`,`deviceId`,`isFavourite`,`placeUid`,`floorUid`,`roomUid`,`smartDeviceUid`,`userUid`,`uuid`,`fanType`,`intensity`,`dimming`,`active`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The insert query plus an explicit id column, for writing a row whose key is already known;
    // its sixteen placeholders are filled by bindToStatement.
    return "INSERT INTO `SmartFan`(`id`,`userSetSpeed`,`speed`,`name`,`deviceId`,`isFavourite`,`placeUid`,`floorUid`,`roomUid`,`smartDeviceUid`,`userUid`,`uuid`,`fanType`,`intensity`,`dimming`,`active`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SmartFan` SET `id`=?,`userSetSpeed`=?,`speed`=?,`name`=?,`deviceId`=?,`isFavourite`=?,`placeUid`=?,`floorUid`=?,`roomUid`=?,`smartDeviceUid`=?,`userUid`=?,`uuid`=?,`fanType`=?,`intensity`=?,`dimming`=?,`active`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SmartFan` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table as it is, so a column added or retyped here does not
    // change a table already created on a device.
    return "CREATE TABLE IF NOT EXISTS `SmartFan`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userSetSpeed` INTEGER, `speed` INTEGER, `name` TEXT, `deviceId` INTEGER, `isFavourite` INTEGER, `placeUid` TEXT, `floorUid` TEXT, `roomUid` TEXT, `smartDeviceUid` TEXT, `userUid` TEXT, `uuid` TEXT, `fanType` TEXT, `intensity` INTEGER, `dimming` INTEGER, `active` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SmartFan model) {
    // The OrDefault helpers fall back to 0 for ints and null for strings when the column is
    // missing from the cursor or NULL, so partial projections still load.
    model.setId(cursor.getIntOrDefault("id"));
    model.setUserSetSpeed(cursor.getIntOrDefault("userSetSpeed"));
    model.setSpeed(cursor.getIntOrDefault("speed"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDeviceId(cursor.getIntOrDefault("deviceId"));
    model.setIsFavourite(cursor.getIntOrDefault("isFavourite"));
    model.setPlaceUid(cursor.getStringOrDefault("placeUid"));
    model.setFloorUid(cursor.getStringOrDefault("floorUid"));
    model.setRoomUid(cursor.getStringOrDefault("roomUid"));
    model.setSmartDeviceUid(cursor.getStringOrDefault("smartDeviceUid"));
    model.setUserUid(cursor.getStringOrDefault("userUid"));
    model.setUuid(cursor.getStringOrDefault("uuid"));
    model.setFanType(cursor.getStringOrDefault("fanType"));
    // The byte columns are read by index: -1 means the cursor lacks the column, and both that and
    // SQL NULL give 0. The cast then narrows the int, so a stored 300 loads as 44 (300 − 256).
    int index_intensity = cursor.getColumnIndex("intensity");
    if (index_intensity != -1 && !cursor.isNull(index_intensity)) {
      model.setIntensity((byte)cursor.getInt(index_intensity));
    } else {
      model.setIntensity((byte)0);
    }
    int index_dimming = cursor.getColumnIndex("dimming");
    if (index_dimming != -1 && !cursor.isNull(index_dimming)) {
      model.setDimming((byte)cursor.getInt(index_dimming));
    } else {
      // This 0 differs from the field's initializer of 100, so a row with NULL dimming reloads
      // with dimming 0.
      model.setDimming((byte)0);
    }
    model.setActive(cursor.getIntOrDefault("active"));
  }

  @Override
  public final boolean exists(SmartFan model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without querying; otherwise a COUNT query filtered by the
    // id clause decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(SmartFan.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SmartFan model) {
    // The clause holds only the id equality, e.g. `id`=7 for a model whose id is 7; exists uses it
    // as its WHERE filter.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}

/*
 * Maps WifiFan objects to and from the `WifiFan` SQLite table for DBFlow. The static Property
 * fields name each column for typed queries and for lookup by name. The bind methods copy model
 * fields into ContentValues or into statement placeholders, in the same column order as the SQL
 * strings returned by the query methods, and loadFromCursor does the reverse. `id` is an
 * auto-increment primary key: the plain insert leaves it out so SQLite assigns it, and exists,
 * delete, update and getPrimaryConditionClause all pick the row by `id`.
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

public final class WifiFan_Table extends ModelAdapter<WifiFan> {

  /**
   * Primary key column; getPrimaryConditionClause and the WHERE parts of the update and delete
   * queries match on it.
   */
  public static final Property<Integer> id = new Property<Integer>(WifiFan.class, "id");

  public static final Property<Integer> userSetSpeed = new Property<Integer>(WifiFan.class, "userSetSpeed");

  public static final Property<Integer> speed = new Property<Integer>(WifiFan.class, "speed");

  public static final Property<String> name = new Property<String>(WifiFan.class, "name");

  public static final Property<Integer> deviceId = new Property<Integer>(WifiFan.class, "deviceId");

  public static final Property<Integer> isFavourite = new Property<Integer>(WifiFan.class, "isFavourite");

  public static final Property<String> placeUid = new Property<String>(WifiFan.class, "placeUid");

  public static final Property<String> floorUid = new Property<String>(WifiFan.class, "floorUid");

  public static final Property<String> roomUid = new Property<String>(WifiFan.class, "roomUid");

  public static final Property<String> smartDeviceUid = new Property<String>(WifiFan.class, "smartDeviceUid");

  public static final Property<String> userUid = new Property<String>(WifiFan.class, "userUid");

  public static final Property<String> uuid = new Property<String>(WifiFan.class, "uuid");

  public static final Property<String> fanType = new Property<String>(WifiFan.class, "fanType");

  public static final Property<String> macAddress = new Property<String>(WifiFan.class, "macAddress");

  /**
   * Declared as Byte but created as an INTEGER column; loadFromCursor narrows the stored value
   * back to a byte.
   */
  public static final Property<Byte> intensity = new Property<Byte>(WifiFan.class, "intensity");

  public static final Property<Byte> dimming = new Property<Byte>(WifiFan.class, "dimming");

  public static final Property<Integer> wifiFanStatus = new Property<Integer>(WifiFan.class, "wifiFanStatus");

  public static final Property<String> wifiSsid = new Property<String>(WifiFan.class, "wifiSsid");

  public static final Property<Integer> active = new Property<Integer>(WifiFan.class, "active");

  public static final Property<Long> updatedTime = new Property<Long>(WifiFan.class, "updatedTime");

  public static final Property<String> deviceMetaUid = new Property<String>(WifiFan.class, "deviceMetaUid");

  public static final Property<String> hubDeviceUid = new Property<String>(WifiFan.class, "hubDeviceUid");

  public static final Property<String> hubDeviceUid2 = new Property<String>(WifiFan.class, "hubDeviceUid2");

  public static final Property<String> hubName = new Property<String>(WifiFan.class, "hubName");

  public static final Property<Integer> loadType = new Property<Integer>(WifiFan.class, "loadType");

  /**
   * Holds 25 properties, in the same order as the column list of getCompiledStatementQuery, with
   * `id` first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,userSetSpeed,speed,name,deviceId,isFavourite,placeUid,floorUid,roomUid,smartDeviceUid,userUid,uuid,fanType,macAddress,intensity,dimming,wifiFanStatus,wifiSsid,active,updatedTime,deviceMetaUid,hubDeviceUid,hubDeviceUid2,hubName,loadType};

  public WifiFan_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<WifiFan> getModelClass() {
    return WifiFan.class;
  }

  @Override
  public final String getTableName() {
    return "`WifiFan`";
  }

  @Override
  public final WifiFan newInstance() {
    return new WifiFan();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wraps a bare name in backticks if it needs them, so both "speed" and "`speed`" reach the
    // same case; the match is still case-sensitive.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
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
      case "`macAddress`": {
        return macAddress;
      }
      case "`intensity`": {
        return intensity;
      }
      case "`dimming`": {
        return dimming;
      }
      case "`wifiFanStatus`": {
        return wifiFanStatus;
      }
      case "`wifiSsid`": {
        return wifiSsid;
      }
      case "`active`": {
        return active;
      }
      case "`updatedTime`": {
        return updatedTime;
      }
      case "`deviceMetaUid`": {
        return deviceMetaUid;
      }
      case "`hubDeviceUid`": {
        return hubDeviceUid;
      }
      case "`hubDeviceUid2`": {
        return hubDeviceUid2;
      }
      case "`hubName`": {
        return hubName;
      }
      case "`loadType`": {
        return loadType;
      }
      default: {
        // Any name that is not one of the 25 columns ends here, including a correct name with
        // different letter case.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(WifiFan model, Number id) {
    // The generated key arrives as a Number and is narrowed with intValue, so a row id above
    // Integer.MAX_VALUE would wrap to a negative int.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(WifiFan model) {
    // The returned id is what exists and the delete and update bindings use to find the row.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<WifiFan> createSingleModelSaver() {
    // The auto-increment saver is chosen because `id` is AUTOINCREMENT; it can write a newly
    // generated key back through updateAutoIncrement.
    return new AutoIncrementModelSaver<WifiFan>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, WifiFan model) {
    // Leaves out `id` so an insert built from these values lets SQLite pick the key. `loadType` is
    // read from the field directly, while every other column goes through its getter.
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
    values.put("`macAddress`", model.getMacAddress());
    values.put("`intensity`", model.getIntensity());
    values.put("`dimming`", model.getDimming());
    values.put("`wifiFanStatus`", model.getWifiFanStatus());
    values.put("`wifiSsid`", model.getWifiSsid());
    values.put("`active`", model.getActive());
    values.put("`updatedTime`", model.getUpdatedTime());
    values.put("`deviceMetaUid`", model.getDeviceMetaUid());
    values.put("`hubDeviceUid`", model.getHubDeviceUid());
    values.put("`hubDeviceUid2`", model.getHubDeviceUid2());
    values.put("`hubName`", model.getHubName());
    values.put("`loadType`", model.loadType);
  }

  @Override
  public final void bindToContentValues(ContentValues values, WifiFan model) {
    // Puts `id` first, then the same 24 non-key columns as an insert, giving values for all 25
    // columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, WifiFan model, int start) {
    // Placeholder positions are 1-based and shifted by start. With start 0 they fill the 24
    // placeholders of getInsertStatementQuery; with start 1, as bindToStatement passes,
    // userSetSpeed moves from 1 to 2 and loadType from 24 to 25.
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
    statement.bindStringOrNull(13 + start, model.getMacAddress());
    statement.bindLong(14 + start, model.getIntensity());
    statement.bindLong(15 + start, model.getDimming());
    statement.bindLong(16 + start, model.getWifiFanStatus());
    statement.bindStringOrNull(17 + start, model.getWifiSsid());
    statement.bindLong(18 + start, model.getActive());
    // updatedTime is bound with bindNumberOrNull, so a null time is stored as SQL NULL. The other
    // numeric columns go through bindLong.
    statement.bindNumberOrNull(19 + start, model.getUpdatedTime());
    statement.bindStringOrNull(20 + start, model.getDeviceMetaUid());
    statement.bindStringOrNull(21 + start, model.getHubDeviceUid());
    statement.bindStringOrNull(22 + start, model.getHubDeviceUid2());
    statement.bindStringOrNull(23 + start, model.getHubName());
    statement.bindLong(24 + start, model.loadType);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, WifiFan model) {
    int start = 0;
    // `id` takes position 1, and the insert fields are bound after it with an offset of 1.
    // Together they fill the 25 placeholders of getCompiledStatementQuery, in the order of
    // ALL_COLUMN_PROPERTIES.
    statement.bindLong(1 + start, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, WifiFan model) {
    // Positions 1 to 25 follow the SET list of getUpdateStatementQuery, which also rewrites `id`.
    // Position 26 is the WHERE key. Both take the same id, so the row keeps its key.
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
    statement.bindStringOrNull(14, model.getMacAddress());
    statement.bindLong(15, model.getIntensity());
    statement.bindLong(16, model.getDimming());
    statement.bindLong(17, model.getWifiFanStatus());
    statement.bindStringOrNull(18, model.getWifiSsid());
    statement.bindLong(19, model.getActive());
    statement.bindNumberOrNull(20, model.getUpdatedTime());
    statement.bindStringOrNull(21, model.getDeviceMetaUid());
    statement.bindStringOrNull(22, model.getHubDeviceUid());
    statement.bindStringOrNull(23, model.getHubDeviceUid2());
    statement.bindStringOrNull(24, model.getHubName());
    statement.bindLong(25, model.loadType);
    statement.bindLong(26, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, WifiFan model) {
    // Fills the single WHERE placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has 24 columns and 24 placeholders, without `id`; the order must match bindToInsertStatement
    // with start 0.
    return "INSERT INTO `WifiFan`(`userSetSpeed`,`speed`,`name`,`deviceId`,`isFavourite`,`placeUid`,`floorUid`,`roomUid`,`smartDeviceUid`,`userUid`,`uuid`,`fanType`,`macAddress`,`intensity`,`dimming`,`wifiFanStatus`,`wifiSsid`,`active`,`updatedTime`,`deviceMetaUid`,`hubDeviceUid`,`hubDeviceUid2`,`hubName`,`loadType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same as the insert query but with `id` first, giving 25 placeholders that bindToStatement
    // fills.
    return "INSERT INTO `WifiFan`(`id`,`userSetSpeed`,`speed`,`name`,`deviceId`,`isFavourite`,`placeUid`,`floorUid`,`roomUid`,`smartDeviceUid`,`userUid`,`uuid`,`fanType`,`macAddress`,`intensity`,`dimming`,`wifiFanStatus`,`wifiSsid`,`active`,`updatedTime`,`deviceMetaUid`,`hubDeviceUid`,`hubDeviceUid2`,`hubName`,`loadType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 26 placeholders, 25 in SET and one in WHERE; a column added here must also be added in
    // bindToUpdateStatement, or every later position shifts.
    return "UPDATE `WifiFan` SET `id`=?,`userSetSpeed`=?,`speed`=?,`name`=?,`deviceId`=?,`isFavourite`=?,`placeUid`=?,`floorUid`=?,`roomUid`=?,`smartDeviceUid`=?,`userUid`=?,`uuid`=?,`fanType`=?,`macAddress`=?,`intensity`=?,`dimming`=?,`wifiFanStatus`=?,`wifiSsid`=?,`active`=?,`updatedTime`=?,`deviceMetaUid`=?,`hubDeviceUid`=?,`hubDeviceUid2`=?,`hubName`=?,`loadType`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by primary key only, so other rows that share a uuid or deviceId are not touched.
    return "DELETE FROM `WifiFan` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless. Apart from `id`, no column has NOT NULL or a
    // default, so a NULL can be stored in any of them; loadFromCursor handles those NULLs.
    return "CREATE TABLE IF NOT EXISTS `WifiFan`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userSetSpeed` INTEGER, `speed` INTEGER, `name` TEXT, `deviceId` INTEGER, `isFavourite` INTEGER, `placeUid` TEXT, `floorUid` TEXT, `roomUid` TEXT, `smartDeviceUid` TEXT, `userUid` TEXT, `uuid` TEXT, `fanType` TEXT, `macAddress` TEXT, `intensity` INTEGER, `dimming` INTEGER, `wifiFanStatus` INTEGER, `wifiSsid` TEXT, `active` INTEGER, `updatedTime` INTEGER, `deviceMetaUid` TEXT, `hubDeviceUid` TEXT, `hubDeviceUid2` TEXT, `hubName` TEXT, `loadType` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, WifiFan model) {
    // The ...OrDefault reads fall back when the column is absent from the cursor or NULL. Per
    // FlowCursor, int columns then become 0 and strings become null, so a missing speed loads as
    // 0.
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
    model.setMacAddress(cursor.getStringOrDefault("macAddress"));
    // The byte columns are read by index. An index of -1 means the query did not select the
    // column; then intensity, like a NULL, becomes 0. The cast keeps only the low 8 bits, so a
    // stored 300 loads as 44.
    int index_intensity = cursor.getColumnIndex("intensity");
    if (index_intensity != -1 && !cursor.isNull(index_intensity)) {
      model.setIntensity(((byte) cursor.getInt(index_intensity)));
    } else {
      model.setIntensity((byte) 0);
    }
    // Same handling as intensity: an absent or NULL dimming loads as 0, and larger stored values
    // wrap when cast to byte.
    int index_dimming = cursor.getColumnIndex("dimming");
    if (index_dimming != -1 && !cursor.isNull(index_dimming)) {
      model.setDimming(((byte) cursor.getInt(index_dimming)));
    } else {
      model.setDimming((byte) 0);
    }
    model.setWifiFanStatus(cursor.getIntOrDefault("wifiFanStatus"));
    model.setWifiSsid(cursor.getStringOrDefault("wifiSsid"));
    model.setActive(cursor.getIntOrDefault("active"));
    // Passes null as the fallback, so an absent or NULL updatedTime stays null instead of becoming
    // 0.
    model.setUpdatedTime(cursor.getLongOrDefault("updatedTime", null));
    model.setDeviceMetaUid(cursor.getStringOrDefault("deviceMetaUid"));
    model.setHubDeviceUid(cursor.getStringOrDefault("hubDeviceUid"));
    model.setHubDeviceUid2(cursor.getStringOrDefault("hubDeviceUid2"));
    model.setHubName(cursor.getStringOrDefault("hubName"));
    // Assigned straight to the field, matching how both bind paths read loadType.
    model.loadType = cursor.getIntOrDefault("loadType");
  }

  @Override
  public final boolean exists(WifiFan model, DatabaseWrapper wrapper) {
    // Because of the short-circuit, a model whose id is 0 or negative counts as not stored and no
    // query runs. Otherwise a COUNT query restricted to this id tells whether the row is present.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(WifiFan.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(WifiFan model) {
    // Builds the single condition `id` = the model's id; exists relies on this clause to identify
    // the row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}

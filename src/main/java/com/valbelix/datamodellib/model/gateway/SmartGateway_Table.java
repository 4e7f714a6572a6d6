/*
 * Maps SmartGateway objects to and from the SmartGateway SQLite table for DBFlow. It supplies one
 * Property per column for building queries, the SQL for create, insert, update and delete, and the
 * code that binds model fields to placeholders and reads cursor rows back. Every list here shares
 * one column order, so each bind method's indexes must line up with its query string. Adding a
 * field means changing ALL_COLUMN_PROPERTIES, getProperty, every bind method, every query and
 * loadFromCursor together. The int id is the auto-increment primary key: inserts may omit it,
 * while update, delete and exists find rows by it.
 */
package com.valbelix.datamodellib.model.gateway;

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

public final class SmartGateway_Table extends ModelAdapter<SmartGateway> {
  /**
   * id
   */
  public static final Property<Integer> id = new Property<Integer>(SmartGateway.class, "id");

  /**
   * uuid
   */
  public static final Property<String> uuid = new Property<String>(SmartGateway.class, "uuid");

  /**
   * userUid
   */
  public static final Property<String> userUid = new Property<String>(SmartGateway.class, "userUid");

  /**
   * placeUid
   */
  public static final Property<String> placeUid = new Property<String>(SmartGateway.class, "placeUid");

  /**
   * floorUid
   */
  public static final Property<String> floorUid = new Property<String>(SmartGateway.class, "floorUid");

  /**
   * roomUid
   */
  public static final Property<String> roomUid = new Property<String>(SmartGateway.class, "roomUid");

  /**
   * smartDeviceUid
   */
  public static final Property<String> smartDeviceUid = new Property<String>(SmartGateway.class, "smartDeviceUid");

  /**
   * deviceId
   */
  public static final Property<Integer> deviceId = new Property<Integer>(SmartGateway.class, "deviceId");

  /**
   * name
   */
  public static final Property<String> name = new Property<String>(SmartGateway.class, "name");

  /**
   * description
   */
  public static final Property<String> description = new Property<String>(SmartGateway.class, "description");

  /**
   * status
   */
  public static final Property<Integer> status = new Property<Integer>(SmartGateway.class, "status");

  /**
   * active
   */
  public static final Property<Integer> active = new Property<Integer>(SmartGateway.class, "active");

  /**
   * mqttUrl
   */
  public static final Property<String> mqttUrl = new Property<String>(SmartGateway.class, "mqttUrl");

  /**
   * mqttPort
   */
  public static final Property<String> mqttPort = new Property<String>(SmartGateway.class, "mqttPort");

  /**
   * mqttUserName
   */
  public static final Property<String> mqttUserName = new Property<String>(SmartGateway.class, "mqttUserName");

  /**
   * mqttPassword
   */
  public static final Property<String> mqttPassword = new Property<String>(SmartGateway.class, "mqttPassword");

  /**
   * wifiSsid
   */
  public static final Property<String> wifiSsid = new Property<String>(SmartGateway.class, "wifiSsid");

  /**
   * wifiBssid
   */
  public static final Property<String> wifiBssid = new Property<String>(SmartGateway.class, "wifiBssid");

  /**
   * gatewayStatus
   */
  public static final Property<Integer> gatewayStatus = new Property<Integer>(SmartGateway.class, "gatewayStatus");

  /**
   * wifiIpAddress
   */
  public static final Property<String> wifiIpAddress = new Property<String>(SmartGateway.class, "wifiIpAddress");

  /**
   * deviceMetaUid
   */
  public static final Property<String> deviceMetaUid = new Property<String>(SmartGateway.class, "deviceMetaUid");

  /**
   * hubDeviceUid
   */
  public static final Property<String> hubDeviceUid = new Property<String>(SmartGateway.class, "hubDeviceUid");

  /**
   * hubDeviceUid2
   */
  public static final Property<String> hubDeviceUid2 = new Property<String>(SmartGateway.class, "hubDeviceUid2");

  /**
   * hubName
   */
  public static final Property<String> hubName = new Property<String>(SmartGateway.class, "hubName");

  /**
   * macAddress
   */
  public static final Property<String> macAddress = new Property<String>(SmartGateway.class, "macAddress");

  /**
   * updatedTime
   */
  public static final Property<Long> updatedTime = new Property<Long>(SmartGateway.class, "updatedTime");

  /**
   * loadType
   */
  public static final Property<Integer> loadType = new Property<Integer>(SmartGateway.class, "loadType");

  /**
   * Listed in CREATE TABLE order with id first. getAllColumnProperties returns this same array,
   * not a copy, so writing into it changes it for every later caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, uuid, userUid, placeUid, floorUid, roomUid, smartDeviceUid, deviceId, name, description, status, active, mqttUrl, mqttPort, mqttUserName, mqttPassword, wifiSsid, wifiBssid, gatewayStatus, wifiIpAddress, deviceMetaUid, hubDeviceUid, hubDeviceUid2, hubName, macAddress, updatedTime, loadType};

  public SmartGateway_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SmartGateway> getModelClass() {
    return SmartGateway.class;
  }

  @Override
  public final String getTableName() {
    // Already backtick-quoted, in the same form the query strings below use.
    return "`SmartGateway`";
  }

  @Override
  public final SmartGateway newInstance() {
    return new SmartGateway();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either name or `name`; both reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch ( columnName) {
      case "`id`" : {
        return id;
      }
      case "`uuid`" : {
        return uuid;
      }
      case "`userUid`" : {
        return userUid;
      }
      case "`placeUid`" : {
        return placeUid;
      }
      case "`floorUid`" : {
        return floorUid;
      }
      case "`roomUid`" : {
        return roomUid;
      }
      case "`smartDeviceUid`" : {
        return smartDeviceUid;
      }
      case "`deviceId`" : {
        return deviceId;
      }
      case "`name`" : {
        return name;
      }
      case "`description`" : {
        return description;
      }
      case "`status`" : {
        return status;
      }
      case "`active`" : {
        return active;
      }
      case "`mqttUrl`" : {
        return mqttUrl;
      }
      case "`mqttPort`" : {
        return mqttPort;
      }
      case "`mqttUserName`" : {
        return mqttUserName;
      }
      case "`mqttPassword`" : {
        return mqttPassword;
      }
      case "`wifiSsid`" : {
        return wifiSsid;
      }
      case "`wifiBssid`" : {
        return wifiBssid;
      }
      case "`gatewayStatus`" : {
        return gatewayStatus;
      }
      case "`wifiIpAddress`" : {
        return wifiIpAddress;
      }
      case "`deviceMetaUid`" : {
        return deviceMetaUid;
      }
      case "`hubDeviceUid`" : {
        return hubDeviceUid;
      }
      case "`hubDeviceUid2`" : {
        return hubDeviceUid2;
      }
      case "`hubName`" : {
        return hubName;
      }
      case "`macAddress`" : {
        return macAddress;
      }
      case "`updatedTime`" : {
        return updatedTime;
      }
      case "`loadType`" : {
        return loadType;
      }
      default:
        // Unknown names end here rather than returning null. So do names differing only in case,
        // such as Name, because the string switch is case-sensitive.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Stores the key SQLite chose after an insert that left id out. intValue keeps only the low 32
   * bits, so a key beyond int range would wrap.
   */
  @Override
  public final void updateAutoIncrement(SmartGateway model, Number id) {
    model.id =  id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(SmartGateway model) {
    // A model never saved returns 0.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * AutoIncrementModelSaver saves through the auto-increment hooks above, so a new SmartGateway
   * receives its id from SQLite.
   */
  @Override
  public final ModelSaver<SmartGateway> createSingleModelSaver() {
    return new AutoIncrementModelSaver<SmartGateway>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Puts every column except id, so a ContentValues insert lets SQLite assign the key. Keys carry
   * backticks to match the quoted column names. A null active or updatedTime is stored as SQL
   * NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, SmartGateway model) {
    values.put("`uuid`", model.uuid);
    values.put("`userUid`", model.userUid);
    values.put("`placeUid`", model.placeUid);
    values.put("`floorUid`", model.floorUid);
    values.put("`roomUid`", model.roomUid);
    values.put("`smartDeviceUid`", model.smartDeviceUid);
    values.put("`deviceId`", model.deviceId);
    values.put("`name`", model.name);
    values.put("`description`", model.description);
    values.put("`status`", model.status);
    values.put("`active`", model.active);
    values.put("`mqttUrl`", model.mqttUrl);
    values.put("`mqttPort`", model.mqttPort);
    values.put("`mqttUserName`", model.mqttUserName);
    values.put("`mqttPassword`", model.mqttPassword);
    values.put("`wifiSsid`", model.wifiSsid);
    values.put("`wifiBssid`", model.wifiBssid);
    values.put("`gatewayStatus`", model.gatewayStatus);
    values.put("`wifiIpAddress`", model.wifiIpAddress);
    values.put("`deviceMetaUid`", model.deviceMetaUid);
    values.put("`hubDeviceUid`", model.hubDeviceUid);
    values.put("`hubDeviceUid2`", model.hubDeviceUid2);
    values.put("`hubName`", model.hubName);
    values.put("`macAddress`", model.macAddress);
    values.put("`updatedTime`", model.updatedTime);
    values.put("`loadType`", model.loadType);
  }

  /**
   * Adds id in front of the other columns for writes that must set the key. An id of 0 is still
   * written, not left out.
   */
  @Override
  public final void bindToContentValues(ContentValues values, SmartGateway model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Fills placeholders start+1 to start+26 in the column order of getInsertStatementQuery,
   * skipping id. With start 0 it matches that 26-placeholder insert; bindToStatement passes 1, so
   * uuid lands on index 2 after id at 1. Primitive ints use bindLong, and Strings, active and
   * updatedTime bind NULL when null.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SmartGateway model, int start) {
    statement.bindStringOrNull(1 + start, model.uuid);
    statement.bindStringOrNull(2 + start, model.userUid);
    statement.bindStringOrNull(3 + start, model.placeUid);
    statement.bindStringOrNull(4 + start, model.floorUid);
    statement.bindStringOrNull(5 + start, model.roomUid);
    statement.bindStringOrNull(6 + start, model.smartDeviceUid);
    statement.bindLong(7 + start, model.deviceId);
    statement.bindStringOrNull(8 + start, model.name);
    statement.bindStringOrNull(9 + start, model.description);
    statement.bindLong(10 + start, model.status);
    statement.bindNumberOrNull(11 + start, model.active);
    statement.bindStringOrNull(12 + start, model.mqttUrl);
    statement.bindStringOrNull(13 + start, model.mqttPort);
    statement.bindStringOrNull(14 + start, model.mqttUserName);
    statement.bindStringOrNull(15 + start, model.mqttPassword);
    statement.bindStringOrNull(16 + start, model.wifiSsid);
    statement.bindStringOrNull(17 + start, model.wifiBssid);
    statement.bindLong(18 + start, model.gatewayStatus);
    statement.bindStringOrNull(19 + start, model.wifiIpAddress);
    statement.bindStringOrNull(20 + start, model.deviceMetaUid);
    statement.bindStringOrNull(21 + start, model.hubDeviceUid);
    statement.bindStringOrNull(22 + start, model.hubDeviceUid2);
    statement.bindStringOrNull(23 + start, model.hubName);
    statement.bindStringOrNull(24 + start, model.macAddress);
    statement.bindNumberOrNull(25 + start, model.updatedTime);
    statement.bindLong(26 + start, model.loadType);
  }

  /**
   * Binds id at index 1 and, through start 1, the other columns at 2 to 27, matching the 27
   * placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, SmartGateway model) {
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Indexes 2 to 27 hold the same columns as bindToStatement. id appears twice: index 1 feeds SET
   * `id`=? and index 28 feeds WHERE `id`=?, so the row keeps its key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SmartGateway model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.uuid);
    statement.bindStringOrNull(3, model.userUid);
    statement.bindStringOrNull(4, model.placeUid);
    statement.bindStringOrNull(5, model.floorUid);
    statement.bindStringOrNull(6, model.roomUid);
    statement.bindStringOrNull(7, model.smartDeviceUid);
    statement.bindLong(8, model.deviceId);
    statement.bindStringOrNull(9, model.name);
    statement.bindStringOrNull(10, model.description);
    statement.bindLong(11, model.status);
    statement.bindNumberOrNull(12, model.active);
    statement.bindStringOrNull(13, model.mqttUrl);
    statement.bindStringOrNull(14, model.mqttPort);
    statement.bindStringOrNull(15, model.mqttUserName);
    statement.bindStringOrNull(16, model.mqttPassword);
    statement.bindStringOrNull(17, model.wifiSsid);
    statement.bindStringOrNull(18, model.wifiBssid);
    statement.bindLong(19, model.gatewayStatus);
    statement.bindStringOrNull(20, model.wifiIpAddress);
    statement.bindStringOrNull(21, model.deviceMetaUid);
    statement.bindStringOrNull(22, model.hubDeviceUid);
    statement.bindStringOrNull(23, model.hubDeviceUid2);
    statement.bindStringOrNull(24, model.hubName);
    statement.bindStringOrNull(25, model.macAddress);
    statement.bindNumberOrNull(26, model.updatedTime);
    statement.bindLong(27, model.loadType);
    // Without this, the WHERE placeholder stays unbound, SQLite treats it as NULL, and `id`=NULL
    // matches no row.
    statement.bindLong(28, model.id);
  }

  /**
   * Only the key is bound, for the single placeholder in getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SmartGateway model) {
    statement.bindLong(1, model.id);
  }

  /**
   * Leaves id out, so SQLite picks the key; pairs with bindToInsertStatement at start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SmartGateway`(`uuid`,`userUid`,`placeUid`,`floorUid`,`roomUid`,`smartDeviceUid`,`deviceId`,`name`,`description`,`status`,`active`,`mqttUrl`,`mqttPort`,`mqttUserName`,`mqttPassword`,`wifiSsid`,`wifiBssid`,`gatewayStatus`,`wifiIpAddress`,`deviceMetaUid`,`hubDeviceUid`,`hubDeviceUid2`,`hubName`,`macAddress`,`updatedTime`,`loadType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Includes id as the first of 27 placeholders; pairs with bindToStatement. A plain INSERT with
   * an id already in the table fails on the primary key instead of replacing the row.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SmartGateway`(`id`,`uuid`,`userUid`,`placeUid`,`floorUid`,`roomUid`,`smartDeviceUid`,`deviceId`,`name`,`description`,`status`,`active`,`mqttUrl`,`mqttPort`,`mqttUserName`,`mqttPassword`,`wifiSsid`,`wifiBssid`,`gatewayStatus`,`wifiIpAddress`,`deviceMetaUid`,`hubDeviceUid`,`hubDeviceUid2`,`hubName`,`macAddress`,`updatedTime`,`loadType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Rewrites every column, id included, and finds the row by the same id; pairs with
   * bindToUpdateStatement.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SmartGateway` SET `id`=?,`uuid`=?,`userUid`=?,`placeUid`=?,`floorUid`=?,`roomUid`=?,`smartDeviceUid`=?,`deviceId`=?,`name`=?,`description`=?,`status`=?,`active`=?,`mqttUrl`=?,`mqttPort`=?,`mqttUserName`=?,`mqttPassword`=?,`wifiSsid`=?,`wifiBssid`=?,`gatewayStatus`=?,`wifiIpAddress`=?,`deviceMetaUid`=?,`hubDeviceUid`=?,`hubDeviceUid2`=?,`hubName`=?,`macAddress`=?,`updatedTime`=?,`loadType`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SmartGateway` WHERE `id`=?";
  }

  /**
   * IF NOT EXISTS makes repeat runs harmless but never alters an existing table, so an older table
   * keeps its old columns. AUTOINCREMENT stops SQLite from reusing keys of deleted rows.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `SmartGateway`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` TEXT, `userUid` TEXT, `placeUid` TEXT, `floorUid` TEXT, `roomUid` TEXT, `smartDeviceUid` TEXT, `deviceId` INTEGER, `name` TEXT, `description` TEXT, `status` INTEGER, `active` INTEGER, `mqttUrl` TEXT, `mqttPort` TEXT, `mqttUserName` TEXT, `mqttPassword` TEXT, `wifiSsid` TEXT, `wifiBssid` TEXT, `gatewayStatus` INTEGER, `wifiIpAddress` TEXT, `deviceMetaUid` TEXT, `hubDeviceUid` TEXT, `hubDeviceUid2` TEXT, `hubName` TEXT, `macAddress` TEXT, `updatedTime` INTEGER, `loadType` INTEGER)";
  }

  /**
   * Reads by column name, so cursor column order does not matter, and a column missing from the
   * cursor is handled like NULL. String fields become null in that case.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, SmartGateway model) {
    // A NULL or absent id becomes 0, which exists then treats as an unsaved model.
    model.id = cursor.getIntOrDefault("id");
    model.uuid = cursor.getStringOrDefault("uuid");
    model.userUid = cursor.getStringOrDefault("userUid");
    model.placeUid = cursor.getStringOrDefault("placeUid");
    model.floorUid = cursor.getStringOrDefault("floorUid");
    model.roomUid = cursor.getStringOrDefault("roomUid");
    model.smartDeviceUid = cursor.getStringOrDefault("smartDeviceUid");
    model.deviceId = cursor.getIntOrDefault("deviceId");
    model.name = cursor.getStringOrDefault("name");
    model.description = cursor.getStringOrDefault("description");
    model.status = cursor.getIntOrDefault("status");
    model.active = cursor.getIntOrDefault("active", (Integer)null);
    model.mqttUrl = cursor.getStringOrDefault("mqttUrl");
    model.mqttPort = cursor.getStringOrDefault("mqttPort");
    model.mqttUserName = cursor.getStringOrDefault("mqttUserName");
    model.mqttPassword = cursor.getStringOrDefault("mqttPassword");
    model.wifiSsid = cursor.getStringOrDefault("wifiSsid");
    model.wifiBssid = cursor.getStringOrDefault("wifiBssid");
    // A NULL or absent column yields 0 here, not the -1 the field starts with, so getByStatus
    // gives ASSOCIATED rather than UN_KNOWN.
    model.gatewayStatus = cursor.getIntOrDefault("gatewayStatus");
    model.wifiIpAddress = cursor.getStringOrDefault("wifiIpAddress");
    model.deviceMetaUid = cursor.getStringOrDefault("deviceMetaUid");
    model.hubDeviceUid = cursor.getStringOrDefault("hubDeviceUid");
    model.hubDeviceUid2 = cursor.getStringOrDefault("hubDeviceUid2");
    model.hubName = cursor.getStringOrDefault("hubName");
    model.macAddress = cursor.getStringOrDefault("macAddress");
    // With an explicit null default, a NULL column makes updatedTime null and replaces its 0L
    // initializer. active is handled the same way.
    model.updatedTime = cursor.getLongOrDefault("updatedTime", (Long) null);
    model.loadType = cursor.getIntOrDefault("loadType");
  }

  @Override
  public final boolean exists(SmartGateway model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without querying, so unsaved models count as new.
    // Otherwise it runs a count on the id clause and reports whether any row matched.
    return model.id > 0 && SQLite.selectCountOf()
    .from(SmartGateway.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds the single condition `id` = model.id that exists counts against. The key alone
   * identifies one row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(SmartGateway model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}

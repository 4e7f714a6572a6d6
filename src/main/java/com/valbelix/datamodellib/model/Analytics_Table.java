/*
 * Maps Analytics objects to the `Analytics` SQLite table for DBFlow. The static Property fields
 * name each column for building queries, and the query getters return fixed SQL whose `?`
 * placeholders the bind methods fill in the same column order. There are two insert shapes, with
 * and without `id`, because `id` is an AUTOINCREMENT key; AutoIncrementModelSaver reads and writes
 * that key through getAutoIncrementingId and updateAutoIncrement. loadFromCursor reads a row back
 * by column name, and exists and getPrimaryConditionClause identify a row by `id` alone.
 */
package com.valbelix.datamodellib.model;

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

public final class Analytics_Table extends ModelAdapter<Analytics> {

  /**
   * Typed reference to the INTEGER PRIMARY KEY AUTOINCREMENT column; getPrimaryConditionClause
   * builds its equality test from this property.
   */
  public static final Property<Integer> id = new Property<>(Analytics.class, "id");

  public static final Property<String> date = new Property<>(Analytics.class, "date");

  public static final Property<String> origin = new Property<>(Analytics.class, "origin");

  public static final Property<String> requestType = new Property<>(Analytics.class, "requestType");

  public static final Property<String> placeName = new Property<>(Analytics.class, "placeName");

  public static final Property<String> placeUid = new Property<>(Analytics.class, "placeUid");

  public static final Property<String> floorName = new Property<>(Analytics.class, "floorName");

  public static final Property<String> floorUid = new Property<>(Analytics.class, "floorUid");

  public static final Property<String> roomName = new Property<>(Analytics.class, "roomName");

  public static final Property<String> roomUid = new Property<>(Analytics.class, "roomUid");

  public static final Property<String> switchboardName = new Property<>(Analytics.class, "switchboardName");

  public static final Property<String> switchboardUid = new Property<>(Analytics.class, "switchboardUid");

  public static final Property<String> deviceId = new Property<>(Analytics.class, "deviceId");

  public static final Property<String> deviceName = new Property<>(Analytics.class, "deviceName");

  public static final Property<String> deviceUid = new Property<>(Analytics.class, "deviceUid");

  public static final Property<String> deviceType = new Property<>(Analytics.class, "deviceType");

  public static final Property<String> ordinal = new Property<>(Analytics.class, "ordinal");

  public static final Property<String> currentStatus = new Property<>(Analytics.class, "currentStatus");

  public static final Property<String> favourite = new Property<>(Analytics.class, "favourite");

  public static final Property<String> channelReady = new Property<>(Analytics.class, "channelReady");

  public static final Property<String> userName = new Property<>(Analytics.class, "userName");

  public static final Property<String> userContactNumber = new Property<>(Analytics.class, "userContactNumber");

  /**
   * Columns listed in the same order as getCompiledStatementQuery and the CREATE TABLE statement;
   * a column added to the table has to be added here, in getProperty and in every bind method at
   * the matching position.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, date, origin, requestType, placeName, placeUid, floorName, floorUid, roomName, roomUid, switchboardName, switchboardUid, deviceId, deviceName, deviceUid, deviceType, ordinal, currentStatus, favourite, channelReady, userName, userContactNumber};

  public Analytics_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Analytics> getModelClass() {
    return Analytics.class;
  }

  @Override
  public final String getTableName() {
    return "`Analytics`";
  }

  @Override
  public final Analytics newInstance() {
    return new Analytics();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks only when they are missing, so both "roomUid" and "`roomUid`"
    // reach the same case; any other name, including a column of another table, falls to the
    // exception below.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":
        return id;
      case "`date`":
        return date;
      case "`origin`":
        return origin;
      case "`requestType`":
        return requestType;
      case "`placeName`":
        return placeName;
      case "`placeUid`":
        return placeUid;
      case "`floorName`":
        return floorName;
      case "`floorUid`":
        return floorUid;
      case "`roomName`":
        return roomName;
      case "`roomUid`":
        return roomUid;
      case "`switchboardName`":
        return switchboardName;
      case "`switchboardUid`":
        return switchboardUid;
      case "`deviceId`":
        return deviceId;
      case "`deviceName`":
        return deviceName;
      case "`deviceUid`":
        return deviceUid;
      case "`deviceType`":
        return deviceType;
      case "`ordinal`":
        return ordinal;
      case "`currentStatus`":
        return currentStatus;
      case "`favourite`":
        return favourite;
      case "`channelReady`":
        return channelReady;
      case "`userName`":
        return userName;
      case "`userContactNumber`":
        return userContactNumber;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(Analytics model, Number id) {
    // Called after an insert to store the key SQLite assigned; intValue narrows whatever Number
    // type arrives to the int field.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(Analytics model) {
    // The int field is boxed to an Integer here.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned without backticks, unlike the keys used in the ContentValues and switch cases
    // above.
    return "id";
  }

  @Override
  public final ModelSaver<Analytics> createSingleModelSaver() {
    // The auto-increment saver is what ties the insert path to getAutoIncrementingId and
    // updateAutoIncrement, so new rows get their generated id copied back into the model.
    return new AutoIncrementModelSaver<Analytics>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Analytics model) {
    // `id` is left out so SQLite assigns it on insert; the keys are backtick-quoted to match the
    // quoted names used in the SQL strings.
    values.put("`date`", model.date);
    values.put("`origin`", model.origin);
    values.put("`requestType`", model.requestType);
    values.put("`placeName`", model.placeName);
    values.put("`placeUid`", model.placeUid);
    values.put("`floorName`", model.floorName);
    values.put("`floorUid`", model.floorUid);
    values.put("`roomName`", model.roomName);
    values.put("`roomUid`", model.roomUid);
    values.put("`switchboardName`", model.switchboardName);
    values.put("`switchboardUid`", model.switchboardUid);
    values.put("`deviceId`", model.deviceId);
    values.put("`deviceName`", model.deviceName);
    values.put("`deviceUid`", model.deviceUid);
    values.put("`deviceType`", model.deviceType);
    values.put("`ordinal`", model.ordinal);
    values.put("`currentStatus`", model.currentStatus);
    values.put("`favourite`", model.favourite);
    values.put("`channelReady`", model.channelReady);
    values.put("`userName`", model.userName);
    values.put("`userContactNumber`", model.userContactNumber);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Analytics model) {
    // Puts `id` first and then reuses the insert binding, so the full-row values differ from the
    // insert values only by the key.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Analytics model, int start) {
    // Indexes run from 1 + start to 21 + start; with start 0 they fill the 21 placeholders of
    // getInsertStatementQuery, for example `date` at 1 and `userContactNumber` at 21.
    statement.bindStringOrNull(1 + start, model.date);
    statement.bindStringOrNull(2 + start, model.origin);
    statement.bindStringOrNull(3 + start, model.requestType);
    statement.bindStringOrNull(4 + start, model.placeName);
    statement.bindStringOrNull(5 + start, model.placeUid);
    statement.bindStringOrNull(6 + start, model.floorName);
    statement.bindStringOrNull(7 + start, model.floorUid);
    statement.bindStringOrNull(8 + start, model.roomName);
    statement.bindStringOrNull(9 + start, model.roomUid);
    statement.bindStringOrNull(10 + start, model.switchboardName);
    statement.bindStringOrNull(11 + start, model.switchboardUid);
    statement.bindStringOrNull(12 + start, model.deviceId);
    statement.bindStringOrNull(13 + start, model.deviceName);
    statement.bindStringOrNull(14 + start, model.deviceUid);
    statement.bindStringOrNull(15 + start, model.deviceType);
    statement.bindStringOrNull(16 + start, model.ordinal);
    statement.bindStringOrNull(17 + start, model.currentStatus);
    statement.bindStringOrNull(18 + start, model.favourite);
    statement.bindStringOrNull(19 + start, model.channelReady);
    statement.bindStringOrNull(20 + start, model.userName);
    statement.bindStringOrNull(21 + start, model.userContactNumber);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Analytics model) {
    int start = 0;
    // `id` takes placeholder 1 of getCompiledStatementQuery, so the other columns are bound with
    // start 1 and shift to 2 through 22; `date` lands at 1 + 1 = 2.
    statement.bindLong(1 + start, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Analytics model) {
    // The UPDATE has 23 placeholders: 22 for the SET list, which begins with `id`, and one for the
    // WHERE clause. Binding the same id in both keeps the key of the row unchanged.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(1 + 1, model.date);
    statement.bindStringOrNull(2 + 1, model.origin);
    statement.bindStringOrNull(3 + 1, model.requestType);
    statement.bindStringOrNull(4 + 1, model.placeName);
    statement.bindStringOrNull(5 + 1, model.placeUid);
    statement.bindStringOrNull(6 + 1, model.floorName);
    statement.bindStringOrNull(7 + 1, model.floorUid);
    statement.bindStringOrNull(8 + 1, model.roomName);
    statement.bindStringOrNull(9 + 1, model.roomUid);
    statement.bindStringOrNull(10 + 1, model.switchboardName);
    statement.bindStringOrNull(11 + 1, model.switchboardUid);
    statement.bindStringOrNull(12 + 1, model.deviceId);
    statement.bindStringOrNull(13 + 1, model.deviceName);
    statement.bindStringOrNull(14 + 1, model.deviceUid);
    statement.bindStringOrNull(15 + 1, model.deviceType);
    statement.bindStringOrNull(16 + 1, model.ordinal);
    statement.bindStringOrNull(17 + 1, model.currentStatus);
    statement.bindStringOrNull(18 + 1, model.favourite);
    statement.bindStringOrNull(19 + 1, model.channelReady);
    statement.bindStringOrNull(20 + 1, model.userName);
    statement.bindStringOrNull(21 + 1, model.userContactNumber);
    // Placeholder 23 is the `id` in WHERE, which picks the row to update.
    statement.bindLong(22 + 1, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Analytics model) {
    // The only placeholder in getDeleteStatementQuery is the `id` of the row to delete.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits `id` and has 21 placeholders, matching bindToInsertStatement with start 0.
    return "INSERT INTO `Analytics`(`date`,`origin`,`requestType`,`placeName`,`placeUid`,`floorName`,`floorUid`,`roomName`,`roomUid`,`switchboardName`,`switchboardUid`,`deviceId`,`deviceName`,`deviceUid`,`deviceType`,`ordinal`,`currentStatus`,`favourite`,`channelReady`,`userName`,`userContactNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes `id` and has 22 placeholders, matching bindToStatement.
    return "INSERT INTO `Analytics`(`id`,`date`,`origin`,`requestType`,`placeName`,`placeUid`,`floorName`,`floorUid`,`roomName`,`roomUid`,`switchboardName`,`switchboardUid`,`deviceId`,`deviceName`,`deviceUid`,`deviceType`,`ordinal`,`currentStatus`,`favourite`,`channelReady`,`userName`,`userContactNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Analytics` SET `id`=?,`date`=?,`origin`=?,`requestType`=?,`placeName`=?,`placeUid`=?,`floorName`=?,`floorUid`=?,`roomName`=?,`roomUid`=?,`switchboardName`=?,`switchboardUid`=?,`deviceId`=?,`deviceName`=?,`deviceUid`=?,`deviceType`=?,`ordinal`=?,`currentStatus`=?,`favourite`=?,`channelReady`=?,`userName`=?,`userContactNumber`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Analytics` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this again on an existing database a no-op; every column except
    // `id` is TEXT, which matches the bindStringOrNull calls.
    return "CREATE TABLE IF NOT EXISTS `Analytics`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `date` TEXT, `origin` TEXT, `requestType` TEXT, `placeName` TEXT, `placeUid` TEXT, `floorName` TEXT, `floorUid` TEXT, `roomName` TEXT, `roomUid` TEXT, `switchboardName` TEXT, `switchboardUid` TEXT, `deviceId` TEXT, `deviceName` TEXT, `deviceUid` TEXT, `deviceType` TEXT, `ordinal` TEXT, `currentStatus` TEXT, `favourite` TEXT, `channelReady` TEXT, `userName` TEXT, `userContactNumber` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Analytics model) {
    // Each read is by column name, so the cursor may hold the columns in any order; a column that
    // is absent or NULL gives the default value instead of an error, which for `id` leaves 0.
    model.id = cursor.getIntOrDefault("id");
    model.date = cursor.getStringOrDefault("date");
    model.origin = cursor.getStringOrDefault("origin");
    model.requestType = cursor.getStringOrDefault("requestType");
    model.placeName = cursor.getStringOrDefault("placeName");
    model.placeUid = cursor.getStringOrDefault("placeUid");
    model.floorName = cursor.getStringOrDefault("floorName");
    model.floorUid = cursor.getStringOrDefault("floorUid");
    model.roomName = cursor.getStringOrDefault("roomName");
    model.roomUid = cursor.getStringOrDefault("roomUid");
    model.switchboardName = cursor.getStringOrDefault("switchboardName");
    model.switchboardUid = cursor.getStringOrDefault("switchboardUid");
    model.deviceId = cursor.getStringOrDefault("deviceId");
    model.deviceName = cursor.getStringOrDefault("deviceName");
    model.deviceUid = cursor.getStringOrDefault("deviceUid");
    model.deviceType = cursor.getStringOrDefault("deviceType");
    model.ordinal = cursor.getStringOrDefault("ordinal");
    model.currentStatus = cursor.getStringOrDefault("currentStatus");
    model.favourite = cursor.getStringOrDefault("favourite");
    model.channelReady = cursor.getStringOrDefault("channelReady");
    model.userName = cursor.getStringOrDefault("userName");
    model.userContactNumber = cursor.getStringOrDefault("userContactNumber");
  }

  @Override
  public final boolean exists(Analytics model, DatabaseWrapper wrapper) {
    // An id of 0 or below, as on a model not yet inserted, returns false without a query;
    // otherwise a COUNT query over the `id` condition decides whether the row is present.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Analytics.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Analytics model) {
    // Only `id` goes into the condition, so rows are matched by key and never by their other
    // columns.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}

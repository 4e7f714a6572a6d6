/*
 * Maps ScheduleDevice objects to the `ScheduleDevice` SQLite table for DBFlow, with id as an
 * auto-increment primary key. There are two insert paths. getInsertStatementQuery with
 * bindToInsertStatement and bindToInsertValues leaves id out so the database generates it.
 * getCompiledStatementQuery with bindToStatement and bindToContentValues puts id in front and
 * reuses the id-less binders shifted by one slot. The auto-increment hooks read and write
 * model.id, and update, delete, exists and getPrimaryConditionClause all match rows by id.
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

public final class ScheduleDevice_Table extends ModelAdapter<ScheduleDevice> {

  public static final Property<Long> id = new Property<Long>(ScheduleDevice.class, "id");

  public static final Property<String> scheduleName = new Property<String>(ScheduleDevice.class, "scheduleName");

  public static final Property<String> deviceId = new Property<String>(ScheduleDevice.class, "deviceId");

  public static final Property<String> deviceUid = new Property<String>(ScheduleDevice.class, "deviceUid");

  public static final Property<Integer> groupAddressOrDeviceAddress = new Property<Integer>(ScheduleDevice.class, "groupAddressOrDeviceAddress");

  public static final Property<String> scheduleUid = new Property<String>(ScheduleDevice.class, "scheduleUid");

  public static final Property<String> userUid = new Property<String>(ScheduleDevice.class, "userUid");

  public static final Property<String> uuid = new Property<String>(ScheduleDevice.class, "uuid");

  public static final Property<String> deviceType = new Property<String>(ScheduleDevice.class, "deviceType");

  public static final Property<Integer> isGroup = new Property<Integer>(ScheduleDevice.class, "isGroup");

  public static final Property<String> groupUidOrMacAddress = new Property<String>(ScheduleDevice.class, "groupUidOrMacAddress");

  public static final Property<String> createdOn = new Property<String>(ScheduleDevice.class, "createdOn");

  public static final Property<Long> createdTime = new Property<Long>(ScheduleDevice.class, "createdTime");

  public static final Property<String> modifiedOn = new Property<String>(ScheduleDevice.class, "modifiedOn");

  public static final Property<Long> modifiedTime = new Property<Long>(ScheduleDevice.class, "modifiedTime");

  /**
   * Order matches the full column lists, id first. The array is shared by every caller of
   * getAllColumnProperties.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,scheduleName,deviceId,deviceUid,groupAddressOrDeviceAddress,scheduleUid,userUid,uuid,deviceType,isGroup,groupUidOrMacAddress,createdOn,createdTime,modifiedOn,modifiedTime};

  public ScheduleDevice_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ScheduleDevice> getModelClass() {
    return ScheduleDevice.class;
  }

  @Override
  public final String getTableName() {
    return "`ScheduleDevice`";
  }

  @Override
  public final ScheduleDevice newInstance() {
    return new ScheduleDevice();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is quoted before matching, so quoted and unquoted forms both work. Any name outside
    // these fifteen columns throws, for example a Room column such as roomType.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`scheduleName`": {
        return scheduleName;
      }
      case "`deviceId`": {
        return deviceId;
      }
      case "`deviceUid`": {
        return deviceUid;
      }
      case "`groupAddressOrDeviceAddress`": {
        return groupAddressOrDeviceAddress;
      }
      case "`scheduleUid`": {
        return scheduleUid;
      }
      case "`userUid`": {
        return userUid;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`deviceType`": {
        return deviceType;
      }
      case "`isGroup`": {
        return isGroup;
      }
      case "`groupUidOrMacAddress`": {
        return groupUidOrMacAddress;
      }
      case "`createdOn`": {
        return createdOn;
      }
      case "`createdTime`": {
        return createdTime;
      }
      case "`modifiedOn`": {
        return modifiedOn;
      }
      case "`modifiedTime`": {
        return modifiedTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(ScheduleDevice model, Number id) {
    model.id = id.longValue(); }

  @Override
  public final Number getAutoIncrementingId(ScheduleDevice model) {
    // Returns null for a model whose id has not been set, because id is a boxed Long.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted column name, unlike the backtick-quoted keys used elsewhere in this adapter.
    return "id";
  }

  @Override
  public final ModelSaver<ScheduleDevice> createSingleModelSaver() {
    // DBFlow's AutoIncrementModelSaver uses the auto-increment hooks above, so a model saved
    // through it gets its generated id written back.
    return new AutoIncrementModelSaver<ScheduleDevice>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ScheduleDevice model) {
    values.put("`scheduleName`", model.scheduleName);
    values.put("`deviceId`", model.deviceId);
    values.put("`deviceUid`", model.deviceUid);
    values.put("`groupAddressOrDeviceAddress`", model.groupAddressOrDeviceAddress);
    values.put("`scheduleUid`", model.scheduleUid);
    values.put("`userUid`", model.userUid);
    values.put("`uuid`", model.uuid);
    values.put("`deviceType`", model.deviceType);
    values.put("`isGroup`", model.isGroup);
    values.put("`groupUidOrMacAddress`", model.groupUidOrMacAddress);
    values.put("`createdOn`", model.createdOn);
    values.put("`createdTime`", model.createdTime);
    values.put("`modifiedOn`", model.modifiedOn);
    values.put("`modifiedTime`", model.modifiedTime);
  }

  @Override
  public final void bindToContentValues(ContentValues values, ScheduleDevice model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ScheduleDevice model, int start) {
    statement.bindStringOrNull(1 + start, model.scheduleName);
    statement.bindStringOrNull(2 + start, model.deviceId);
    statement.bindStringOrNull(3 + start, model.deviceUid);
    statement.bindNumberOrNull(4 + start, model.groupAddressOrDeviceAddress);
    statement.bindStringOrNull(5 + start, model.scheduleUid);
    statement.bindStringOrNull(6 + start, model.userUid);
    statement.bindStringOrNull(7 + start, model.uuid);
    statement.bindStringOrNull(8 + start, model.deviceType);
    statement.bindNumberOrNull(9 + start, model.isGroup);
    statement.bindStringOrNull(10 + start, model.groupUidOrMacAddress);
    statement.bindStringOrNull(11 + start, model.createdOn);
    statement.bindNumberOrNull(12 + start, model.createdTime);
    statement.bindStringOrNull(13 + start, model.modifiedOn);
    statement.bindNumberOrNull(14 + start, model.modifiedTime);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ScheduleDevice model) {
    int start = 0;
    statement.bindNumberOrNull(1 + start, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ScheduleDevice model) {
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.scheduleName);
    statement.bindStringOrNull(3, model.deviceId);
    statement.bindStringOrNull(4, model.deviceUid);
    statement.bindNumberOrNull(5, model.groupAddressOrDeviceAddress);
    statement.bindStringOrNull(6, model.scheduleUid);
    statement.bindStringOrNull(7, model.userUid);
    statement.bindStringOrNull(8, model.uuid);
    statement.bindStringOrNull(9, model.deviceType);
    statement.bindNumberOrNull(10, model.isGroup);
    statement.bindStringOrNull(11, model.groupUidOrMacAddress);
    statement.bindStringOrNull(12, model.createdOn);
    statement.bindNumberOrNull(13, model.createdTime);
    statement.bindStringOrNull(14, model.modifiedOn);
    statement.bindNumberOrNull(15, model.modifiedTime);
    statement.bindNumberOrNull(16, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ScheduleDevice model) {
    // Fills the single WHERE `id`=? placeholder of the delete query.
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Fourteen placeholders with no id, matching bindToInsertStatement called with start 0.
    return "INSERT INTO `ScheduleDevice`(`scheduleName`,`deviceId`,`deviceUid`,`groupAddressOrDeviceAddress`,`scheduleUid`,`userUid`,`uuid`,`deviceType`,`isGroup`,`groupUidOrMacAddress`,`createdOn`,`createdTime`,`modifiedOn`,`modifiedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Fifteen placeholders with id first, matching the slot layout of bindToStatement.
    return "INSERT INTO `ScheduleDevice`(`id`,`scheduleName`,`deviceId`,`deviceUid`,`groupAddressOrDeviceAddress`,`scheduleUid`,`userUid`,`uuid`,`deviceType`,`isGroup`,`groupUidOrMacAddress`,`createdOn`,`createdTime`,`modifiedOn`,`modifiedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ScheduleDevice` SET `id`=?,`scheduleName`=?,`deviceId`=?,`deviceUid`=?,`groupAddressOrDeviceAddress`=?,`scheduleUid`=?,`userUid`=?,`uuid`=?,`deviceType`=?,`isGroup`=?,`groupUidOrMacAddress`=?,`createdOn`=?,`createdTime`=?,`modifiedOn`=?,`modifiedTime`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ScheduleDevice` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT on the primary key lets SQLite generate id whenever an insert leaves it out.
    // Here uuid is an ordinary text column with no uniqueness rule.
    return "CREATE TABLE IF NOT EXISTS `ScheduleDevice`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `scheduleName` TEXT, `deviceId` TEXT, `deviceUid` TEXT, `groupAddressOrDeviceAddress` INTEGER, `scheduleUid` TEXT, `userUid` TEXT, `uuid` TEXT, `deviceType` TEXT, `isGroup` INTEGER, `groupUidOrMacAddress` TEXT, `createdOn` TEXT, `createdTime` INTEGER, `modifiedOn` TEXT, `modifiedTime` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ScheduleDevice model) {
    model.id = cursor.getLongOrDefault("id", null);
    model.scheduleName = cursor.getStringOrDefault("scheduleName");
    model.deviceId = cursor.getStringOrDefault("deviceId");
    model.deviceUid = cursor.getStringOrDefault("deviceUid");
    model.groupAddressOrDeviceAddress = cursor.getIntOrDefault("groupAddressOrDeviceAddress", null);
    model.scheduleUid = cursor.getStringOrDefault("scheduleUid");
    model.userUid = cursor.getStringOrDefault("userUid");
    model.uuid = cursor.getStringOrDefault("uuid");
    model.deviceType = cursor.getStringOrDefault("deviceType");
    model.isGroup = cursor.getIntOrDefault("isGroup", null);
    model.groupUidOrMacAddress = cursor.getStringOrDefault("groupUidOrMacAddress");
    model.createdOn = cursor.getStringOrDefault("createdOn");
    model.createdTime = cursor.getLongOrDefault("createdTime", null);
    model.modifiedOn = cursor.getStringOrDefault("modifiedOn");
    model.modifiedTime = cursor.getLongOrDefault("modifiedTime", null);
  }

  @Override
  public final boolean exists(ScheduleDevice model, DatabaseWrapper wrapper) {
    // A non-null id of zero or below returns false without querying the database, for example id 0
    // or -1. Any other id, such as 5, runs a count query restricted by the id clause.
    return ((model.id != null && model.id > 0) || model.id == null)
    && SQLite.selectCountOf()
    .from(ScheduleDevice.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ScheduleDevice model) {
    // Equality on id only, the table's single primary-key column.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}

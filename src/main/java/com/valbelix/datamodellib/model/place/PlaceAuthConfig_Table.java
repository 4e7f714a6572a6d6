/*
 * Acts as the DBFlow adapter between PlaceAuthConfig objects and their SQLite table, and reaches
 * the model only through its getters and setters. It is built with its DatabaseDefinition. DBFlow
 * then uses getCreationQuery to build the table, the bind methods to fill the insert, update and
 * delete statements, exists and getPrimaryConditionClause to find a row by uuid, and
 * loadFromCursor to rebuild a model from a query row. The column order must agree across
 * ALL_COLUMN_PROPERTIES, the insert and update queries and the bind methods.
 */
package com.valbelix.datamodellib.model.place;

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

/**
 * Maps PlaceAuthConfig to the `PlaceAuthConfig` table keyed by uuid, through the model's getters and
 * setters: the column properties, statement bindings and how a cursor row is read back.
 */
public final class PlaceAuthConfig_Table extends ModelAdapter<PlaceAuthConfig> {
  /**
   * Each Property names one column for typed query building, such as
   * PlaceAuthConfig_Table.uuid.eq(value); the type parameter is the Java type the column is
   * compared against.
   */
  public static final Property<Integer> id = new Property<Integer>(PlaceAuthConfig.class, "id");

  public static final Property<String> userUid = new Property<String>(PlaceAuthConfig.class, "userUid");

  public static final Property<String> electricianUid = new Property<String>(PlaceAuthConfig.class, "electricianUid");

  /**
   * Primary Key
   */
  public static final Property<String> uuid = new Property<String>(PlaceAuthConfig.class, "uuid");

  public static final Property<String> placeUid = new Property<String>(PlaceAuthConfig.class, "placeUid");

  public static final Property<String> otp = new Property<String>(PlaceAuthConfig.class, "otp");

  public static final Property<Integer> active = new Property<Integer>(PlaceAuthConfig.class, "active");

  public static final Property<Long> configStartedTime = new Property<Long>(PlaceAuthConfig.class, "configStartedTime");

  public static final Property<Long> configEndedTime = new Property<Long>(PlaceAuthConfig.class, "configEndedTime");

  /**
   * configEndedBy is a Long column, bound and read as a number in the same way as the time
   * columns.
   */
  public static final Property<Long> configEndedBy = new Property<Long>(PlaceAuthConfig.class, "configEndedBy");

  public static final Property<Long> createdTime = new Property<Long>(PlaceAuthConfig.class, "createdTime");

  public static final Property<Integer> status = new Property<Integer>(PlaceAuthConfig.class, "status");

  public static final Property<String> modifiedBy = new Property<String>(PlaceAuthConfig.class, "modifiedBy");

  public static final Property<String> createdBy = new Property<String>(PlaceAuthConfig.class, "createdBy");

  /**
   * Lists the columns in the same order as the insert query's placeholders, so index 0 (id) pairs
   * with the first ?.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userUid, electricianUid, uuid, placeUid, otp, active, configStartedTime, configEndedTime, configEndedBy, createdTime, status, modifiedBy, createdBy};

  public PlaceAuthConfig_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PlaceAuthConfig> getModelClass() {
    return PlaceAuthConfig.class;
  }

  @Override
  public final String getTableName() {
    // The name keeps its backticks so the generated SQL uses it literally.
    return "`PlaceAuthConfig`";
  }

  @Override
  public final PlaceAuthConfig newInstance() {
    return new PlaceAuthConfig();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either id or `id`; both become `id` and match the case
    // below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`userUid`": {
        return userUid;
      }
      case "`electricianUid`": {
        return electricianUid;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`placeUid`": {
        return placeUid;
      }
      case "`otp`": {
        return otp;
      }
      case "`active`": {
        return active;
      }
      case "`configStartedTime`": {
        return configStartedTime;
      }
      case "`configEndedTime`": {
        return configEndedTime;
      }
      case "`configEndedBy`": {
        return configEndedBy;
      }
      case "`createdTime`": {
        return createdTime;
      }
      case "`status`": {
        return status;
      }
      case "`modifiedBy`": {
        return modifiedBy;
      }
      case "`createdBy`": {
        return createdBy;
      }
      // Any name that is not one of the fourteen columns ends here instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PlaceAuthConfig model) {
    // Fills ContentValues keyed by the quoted column name; put stores null for any boxed value
    // that is unset.
    values.put("`id`", model.getId());
    values.put("`userUid`", model.getUserUid());
    values.put("`electricianUid`", model.getElectricianUid());
    values.put("`uuid`", model.getUuid());
    values.put("`placeUid`", model.getPlaceUid());
    values.put("`otp`", model.getOtp());
    values.put("`active`", model.getActive());
    values.put("`configStartedTime`", model.getConfigStartedTime());
    values.put("`configEndedTime`", model.getConfigEndedTime());
    values.put("`configEndedBy`", model.getConfigEndedBy());
    values.put("`createdTime`", model.getCreatedTime());
    values.put("`status`", model.getStatus());
    values.put("`modifiedBy`", model.getModifiedBy());
    values.put("`createdBy`", model.getCreatedBy());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PlaceAuthConfig model, int start) {
    // Placeholders start at 1+start, so with start 0 the id takes the first ?. The id uses
    // bindLong, which takes a plain number and has no null branch, while the other numeric columns
    // use bindNumberOrNull and bind NULL for a null value.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getUserUid());
    statement.bindStringOrNull(3 + start, model.getElectricianUid());
    statement.bindStringOrNull(4 + start, model.getUuid());
    statement.bindStringOrNull(5 + start, model.getPlaceUid());
    statement.bindStringOrNull(6 + start, model.getOtp());
    statement.bindNumberOrNull(7 + start, model.getActive());
    statement.bindNumberOrNull(8 + start, model.getConfigStartedTime());
    statement.bindNumberOrNull(9 + start, model.getConfigEndedTime());
    statement.bindNumberOrNull(10 + start, model.getConfigEndedBy());
    statement.bindNumberOrNull(11 + start, model.getCreatedTime());
    statement.bindNumberOrNull(12 + start, model.getStatus());
    statement.bindStringOrNull(13 + start, model.getModifiedBy());
    statement.bindStringOrNull(14 + start, model.getCreatedBy());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PlaceAuthConfig model) {
    // Binds the fourteen SET values in column order, then a fifteenth value for the WHERE clause.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getUserUid());
    statement.bindStringOrNull(3, model.getElectricianUid());
    statement.bindStringOrNull(4, model.getUuid());
    statement.bindStringOrNull(5, model.getPlaceUid());
    statement.bindStringOrNull(6, model.getOtp());
    statement.bindNumberOrNull(7, model.getActive());
    statement.bindNumberOrNull(8, model.getConfigStartedTime());
    statement.bindNumberOrNull(9, model.getConfigEndedTime());
    statement.bindNumberOrNull(10, model.getConfigEndedBy());
    statement.bindNumberOrNull(11, model.getCreatedTime());
    statement.bindNumberOrNull(12, model.getStatus());
    statement.bindStringOrNull(13, model.getModifiedBy());
    statement.bindStringOrNull(14, model.getCreatedBy());
    // The WHERE value is the same uuid as the SET value, so the update touches the row whose key
    // equals the model's current uuid. For a model with uuid "u1" it runs ... WHERE `uuid`='u1'.
    // If the uuid has changed, the update targets a different row or matches none.
    statement.bindStringOrNull(15, model.getUuid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PlaceAuthConfig model) {
    // Only the primary key is bound, matching the single ? in the delete query.
    statement.bindStringOrNull(1, model.getUuid());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The placeholder count (14) must equal the number of bind calls in bindToInsertStatement.
    return "INSERT INTO `PlaceAuthConfig`(`id`,`userUid`,`electricianUid`,`uuid`,`placeUid`,`otp`,`active`,`configStartedTime`,`configEndedTime`,`configEndedBy`,`createdTime`,`status`,`modifiedBy`,`createdBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Fifteen placeholders: fourteen in SET and one in WHERE.
    return "UPDATE `PlaceAuthConfig` SET `id`=?,`userUid`=?,`electricianUid`=?,`uuid`=?,`placeUid`=?,`otp`=?,`active`=?,`configStartedTime`=?,`configEndedTime`=?,`configEndedBy`=?,`createdTime`=?,`status`=?,`modifiedBy`=?,`createdBy`=? WHERE `uuid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PlaceAuthConfig` WHERE `uuid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op. uuid is the only key, so id has no uniqueness
    // or autoincrement of its own here.
    return "CREATE TABLE IF NOT EXISTS `PlaceAuthConfig`(`id` INTEGER, `userUid` TEXT, `electricianUid` TEXT, `uuid` TEXT, `placeUid` TEXT, `otp` TEXT, `active` INTEGER, `configStartedTime` INTEGER, `configEndedTime` INTEGER, `configEndedBy` INTEGER, `createdTime` INTEGER, `status` INTEGER, `modifiedBy` TEXT, `createdBy` TEXT, PRIMARY KEY(`uuid`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PlaceAuthConfig model) {
    // Columns are read by name, so their order in the cursor does not matter. id comes back as 0
    // for a NULL column, while the other number columns pass null as the default and stay null.
    model.setId(cursor.getIntOrDefault("id"));
    model.setUserUid(cursor.getStringOrDefault("userUid"));
    model.setElectricianUid(cursor.getStringOrDefault("electricianUid"));
    model.setUuid(cursor.getStringOrDefault("uuid"));
    model.setPlaceUid(cursor.getStringOrDefault("placeUid"));
    model.setOtp(cursor.getStringOrDefault("otp"));
    model.setActive(cursor.getIntOrDefault("active", null));
    model.setConfigStartedTime(cursor.getLongOrDefault("configStartedTime", null));
    model.setConfigEndedTime(cursor.getLongOrDefault("configEndedTime", null));
    model.setConfigEndedBy(cursor.getLongOrDefault("configEndedBy", null));
    model.setCreatedTime(cursor.getLongOrDefault("createdTime", null));
    model.setStatus(cursor.getIntOrDefault("status", null));
    model.setModifiedBy(cursor.getStringOrDefault("modifiedBy"));
    model.setCreatedBy(cursor.getStringOrDefault("createdBy"));
  }

  @Override
  public final boolean exists(PlaceAuthConfig model, DatabaseWrapper wrapper) {
    // Counts the rows whose uuid equals the model's. hasData is true when that count is above
    // zero, and DBFlow's save uses this to choose update over insert.
    return SQLite.selectCountOf()
    .from(PlaceAuthConfig.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PlaceAuthConfig model) {
    // The key clause is only uuid equal to the model's uuid; the update and delete WHERE clauses
    // rely on the same single column.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uuid.eq(model.getUuid()));
    return clause;
  }
}

/*
 * Maps the Floor model to the `Floor` SQLite table for the DBFlow library. The Property constants
 * name each column, and the adapter methods bind a Floor's fields into insert, update and delete
 * statements and read them back from a cursor. Every statement and binding uses the same fixed
 * order of thirteen columns, from id to createdBy. uuid is the primary key that update, delete and
 * exists all match on through getPrimaryConditionClause.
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
 * This is generated code. Please do not modify. Modify this dataclass {@link Floor} instead
 */
public final class Floor_Table extends ModelAdapter<Floor> {
  /**
   * Each Property pairs the model class with a column name and is how queries refer to that
   * column, as uuid.eq(...) does in getPrimaryConditionClause.
   */
  public static final Property<Integer> id = new Property<Integer>(Floor.class, "id");

  public static final Property<Integer> status = new Property<Integer>(Floor.class, "status");

  /**
   * Primary Key
   */
  public static final Property<String> uuid = new Property<String>(Floor.class, "uuid");

  public static final Property<String> userUid = new Property<String>(Floor.class, "userUid");

  public static final Property<String> placeUid = new Property<String>(Floor.class, "placeUid");

  public static final Property<String> templateUid = new Property<String>(Floor.class, "templateUid");

  public static final Property<String> name = new Property<String>(Floor.class, "name");

  public static final Property<String> description = new Property<String>(Floor.class, "description");

  public static final Property<Long> createdTime = new Property<Long>(Floor.class, "createdTime");

  /**
   * The one numeric column handled as nullable: it is bound with bindNumberOrNull and read with a
   * null default.
   */
  public static final Property<Long> modifiedTime = new Property<Long>(Floor.class, "modifiedTime");

  public static final Property<String> createdOn = new Property<String>(Floor.class, "createdOn");

  public static final Property<String> modifiedOn = new Property<String>(Floor.class, "modifiedOn");

  public static final Property<String> createdBy = new Property<String>(Floor.class, "createdBy");

  /**
   * Order here matches the column order of the INSERT and UPDATE strings and of every bind method.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {id, status, uuid, userUid, placeUid, templateUid, name, description, createdTime, modifiedTime, createdOn, modifiedOn, createdBy};

  /**
   * Takes the database definition that owns this table and hands it to ModelAdapter.
   */
  public Floor_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Floor> getModelClass() {
    return Floor.class;
  }

  @Override
  public final String getTableName() {
    // Returned already backquoted, matching how the SQL strings below write the table name.
    return "`Floor`";
  }

  @Override
  public final Floor newInstance() {
    // Gives a blank Floor for the library to fill.
    return new Floor();
  }

  @Override
  public final Property getProperty(String propertyName) {
    // Backquotes the name if needed, so "id" and "`id`" both reach the `id` case; any name that is
    // not one of the thirteen columns throws.
    final String name = QueryBuilder.quoteIfNeeded(propertyName);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`status`": {
        return status;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`userUid`": {
        return userUid;
      }
      case "`placeUid`": {
        return placeUid;
      }
      case "`templateUid`": {
        return templateUid;
      }
      case "`name`": {
        // Qualified because the local variable name above shadows the column field.
        return Floor_Table.name;
      }
      case "`description`": {
        return description;
      }
      case "`createdTime`": {
        return createdTime;
      }
      case "`modifiedTime`": {
        return modifiedTime;
      }
      case "`createdOn`": {
        return createdOn;
      }
      case "`modifiedOn`": {
        return modifiedOn;
      }
      case "`createdBy`": {
        return createdBy;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are " + "calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Floor model) {
    // Keys carry backquotes to match the quoted column names in the table definition.
    values.put("`id`", model.id);
    values.put("`status`", model.status);
    values.put("`uuid`", model.uuid);
    values.put("`userUid`", model.userUid);
    values.put("`placeUid`", model.placeUid);
    values.put("`templateUid`", model.templateUid);
    values.put("`name`", model.name);
    values.put("`description`", model.description);
    values.put("`createdTime`", model.createdTime);
    values.put("`modifiedTime`", model.modifiedTime);
    values.put("`createdOn`", model.createdOn);
    values.put("`modifiedOn`", model.modifiedOn);
    values.put("`createdBy`", model.createdBy);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Floor model, int start) {
    // Parameter index is column position plus start: with start 0, id goes to 1 and createdBy to
    // 13, and a caller with earlier placeholders passes their count as start.
    statement.bindLong(1 + start, model.id);
    statement.bindLong(2 + start, model.status);
    statement.bindStringOrNull(3 + start, model.uuid);
    statement.bindStringOrNull(4 + start, model.userUid);
    statement.bindStringOrNull(5 + start, model.placeUid);
    statement.bindStringOrNull(6 + start, model.templateUid);
    statement.bindStringOrNull(7 + start, model.name);
    statement.bindStringOrNull(8 + start, model.description);
    statement.bindLong(9 + start, model.createdTime);
    // A null modifiedTime is bound as SQL NULL instead of a number.
    statement.bindNumberOrNull(10 + start, model.modifiedTime);
    statement.bindStringOrNull(11 + start, model.createdOn);
    statement.bindStringOrNull(12 + start, model.modifiedOn);
    statement.bindStringOrNull(13 + start, model.createdBy);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Floor model) {
    // Binds the thirteen SET values in column order, then uuid again at index 14 for the WHERE
    // clause.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.status);
    statement.bindStringOrNull(3, model.uuid);
    statement.bindStringOrNull(4, model.userUid);
    statement.bindStringOrNull(5, model.placeUid);
    statement.bindStringOrNull(6, model.templateUid);
    statement.bindStringOrNull(7, model.name);
    statement.bindStringOrNull(8, model.description);
    statement.bindLong(9, model.createdTime);
    statement.bindNumberOrNull(10, model.modifiedTime);
    statement.bindStringOrNull(11, model.createdOn);
    statement.bindStringOrNull(12, model.modifiedOn);
    statement.bindStringOrNull(13, model.createdBy);
    // Comes from the same model.uuid as the SET value, so the row updated is the one whose key
    // equals the model's current uuid.
    statement.bindStringOrNull(14, model.uuid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Floor model) {
    // Deletion matches on uuid alone.
    statement.bindStringOrNull(1, model.uuid);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Thirteen placeholders, filled in the order bindToInsertStatement binds them.
    return "INSERT INTO `Floor`(`id`,`status`,`uuid`,`userUid`,`placeUid`,`templateUid`,`name`,`description`,`createdTime`,`modifiedTime`,`createdOn`,`modifiedOn`,`createdBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // SET lists every column, uuid included, and WHERE takes the fourteenth placeholder.
    return "UPDATE `Floor` SET `id`=?,`status`=?,`uuid`=?,`userUid`=?,`placeUid`=?,`templateUid`=?,`name`=?,`description`=?,`createdTime`=?,`modifiedTime`=?,`createdOn`=?,`modifiedOn`=?,`createdBy`=? WHERE `uuid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Floor` WHERE `uuid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run again without failing on an existing table; uuid is the primary
    // key and each column is INTEGER or TEXT.
    return "CREATE TABLE IF NOT EXISTS `Floor`(`id` INTEGER, `status` INTEGER, `uuid` TEXT, `userUid` TEXT, `placeUid` TEXT, `templateUid` TEXT, `name` TEXT, `description` TEXT, `createdTime` INTEGER, `modifiedTime` INTEGER, `createdOn` TEXT, `modifiedOn` TEXT, `createdBy` TEXT, PRIMARY KEY(`uuid`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Floor model) {
    // Columns are read by name, so the cursor's column order does not matter; missing or null
    // values take the helper defaults.
    model.id = cursor.getIntOrDefault("id");
    model.status = cursor.getIntOrDefault("status");
    model.uuid = cursor.getStringOrDefault("uuid");
    model.userUid = cursor.getStringOrDefault("userUid");
    model.placeUid = cursor.getStringOrDefault("placeUid");
    model.templateUid = cursor.getStringOrDefault("templateUid");
    model.name = cursor.getStringOrDefault("name");
    model.description = cursor.getStringOrDefault("description");
    model.createdTime = cursor.getLongOrDefault("createdTime");
    // The explicit null default keeps an absent modifiedTime null instead of turning it into a
    // number.
    model.modifiedTime = cursor.getLongOrDefault("modifiedTime", null);
    model.createdOn = cursor.getStringOrDefault("createdOn");
    model.modifiedOn = cursor.getStringOrDefault("modifiedOn");
    model.createdBy = cursor.getStringOrDefault("createdBy");
  }

  @Override
  public final boolean exists(Floor model, DatabaseWrapper wrapper) {
    // Runs a count query limited to the model's uuid on the given wrapper and reports whether it
    // returned data.
    return SQLite.selectCountOf()
    .from(Floor.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Floor model) {
    // A single uuid equality, the same key the update and delete statements match on.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uuid.eq(model.uuid));
    return clause;
  }
}

/*
 * Maps Room objects to the `Room` SQLite table for the DBFlow ModelAdapter. Static Property
 * objects name each column for typed queries. The bind methods copy model fields into prepared
 * statements or ContentValues in the fixed column order of the SQL strings below, and
 * loadFromCursor copies a result row back into a model. Rows are keyed by uuid, not id: update,
 * delete, exists and getPrimaryConditionClause all match on that text column, and no column
 * auto-increments, so a Room needs its uuid set before it is written. The property array, the bind
 * methods, the SQL strings and the cursor loader all list the same fifteen columns in the same
 * order.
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

public final class Room_Table extends ModelAdapter<Room> {

  public static final Property<Integer> id = new Property<Integer>(Room.class, "id");

  public static final Property<Integer> status = new Property<Integer>(Room.class, "status");

  public static final Property<String> uuid = new Property<String>(Room.class, "uuid");

  public static final Property<String> userUid = new Property<String>(Room.class, "userUid");

  public static final Property<String> floorUid = new Property<String>(Room.class, "floorUid");

  public static final Property<String> placeUid = new Property<String>(Room.class, "placeUid");

  public static final Property<String> name = new Property<String>(Room.class, "name");

  public static final Property<String> roomType = new Property<String>(Room.class, "roomType");

  public static final Property<String> roomMetaUid = new Property<String>(Room.class, "roomMetaUid");

  public static final Property<Boolean> favourite = new Property<Boolean>(Room.class, "favourite");

  public static final Property<Long> createdTime = new Property<Long>(Room.class, "createdTime");

  public static final Property<Long> modifiedTime = new Property<Long>(Room.class, "modifiedTime");

  public static final Property<String> createdOn = new Property<String>(Room.class, "createdOn");

  public static final Property<String> modifiedOn = new Property<String>(Room.class, "modifiedOn");

  public static final Property<String> createdBy = new Property<String>(Room.class, "createdBy");

  /**
   * Same order as the column lists in the SQL strings. getAllColumnProperties hands out this one
   * array directly, so any change to its elements would be seen by every later caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,status,uuid,userUid,floorUid,placeUid,name,roomType,roomMetaUid,favourite,createdTime,modifiedTime,createdOn,modifiedOn,createdBy};

  public Room_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Room> getModelClass() {
    return Room.class;
  }

  @Override
  public final String getTableName() {
    return "`Room`";
  }

  @Override
  public final Room newInstance() {
    return new Room();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is quoted first, so both name and `name` match the backtick-quoted cases. Any name
    // outside these fifteen columns throws, for example scheduleUid, which belongs to another
    // table.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
      case "`floorUid`": {
        return floorUid;
      }
      case "`placeUid`": {
        return placeUid;
      }
      case "`name`": {
        return name;
      }
      case "`roomType`": {
        return roomType;
      }
      case "`roomMetaUid`": {
        return roomMetaUid;
      }
      case "`favourite`": {
        return favourite;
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
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Room model) {
    values.put("`id`", model.id);
    values.put("`status`", model.status);
    values.put("`uuid`", model.uuid);
    values.put("`userUid`", model.userUid);
    values.put("`floorUid`", model.floorUid);
    values.put("`placeUid`", model.placeUid);
    values.put("`name`", model.name);
    values.put("`roomType`", model.roomType);
    values.put("`roomMetaUid`", model.roomMetaUid);
    values.put("`favourite`", model.favourite ? 1 : 0);
    values.put("`createdTime`", model.createdTime);
    values.put("`modifiedTime`", model.modifiedTime);
    values.put("`createdOn`", model.createdOn);
    values.put("`modifiedOn`", model.modifiedOn);
    values.put("`createdBy`", model.createdBy);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Room model, int start) {
    statement.bindLong(1 + start, model.id);
    statement.bindLong(2 + start, model.status);
    statement.bindStringOrNull(3 + start, model.uuid);
    statement.bindStringOrNull(4 + start, model.userUid);
    statement.bindStringOrNull(5 + start, model.floorUid);
    statement.bindStringOrNull(6 + start, model.placeUid);
    statement.bindStringOrNull(7 + start, model.name);
    statement.bindStringOrNull(8 + start, model.roomType);
    statement.bindStringOrNull(9 + start, model.roomMetaUid);
    statement.bindLong(10 + start, model.favourite ? 1L : 0L);
    statement.bindLong(11 + start, model.createdTime);
    statement.bindNumberOrNull(12 + start, model.modifiedTime);
    statement.bindStringOrNull(13 + start, model.createdOn);
    statement.bindStringOrNull(14 + start, model.modifiedOn);
    statement.bindStringOrNull(15 + start, model.createdBy);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Room model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.status);
    statement.bindStringOrNull(3, model.uuid);
    statement.bindStringOrNull(4, model.userUid);
    statement.bindStringOrNull(5, model.floorUid);
    statement.bindStringOrNull(6, model.placeUid);
    statement.bindStringOrNull(7, model.name);
    statement.bindStringOrNull(8, model.roomType);
    statement.bindStringOrNull(9, model.roomMetaUid);
    statement.bindLong(10, model.favourite ? 1L : 0L);
    statement.bindLong(11, model.createdTime);
    statement.bindNumberOrNull(12, model.modifiedTime);
    statement.bindStringOrNull(13, model.createdOn);
    statement.bindStringOrNull(14, model.modifiedOn);
    statement.bindStringOrNull(15, model.createdBy);
    statement.bindStringOrNull(16, model.uuid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Room model) {
    // Fills the single WHERE `uuid`=? placeholder of the delete query.
    statement.bindStringOrNull(1, model.uuid);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Room`(`id`,`status`,`uuid`,`userUid`,`floorUid`,`placeUid`,`name`,`roomType`,`roomMetaUid`,`favourite`,`createdTime`,`modifiedTime`,`createdOn`,`modifiedOn`,`createdBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Room` SET `id`=?,`status`=?,`uuid`=?,`userUid`=?,`floorUid`=?,`placeUid`=?,`name`=?,`roomType`=?,`roomMetaUid`=?,`favourite`=?,`createdTime`=?,`modifiedTime`=?,`createdOn`=?,`modifiedOn`=?,`createdBy`=? WHERE `uuid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Room` WHERE `uuid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // uuid is the primary key and id is a plain INTEGER column with no auto-increment, so the
    // database does not generate id values for this table.
    return "CREATE TABLE IF NOT EXISTS `Room`(`id` INTEGER, `status` INTEGER, `uuid` TEXT, `userUid` TEXT, `floorUid` TEXT, `placeUid` TEXT, `name` TEXT, `roomType` TEXT, `roomMetaUid` TEXT, `favourite` INTEGER, `createdTime` INTEGER, `modifiedTime` INTEGER, `createdOn` TEXT, `modifiedOn` TEXT, `createdBy` TEXT, PRIMARY KEY(`uuid`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Room model) {
    model.id = cursor.getIntOrDefault("id");
    model.status = cursor.getIntOrDefault("status");
    model.uuid = cursor.getStringOrDefault("uuid");
    model.userUid = cursor.getStringOrDefault("userUid");
    model.floorUid = cursor.getStringOrDefault("floorUid");
    model.placeUid = cursor.getStringOrDefault("placeUid");
    model.name = cursor.getStringOrDefault("name");
    model.roomType = cursor.getStringOrDefault("roomType");
    model.roomMetaUid = cursor.getStringOrDefault("roomMetaUid");
    int index_favourite = cursor.getColumnIndex("favourite");
    if (index_favourite != -1 && !cursor.isNull(index_favourite)) {
      model.favourite = cursor.getBoolean(index_favourite);
    } else {
      model.favourite = false;
    }
    model.createdTime = cursor.getLongOrDefault("createdTime");
    model.modifiedTime = cursor.getLongOrDefault("modifiedTime", null);
    model.createdOn = cursor.getStringOrDefault("createdOn");
    model.modifiedOn = cursor.getStringOrDefault("modifiedOn");
    model.createdBy = cursor.getStringOrDefault("createdBy");
  }

  @Override
  public final boolean exists(Room model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Room.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Room model) {
    // Equality on uuid alone, matching the table's primary key.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uuid.eq(model.uuid));
    return clause;
  }
}

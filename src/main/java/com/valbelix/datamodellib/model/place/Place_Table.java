/*
 * Translates between Place objects and the Place table for DBFlow. It reads and writes the model's
 * package-private fields directly, which works because both classes share a package. Only uuid,
 * userUid, name and gwEnabled become columns; floors and reqFrom are never bound or loaded, so a
 * place reloaded from this table has them null.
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
 * Maps Place to the `Place` table keyed by uuid: the column properties, how a model's fields are bound to
 * insert, update and delete statements, and how a cursor row is read back.
 */
public final class Place_Table extends ModelAdapter<Place> {
  /**
   * Primary Key
   */
  public static final Property<String> uuid = new Property<String>(Place.class, "uuid");

  public static final Property<String> userUid = new Property<String>(Place.class, "userUid");

  public static final Property<String> name = new Property<String>(Place.class, "name");

  public static final Property<Integer> gwEnabled = new Property<Integer>(Place.class, "gwEnabled");

  /**
   * The column order here matches the insert query and the bind methods: uuid first, gwEnabled
   * fourth.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uuid, userUid, name, gwEnabled};

  public Place_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Place> getModelClass() {
    return Place.class;
  }

  @Override
  public final String getTableName() {
    return "`Place`";
  }

  @Override
  public final Place newInstance() {
    return new Place();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first makes name and `name` resolve alike; a column that is not listed throws
    // instead of returning null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`uuid`": {
        return uuid;
      }
      case "`userUid`": {
        return userUid;
      }
      case "`name`": {
        return name;
      }
      case "`gwEnabled`": {
        return gwEnabled;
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
  public final void bindToInsertValues(ContentValues values, Place model) {
    values.put("`uuid`", model.uuid);
    values.put("`userUid`", model.userUid);
    values.put("`name`", model.name);
    // A null gwEnabled is stored as null in the values map.
    values.put("`gwEnabled`", model.gwEnabled);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Place model, int start) {
    // Indices start at 1+start; with start 0, uuid fills the first ? and gwEnabled the fourth.
    statement.bindStringOrNull(1 + start, model.uuid);
    statement.bindStringOrNull(2 + start, model.userUid);
    statement.bindStringOrNull(3 + start, model.name);
    // bindNumberOrNull binds NULL when gwEnabled is null, so the column stays empty rather than
    // zero.
    statement.bindNumberOrNull(4 + start, model.gwEnabled);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Place model) {
    statement.bindStringOrNull(1, model.uuid);
    statement.bindStringOrNull(2, model.userUid);
    statement.bindStringOrNull(3, model.name);
    statement.bindNumberOrNull(4, model.gwEnabled);
    // The fifth value feeds WHERE `uuid`=?, so the update targets the row keyed by the model's
    // current uuid. Changing uuid on a model points the update at another row.
    statement.bindStringOrNull(5, model.uuid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Place model) {
    statement.bindStringOrNull(1, model.uuid);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Place`(`uuid`,`userUid`,`name`,`gwEnabled`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Place` SET `uuid`=?,`userUid`=?,`name`=?,`gwEnabled`=? WHERE `uuid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Place` WHERE `uuid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // uuid is the table's only key; exists and every WHERE clause match on it alone.
    return "CREATE TABLE IF NOT EXISTS `Place`(`uuid` TEXT, `userUid` TEXT, `name` TEXT, `gwEnabled` INTEGER, PRIMARY KEY(`uuid`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Place model) {
    model.uuid = cursor.getStringOrDefault("uuid");
    model.userUid = cursor.getStringOrDefault("userUid");
    model.name = cursor.getStringOrDefault("name");
    // gwEnabled passes null as its default, so a NULL column reads back as null rather than 0; the
    // string columns likewise come back null.
    model.gwEnabled = cursor.getIntOrDefault("gwEnabled", null);
  }

  @Override
  public final boolean exists(Place model, DatabaseWrapper wrapper) {
    // True when at least one row has this uuid.
    return SQLite.selectCountOf()
    .from(Place.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Place model) {
    OperatorGroup clause = OperatorGroup.clause();
    // A place with uuid "p1" yields the clause `uuid`='p1', the same test the update and delete
    // statements apply.
    clause.and(uuid.eq(model.uuid));
    return clause;
  }
}

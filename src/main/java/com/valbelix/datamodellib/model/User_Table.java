/*
 * Maps the User model to a SQLite table named User through DBFlow's ModelAdapter. Static Property
 * objects name the 21 columns for typed queries, and the adapter methods copy values between a
 * User and SQL. Writes fill the placeholders of the insert, update and delete strings returned
 * below. So the column order in those strings, ALL_COLUMN_PROPERTIES, the bind methods and
 * loadFromCursor must stay aligned. Reads fill an existing User from a cursor by column name, and
 * exists and getPrimaryConditionClause find a row by its id alone.
 */
package com.valbelix.datamodellib.model;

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
 * Declares no instance fields of its own, so every method works only from its arguments and the
 * static Property constants below.
 */
public final class User_Table extends ModelAdapter<User> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(User.class, "id");

  public static final Property<String> contactNumber = new Property<String>(User.class, "contactNumber");

  public static final Property<String> firstName = new Property<String>(User.class, "firstName");

  public static final Property<String> lastName = new Property<String>(User.class, "lastName");

  public static final Property<String> countryCode = new Property<String>(User.class, "countryCode");

  public static final Property<String> validationCode = new Property<String>(User.class, "validationCode");

  public static final Property<String> uuid = new Property<String>(User.class, "uuid");

  public static final Property<String> password = new Property<String>(User.class, "password");

  /**
   * Boxed Integer like the other numeric columns, so an unset status is stored as NULL rather than
   * 0.
   */
  public static final Property<Integer> status = new Property<Integer>(User.class, "status");

  public static final Property<String> email = new Property<String>(User.class, "email");

  public static final Property<String> roles = new Property<String>(User.class, "roles");

  public static final Property<Long> createdTime = new Property<Long>(User.class, "createdTime");

  public static final Property<Long> modifiedTime = new Property<Long>(User.class, "modifiedTime");

  public static final Property<String> timezone = new Property<String>(User.class, "timezone");

  public static final Property<String> timezoneOffset = new Property<String>(User.class, "timezoneOffset");

  public static final Property<String> tag = new Property<String>(User.class, "tag");

  public static final Property<String> parentTag = new Property<String>(User.class, "parentTag");

  public static final Property<String> passphraseSalt = new Property<String>(User.class, "passphraseSalt");

  public static final Property<String> passphraseHashSalt = new Property<String>(User.class, "passphraseHashSalt");

  public static final Property<Integer> passphraseRandomPos = new Property<Integer>(User.class, "passphraseRandomPos");

  public static final Property<Integer> configStatus = new Property<Integer>(User.class, "configStatus");

  /**
   * Same order as the insert column list and the bind positions, with id first and configStatus
   * 21st; adding a column means extending this array, getProperty, all three bind methods, the
   * four SQL strings and loadFromCursor together.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, contactNumber, firstName, lastName, countryCode, validationCode, uuid, password, status, email, roles, createdTime, modifiedTime, timezone, timezoneOffset, tag, parentTag, passphraseSalt, passphraseHashSalt, passphraseRandomPos, configStatus};

  /**
   * The database definition is handed to ModelAdapter, which ties this adapter to that database.
   */
  public User_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the table name in SQL, matching the quoted name used in every statement
    // string below.
    return "`User`";
  }

  @Override
  public final User newInstance() {
    return new User();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Adds backticks when they are missing, so "email" and "`email`" both reach the email case
    // below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`contactNumber`": {
        return contactNumber;
      }
      case "`firstName`": {
        return firstName;
      }
      case "`lastName`": {
        return lastName;
      }
      case "`countryCode`": {
        return countryCode;
      }
      case "`validationCode`": {
        return validationCode;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`password`": {
        return password;
      }
      case "`status`": {
        return status;
      }
      case "`email`": {
        return email;
      }
      case "`roles`": {
        return roles;
      }
      case "`createdTime`": {
        return createdTime;
      }
      case "`modifiedTime`": {
        return modifiedTime;
      }
      case "`timezone`": {
        return timezone;
      }
      case "`timezoneOffset`": {
        return timezoneOffset;
      }
      case "`tag`": {
        return tag;
      }
      case "`parentTag`": {
        return parentTag;
      }
      case "`passphraseSalt`": {
        return passphraseSalt;
      }
      case "`passphraseHashSalt`": {
        return passphraseHashSalt;
      }
      case "`passphraseRandomPos`": {
        return passphraseRandomPos;
      }
      case "`configStatus`": {
        return configStatus;
      }
      // Any name that is not one of this table's 21 columns, including columns of other tables,
      // throws instead of returning null.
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
  public final void bindToInsertValues(ContentValues values, User model) {
    // Keys carry the same backtick quoting as the SQL strings. id and contactNumber are read
    // through getters and the rest straight from fields, and a null field becomes a NULL value.
    values.put("`id`", model.getId());
    values.put("`contactNumber`", model.getContactNumber());
    values.put("`firstName`", model.firstName);
    values.put("`lastName`", model.lastName);
    values.put("`countryCode`", model.countryCode);
    values.put("`validationCode`", model.validationCode);
    values.put("`uuid`", model.uuid);
    values.put("`password`", model.password);
    values.put("`status`", model.status);
    values.put("`email`", model.email);
    values.put("`roles`", model.roles);
    values.put("`createdTime`", model.createdTime);
    values.put("`modifiedTime`", model.modifiedTime);
    values.put("`timezone`", model.timezone);
    values.put("`timezoneOffset`", model.timezoneOffset);
    values.put("`tag`", model.tag);
    values.put("`parentTag`", model.parentTag);
    values.put("`passphraseSalt`", model.passphraseSalt);
    values.put("`passphraseHashSalt`", model.passphraseHashSalt);
    values.put("`passphraseRandomPos`", model.passphraseRandomPos);
    values.put("`configStatus`", model.configStatus);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
    // Positions are offset by start so this row's values can follow earlier placeholders. With
    // start 0, id binds to 1 and configStatus to 21, matching the column order of
    // getCompiledStatementQuery.
    statement.bindNumberOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getContactNumber());
    statement.bindStringOrNull(3 + start, model.firstName);
    statement.bindStringOrNull(4 + start, model.lastName);
    statement.bindStringOrNull(5 + start, model.countryCode);
    statement.bindStringOrNull(6 + start, model.validationCode);
    statement.bindStringOrNull(7 + start, model.uuid);
    statement.bindStringOrNull(8 + start, model.password);
    statement.bindNumberOrNull(9 + start, model.status);
    statement.bindStringOrNull(10 + start, model.email);
    statement.bindStringOrNull(11 + start, model.roles);
    statement.bindNumberOrNull(12 + start, model.createdTime);
    statement.bindNumberOrNull(13 + start, model.modifiedTime);
    statement.bindStringOrNull(14 + start, model.timezone);
    statement.bindStringOrNull(15 + start, model.timezoneOffset);
    statement.bindStringOrNull(16 + start, model.tag);
    statement.bindStringOrNull(17 + start, model.parentTag);
    statement.bindStringOrNull(18 + start, model.passphraseSalt);
    statement.bindStringOrNull(19 + start, model.passphraseHashSalt);
    statement.bindNumberOrNull(20 + start, model.passphraseRandomPos);
    statement.bindNumberOrNull(21 + start, model.configStatus);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, User model) {
    // Positions 1 to 21 follow the SET list of getUpdateStatementQuery in the same order as the
    // insert binding.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getContactNumber());
    statement.bindStringOrNull(3, model.firstName);
    statement.bindStringOrNull(4, model.lastName);
    statement.bindStringOrNull(5, model.countryCode);
    statement.bindStringOrNull(6, model.validationCode);
    statement.bindStringOrNull(7, model.uuid);
    statement.bindStringOrNull(8, model.password);
    statement.bindNumberOrNull(9, model.status);
    statement.bindStringOrNull(10, model.email);
    statement.bindStringOrNull(11, model.roles);
    statement.bindNumberOrNull(12, model.createdTime);
    statement.bindNumberOrNull(13, model.modifiedTime);
    statement.bindStringOrNull(14, model.timezone);
    statement.bindStringOrNull(15, model.timezoneOffset);
    statement.bindStringOrNull(16, model.tag);
    statement.bindStringOrNull(17, model.parentTag);
    statement.bindStringOrNull(18, model.passphraseSalt);
    statement.bindStringOrNull(19, model.passphraseHashSalt);
    statement.bindNumberOrNull(20, model.passphraseRandomPos);
    statement.bindNumberOrNull(21, model.configStatus);
    // Position 22 fills the WHERE clause with the same id, so the update rewrites the row whose id
    // equals the model's current id.
    statement.bindNumberOrNull(22, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
    // The delete statement has one placeholder, the id in its WHERE clause.
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twenty-one placeholders, one per column, filled by bindToInsertStatement.
    return "INSERT INTO `User`(`id`,`contactNumber`,`firstName`,`lastName`,`countryCode`,`validationCode`,`uuid`,`password`,`status`,`email`,`roles`,`createdTime`,`modifiedTime`,`timezone`,`timezoneOffset`,`tag`,`parentTag`,`passphraseSalt`,`passphraseHashSalt`,`passphraseRandomPos`,`configStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Twenty-two placeholders: 21 in the SET list plus the id in WHERE, filled by
    // bindToUpdateStatement.
    return "UPDATE `User` SET `id`=?,`contactNumber`=?,`firstName`=?,`lastName`=?,`countryCode`=?,`validationCode`=?,`uuid`=?,`password`=?,`status`=?,`email`=?,`roles`=?,`createdTime`=?,`modifiedTime`=?,`timezone`=?,`timezoneOffset`=?,`tag`=?,`parentTag`=?,`passphraseSalt`=?,`passphraseHashSalt`=?,`passphraseRandomPos`=?,`configStatus`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Rows are removed by id only, so two User objects with equal ids delete the same row.
    return "DELETE FROM `User` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table. No column is
    // declared NOT NULL, so every field may be stored as NULL.
    return "CREATE TABLE IF NOT EXISTS `User`(`id` INTEGER, `contactNumber` TEXT, `firstName` TEXT, `lastName` TEXT, `countryCode` TEXT, `validationCode` TEXT, `uuid` TEXT, `password` TEXT, `status` INTEGER, `email` TEXT, `roles` TEXT, `createdTime` INTEGER, `modifiedTime` INTEGER, `timezone` TEXT, `timezoneOffset` TEXT, `tag` TEXT, `parentTag` TEXT, `passphraseSalt` TEXT, `passphraseHashSalt` TEXT, `passphraseRandomPos` INTEGER, `configStatus` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, User model) {
    // Columns are looked up by unquoted name. Numeric reads pass null as the default, so a missing
    // column or a SQL NULL leaves the boxed field null instead of 0.
    model.setId(cursor.getLongOrDefault("id", null));
    // Goes through the setter like id, while the remaining columns are assigned straight to the
    // model's fields.
    model.setContactNumber(cursor.getStringOrDefault("contactNumber"));
    model.firstName = cursor.getStringOrDefault("firstName");
    model.lastName = cursor.getStringOrDefault("lastName");
    model.countryCode = cursor.getStringOrDefault("countryCode");
    model.validationCode = cursor.getStringOrDefault("validationCode");
    model.uuid = cursor.getStringOrDefault("uuid");
    model.password = cursor.getStringOrDefault("password");
    // Integer columns are read with getIntOrDefault and a null default, keeping the boxed field
    // null when the stored value is NULL.
    model.status = cursor.getIntOrDefault("status", null);
    model.email = cursor.getStringOrDefault("email");
    model.roles = cursor.getStringOrDefault("roles");
    model.createdTime = cursor.getLongOrDefault("createdTime", null);
    model.modifiedTime = cursor.getLongOrDefault("modifiedTime", null);
    model.timezone = cursor.getStringOrDefault("timezone");
    model.timezoneOffset = cursor.getStringOrDefault("timezoneOffset");
    model.tag = cursor.getStringOrDefault("tag");
    model.parentTag = cursor.getStringOrDefault("parentTag");
    model.passphraseSalt = cursor.getStringOrDefault("passphraseSalt");
    model.passphraseHashSalt = cursor.getStringOrDefault("passphraseHashSalt");
    model.passphraseRandomPos = cursor.getIntOrDefault("passphraseRandomPos", null);
    model.configStatus = cursor.getIntOrDefault("configStatus", null);
  }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
    // Counts rows matching the model's primary-key clause. The result is true when a User row with
    // that id is present, and other column values play no part.
    return SQLite.selectCountOf()
    .from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(User model) {
    // Starts an empty clause and adds a single equality. For a model with id 7 this yields a
    // condition of `id`=7.
    OperatorGroup clause = OperatorGroup.clause();
    // Only the id takes part, so bindToDeleteStatement, the update's WHERE and exists all locate
    // the same row.
    clause.and(id.eq(model.getId()));
    return clause;
  }
}

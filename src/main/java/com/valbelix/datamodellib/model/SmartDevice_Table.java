/*
 * Maps SmartDevice objects to and from rows of one SQLite table through DBFlow's ModelAdapter
 * contract, with one static Property per column for building typed queries. The library fills the
 * positional placeholders of the SQL strings returned here by calling the bind methods, and copies
 * a row back into a model through loadFromCursor, so the column order in the SQL, the bind indices
 * and ALL_COLUMN_PROPERTIES must stay in step. Rows are keyed by the text column uid. It is the
 * primary key and the only column used by update, delete and existence checks. The byte-array
 * dmKey is the one column passed through a type converter, which each adapter instance holds and
 * the static dmKey property reaches through FlowManager.
 */
package com.valbelix.datamodellib.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.valbelix.datamodellib.model.converter.ArrayToStringConverter;

/**
 * Every override returns or binds values fixed to this one table, and the constructor only hands
 * the database definition to ModelAdapter.
 */
public final class SmartDevice_Table extends ModelAdapter<SmartDevice> {
    /** id column */
    public static final Property<Integer> id = new Property<>(SmartDevice.class, "id");
    /** deviceHash column */
    public static final Property<Integer> deviceHash = new Property<>(SmartDevice.class, "deviceHash");
    /** isAssociated column */
    public static final Property<Boolean> isAssociated = new Property<>(SmartDevice.class, "isAssociated");
    /** isFavourite column */
    public static final Property<Integer> isFavourite = new Property<>(SmartDevice.class, "isFavourite");
    /** deviceId column */
    public static final Property<Integer> deviceId = new Property<>(SmartDevice.class, "deviceId");
    /** name column */
    public static final Property<String> name = new Property<>(SmartDevice.class, "name");
    /** appearance column */
    public static final Property<Integer> appearance = new Property<>(SmartDevice.class, "appearance");
    /** modelHigh column */
    public static final Property<Long> modelHigh = new Property<>(SmartDevice.class, "modelHigh");
    /** modelLow column */
    public static final Property<Long> modelLow = new Property<>(SmartDevice.class, "modelLow");
    /** authCode column */
    public static final Property<Integer> authCode = new Property<>(SmartDevice.class, "authCode");
    /** model column */
    public static final Property<Integer> model = new Property<>(SmartDevice.class, "model");
    /** placeId column */
    public static final Property<Integer> placeId = new Property<>(SmartDevice.class, "placeId");
    /** refId column */
    public static final Property<Integer> refId = new Property<>(SmartDevice.class, "refId");
    /** active column */
    public static final Property<Integer> active = new Property<>(SmartDevice.class, "active");
    /** numGroups column */
    public static final Property<Integer> numGroups = new Property<>(SmartDevice.class, "numGroups");
    /** dmKey column */
    public static final TypeConvertedProperty<Blob, byte[]> dmKey = new TypeConvertedProperty<>(SmartDevice.class, "dmKey", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            // Resolves the converter lazily: the adapter registered for the given model class is
            // fetched from FlowManager and cast to this class, so the property uses the same
            // ArrayToStringConverter instance as the bind and load methods. The cast succeeds only
            // while the adapter registered for that class is a SmartDevice_Table.
            SmartDevice_Table adapter = (SmartDevice_Table)
                    FlowManager.getInstanceAdapter(modelClass);
            return adapter.typeConverterArrayToStringConverter;
        }
    });
    /** associated column */
    public static final Property<Boolean> associated = new Property<>(SmartDevice.class, "associated");
    /** uid column */
    public static final Property<String> uid = new Property<>(SmartDevice.class, "uid");
    /** roomUid column */
    public static final Property<String> roomUid = new Property<>(SmartDevice.class, "roomUid");
    /** placeUid column */
    public static final Property<String> placeUid = new Property<>(SmartDevice.class, "placeUid");
    /** floorUid column */
    public static final Property<String> floorUid = new Property<>(SmartDevice.class, "floorUid");
    /** userUid column */
    public static final Property<String> userUid = new Property<>(SmartDevice.class, "userUid");
    /** deviceType column */
    public static final Property<String> deviceType = new Property<>(SmartDevice.class, "deviceType");
    /** hardwareUid column */
    public static final Property<String> hardwareUid = new Property<>(SmartDevice.class, "hardwareUid");
    /** deviceMetaUid column */
    public static final Property<String> deviceMetaUid = new Property<>(SmartDevice.class, "deviceMetaUid");
    /** hubDeviceUid column */
    public static final Property<String> hubDeviceUid = new Property<>(SmartDevice.class, "hubDeviceUid");
    /** hubDeviceUid2 column */
    public static final Property<String> hubDeviceUid2 = new Property<>(SmartDevice.class, "hubDeviceUid2");
    /** hubName column */
    public static final Property<String> hubName = new Property<>(SmartDevice.class, "hubName");
    /** isSynced column */
    public static final Property<Integer> isSynced = new Property<>(SmartDevice.class, "isSynced");
    /** uuid column */
    public static final Property<String> uuid = new Property<>(SmartDevice.class, "uuid");
    /** loadType column */
    public static final Property<Integer> loadType = new Property<>(SmartDevice.class, "loadType");
    /** latitude column */
    public static final Property<String> latitude = new Property<>(SmartDevice.class, "latitude");
    /** longitude column */
    public static final Property<String> longitude = new Property<>(SmartDevice.class, "longitude");
    /** mobileModel column */
    public static final Property<String> mobileModel = new Property<>(SmartDevice.class, "mobileModel");
    /** mobileOsVersion column */
    public static final Property<String> mobileOsVersion = new Property<>(SmartDevice.class, "mobileOsVersion");
    /** mobileMfr column */
    public static final Property<String> mobileMfr = new Property<>(SmartDevice.class, "mobileMfr");
    /** apmodeStatus column */
    public static final Property<String> apmodeStatus = new Property<>(SmartDevice.class, "apmodeStatus");
    /** rssi column */
    public static final Property<String> rssi = new Property<>(SmartDevice.class, "rssi");
    /** wifiConn column */
    public static final Property<String> wifiConn = new Property<>(SmartDevice.class, "wifiConn");

    /**
     * Holds the same 39 columns in the same order as the insert column list and the bind indices,
     * id first at 1 and wifiConn last at 39. A column added to the table belongs here at the
     * matching position as well.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,deviceHash,isAssociated,isFavourite,deviceId,name,appearance,modelHigh,modelLow,authCode,model,placeId,refId,active,numGroups,dmKey,associated,uid,roomUid,placeUid,floorUid,userUid,deviceType,hardwareUid,deviceMetaUid,hubDeviceUid,hubDeviceUid2,hubName,isSynced,uuid,loadType,latitude,longitude,mobileModel,mobileOsVersion,mobileMfr,apmodeStatus,rssi,wifiConn};

    /**
     * One converter per adapter instance, shared by the three bind methods, loadFromCursor and the
     * dmKey property getter. getDBValue turns the model's byte array into a Blob for storage, and
     * getModelValue turns a stored Blob back into a byte array.
     */
    private final ArrayToStringConverter typeConverterArrayToStringConverter = new com.valbelix.datamodellib.model.converter.ArrayToStringConverter();

    public SmartDevice_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SmartDevice> getModelClass() {
        return SmartDevice.class;
    }

    @Override
    public final String getTableName() {
        // Returned already wrapped in backticks so it can go straight into SQL, matching the
        // quoting used by every statement string below.
        return "`SmartDevice`";
    }

    @Override
    public final SmartDevice newInstance() {
        // The library asks for an empty model here before loadFromCursor fills it, which relies on
        // SmartDevice having a no-argument constructor.
        return new SmartDevice();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Backticks are added when missing, so "name" and "`name`" both resolve to the name
        // property.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        // String switch matching is exact and case sensitive. For example, "Name" becomes
        // "`Name`", matches no case and falls to the default branch.
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`deviceHash`": {
                return deviceHash;
            }
            case "`isAssociated`": {
                return isAssociated;
            }
            case "`isFavourite`": {
                return isFavourite;
            }
            case "`deviceId`": {
                return deviceId;
            }
            case "`name`": {
                return name;
            }
            case "`appearance`": {
                return appearance;
            }
            case "`modelHigh`": {
                return modelHigh;
            }
            case "`modelLow`": {
                return modelLow;
            }
            case "`authCode`": {
                return authCode;
            }
            case "`model`": {
                return model;
            }
            case "`placeId`": {
                return placeId;
            }
            case "`refId`": {
                return refId;
            }
            case "`active`": {
                return active;
            }
            case "`numGroups`": {
                return numGroups;
            }
            // Returns the type-converted property, so conditions built on it pass their values
            // through the adapter's converter.
            case "`dmKey`": {
                return dmKey;
            }
            case "`associated`": {
                return associated;
            }
            case "`uid`": {
                return uid;
            }
            case "`roomUid`": {
                return roomUid;
            }
            case "`placeUid`": {
                return placeUid;
            }
            case "`floorUid`": {
                return floorUid;
            }
            case "`userUid`": {
                return userUid;
            }
            case "`deviceType`": {
                return deviceType;
            }
            case "`hardwareUid`": {
                return hardwareUid;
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
            case "`isSynced`": {
                return isSynced;
            }
            case "`uuid`": {
                return uuid;
            }
            case "`loadType`": {
                return loadType;
            }
            case "`latitude`": {
                return latitude;
            }
            case "`longitude`": {
                return longitude;
            }
            case "`mobileModel`": {
                return mobileModel;
            }
            case "`mobileOsVersion`": {
                return mobileOsVersion;
            }
            case "`mobileMfr`": {
                return mobileMfr;
            }
            case "`apmodeStatus`": {
                return apmodeStatus;
            }
            case "`rssi`": {
                return rssi;
            }
            case "`wifiConn`": {
                return wifiConn;
            }
            // An unknown column raises IllegalArgumentException rather than returning null, so
            // callers never receive a missing property.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array itself, not a copy, so any write into it is seen by
        // every later caller.
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills a ContentValues map for inserts that go through Android's insert API instead of the
     * compiled statement. Keys carry the same backtick quoting used elsewhere, and all 39 columns
     * are written, including the uid key.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, SmartDevice model) {
        values.put("`id`", model.id);
        values.put("`deviceHash`", model.deviceHash);
        int isAssociated;
        // ContentValues receives an int here, so true is stored as 1 and false as 0, the same
        // encoding the statement binders use.
        isAssociated = model.isAssociated ? 1 : 0;
        values.put("`isAssociated`", isAssociated);
        values.put("`isFavourite`", model.isFavourite);
        values.put("`deviceId`", model.deviceId);
        values.put("`name`", model.name);
        values.put("`appearance`", model.appearance);
        values.put("`modelHigh`", model.modelHigh);
        values.put("`modelLow`", model.modelLow);
        values.put("`authCode`", model.authCode);
        values.put("`model`", model.model);
        values.put("`placeId`", model.placeId);
        values.put("`refId`", model.refId);
        values.put("`active`", model.active);
        values.put("`numGroups`", model.numGroups);
        // The converter runs only for a non-null key. A null byte array leaves refdmKey null, and
        // the column is then put as SQL NULL without calling getBlob.
        Blob refdmKey = null;
        if (model.getDmKey() != null) {
            refdmKey = typeConverterArrayToStringConverter.getDBValue(model.getDmKey());
        }
        values.put("`dmKey`", refdmKey != null ? refdmKey.getBlob() : null);
        int associated;
        // This column is distinct from isAssociated above. It reads the isAssociated() accessor
        // and is loaded back through setAssociated, while the isAssociated column uses the public
        // field of that name.
        associated = model.isAssociated() ? 1 : 0;
        values.put("`associated`", associated);
        // This value is the primary key. getPrimaryConditionClause, exists, and the update and
        // delete WHERE clauses all match on this same getter.
        values.put("`uid`", model.getUid());
        values.put("`roomUid`", model.roomUid);
        values.put("`placeUid`", model.placeUid);
        values.put("`floorUid`", model.floorUid);
        values.put("`userUid`", model.userUid);
        values.put("`deviceType`", model.getDeviceType());
        values.put("`hardwareUid`", model.hardwareUid);
        values.put("`deviceMetaUid`", model.getDeviceMetaUid());
        values.put("`hubDeviceUid`", model.getHubDeviceUid());
        values.put("`hubDeviceUid2`", model.getHubDeviceUid2());
        values.put("`hubName`", model.getHubName());
        values.put("`isSynced`", model.getIsSynced());
        values.put("`uuid`", model.getUuid());
        values.put("`loadType`", model.loadType);
        values.put("`latitude`", model.getLatitude());
        values.put("`longitude`", model.getLongitude());
        values.put("`mobileModel`", model.mobileModel);
        values.put("`mobileOsVersion`", model.mobileOsVersion);
        values.put("`mobileMfr`", model.mobileMfr);
        values.put("`apmodeStatus`", model.apmodeStatus);
        values.put("`rssi`", model.rssi);
        values.put("`wifiConn`", model.wifiConn);
    }

    /**
     * Binds the 39 placeholders of getCompiledStatementQuery in column order, each index shifted
     * by start so the values can follow parameters a caller has already bound. With start 0, id
     * lands at 1 and wifiConn at 39. With start 5, they land at 6 and 44.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SmartDevice model, int start) {
        // Integer fields are widened to long by bindLong. modelHigh and modelLow are bound the
        // same way.
        statement.bindLong(1 + start, model.id);
        statement.bindLong(2 + start, model.deviceHash);
        statement.bindLong(3 + start, model.isAssociated ? 1L : 0L);
        statement.bindLong(4 + start, model.isFavourite);
        statement.bindLong(5 + start, model.deviceId);
        // bindStringOrNull turns a null field into SQL NULL, so text columns accept unset values.
        statement.bindStringOrNull(6 + start, model.name);
        statement.bindLong(7 + start, model.appearance);
        statement.bindLong(8 + start, model.modelHigh);
        statement.bindLong(9 + start, model.modelLow);
        statement.bindLong(10 + start, model.authCode);
        statement.bindLong(11 + start, model.model);
        statement.bindLong(12 + start, model.placeId);
        statement.bindLong(13 + start, model.refId);
        statement.bindLong(14 + start, model.active);
        statement.bindLong(15 + start, model.numGroups);
        Blob refdmKey = null;
        if (model.getDmKey() != null) {
            refdmKey = typeConverterArrayToStringConverter.getDBValue(model.getDmKey());
        }
        // Index 16 matches dmKey's place in the insert column list, and a null key binds NULL
        // there.
        statement.bindBlobOrNull(16 + start, refdmKey != null ? refdmKey.getBlob() : null);
        statement.bindLong(17 + start, model.isAssociated() ? 1L : 0L);
        statement.bindStringOrNull(18 + start, model.getUid());
        statement.bindStringOrNull(19 + start, model.roomUid);
        statement.bindStringOrNull(20 + start, model.placeUid);
        statement.bindStringOrNull(21 + start, model.floorUid);
        statement.bindStringOrNull(22 + start, model.userUid);
        statement.bindStringOrNull(23 + start, model.getDeviceType());
        statement.bindStringOrNull(24 + start, model.hardwareUid);
        statement.bindStringOrNull(25 + start, model.getDeviceMetaUid());
        statement.bindStringOrNull(26 + start, model.getHubDeviceUid());
        statement.bindStringOrNull(27 + start, model.getHubDeviceUid2());
        statement.bindStringOrNull(28 + start, model.getHubName());
        // isSynced is bound as the number its getter returns, with none of the 1/0 mapping applied
        // to the two boolean columns.
        statement.bindLong(29 + start, model.getIsSynced());
        statement.bindStringOrNull(30 + start, model.getUuid());
        statement.bindLong(31 + start, model.loadType);
        statement.bindStringOrNull(32 + start, model.getLatitude());
        statement.bindStringOrNull(33 + start, model.getLongitude());
        statement.bindStringOrNull(34 + start, model.mobileModel);
        statement.bindStringOrNull(35 + start, model.mobileOsVersion);
        statement.bindStringOrNull(36 + start, model.mobileMfr);
        statement.bindStringOrNull(37 + start, model.apmodeStatus);
        statement.bindStringOrNull(38 + start, model.rssi);
        statement.bindStringOrNull(39 + start, model.wifiConn);
    }

    /**
     * Binds positions 1 to 39 in the order of the SET list of getUpdateStatementQuery, with no
     * start offset, then position 40 for the WHERE clause.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SmartDevice model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.deviceHash);
        statement.bindLong(3, model.isAssociated ? 1L : 0L);
        statement.bindLong(4, model.isFavourite);
        statement.bindLong(5, model.deviceId);
        statement.bindStringOrNull(6, model.name);
        statement.bindLong(7, model.appearance);
        statement.bindLong(8, model.modelHigh);
        statement.bindLong(9, model.modelLow);
        statement.bindLong(10, model.authCode);
        statement.bindLong(11, model.model);
        statement.bindLong(12, model.placeId);
        statement.bindLong(13, model.refId);
        statement.bindLong(14, model.active);
        statement.bindLong(15, model.numGroups);
        Blob refdmKey = null;
        if (model.getDmKey() != null) {
            refdmKey = typeConverterArrayToStringConverter.getDBValue(model.getDmKey());
        }
        statement.bindBlobOrNull(16, refdmKey != null ? refdmKey.getBlob() : null);
        statement.bindLong(17, model.isAssociated() ? 1L : 0L);
        statement.bindStringOrNull(18, model.getUid());
        statement.bindStringOrNull(19, model.roomUid);
        statement.bindStringOrNull(20, model.placeUid);
        statement.bindStringOrNull(21, model.floorUid);
        statement.bindStringOrNull(22, model.userUid);
        statement.bindStringOrNull(23, model.getDeviceType());
        statement.bindStringOrNull(24, model.hardwareUid);
        statement.bindStringOrNull(25, model.getDeviceMetaUid());
        statement.bindStringOrNull(26, model.getHubDeviceUid());
        statement.bindStringOrNull(27, model.getHubDeviceUid2());
        statement.bindStringOrNull(28, model.getHubName());
        statement.bindLong(29, model.getIsSynced());
        statement.bindStringOrNull(30, model.getUuid());
        statement.bindLong(31, model.loadType);
        statement.bindStringOrNull(32, model.getLatitude());
        statement.bindStringOrNull(33, model.getLongitude());
        statement.bindStringOrNull(34, model.mobileModel);
        statement.bindStringOrNull(35, model.mobileOsVersion);
        statement.bindStringOrNull(36, model.mobileMfr);
        statement.bindStringOrNull(37, model.apmodeStatus);
        statement.bindStringOrNull(38, model.rssi);
        statement.bindStringOrNull(39, model.wifiConn);
        // Fills WHERE `uid`=?. getUid() also fills position 18 in the SET list, so the update
        // rewrites the row whose uid equals the model's current uid and writes that same value
        // back. If no row has that uid, the statement changes nothing.
        statement.bindStringOrNull(40, model.getUid());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SmartDevice model) {
        // This is the only placeholder of getDeleteStatementQuery. A delete matches on uid alone
        // and ignores every other field of the model.
        statement.bindStringOrNull(1, model.getUid());
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Lists 39 columns against 39 placeholders, and bindToInsertStatement binds in exactly
        // this order. This is a plain INSERT, so a second insert with a uid already in the table
        // violates the primary key instead of replacing the row.
        return "INSERT INTO `SmartDevice`(`id`,`deviceHash`,`isAssociated`,`isFavourite`,`deviceId`,`name`,`appearance`,`modelHigh`,`modelLow`,`authCode`,`model`,`placeId`,`refId`,`active`,`numGroups`,`dmKey`,`associated`,`uid`,`roomUid`,`placeUid`,`floorUid`,`userUid`,`deviceType`,`hardwareUid`,`deviceMetaUid`,`hubDeviceUid`,`hubDeviceUid2`,`hubName`,`isSynced`,`uuid`,`loadType`,`latitude`,`longitude`,`mobileModel`,`mobileOsVersion`,`mobileMfr`,`apmodeStatus`,`rssi`,`wifiConn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The SET list follows the insert order. The extra trailing placeholder for uid is why
        // bindToUpdateStatement binds 40 values where insert binds 39.
        return "UPDATE `SmartDevice` SET `id`=?,`deviceHash`=?,`isAssociated`=?,`isFavourite`=?,`deviceId`=?,`name`=?,`appearance`=?,`modelHigh`=?,`modelLow`=?,`authCode`=?,`model`=?,`placeId`=?,`refId`=?,`active`=?,`numGroups`=?,`dmKey`=?,`associated`=?,`uid`=?,`roomUid`=?,`placeUid`=?,`floorUid`=?,`userUid`=?,`deviceType`=?,`hardwareUid`=?,`deviceMetaUid`=?,`hubDeviceUid`=?,`hubDeviceUid2`=?,`hubName`=?,`isSynced`=?,`uuid`=?,`loadType`=?,`latitude`=?,`longitude`=?,`mobileModel`=?,`mobileOsVersion`=?,`mobileMfr`=?,`apmodeStatus`=?,`rssi`=?,`wifiConn`=? WHERE `uid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `SmartDevice` WHERE `uid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run against an existing database without failing. uid is the
        // text primary key, so each uid appears at most once. The boolean columns are plain
        // INTEGER, and SQLite reads BLOB(50) as the BLOB type without enforcing the length.
        return "CREATE TABLE IF NOT EXISTS `SmartDevice`(`id` INTEGER, `deviceHash` INTEGER, `isAssociated` INTEGER, `isFavourite` INTEGER, `deviceId` INTEGER, `name` TEXT, `appearance` INTEGER, `modelHigh` INTEGER, `modelLow` INTEGER, `authCode` INTEGER, `model` INTEGER, `placeId` INTEGER, `refId` INTEGER, `active` INTEGER, `numGroups` INTEGER, `dmKey` BLOB(50), `associated` INTEGER, `uid` TEXT, `roomUid` TEXT, `placeUid` TEXT, `floorUid` TEXT, `userUid` TEXT, `deviceType` TEXT, `hardwareUid` TEXT, `deviceMetaUid` TEXT, `hubDeviceUid` TEXT, `hubDeviceUid2` TEXT, `hubName` TEXT, `isSynced` INTEGER, `uuid` TEXT, `loadType` INTEGER, `latitude` TEXT, `longitude` TEXT, `mobileModel` TEXT, `mobileOsVersion` TEXT, `mobileMfr` TEXT, `apmodeStatus` TEXT, `rssi` TEXT, `wifiConn` TEXT, PRIMARY KEY(`uid`))";
    }

    /**
     * Copies one cursor row into an existing model, looking each column up by name rather than
     * position, so it works on projections that hold fewer columns or use another order. The
     * OrDefault reads fall back to 0 for numbers and null for text when a column is absent or
     * NULL. Every field is assigned, so a projection without numGroups resets it to 0 rather than
     * keeping the model's old value.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, SmartDevice model) {
        model.id = cursor.getIntOrDefault("id");
        model.deviceHash = cursor.getIntOrDefault("deviceHash");
        // The boolean columns are read by hand. An index of -1 means the cursor lacks the column,
        // and both that case and SQL NULL give false.
        int index_isAssociated = cursor.getColumnIndex("isAssociated");
        if (index_isAssociated != -1 && !cursor.isNull(index_isAssociated)) {
            model.isAssociated = cursor.getBoolean(index_isAssociated);
        } else {
            model.isAssociated = false;
        }
        model.isFavourite = cursor.getIntOrDefault("isFavourite");
        model.deviceId = cursor.getIntOrDefault("deviceId");
        model.name = cursor.getStringOrDefault("name");
        model.appearance = cursor.getIntOrDefault("appearance");
        model.modelHigh = cursor.getLongOrDefault("modelHigh");
        model.modelLow = cursor.getLongOrDefault("modelLow");
        model.authCode = cursor.getIntOrDefault("authCode");
        model.model = cursor.getIntOrDefault("model");
        model.placeId = cursor.getIntOrDefault("placeId");
        model.refId = cursor.getIntOrDefault("refId");
        model.active = cursor.getIntOrDefault("active");
        model.numGroups = cursor.getIntOrDefault("numGroups");
        // A present, non-NULL dmKey is wrapped in a Blob and converted back to a byte array.
        // Otherwise the converter is still called with a null Blob, so a missing key leaves the
        // model with whatever getModelValue returns for null.
        int index_dmKey = cursor.getColumnIndex("dmKey");
        if (index_dmKey != -1 && !cursor.isNull(index_dmKey)) {
            model.setDmKey(typeConverterArrayToStringConverter.getModelValue(new Blob(cursor.getBlob(index_dmKey))));
        } else {
            model.setDmKey(typeConverterArrayToStringConverter.getModelValue((Blob) null));
        }
        int index_associated = cursor.getColumnIndex("associated");
        if (index_associated != -1 && !cursor.isNull(index_associated)) {
            model.setAssociated(cursor.getBoolean(index_associated));
        } else {
            model.setAssociated(false);
        }
        // The uid is loaded like any other column, so the filled model carries the key that
        // update, delete and exists later match on.
        model.setUid(cursor.getStringOrDefault("uid"));
        model.roomUid = cursor.getStringOrDefault("roomUid");
        model.placeUid = cursor.getStringOrDefault("placeUid");
        model.floorUid = cursor.getStringOrDefault("floorUid");
        model.userUid = cursor.getStringOrDefault("userUid");
        model.setDeviceType(cursor.getStringOrDefault("deviceType"));
        model.hardwareUid = cursor.getStringOrDefault("hardwareUid");
        model.setDeviceMetaUid(cursor.getStringOrDefault("deviceMetaUid"));
        model.setHubDeviceUid(cursor.getStringOrDefault("hubDeviceUid"));
        model.setHubDeviceUid2(cursor.getStringOrDefault("hubDeviceUid2"));
        model.setHubName(cursor.getStringOrDefault("hubName"));
        // Read as a plain int, mirroring the bindLong used for this column in the bind methods.
        model.setIsSynced(cursor.getIntOrDefault("isSynced"));
        model.setUuid(cursor.getStringOrDefault("uuid"));
        model.loadType = cursor.getIntOrDefault("loadType");
        model.setLatitude(cursor.getStringOrDefault("latitude"));
        model.setLongitude(cursor.getStringOrDefault("longitude"));
        model.mobileModel = cursor.getStringOrDefault("mobileModel");
        model.mobileOsVersion = cursor.getStringOrDefault("mobileOsVersion");
        model.mobileMfr = cursor.getStringOrDefault("mobileMfr");
        model.apmodeStatus = cursor.getStringOrDefault("apmodeStatus");
        model.rssi = cursor.getStringOrDefault("rssi");
        model.wifiConn = cursor.getStringOrDefault("wifiConn");
    }

    @Override
    public final boolean exists(SmartDevice model, DatabaseWrapper wrapper) {
        // Issues SELECT COUNT(*) FROM `SmartDevice` WHERE uid equals the model's uid on the given
        // wrapper. hasData reports whether the count is above zero, so the result depends only on
        // the key and not on the model's other fields.
        return SQLite.selectCountOf()
        .from(SmartDevice.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SmartDevice model) {
        // A fresh group is built on every call and holds the single condition uid =
        // model.getUid(). This is the same key the update and delete statements bind, so lookups
        // by clause and by statement address the same row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(uid.eq(model.getUid()));
        return clause;
    }
}

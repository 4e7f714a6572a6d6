/*
 * Holds one device's identity, location, mesh and telemetry fields, plus lists of child devices,
 * as a DBFlow BaseModel that is also Serializable. Model support is kept as two 64-bit masks:
 * modelLow covers models 0 to 63 and modelHigh covers 64 to 127. isModelSupported tests those
 * masks, and getModelsSupported scans all 128 through it. The groups array is sized by
 * setNumGroups through resetGroupsArray, so a later setNumGroups wipes values stored by setGroups.
 * The UUID is stored as two longs that getUuidBatten joins only when both have been set.
 */
package com.valbelix.datamodellib.model;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.valbelix.datamodellib.model.batten.SmartBatten;
import com.valbelix.datamodellib.model.fan.SmartFan;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.utils.ApplicationUtils;
import com.valbelix.datamodellib.utils.DeviceConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SmartDevice extends BaseModel implements Serializable {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_LIGHT = 1;
    /**
     * Public and never set in this class; the TYPE_ constants above are the values getType
     * reports.
     */
    public int loadType;

    /**
     * Width of each mask word; isModelSupported subtracts it from model numbers of 64 and above to
     * get their bit in modelHigh.
     */
    private final int NUM_BITS_MODEL_SUPPORTED = 64;
    private final int MODEL_SUPPORT_HIGHEST_BIT_POSITION = NUM_BITS_MODEL_SUPPORTED - 1;


    /**
     * The Place, Floor and Room objects are separate from the placeUid, floorUid and roomUid
     * strings further down, and setting one does not update the other.
     */
    private Place place;
    private Floor floor;
    private Room room;
    private String uid;
    private String deviceType;
    private String deviceMetaUid;
    private String hubDeviceUid;
    private String hubDeviceUid2;
    private String hubName;


    /**
     * Starts empty and only gets a length once a non-negative numGroups is applied.
     */
    protected int[] groups = {};
    protected int numGroups = DeviceConstants.INVALID_VALUE;
    protected int databaseId = DeviceConstants.INVALID_VALUE;
    protected int appearance = DeviceConstants.INVALID_VALUE;
    int id;

    String name;
    int deviceId;
    int deviceHash;
    boolean isAssociated;
    /**
     * Starts at INVALID_VALUE until setAuthCode is called, while active starts at 1.
     */
    int authCode = DeviceConstants.INVALID_VALUE;
    int active = 1;
    int model;
    /**
     * Bit n of modelHigh marks model 64 + n as supported; bit n of modelLow marks model n.
     */
    long modelHigh;
    long modelLow;
    String floorUid;
    String roomUid;
    String placeUid;
    String hardwareUid;
    int placeId;
    int refId;

    /**
     * The string key and the byte key are separate fields, and neither setter derives one from the
     * other.
     */
    private String strDmKey;
    private byte[] dmKey;
    String apmodeStatus;

    /**
     * This is a different field from isAssociated above; setAssociated and setIsAssociated each
     * write only their own field.
     */
    private boolean associated;
    /**
     * This string uuid is unrelated to uuidHigh and uuidLow, so getUuid and getUuidBatten can
     * disagree.
     */
    private String uuid;
    private String latitude;
    private String longitude;
    String mobileOsVersion;
    String mobileModel;
    String mobileMfr;
    String wifiConn;
    private int isSynced;
    String rssi;
    int isFavourite;

    /**
     * Both halves start at INVALID_VALUE, so getUuidBatten returns null until setUuidHigh and
     * setUuidLow have both been called.
     */
    protected long uuidHigh = DeviceConstants.INVALID_VALUE;
    protected long uuidLow = DeviceConstants.INVALID_VALUE;

    /**
     * None of the child lists has an initializer, so each getter returns null until its setter is
     * called; the setters store the caller's list reference.
     */
    List<Device> devices;
    List<SmartBatten> smartBattens;
    List<SmartFan> smartFans;
    List<WifiFan> wifiFans;
    List<SmartGateway> smartGateways;
    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public Floor getFloor() {
        return floor;
    }

    public void setFloor(Floor floor) {
        this.floor = floor;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public Place getPlace() {
        return place;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public String getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(String roomUid) {
        this.roomUid = roomUid;
    }

    public String getPlaceUid() {
        return placeUid;
    }

    public void setPlaceUid(String placeUid) {
        this.placeUid = placeUid;
    }

    public String getFloorUid() {
        return floorUid;
    }

    public void setFloorUid(String floorUid) {
        this.floorUid = floorUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getUid() {
        return uid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeviceHash() {
        return deviceHash;
    }

    public void setDeviceHash(int deviceHash) {
        this.deviceHash = deviceHash;
    }

    public boolean getIsAssociated() {
        return isAssociated;
    }

    public void setIsAssociated(boolean associated) {
        isAssociated = associated;
    }

    /**
     * Returns the raw int flag, not a boolean, despite the is-prefix.
     */
    public int isFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAppearance() {
        return appearance;
    }

    public void setAppearance(int appearance) {
        this.appearance = appearance;
    }

    public long getModelHigh() {
        return modelHigh;
    }

    public void setModelHigh(long modelHigh) {
        this.modelHigh = modelHigh;
    }

    public long getModelLow() {
        return modelLow;
    }

    public void setModelLow(long modelLow) {
        this.modelLow = modelLow;
    }

    public int getAuthCode() {
        return authCode;
    }

    public void setAuthCode(int authCode) {
        this.authCode = authCode;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public int getRefId() {
        return refId;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }

    /**
     * Returns the type of the device as a int. Should be one of
     * {@link #TYPE_UNKNOWN}, {@link #TYPE_LIGHT} , ...
     *
     * @return the device type
     */
    public int getType() {
        // Base devices report TYPE_UNKNOWN (0); subclasses override this to report their own type.
        return UnknownDevice.TYPE_UNKNOWN;
    }

    /**
     * @return Number of groups which this device belongs to
     * For unknown device this will return INVALID_VALUE meaning
     * this device doesnt support groups property
     */
    public int getNumGroups() {
        return numGroups;
    }


    /**
     * @param numGroups set before setting any groups value
     * for e.g setNumGroups(3) will reset the groupsArray's length to 3
     */
    public void setNumGroups(int numGroups) {
        this.numGroups = numGroups;
        // Always replaces the array, so any group values set before this call are lost.
        resetGroupsArray();
    }

    /**
     * resets the length of the groups array to the value of numGroups
     * if Groups property is supported by the device
     *
     * For unknown device this will return groups = {} and numGroups = DeviceConstants.INVALID_VALUE
     */
    public void resetGroupsArray() {
        // A negative count such as the INVALID_VALUE default leaves the current array untouched; 0
        // gives an empty array and any positive count gives an array of zeros.
        if (numGroups >= 0)
            groups = new int[numGroups];
    }

    /**
     * Stores the given array reference, so later changes the caller makes to it show up here.
     */
    public void setDmKey(byte[] dmKey) {
        this.dmKey = dmKey;
    }

    public byte[] getDmKey() {
        return dmKey;
    }

    /**
     * @param associated Whether the device is associated with the mesh network
     */
    public void setAssociated(boolean associated) {
        this.associated = associated;
    }

    /**
     * Returns whether the device is associated with the mesh network
     */
    public boolean isAssociated() {
        return associated;
    }

    /**
     * @return the numbers of all models (0 to 127) which this device supports
     */

    public ArrayList<Integer> getModelsSupported() {
        // Results come out in ascending order because i runs from 0 to 127.
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < 128; i++) {
            // Each model is tested alone, so this adds i exactly when its bit is set in modelLow
            // or modelHigh.
            if(isModelSupported(i))
                list.add(i);
        }
        return list;
    }

    /**
     * This function takes model numbers as parameter and returns true
     * if all of them are supported
     */
    public boolean isModelSupported(int ...modelNumber) {
        // With no arguments there is nothing to check, so the result is vacuously true.
        if(modelNumber.length == 0)
            return true;

        long p = 0;
        long q = 0;

        // Each requested number is folded into a bit mask: p for the low word and q for the high
        // word. For example, (3, 70) gives p = 1L << 3 = 8 and q = 1L << 6 = 64.
        for (int number : modelNumber) {
            // Java uses only the low six bits of a long shift distance, so only numbers 0 to 127
            // map to distinct bits.
            if (number < 64)
                p = p | (1L << number);
            else
                q = q | (1L << (number - NUM_BITS_MODEL_SUPPORTED));
        }

        // Masking keeps only the requested bits that the device has. The device supports every
        // requested model only if nothing was dropped, so both masked values must equal their
        // masks.
        long x = modelLow & p;
        long y = (modelHigh) & q;
        return (x == p && y == q);
    }


    /**
     * @param databaseId
     * id assigned by the database
     */
    public void setDatabaseId(int databaseId) {
        this.databaseId = databaseId;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    /**
     * Returns the {@link UUID} of the device
     * or null
     */
    public UUID getUuidBatten() {
        // Either half still at INVALID_VALUE counts as unset, so no UUID is built.
        if (uuidLow == DeviceConstants.INVALID_VALUE || uuidHigh == DeviceConstants.INVALID_VALUE)
            return null;
        else
            return new UUID(uuidHigh, uuidLow);
    }

    /**
     * Returns the internal array itself, so a caller that writes into it changes this device's
     * groups.
     */
    public int[] getGroups() {
        return groups;
    }

    public byte[] getGroupsByteArray() {
        // The conversion is done by ApplicationUtils on the current groups array.
        return ApplicationUtils.intArrayToByteArray(groups);
    }

    public void setGroups(int[] groups) {
        // A null argument is ignored and the previous array is kept; any other array is stored by
        // reference, and its length is not checked against numGroups.
        if(groups == null)
            return;
        this.groups = groups;
    }

    public void setUuidHigh(long uuidHigh) {
        this.uuidHigh = uuidHigh;
    }

    public void setUuidLow(long uuidLow) {
        this.uuidLow = uuidLow;
    }

    public long getUuidHigh() {
        return uuidHigh;
    }

    public long getUuidLow() {
        return uuidLow;
    }

    public String getStrDmKey() {
        return strDmKey;
    }

    public void setStrDmKey(String strDmKey) {
        this.strDmKey = strDmKey;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    /**
     * Backing field for getUserUid and setUserUid above.
     */
    String userUid;

    public List<SmartBatten> getSmartBattens() {
        return smartBattens;
    }

    /**
     * to be invoked to store the smartbatten info
     *
     */
    public void setSmartBattens(List<SmartBatten> smartBattens) {
        this.smartBattens = smartBattens;
    }

    public List<SmartFan> getSmartFans() {
        return smartFans;
    }

    /**
     * to be invoked to store the smartfan info
     *
     */
    public void setSmartFans(List<SmartFan> smartFans) {
        this.smartFans = smartFans;
    }

    public List<SmartGateway> getSmartGateways() {
        return smartGateways;
    }

    /**
     * to be invoked to store the smartGateway info
     *
     */
    public void setSmartGateways(List<SmartGateway> smartGateways) {
        this.smartGateways = smartGateways;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }
    public void setHardwareUid(String hardwareUid) {
        this.hardwareUid = hardwareUid;
    }

    public String getHardwareUid() {
        return this.hardwareUid;
    }

    public void setWifiFans(List<WifiFan> wifiFans) {
        this.wifiFans = wifiFans;
    }

    public List<WifiFan> getWifiFans() {
        return wifiFans;
    }

    public String getDeviceMetaUid() {
        return deviceMetaUid;
    }

    public void setDeviceMetaUid(String deviceMetaUid) {
        this.deviceMetaUid = deviceMetaUid;
    }

    public String getHubDeviceUid() {
        return hubDeviceUid;
    }

    public void setHubDeviceUid(String hubDeviceUid) {
        this.hubDeviceUid = hubDeviceUid;
    }

    public String getHubDeviceUid2() {
        return hubDeviceUid2;
    }

    public void setHubDeviceUid2(String hubDeviceUid2) {
        this.hubDeviceUid2 = hubDeviceUid2;
    }

    public String getHubName() {
        return hubName;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setIsSynced(int isSynced) {
        this.isSynced = isSynced;
    }

    public int getIsSynced() {
        return this.isSynced;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMobileOSVersion() {
        return mobileOsVersion;
    }

    public void setMobileOSVersion(String mobileOSVersion) {
        this.mobileOsVersion = mobileOSVersion;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public String getMobileManufacturer() {
        return mobileMfr;
    }

    public void setMobileManufacturer(String mobileManufacturer) {
        this.mobileMfr = mobileManufacturer;
    }

    public String getRssiValue() {
        return rssi;
    }

    public void setRssiValue(String rssiValue) {
        this.rssi = rssiValue;
    }

    /**
     * Backed by the wifiConn string, not a boolean.
     */
    public String getIs5GHzSupported() {
        return wifiConn;
    }

    public void setIs5GHzSupported(String is5GHzSupported) {
        this.wifiConn = is5GHzSupported;
    }

    public String getApmodeStatus() {
        return apmodeStatus;
    }

    public void setApmodeStatus(String apmodeStatus) {
        this.apmodeStatus = apmodeStatus;
    }
}

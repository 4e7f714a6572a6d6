package com.valbelix.datamodellib.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One control event, stored in the Analytics table under an autoincrement id (Analytics_Table
 * reads the fields directly).
 */
public class Analytics extends BaseModel {
    int id;
    String date;
    String origin;
    String requestType;
    String placeName;
    String placeUid;
    String floorName;
    String floorUid;
    String roomName;
    String roomUid;
    String switchboardName;
    String switchboardUid;
    String deviceId;
    String deviceName;
    String deviceUid;
    String deviceType;
    String ordinal;
    String currentStatus;
    String favourite;
    String channelReady;
    String userName;
    String userContactNumber;
}

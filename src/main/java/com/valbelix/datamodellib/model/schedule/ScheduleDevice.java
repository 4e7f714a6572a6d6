package com.valbelix.datamodellib.model.schedule;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A device or room a schedule switches, stored in the ScheduleDevice table under an autoincrement
 * id (ScheduleDevice_Table reads the column fields directly).
 */
public class ScheduleDevice extends BaseModel {
    Long id;
    String scheduleName;
    String deviceId;
    String deviceUid;
    Integer groupAddressOrDeviceAddress;
    String scheduleUid;
    String userUid;
    String uuid;
    String deviceType;
    Integer isGroup;
    String groupUidOrMacAddress;
    String createdOn;
    Long createdTime;
    String modifiedOn;
    Long modifiedTime;

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public void setScheduleUid(String scheduleUid) {
        this.scheduleUid = scheduleUid;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }
}

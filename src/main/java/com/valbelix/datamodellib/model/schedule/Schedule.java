/*
 * A plain data holder for a user's schedule. The table code and JSON parsing fill the
 * package-private fields directly. Screens read and change the name, time, weekdays, action and
 * counts through the accessors, and attach the switched devices through setDevices.
 */
package com.valbelix.datamodellib.model.schedule;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * A schedule of the user, stored in the Schedule table under an autoincrement id (Schedule_Table
 * reads the column fields directly). devices travels with the server's JSON only.
 */
public class Schedule extends BaseModel {
    /**
     * Long rather than long, so the id can be null, for example in a schedule built in code that
     * has not been stored yet.
     */
    Long id;
    String name;
    String time;
    String day;
    String weekDays;
    /**
     * action, isEnabled, fadeInTime and the other numeric fields are boxed, so each can be null
     * when its source leaves it out. Callers that unbox a getter's result must check for null
     * first.
     */
    Integer action;
    Integer isEnabled;
    Integer fadeInTime;
    String uid;
    String description;
    String createdOn;
    Long createdTime;
    String modifiedOn;
    Long modifiedTime;
    Integer status;
    Integer noOfGroups;
    Integer noOfDevices;
    String userUid;
    String uuid;
    String placeUid;

    private List<ScheduleDevice> devices;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    /**
     * isEnabled has a setter but no getter in this class.
     */
    public void setIsEnabled(Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    public Integer getNoOfGroups() {
        return noOfGroups;
    }

    public void setNoOfGroups(Integer noOfGroups) {
        this.noOfGroups = noOfGroups;
    }

    public Integer getNoOfDevices() {
        return noOfDevices;
    }

    public void setNoOfDevices(Integer noOfDevices) {
        this.noOfDevices = noOfDevices;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * There is no getter here. The list is held on the object next to the column fields.
     */
    public void setDevices(List<ScheduleDevice> devices) {
        this.devices = devices;
    }
}

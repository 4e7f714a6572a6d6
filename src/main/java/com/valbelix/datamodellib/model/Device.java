/*
 * Device row for DBFlow, also Serializable, holding names, location uids and state; uuid is the
 * one @PrimaryKey, and toString shows the name.
 */
package com.valbelix.datamodellib.model;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class Device extends BaseModel implements Serializable {

    /**
     * Returns the name field as it is, so a Device with no name prints as null.
     */
    @Override
    public String toString() {
        return name;
    }

    public String name;


    public byte identifier;

    public int loadType;

    @PrimaryKey
    public String uuid;

    public String userUid;

    public String switchboardUid;

    public String floorUid;


    public String roomUid;


    public String placeUid;

    public String deviceMetaUid;
    /**
     * Declared as a boxed Integer, unlike the int fields, so it can hold null.
     */
    public Integer active;

    public boolean favourite;
    public int status;
    public Long lastUpdatedTime;
    public int deviceId;
    public String deviceType;
    public int ordinal;
    public int resourceId;
    /**
     * Left package-private for DBFlow's generated adapter. An ordinary column: rows are keyed by uuid.
     */
    int id;


}

/*
 * Holds a place's id and name together with counts of its rooms, floors, devices and switchboards.
 * Plain getters and setters store values as given without checks, so unset counts and id stay 0
 * and the name stays null.
 */
package com.valbelix.datamodellib.model;

public class PlaceStats {
    /**
     * Counts are long values held as given. Nothing here derives or recomputes them.
     */
    private long noOfRooms;
    private long noOfFloors;
    private long noOfDevices;
    private long noOfSwitchboards;

    public long getPlaceId() {
        return placeId;
    }

    public void setPlaceId(long placeId) {
        this.placeId = placeId;
    }

    private long placeId;

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    private String placeName;

    public long getNoOfRooms() {
        return noOfRooms;
    }

    public void setNoOfRooms(long noOfRooms) {
        this.noOfRooms = noOfRooms;
    }

    public long getNoOfFloors() {
        return noOfFloors;
    }

    public void setNoOfFloors(long noOfFloors) {
        this.noOfFloors = noOfFloors;
    }

    public long getNoOfDevices() {
        return noOfDevices;
    }

    public void setNoOfDevices(long noOfDevices) {
        this.noOfDevices = noOfDevices;
    }

    public long getNoOfSwitchboards() {
        return noOfSwitchboards;
    }

    public void setNoOfSwitchboards(long noOfSwitchboards) {
        this.noOfSwitchboards = noOfSwitchboards;
    }
}

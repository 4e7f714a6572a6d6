/*
 * Keeps latitude and longitude as strings exactly as set, with no parsing or range checks, so a
 * value outside valid coordinates passes through unchanged.
 */
package com.valbelix.datamodellib.model.location;

/** Latitude and longitude sent with a device's configuration. */
public class LocationDetails {
    private String latitude;
    private String longitude;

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
}

/*
 * Collects the parts of an address one setter at a time. It declares no getters, and any part that
 * is never set stays null.
 */
package com.valbelix.datamodellib.model.location;

/** A postal address found for a location. */
public class Address {
    private String address;
    private String city;
    private String country;
    /**
     * joinAddress, knownName, searchArea and area are stored exactly as given; nothing here builds
     * them or checks them against the other parts.
     */
    private String joinAddress;
    private String postalCode;
    private String knownName;
    private String state;
    /**
     * countryCode is a separate field from country, so each must be set on its own.
     */
    private String countryCode;
    private String searchArea;
    private String area;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setJoinAddress(String joinAddress) {
        this.joinAddress = joinAddress;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setKnownName(String knownName) {
        this.knownName = knownName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setSearchArea(String searchArea) {
        this.searchArea = searchArea;
    }

    public void setArea(String area) {
        this.area = area;
    }
}

/*
 * Holds a consumer's profile, contact and passphrase data as one mutable bean, with getters and
 * setters for most fields. Because it is both a DBFlow model and Serializable, it can be saved
 * through its table adapter or passed whole as a serialized object. Java serialization writes
 * every non-transient field, including the private place, placeAuthConfig, otp and tenantUid.
 */
package com.valbelix.datamodellib.model;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;

import java.io.Serializable;

/**
 * The signed-in consumer, stored in the User table (User_Table reads the column fields directly).
 * place, placeAuthConfig, otp and tenantUid travel with the server's JSON only.
 */
public class User extends BaseModel implements Serializable {

    /**
     * A fixed version id lets serialized Users still be read after compatible class changes.
     * Changing it makes existing serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed types let id, status, the times and the config fields read as null when unset, rather
     * than as zero.
     */
    Long id;
    String contactNumber;
    String firstName;
    String lastName;
    String countryCode;
    String validationCode;
    String uuid;
    String password;
    Integer status;
    String email;
    String roles;
    Long createdTime;
    Long modifiedTime;
    String timezone;
    String timezoneOffset;
    String tag;
    String parentTag;
    String passphraseSalt;
    String passphraseHashSalt;
    Integer passphraseRandomPos;
    Integer configStatus;

    private Place place;
    private PlaceAuthConfig placeAuthConfig;
    private String otp;
    private String tenantUid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns whatever string was set or loaded; no hashing or masking happens here.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getStatus() {
        return status;
    }

    public String getPassphraseSalt() {
        return passphraseSalt;
    }

    public String getPassphraseHashSalt() {
        return passphraseHashSalt;
    }

    public Integer getPassphraseRandomPos() {
        return passphraseRandomPos;
    }

    public Place getPlace() {
        return place;
    }

    public PlaceAuthConfig getPlaceAuthConfig() {
        return placeAuthConfig;
    }

    /**
     * otp and tenantUid have setters only, and nothing in this class reads them back.
     */
    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setTenantUid(String tenantUid) {
        this.tenantUid = tenantUid;
    }
}

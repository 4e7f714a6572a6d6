/*
 * Holds one place-authorization configuration record: uids linking a user, an electrician and a
 * place, plus an otp, a code, an error message, an active flag, a status and start, end and
 * creation times. Each field has a plain getter and setter with no checks. It extends BaseModel
 * and is Serializable. userDet and place hold whole User and Place objects beside their uid
 * strings, and nothing here keeps the two in step.
 */
package com.valbelix.datamodellib.model.place;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.valbelix.datamodellib.model.User;

import java.io.Serializable;

public class PlaceAuthConfig extends BaseModel implements Serializable {

	/**
	 * Fixed at 1; changing it stops instances serialized earlier from being deserialized.
	 */
	private static final long serialVersionUID = 1L;

	private int id;

	/**
	 * Full User object kept apart from userUid; setting one does not update the other.
	 */
	private User userDet;

	private Place place;

	private String userUid;

	private String electricianUid;

	private String uuid;

	private String placeUid;

	private String otp;

	private String errorMsg;

	private String code;

    /**
     * Starts at 0 rather than null; setActive can still store null.
     */
    private Integer active = 0;

	/**
	 * This field, the next three Long fields, modifiedBy and createdBy have package access, so
	 * code in this package can change them without the setters.
	 */
	Long configStartedTime;

	Long configEndedTime;

	/**
	 * Held as a Long, while createdBy and modifiedBy are Strings.
	 */
	Long configEndedBy;

	Long createdTime;

	/**
	 * Null until set, unlike active.
	 */
	private Integer status;

	String modifiedBy;

	String createdBy;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserUid() {
		return userUid;
	}

	public void setUserUid(String userUid) {
		this.userUid = userUid;
	}

	public String getElectricianUid() {
		return electricianUid;
	}

	public void setElectricianUid(String electricianUid) {
		this.electricianUid = electricianUid;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getPlaceUid() {
		return placeUid;
	}

	public void setPlaceUid(String placeUid) {
		this.placeUid = placeUid;
	}

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public Long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Long createdTime) {
		this.createdTime = createdTime;
	}

	public Long getConfigStartedTime() {
		return configStartedTime;
	}

	public void setConfigStartedTime(Long configStartedTime) {
		this.configStartedTime = configStartedTime;
	}

	public Long getConfigEndedTime() {
		return configEndedTime;
	}

	public void setConfigEndedTime(Long configEndedTime) {
		this.configEndedTime = configEndedTime;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Long getConfigEndedBy() {
		return configEndedBy;
	}

	public void setConfigEndedBy(Long configEndedBy) {
		this.configEndedBy = configEndedBy;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public User getUserDet() {
		return userDet;
	}

	/**
	 * Stores the reference it is given, so later changes to that User are seen through getUserDet.
	 */
	public void setUserDet(User user) {
		this.userDet = user;
	}

	public Place getPlace() {
		return place;
	}

	public void setPlace(Place place) {
		this.place = place;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	public Integer getActive() {
		return active;
	}

}

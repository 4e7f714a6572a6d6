/*
 * Wraps APIService so the rest of the app calls the network through one injectable object. Each
 * public method forwards its arguments to the matching APIService method and returns the same
 * Observable or Single untouched, with no threading, caching or error handling added. Nothing is
 * sent until the caller subscribes. The apiService field is filled after construction, by
 * ApiRepository_Factory.get or by ApiRepository_MembersInjector.
 */
package com.valbelix.lcon.network;

import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.Status;
import com.valbelix.datamodellib.model.Support;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.WifiDeviceOperationRequest;
import com.valbelix.datamodellib.model.WifiDeviceOperationResponse;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.model.schedule.Schedule;
import com.valbelix.lcon.models.AlexaAppURLs;
import com.valbelix.lcon.models.IotHubDetails;
import com.valbelix.lcon.models.UserUid;
import com.valbelix.lcon.models.WifiCredentials;
import com.valbelix.lcon.models.WifiDevice;
import com.valbelix.lcon.models.usage.DeviceUsageSummary;
import com.valbelix.lcon.models.usage.UsageSummaryFilter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class ApiRepository {

    /**
     * Field injection, not the constructor, supplies this. It stays null between construction and
     * injectApiService, and any call in that gap throws NullPointerException.
     */
    @Inject
    APIService apiService;

    @Inject
    public ApiRepository() {

    }

    public Observable<User> getUser() {
        return apiService.getUser();
    }

    public Observable<PlaceAuthConfig> verifyOtp(PlaceAuthConfig placeAuthConfig) {
        return apiService.verifyOtp(placeAuthConfig);
    }

    public Observable<Status> updatePlace(Place place) {
        return apiService.updatePlace(place);
    }

    public Observable<Place> getPlaceDetails(String uuid) {
        return apiService.getPlaceDetails(uuid);
    }

    public Observable<Status> createPlace(Place place) {
        return apiService.createPlace(place);
    }

    public Observable<PlaceAuthConfig> generateOTP(PlaceAuthConfig placeAuthConfig) {
        return apiService.generateOTP(placeAuthConfig);
    }

    public Observable<PlaceAuthConfig> placeConfigStatus(String uuid) {
        return apiService.placeConfigStatus(uuid);
    }

    /**
     * The argument order is status, then place uid, matching APIService.updateStatus, even though
     * the path places the uid first.
     */
    public Observable<Status> updateStatus(int status, String placeUid) {
        return apiService.updateStatus(status, placeUid);
    }

    public Observable<Status> deletePlace(String placeUid) {
        return apiService.deletePlace(placeUid);
    }

    public Observable<Status> register(User user) {
        return apiService.register(user);
    }

    public Observable<Status> forgotPswd(Support support) {
        return apiService.forgotPswd(support);
    }

    public Observable<Status> deleteSchedule(List<Schedule> scheduleList) {
        return apiService.deleteSchedule(scheduleList);
    }

    public Observable<Status> createOrUpdateSchedules(List<Schedule> schedules) {
        return apiService.createOrUpdateSchedules(schedules);
    }

    public Observable<List<Schedule>> loadSchedulesFromCloud() {
        return apiService.loadSchedulesFromCloud();
    }

    public Observable<Status> verifyOTP(User user) {
        return apiService.verifyOTP(user);
    }

    public Observable<Status> resendOTP(User user) {
        return apiService.resendOTP(user);
    }

    /**
     * The public name resetPassword forwards to restPassword in APIService, so a search for either
     * name finds only one side.
     */
    public Observable<Status> resetPassword(User user) {
        return apiService.restPassword(user);
    }

    public Observable<List<Room>> getSmartRoom(String placeUid) {
        return apiService.getSmartRoom(placeUid);
    }

    /**
     * url must be a full address; it replaces the base URL rather than being appended to it.
     */
    public Observable<WifiDevice> getDeviceId(String url) {
        return apiService.getDeviceId(url);
    }

    public Observable<Status> sendWifiCredentials(String url, WifiCredentials wifiCredentials) {
        return apiService.sendWifiCredentials(url, wifiCredentials);
    }

    public Observable<Status> checkConnected(String url) {
        return apiService.checkConnected(url);
    }

    public Observable<Status> sendUserUUID(String url, UserUid userUid) {
        return apiService.sendUserUUID(url, userUid);
    }

    public Observable<Status> sendHubDetails(String url, IotHubDetails iotHubDetails) {
        return apiService.sendHubDetails(url, iotHubDetails);
    }

    /**
     * The caller owns the returned ResponseBody and must close it.
     */
    public Single<ResponseBody> getHubStatus(String url){
        return apiService.getHubStatus(url);
    }

    /**
     * Status here is the datamodellib type, the same one APIService names by its full path.
     */
    public Single<Status> createWiFiDevice(List<SmartDevice> smartDevice, String uuid) {
        return apiService.createWiFiDevice(smartDevice, uuid);
    }

    public Single<WifiFan> getWiFiDeviceStatus(String uuid, String entityType) {
        return apiService.getWiFiDeviceStatus(uuid, entityType);
    }

    /**
     * The result is untyped, so any mapping to a model happens at the caller.
     */
    public Single<Object> getLiveStatus(int time) {
        return apiService.getLiveStatus(time);
    }

    public Observable<WifiDeviceOperationResponse> wifiDeviceOperation(WifiDeviceOperationRequest wifiDeviceOperationRequest) {
        return apiService.wifiDeviceOperation(wifiDeviceOperationRequest);
    }

    public Single<Status> deleteWifiFan(List<SmartDevice> smartDevice) {
        return apiService.deleteWifiFan(smartDevice);
    }

    public Single<Object> doSelfDiagnostics(String deviceUid, String entityType) {
        return apiService.doSelfDiagnostics(deviceUid, entityType);
    }

    public Observable<ResponseBody> getProfilePhoto() {
        return  apiService.getProfilePhoto();
    }

    public Observable<Status> saveProfileDetails(User user) {
        return apiService.saveProfileDetails(user);
    }
    public Observable<Status> uploadImage(MultipartBody.Part body) {
        return apiService.uploadImage(body);
    }

    public Observable<DeviceUsageSummary> getUsageSummary(UsageSummaryFilter usageSummaryFilter) {
        return apiService.getUsageSummary(usageSummaryFilter);
    }

    public Observable<List<AlexaAppURLs>> getAppToAppURLs() {
        return apiService.getAppToAppURLs();
    }

    /**
     * skillEnableURL is fetched as given, without the extra Accept header that getResult adds.
     */
    public Single<ResponseBody> getAlexaLinkingResultURL(String skillEnableURL) {
        return apiService.getAlexaLinkingResultURL(skillEnableURL);
    }

    /**
     * getResult goes to getAlexaResultURL, which sends Accept: application/json.
     */
    public Single<ResponseBody> getResult(String url) {
        return apiService.getAlexaResultURL(url);
    }
}

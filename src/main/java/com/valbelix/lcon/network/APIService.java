/*
 * Declares the Retrofit contract for the cloud REST API and for local device endpoints. Each
 * method maps to one HTTP request and returns an RxJava Observable or Single that sends the
 * request only when subscribed. Relative paths resolve against a base URL set outside this
 * interface, while @Url methods take a full address from the caller. ApiRepository forwards to
 * these methods one to one. OAuthTwoInterceptor decides on authorization headers from the full
 * URL's ending and the method, so these paths also steer that choice.
 */
package com.valbelix.lcon.network;

import com.valbelix.datamodellib.model.DeviceOperation;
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

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Interface for Smart Home Cloud API services.
 */
public interface APIService {

    /**
     * The caller supplies the whole address, which replaces the base URL, so this can reach a
     * device on the local network; the reply is parsed as Status.
     */
    @GET
    Observable<Status> checkConnected(@Url String url);

    /**
     * Both {uuid} and {entityType} are filled from the arguments by name, and the reply is parsed
     * into a WifiFan.
     */
    @GET("place/smartdevice/{uuid}/type/{entityType}/status")
    Single<WifiFan> getWiFiDeviceStatus(@Path("uuid") String deviceUuid, @Path("entityType") String entityType);


    /**
     * Same path shape as getWiFiDeviceStatus but under device/ instead of place/smartdevice/; the
     * body is left untyped as Object, so callers must inspect its structure themselves.
     */
    @GET("device/{deviceUid}/type/{entityType}/status")
    Single<Object> doSelfDiagnostics(@Path("deviceUid") String deviceUuid, @Path("entityType") String entityType);


    /**
     * The int is written into the path as decimal text, e.g. 30 gives device/status/30.
     */
    @GET("device/status/{time}")
    Single<Object> getLiveStatus(@Path("time") int time);


    /**
     * Shares the user path with saveProfileDetails and getUser, and only the verb tells them
     * apart. OAuthTwoInterceptor checks both the '/api/user' ending and the method: a PUT while
     * logged in or a GET while logged out gets authorization headers, and a POST never does.
     */
    @POST("user")
    Observable<Status> register(@Body User user);

    @PUT("user")
    Observable<Status> saveProfileDetails(@Body User user);

    @POST("user/smartglo/resetPswd/Process")
    Observable<Status> forgotPswd(@Body Support support);

    /**
     * createPlace and updatePlace send the identical PUT place request; only the caller's intent
     * differs.
     */
    @PUT("place")
    Observable<Status> createPlace(@Body Place place);

    /**
     * Full caller-given URL; the reply is mapped to WifiDevice.
     */
    @GET
    Observable<WifiDevice> getDeviceId(@Url String url);

    /**
     * Sent as multipart/form-data with the single part the caller builds, including its form name,
     * filename and media type.
     */
    @Multipart
    @POST("user/profilePicture")
    Observable<Status> uploadImage(@Part MultipartBody.Part file);



    @GET("user")
    Observable<User> getUser();

    @PUT("place")
    Observable<Status> updatePlace(@Body Place place);

    /**
     * Returns the raw body instead of a parsed model; the consumer must read or close it to
     * release the connection.
     */
    @GET
    Single<ResponseBody> getHubStatus(@Url String url);

    /**
     * {source} is placed in the path, and the file travels as the only form part.
     */
    @Multipart
    @POST("stats/uploadDeviceLog/{source}/src")
    Observable<Status> uploadLogFile(@Part MultipartBody.Part file, @Path("source") String source);

    //    forgot and reset password
    @POST("user/smartglo/resetPswd")
    Observable<Status> restPassword(@Body User user);

    @PUT("user/smartglo/verify")
    Observable<Status> verifyOTP(@Body User user);

    @POST("user/smartglo/resendOtp")
    Observable<Status> resendOTP(@Body User user);

    /**
     * Retrofit binds path values by name, not by position, so status fills {status} even though
     * uuid comes first in the path; e.g. (1, "p1") gives place/p1/status/1.
     */
    @PUT("place/{uuid}/status/{status}")
    Observable<Status> updateStatus(@Path("status") int status, @Path("uuid") String uuid);

    /**
     * The whole list goes as one JSON array. Deletion uses PUT light/schedule/delete with the same
     * body shape rather than DELETE.
     */
    @PUT("light/schedule")
    Observable<Status> createOrUpdateSchedules(@Body List<Schedule> schedules);

    @GET("light/schedule")
    Observable<List<Schedule>> loadSchedulesFromCloud();

    @PUT("light/schedule/delete")
    Observable<Status> deleteSchedule(@Body List<Schedule> scheduleList);


    //main place
    @GET("place/{uuid}/details")
    Observable<Place> getPlaceDetails(@Path("uuid") String uuid);

    @DELETE("place/{uuid}")
    Observable<Status> deletePlace(@Path("uuid") String uuid);

    @GET("place/{placeUid}/smartroom")
    Observable<List<Room>> getSmartRoom(@Path("placeUid") String placeUid);

    /**
     * These three POST a JSON body to a caller-given URL. When the user is logged in,
     * OAuthTwoInterceptor forwards requests to its firmware host unchanged.
     */
    @POST
    Observable<Status> sendWifiCredentials(@Url String url, @Body WifiCredentials wifiCredentials);

    @POST
    Observable<Status> sendUserUUID(@Url String url, @Body UserUid userUid);

    @POST
    Observable<Status> sendHubDetails(@Url String url, @Body IotHubDetails iotHubDetails);

    //verify account
    @POST("user/verify")
    Observable<PlaceAuthConfig> generateOTP(@Body PlaceAuthConfig placeAuthConfig);

    /**
     * Shares its path with generateOTP and differs only in verb, PUT instead of POST; both return
     * a PlaceAuthConfig.
     */
    @PUT("user/verify")
    Observable<PlaceAuthConfig> verifyOtp(@Body PlaceAuthConfig placeAuthConfig);

    @GET("place/placeauthconfig/{uuid}")
    Observable<PlaceAuthConfig> placeConfigStatus(@Path("uuid") String uuid);

    // wifi device
    @POST("place/{uuid}/smartdevice")
    Single<com.valbelix.datamodellib.model.Status> createWiFiDevice(@Body List<SmartDevice> smartDevices, @Path("uuid") String placeId);

    /**
     * wifiDeviceOperation and deviceOperation both POST to device and differ only in the body type
     * serialized and the reply type parsed.
     */
    @POST("device")
    Observable<WifiDeviceOperationResponse> wifiDeviceOperation(@Body WifiDeviceOperationRequest wifiDeviceOperationRequest);

    @POST("device")
    Observable<Status> deviceOperation(@Body DeviceOperation deviceOperation);

    /**
     * Uses PUT with the device list as the body, not DELETE.
     */
    @PUT("place/smartdevice/delete")
    Single<com.valbelix.datamodellib.model.Status> deleteWifiFan(@Body List<SmartDevice> smartDevice);

    @GET("user/profilePicture")
    Observable<ResponseBody> getProfilePhoto();

    @POST("usage/summary")
    Observable<DeviceUsageSummary> getUsageSummary(@Body UsageSummaryFilter usageSummaryFilter);

    @GET("user/alexa/url")
    Observable<List<AlexaAppURLs>> getAppToAppURLs();

    @GET
    Single<ResponseBody> getAlexaLinkingResultURL(@Url String url);

    /**
     * Unlike getAlexaLinkingResultURL, this adds an Accept: application/json header to the
     * request; both return the raw body.
     */
    @GET
    @Headers("Accept: application/json")
    Single<ResponseBody> getAlexaResultURL(@Url String url);
}

/*
 * Drives a zone screen: it reads floors, rooms and switchboards from the local tables, sends
 * on/off and query commands to switchboards, uploads the whole place tree to the server,
 * provisions Wi-Fi fans and tracks the live status of fans and the gateway. Commands go out either
 * as MQTT messages, through DeviceControl, or through a ControlManager, and each batch is
 * staggered with Handler delays. Server calls run on the io scheduler, deliver on the main thread
 * and land in one CompositeDisposable. attachView must run before most calls, because the view,
 * prefUtils and fileLogUtil come from it. createWiFiDevice must run before getSmartDeviceStatus,
 * and processGatewayResponse fills the responder list that the resend methods filter on.
 */
package com.valbelix.lcon.component.zone;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbelix.datamodellib.DatabaseManager;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.Payload;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.batten.SmartBatten;
import com.valbelix.datamodellib.model.fan.SmartFan;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.model.gateway.GatewayStatusEnum;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.datamodellib.tables.FloorTable;
import com.valbelix.datamodellib.tables.PlaceAuthConfigTable;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.datamodellib.tables.SmartDeviceTable;
import com.valbelix.datamodellib.tables.SmartGatewayTable;
import com.valbelix.datamodellib.tables.WifiFanTable;
import com.valbelix.eventlib.GwAutoQuery;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.batten.table.SmartBattenTable;
import com.valbelix.lcon.component.control.DeviceControl;
import com.valbelix.lcon.connectivity.ConnectivityManager;
import com.valbelix.lcon.connectivity.GatewayMessage;
import com.valbelix.lcon.connectivity.control.ControlManager;
import com.valbelix.lcon.enums.DeviceTypeEnum;
import com.valbelix.lcon.enums.EntityTypeEnum;
import com.valbelix.lcon.enums.WifiDeviceStatusEnum;
import com.valbelix.lcon.events.GWCustomToastEvent;
import com.valbelix.lcon.events.GatewayOperationResponseEvent;
import com.valbelix.lcon.events.GatewayStatusEvent;
import com.valbelix.lcon.events.PlaceAuthConfigEvent;
import com.valbelix.lcon.events.ZoneRefreshEvent;
import com.valbelix.lcon.fan.table.SmartFanTable;
import com.valbelix.lcon.models.DiagPayload;
import com.valbelix.lcon.models.IOTHubLiveStatusResponse;
import com.valbelix.lcon.models.WifiDevice;
import com.valbelix.lcon.mqtt.GatewayOperation;
import com.valbelix.lcon.mqtt.MQTTConHandler;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.DateUtil;
import com.valbelix.lcon.utils.UIDUtil;
import com.valbelix.lcon.utils.Utils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.DateTimeUtils;
import com.valbelix.projectlevellib.util.FileLogUtil;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.api.MeshLibraryManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements the Presenter lifecycle with empty hooks, so all work starts from explicit calls by
 * the screen and from event handlers that forward to this class.
 */
public class ZonePresenter implements Presenter<ZoneView> {

    private static final String TAG = ZonePresenter.class.getSimpleName();
    private final ApiRepository apiRepository;
    private final ControlManager controlManager;
    /**
     * Not set by the constructor. createWiFiDevice, getSmartDeviceStatus,
     * saveSmartDeviceDetailsInServer and getLiveStatus use it, so field injection must have run
     * before any of them is called.
     */
    @Inject
    SmartDeviceUseCase smartDeviceUseCase;
    ZoneView view;
    /**
     * Holds every server subscription made here. dispose() nulls it, after which
     * isNetworkNotAvailable reports true, so updatePlaceToCloud and syncSmartDevices stop early.
     * Methods that add to it without that check must not run after dispose.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * The switchboard record built by createWiFiDevice and later filled with hub details and saved
     * by getSmartDeviceStatus, so the two must run in that order on the same presenter.
     */
    private SmartDevice smartDevice;
    /**
     * Uuid given to the WifiFan in createWiFiDevice. getSmartDeviceStatus uses it as the key when
     * it polls the server.
     */
    private String fanUuid;
    /**
     * MAC recorded by saveOrUpdateWifiDevice. updateWifiFanStatus stops the fan status timer only
     * for a fan with this MAC.
     */
    private String wifiDeviceMac;
    /**
     * Counts null status replies in getSmartDeviceStatus. It is reset to 0 each time the server
     * accepts a new fan.
     */
    int numberOfRetries = 0;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Built when the presenter is built, so it posts to that thread's looper. The room, floor,
     * query and resend batches share it, while doGatewayOp, getSwitchStatusForAllRooms and
     * doBtActionForAll create their own.
     */
    Handler handler = new Handler();
    /**
     * Created in attachView from the view's context. It supplies the place uid, user uid, app mode
     * and the gateway flags stored by getLiveStatus.
     */
    private PrefUtils prefUtils;
    /**
     * Command for the current floor batch. The posted runnables read this field when they fire,
     * not when they are posted, so a later floor call changes the command for any of the earlier
     * runnables still waiting.
     */
    private int onOffCommand = 0;
    private Boolean isMasterOnOff = false;
    /**
     * Device ids that answered a gateway operation, each stored once. doOperationForFloor clears
     * it, and the resend methods drop these ids from their lists.
     */
    List<Integer> respondedDeviceIDList = new ArrayList<>();
    /**
     * Switchboards still to be queried or resent. doOperationForFloor gives it a fresh copy, but
     * the two resend entry points adopt the caller's list object itself.
     */
    List<SmartDevice> originalswitchboardsList;
    private FileLogUtil fileLogUtil;
    /**
     * Place used by the methods that take no place argument, such as live status polling, gateway
     * timeout, switchboard queries and saveOrUpdateWifiDevice.
     */
    private String placeUid;

    /**
     * Creates its own ControlManager and subscription container. The use case and analytics fields
     * are left to field injection.
     */
    @Inject
    public ZonePresenter(ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
        this.compositeDisposable = new CompositeDisposable();
        this.controlManager = new ControlManager();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Must be called before any method that touches the view, preferences or file log. Both
     * utilities are built from the view's context at this point.
     */
    @Override
    public void attachView(ZoneView view) {
        this.view = view;
        prefUtils = new PrefUtils(view.getContext());
        fileLogUtil = new FileLogUtil(view.getContext());
    }

    public void setPlaceUid(String placeUid) {
        this.placeUid = placeUid;
    }

    /**
     * Flattens the rooms of every floor of the place into one list, in floor order and then in
     * each floor's room order. Floors with a null or empty room list add nothing.
     */
    public List<Room> getRooms(String placeUid) {
        List<Floor> floors = FloorTable.findFloorsByPlaceUid(placeUid);
        List<Room> roomList = new ArrayList<>();

        for (Floor floor : floors) {
            List<Room> rooms = floor.getRooms();
            if (rooms != null && rooms.size() > 0) {
                roomList.addAll(rooms);
            }
        }
        return roomList;
    }

    public List<SmartDevice> getSwitchboardsByRoom(String roomUuid) {
        return SmartDeviceTable.findByRoomUid(roomUuid);
    }

    /**
     * Sends one MQTT command per switchboard of a Room or a Place, and only when the MQTT handler
     * exists and is connected. Otherwise it shows a failure toast. Commands are spaced 200 ms
     * apart, so three switchboards fire at 0, 200 and 400 ms. The progress indicator is hidden
     * after a fixed delay that does not depend on the switchboard count.
     */
    public void doGatewayOp(Object selectedDevice, int op) {
        MQTTConHandler mqttConHandler = MQTTConHandler.getInstance();
        if (mqttConHandler != null && mqttConHandler.isConnected()) {
            view.showProgress();
            // One GatewayOperation is shared by all runnables. Each runnable overwrites every
            // field and serializes the object right away, which works because the runnables run
            // one at a time on the handler's thread.
            GatewayOperation gatewayOperation = new GatewayOperation();

            if (selectedDevice instanceof Room) {
                List<SmartDevice> switchboards = SmartDeviceTable.findByRoomUid(((Room) selectedDevice).getUuid());
                Handler handler = new Handler();
                for (int i = 0; i < switchboards.size(); i++) {
                    final int finalIndex = i;
                    handler.postDelayed(() -> {
                        SmartDevice smartDevice = switchboards.get(finalIndex);
                        gatewayOperation.destinationId = smartDevice.getDeviceId();
                        gatewayOperation.opCode = 1;
                        // Falls back to source id 0 when the mesh library manager is not
                        // available.
                        gatewayOperation.sourceId = MeshLibraryManager.getInstance() != null ? MeshLibraryManager.getInstance().getControllerAddress() : 0;
                        gatewayOperation.payload = DeviceControl.getPayload(op);
                        gatewayOperation.timestamp = DateUtil.getTimeInSeconds();
                        gatewayOperation.userUid = smartDevice.getUserUid();
                        String finalTopic = gatewayOperation.userUid;
                        String operation = new Gson().toJson(gatewayOperation);
                        // Topic is the switchboard's user uid followed by "_COMMAND", and the body
                        // is the Gson JSON of the operation.
                        mqttConHandler.publish(finalTopic + "_COMMAND", operation);
                    }, i * 200);
                }
                // A room batch hides the loading indicator after 4000 ms, a place batch after 6000
                // ms.
                view.hideLoadingDelay(4000);

            } else if (selectedDevice instanceof Place) {
                // Place switchboards are looked up by place uuid together with the place owner's
                // user uid.
                List<SmartDevice> switchboards = SmartDeviceTable.findByPlaceUid(((Place) selectedDevice).getUuid(), ((Place) selectedDevice).getUserUid());
                Handler handler = new Handler();
                for (int i = 0; i < switchboards.size(); i++) {
                    final int finalIndex = i;
                    handler.postDelayed(() -> {
                        SmartDevice smartDevice = switchboards.get(finalIndex);
                        gatewayOperation.destinationId = smartDevice.getDeviceId();
                        gatewayOperation.opCode = 1;
                        gatewayOperation.sourceId = MeshLibraryManager.getInstance() != null ? MeshLibraryManager.getInstance().getControllerAddress() : 0;
                        gatewayOperation.payload = DeviceControl.getPayload(op);
                        gatewayOperation.timestamp = DateUtil.getTimeInSeconds();
                        gatewayOperation.userUid = smartDevice.getUserUid();
                        String finalTopic = gatewayOperation.userUid;
                        String operation = new Gson().toJson(gatewayOperation);
                        mqttConHandler.publish(finalTopic + "_COMMAND", operation);
                    }, i * 200);

                }
                view.hideLoadingDelay(6000);

            } else {
                // Any other object type sends nothing. It only shows progress and hides it again
                // after 2000 ms.
                view.hideLoadingDelay(2000);
            }
        } else {
            view.showToast("Failed to sent command. Try again.");
        }
    }

    /**
     * Only events of type 4 are acted on, and their uuid is looked up as a place and sent with op
     * -1. If no place matches, null fails both instanceof checks, so only the 2000 ms progress
     * flash happens.
     */
    public void doGatewayOp(GwAutoQuery event) {
        if (event.getType() == 4) {
            Place place = PlaceTable.findByUuid(event.getUuid());
            doGatewayOp(place, -1);
        }
    }

    /**
     * Requests the switch list of every switchboard in every room of the place, but returns
     * silently when the mesh manager is missing or its channel is not ready. Each room gets its
     * own Handler with delays starting at 0. Two rooms with two switchboards each therefore post
     * at 0, 200, 0 and 200 ms, so the rooms overlap.
     */
    public void getSwitchStatusForAllRooms(String placeUid) {
        List<Room> rooms = getRooms(placeUid);
        MeshLibraryManager instance = MeshLibraryManager.getInstance();
        if (instance == null) {
            return;
        }
        boolean channelReady = instance.isChannelReady();
        if (channelReady) {
            for (Room room : rooms) {
                List<SmartDevice> switchboards = getSwitchboardsByRoom(room.getUuid());
                if (switchboards != null && switchboards.size() > 0) {
                    Handler handler = new Handler();
                    for (int i = 0; i < switchboards.size(); i++) {
                        final int finalIndex = i;
                        handler.postDelayed(() -> {
                            SmartDevice switchboard = switchboards.get(finalIndex);
                            DeviceControl.getSwitchList(switchboard.getDeviceId());
                        }, i * 200);
                    }
                }
            }
        }
    }

    /**
     * Fetches the place's rooms from the server and stores them. Any stored room of type "Smart
     * Loads" then receives every unassigned smart load, and a Wi-Fi fan is created. An empty
     * reply, a failure, or any exception thrown while storing or creating closes the progress
     * dialog.
     */
    public void getSmartRoom(String placeUid) {

        setFileLogInfo("getSmartRoom called with placeUid: " + placeUid);

        // observeOn and subscribeOn together run the request on the io scheduler and deliver the
        // result on the main thread, which the view calls need.
        compositeDisposable.add(apiRepository.getSmartRoom(placeUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(rooms -> {
                    try {
                        if (rooms != null && rooms.size() > 0) {
                            RoomTable.updateRooms(rooms);
                            for (Room room : rooms) {
                                if (room.getRoomType().equalsIgnoreCase("Smart Loads")) {
                                    updateSmartLoads(room, room.getPlaceUid());
                                }
                            }
                            // createWiFiDevice reads the smart room back from RoomTable, so it
                            // must come after updateRooms has stored the rooms.
                            createWiFiDevice(placeUid);
                        } else {
                            view.hideProgressDialog();
                        }
                    } catch (Exception e) {
                        setFileLogError("Error getSmartRoom " + e.toString());
                        e.printStackTrace();
                        view.hideProgressDialog();
                    }
                }, throwable -> {
                    setFileLogError("Error getSmartRoom ");
                    view.hideProgressDialog();
                }));

    }

    /**
     * Uploads the place, first making sure that unassigned smart loads are attached to the smart
     * room. With isSync true no progress dialog is shown, and isLogout switches the success and
     * failure handling in updatePlaceToCloud. If the smart room is missing locally it is fetched
     * from the server. If that fetch fails, the upload is skipped.
     */
    public void savePlaceToCloud(boolean isSync, String placeUid, boolean isLogout) {
        if (!isSync) {
            view.showProgressDialog("");
        }
        List<SmartDevice> smartLoadsByPlaceUid = SmartDeviceTable.findAllSmartLoadsByPlaceUid(placeUid);
        if (smartLoadsByPlaceUid.size() > 0) {
            Room smartRoom = RoomTable.getSmartRoom(placeUid);
            if (smartRoom == null) {

                setFileLogInfo("savePlaceToCloud called with placeUid " + placeUid +", and "+"smartRoom is null");

                compositeDisposable.add(apiRepository.getSmartRoom(placeUid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(rooms -> {
                            if (rooms != null && rooms.size() > 0) {
                                for (Room room : rooms) {
                                    // Putting the constant first keeps a null room type from
                                    // throwing.
                                    if ("Smart Loads".equalsIgnoreCase(room.getRoomType())) {
                                        updateSmartLoads(room, placeUid);
                                        room.save();
                                    }
                                }
                            }
                            // The upload runs even when the server returns no rooms, in which case
                            // loads stay unassigned.
                            updatePlaceToCloud(isSync, placeUid, isLogout);
                        }, throwable -> {
                            setFileLogError("Error updateToCloud ");
                            view.hideProgressDialog();
                            if (isLogout) {
                                view.showToast("Unable to upload please try again..");
                            }
                        }));
            } else {
                updateSmartLoads(smartRoom, placeUid);
                updatePlaceToCloud(isSync, placeUid, isLogout);
            }
        } else {
            updatePlaceToCloud(isSync, placeUid, isLogout);
        }
    }

    /**
     * Copies the smart room's uuid and floor uid onto every switchboard, batten, fan, gateway and
     * Wi-Fi fan of the place that has no room, and persists each one. The batten and fan tables
     * must return non-null lists, or requireNonNull throws.
     */
    private void updateSmartLoads(Room smartRoom, String placeUid) {
        List<SmartDevice> smartDevices = SmartDeviceTable.getSmartLoadsWithNoRoom(placeUid);
        if (smartDevices.size() > 0) {
            for (SmartDevice smartDevice : smartDevices) {
                smartDevice.setRoomUid(smartRoom.getUuid());
                smartDevice.setFloorUid(smartRoom.getFloorUid());
                smartDevice.update();
            }
        }

        List<SmartBatten> smartBattens = SmartBattenTable.INSTANCE.getSmartBattensWithNoRoom(placeUid);
        for (SmartBatten smartBatten : Objects.requireNonNull(smartBattens)) {
            smartBatten.setRoomUid(smartRoom.getUuid());
            smartBatten.setFloorUid(smartRoom.getFloorUid());
            smartBatten.update();
        }

        List<SmartFan> smartFans = SmartFanTable.INSTANCE.getSmartFansWithNoRoom(placeUid);
        for (SmartFan smartFan : Objects.requireNonNull(smartFans)) {
            smartFan.setRoomUid(smartRoom.getUuid());
            smartFan.setFloorUid(smartRoom.getFloorUid());
            smartFan.update();
        }

        List<SmartGateway> smartGateways = SmartGatewayTable.getSmartGatewaysWithNoRoom(placeUid);
        for (SmartGateway gateway : smartGateways) {
            gateway.roomUid = smartRoom.getUuid();
            gateway.floorUid = smartRoom.getFloorUid();
            gateway.update();
        }

        List<WifiFan> wifiFanList = WifiFanTable.getWifiFanWithNoRoom(placeUid);
        for (WifiFan wifiFan : wifiFanList) {
            wifiFan.setRoomUid(smartRoom.getUuid());
            wifiFan.setFloorUid(smartRoom.getFloorUid());
            wifiFan.update();
        }
    }

    /**
     * Rebuilds the whole tree in memory before the upload: place, then floors, rooms,
     * switchboards, and each switchboard's devices, battens, fans, gateways and Wi-Fi fans. It
     * sends the result as a single updatePlace request. Without network nothing is sent, and the
     * dialog is closed only for a foreground call. A null placeUid falls back to the stored
     * preference, and a place missing from the table ends the call quietly.
     */
    private void updatePlaceToCloud(boolean isSync, String placeUid, boolean isLogout) {
        if (isNetworkNotAvailable()) {
            if (!isSync) {
                view.hideProgressDialog();
            }
            return;
        }

        placeUid = placeUid == null ? prefUtils.getPlaceUid() : placeUid;

        Place place = PlaceTable.findByUuid(placeUid);
        if (place == null) return;

        // The gateway-enabled flag sent to the server is taken from the current app mode
        // preference, not from the stored place.
        place.setGwEnabled(prefUtils.getAppMode());

        List<Floor> floors = DatabaseManager.getFloors(placeUid);
        place.setFloors(floors);
        for (Floor floor : floors) {
            List<Room> rooms = DatabaseManager.getRooms(floor.getUuid());
            floor.setRooms(rooms);
            for (Room room : rooms) {
                List<SmartDevice> smartDevices = DatabaseManager.getSwitchboards(room.getUuid());
                room.setSwitchboards(smartDevices);
                for (SmartDevice smartDevice : smartDevices) {
                    List<Device> devices = DatabaseManager.getDevices(smartDevice.getUid());
                    smartDevice.setDevices(devices);
                    if (smartDevice.getDmKey() != null) {
                        // The byte key is turned into a String with the platform default charset
                        // so it can be serialized as text.
                        smartDevice.setStrDmKey(new String(smartDevice.getDmKey()));
                    }

                    List<SmartBatten> smartBattens = SmartBattenTable.INSTANCE.getBySmartDeviceUid(placeUid, smartDevice.getUid());
                    smartDevice.setSmartBattens(smartBattens);

                    List<SmartFan> smartFans = SmartFanTable.INSTANCE.getBySmartDeviceUid(placeUid, smartDevice.getUid());
                    smartDevice.setSmartFans(smartFans);

                    List<SmartGateway> gatewayList = SmartGatewayTable.findSmartGatewayListBySmartDeviceUid(smartDevice.getUid(), placeUid);
                    smartDevice.setSmartGateways(gatewayList);

                    List<WifiFan> wifiFanList = WifiFanTable.findWifiFanListBySmartDeviceUid(smartDevice.getUid(), placeUid);
                    smartDevice.setWifiFans(wifiFanList);

                }
            }
        }

        place.setReqFrom("ANDROID_SMART_SWITCH_V2");

        compositeDisposable.add(apiRepository.updatePlace(place)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(status -> {
                    // Success is a response code equal to "200". On logout the logout dialog
                    // follows, a foreground sync reloads the place from the server, and a
                    // background sync only logs. Every success logs the "auto_sync" analytics
                    // event.
                    if (status != null && status.getCode().equalsIgnoreCase("200")) {
                        if (isLogout) {
                            view.hideProgressDialog();
                            view.showLogoutDialog();
                        } else if (!isSync) {

                            getPlaceDetailsFromServer(place.getUuid());
                        }
                        Log.d("SyncDevices", "syncSmartDevices is finished success");
                        logFirebaseEvent("auto_sync", "", "");

                    } else {
                        view.hideProgressDialog();
                        if(isLogout) {
                            view.showToast("Unable to update place please try again..");
                        }
                        setFileLogError("updatePlace response is null");
                    }
                }, throwable -> {
                    Log.d(TAG, "Error upload place to cloud" + throwable.getMessage());
                    setFileLogError("Error upload place to cloud ");
                    view.hideProgressDialog();
                    if (isLogout) {
                        view.showToast("Unable to upload please try again..");
                    }
                }));
    }

    /**
     * Replaces the local place with the server copy. The copy is saved only when deleting the old
     * row reports success, and then Wi-Fi fan setup continues through initCreateWifiDevice with
     * the uid that was requested. A null reply does nothing.
     */
    private void getPlaceDetailsFromServer(String placeUid) {

        setFileLogInfo("getPlaceDetailsFromServer called with placeUid: " + placeUid);

        compositeDisposable.add(apiRepository.getPlaceDetails(placeUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(place -> {
                    if (place != null) {
                        String placeUuid = place.getUuid();
                        boolean delete = PlaceTable.delete(placeUuid);
                        if (delete) {
                            PlaceTable.savePlaceDetails(place);
                            initCreateWifiDevice(placeUid);
                        } else {
                            view.hideProgressDialog();
                            setFileLogError("getPlaceDetailsFromServer response is null");
                            view.showToast("Place not found");
                        }
                    }
                }, throwable -> {
                    view.hideProgressDialog();
                    setFileLogError("Error getPlaceDetailsFromServer ");
                    view.showToast("Request Failed. Please try again");
                }));
    }

    /**
     * After this, compositeDisposable is null, so isNetworkNotAvailable returns true and the
     * upload and sync paths stop.
     */
    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            this.compositeDisposable = null;
        }
    }

    List<Object> getRoomsByFloor(Floor item) {
        return FloorTable.findByFloorUUID(item);
    }

    int getOnCountByFloorUid(Floor floor) {
        return DeviceTable.getOnCountByFloorUid(floor.getUuid());
    }

    int getDeviceCountByFloorUid(String floorUid) {
        return DeviceTable.getDeviceCountByFloorUid(floorUid);
    }

    /**
     * Sends a Bluetooth action for every switchboard in the room through DeviceControl, spaced 200
     * ms apart on a new Handler.
     */
    public void doBtActionForAll(Room room, int status) {
        List<SmartDevice> switchboards = SmartDeviceTable.findByRoomUid(room.getUuid());
        Handler handler = new Handler();
        for (int i = 0; i < switchboards.size(); i++) {
            final int finalIndex = i;
            handler.postDelayed(() -> {
                SmartDevice switchboard = switchboards.get(finalIndex);
                DeviceControl.doBtActionForAllDevice(switchboard.getDeviceId(), status);
            }, i * 200);
        }
    }

    /**
     * Applies the gateway's payload to the device's local state and records the device id once.
     * The resend methods later use these ids to skip switchboards that already answered.
     */
    public void processGatewayResponse(GatewayOperationResponseEvent gatewayOperationResponseEvent) {

        int deviceId = gatewayOperationResponseEvent.getDeviceId();
        String payload = gatewayOperationResponseEvent.getPayload();
        DeviceControl.updateData(payload, deviceId);

        if (respondedDeviceIDList.size() == 0) {
            respondedDeviceIDList.add(deviceId);
        } else {
            if (!respondedDeviceIDList.contains(deviceId))
                respondedDeviceIDList.add(deviceId);
        }
    }

    /**
     * Marks the first active gateway of the place TEST_COMPLETED only when the ESP state, USART
     * status and mesh ping all equal "01", ignoring case. A gateway that is already completed
     * returns at once, and nothing here ever moves a gateway out of that state.
     */
    public void updateGwGatewayStateAndTime(GatewayMessage gatewayMessage, String placeUid) {
        if (placeUid == null || placeUid.isEmpty()) return;
        List<SmartGateway> smartGatewayList = SmartGatewayTable.getActiveDevicesByPlaceUid(placeUid);
        if (smartGatewayList.size() > 0) {
            SmartGateway gateway = smartGatewayList.get(0);
            if (gateway.gatewayStatus == GatewayStatusEnum.TEST_COMPLETED.state) {
                return;
            }

            boolean allOk = true;
            String espState = gatewayMessage.getEspState();
            if (!espState.equalsIgnoreCase("01")) {
                allOk = false;
            }

            String usartStatus = gatewayMessage.getUsartStatus();
            if (!usartStatus.equalsIgnoreCase("01")) {
                allOk = false;
            }

            String meshPing = gatewayMessage.getMeshPing();
            if (!meshPing.equalsIgnoreCase("01")) {
                allOk = false;
            }

            if (allOk) {
                gateway.gatewayStatus = GatewayStatusEnum.TEST_COMPLETED.state;
                gateway.update();
            }
        }
    }

    /**
     * Operates every switchboard in the room through ControlManager with the given status, 100 ms
     * apart on the shared handler, after checkLoading has set the progress timing.
     */
    public void doOperationForRoom(Room room, int status) {

        checkLoading();

        List<SmartDevice> switchboards = SmartDeviceTable.findByRoomUid(room.getUuid());
        // Resets ControlManager's toast flag before each batch starts.
        controlManager.setToastShown(false);
        for (int i = 0; i < switchboards.size(); i++) {
            final int finalIndex = i;
            handler.postDelayed(() -> {
                SmartDevice switchboard = switchboards.get(finalIndex);
                controlManager.operateSwitchboard(switchboard, status, true, true);
            }, i * 100);
        }
    }

    /**
     * Chooses how long the progress indicator stays up from the current link. A connected gateway
     * keeps it 5000 ms, a connected BLE channel 3000 ms, and no link hides it at once.
     */
    private void checkLoading() {
        ConnectivityManager connectivityManager = ConnectivityManager.Companion.getInstance();
        if (connectivityManager.isGwExist() && connectivityManager.isGWConnected()) {
            view.showProgress();
            view.hideLoadingDelay(5000);
        } else if (connectivityManager.isBleChannelConnected()) {
            view.showProgress();
            view.hideLoadingDelay(3000);
        } else {
            view.hideProgress();
        }
    }

    /**
     * Does nothing unless a non-empty config uid is stored. The stored preference must not be
     * null, since length() is called on it. A reply replaces any local row with the same uuid, and
     * status 1 asks the view for another poll while status 4 is saved to preferences. Every
     * non-null reply is also broadcast on the bus.
     */
    public void getPlaceConfigStatus() {
        String placeAuthConfigUid = prefUtils.getPlaceAuthConfigUid();
        if (placeAuthConfigUid.length() > 0) {
            compositeDisposable.add(apiRepository.placeConfigStatus(placeAuthConfigUid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(placeAuthConfig -> {
                        if (placeAuthConfig != null) {
                            PlaceAuthConfig dbPlaceAuthConfig = PlaceAuthConfigTable.findByUuid(placeAuthConfig.getUuid());
                            if (dbPlaceAuthConfig != null) {
                                dbPlaceAuthConfig.delete();
                            }
                            placeAuthConfig.save();

                            Integer status = placeAuthConfig.getStatus();
                            if (status != null && status == 1) {
                                view.getRecursiveConfigStatus();
                            } else if (status != null && status == 4) {
                                prefUtils.setConfigStatus(4);
                            }

                            EventBus bus = ProjectLevelApp.Companion.getBus();
                            Objects.requireNonNull(bus).post(new PlaceAuthConfigEvent(placeAuthConfig));
                        }
                    }, throwable -> setFileLogError("Error getPlaceConfigStatus ")));
        }
    }

    /**
     * If the place has any Wi-Fi fan that is not yet configured, the view goes straight to AP mode
     * with the first one and nothing new is created. Otherwise a fan is created, but only once a
     * smart room exists. When it is missing, getSmartRoom fetches the rooms and then calls
     * createWiFiDevice itself.
     */
    public void initCreateWifiDevice(String placeUid) {

        List<WifiFan> wifiFanList = WifiFanTable.findNonConfigDevicesByPlaceUid(placeUid);
        if (!wifiFanList.isEmpty()) {
            view.hideProgress();
            view.navigateToApMode(wifiFanList.get(0));
            return;
        }

        Room smartLoadRoom = RoomTable.getSmartRoom(placeUid);
        if (smartLoadRoom == null) {
            getSmartRoom(placeUid);
        } else {
            createWiFiDevice(placeUid);
        }
    }

    /**
     * Builds a new switchboard record with fresh uuid and uid, plus one WifiFan linked to it
     * through smartDeviceUid, and sends both to the server. Room and floor come from the smart
     * room of placeUid, while the device's own place uid comes from preferences. When the server
     * accepts them, the retry count is reset and the view is asked to poll the status after 4000
     * ms, which leads to getSmartDeviceStatus.
     */
    private void createWiFiDevice(String placeUid) {
        smartDevice = new SmartDevice();
        smartDevice.setUuid(UIDUtil.Companion.generate());
        final String deviceUid = UIDUtil.Companion.generate();
        smartDevice.setUid(deviceUid);
        final String metaUid = ApplicationUtils.getMetaUid();
        smartDevice.setDeviceMetaUid(metaUid);

        smartDevice.setPlaceUid(prefUtils.getPlaceUid());

        Room smartLoadRoom = RoomTable.getSmartRoom(placeUid);
        // Used without a null check, so a smart room must already be stored. Both callers ensure
        // this first.
        smartDevice.setFloorUid(smartLoadRoom.getFloorUid());
        smartDevice.setRoomUid(smartLoadRoom.getUuid());

        smartDevice.setActive(1);
        smartDevice.setDeviceType(DeviceTypeEnum.WIFI_FAN.getValue());
        smartDevice.setName("Smart_Fan");
        smartDevice.setMobileOSVersion(Build.VERSION.RELEASE);
        smartDevice.setMobileModel(Build.MODEL);
        smartDevice.setMobileManufacturer(Build.MANUFACTURER);
        // The view's context is cast to Activity here and below, so the view must be backed by an
        // Activity.
        smartDevice.setRssiValue(Integer.toString(ApplicationUtils.getRSSIValue((Activity) view.getContext())));

        Boolean is5GHzsupported = ApplicationUtils.getIs5GHzSupported((Activity) view.getContext());
        if (is5GHzsupported) {
            smartDevice.setIs5GHzSupported("5GHz");
        } else {
            smartDevice.setIs5GHzSupported("2.4GHz");
        }
        // Stores the four-letter text "null", not a null reference.
        smartDevice.setApmodeStatus("null");

        WifiFan wifiFan = new WifiFan();
        wifiFan.setSmartDeviceUid(deviceUid);
        wifiFan.setUserUid(prefUtils.getUserUid());
        wifiFan.setActive(1);
        wifiFan.setWifiFanStatus(WifiDeviceStatusEnum.SENT_UUID.getValue());
        wifiFan.setDeviceMetaUid(metaUid);
        // Kept in the field so the later status poll can find this fan.
        fanUuid = UIDUtil.Companion.generate();
        wifiFan.setUuid(fanUuid);
        wifiFan.setFloorUid(smartLoadRoom.getFloorUid());
        wifiFan.setRoomUid(smartLoadRoom.getUuid());
        wifiFan.setPlaceUid(prefUtils.getPlaceUid());
        wifiFan.setName("Smart_Fan");

        List<WifiFan> wifiFans = new ArrayList<>();
        wifiFans.add(wifiFan);
        smartDevice.setWifiFans(wifiFans);

        List<SmartDevice> smartDeviceList = new ArrayList<>();
        smartDeviceList.add(smartDevice);

        Log.d("RequestResponse", "Fan Provisioning Request: " + new Gson().toJson(smartDevice));
        compositeDisposable.add(smartDeviceUseCase.createWiFiDevice(smartDeviceList, placeUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    Log.d("RequestResponse", "Provisioning Response: " + new Gson().toJson(response));
                    if (response != null && response.getCode() != null && response.getCode().equalsIgnoreCase("200")) {
                        numberOfRetries = 0;
                        view.getWifiDeviceStatusWithDelay(4000L);
                    } else if (response != null) {
                        view.showToast("Something went wrong " + response.getMessage());
                        logFirebaseEvent("fan_creation_failed", "Something went wrong " + response.getMessage(), "");
                        setFileLogError("Error createWiFiDevice " + response.getMessage());
                        view.hideProgressDialog();
                    } else {
                        view.showToast("Something went wrong ");
                        setFileLogError("Error createWiFiDevice response is null");
                        logFirebaseEvent("fan_creation_failed", "Something went wrong ", "");
                        view.hideProgressDialog();
                    }
                    // Runs after every response branch, so the inline progress is hidden whatever
                    // the result.
                    view.hideProgress();
                }, throwable -> {
                    setFileLogError("Error createWiFiDevice ");
                    Log.d(TAG, "Error createWiFiDevice" + throwable.getMessage());
                    logFirebaseEvent("fan_creation_failed", "Something went wrong ", "");
                    view.hideProgress();
                    view.hideProgressDialog();
                }));
    }

    /**
     * Polls the server for the fan created by createWiFiDevice. A returned fan's hub details are
     * copied onto the stored switchboard and both records are saved. The screen moves to AP mode
     * only when hub name, both hub device uids and meta uid are all non-empty, and otherwise shows
     * a retry dialog. A network error only hides the progress.
     */
    public void getSmartDeviceStatus() {
        compositeDisposable.add(smartDeviceUseCase.getWiFiDeviceStatus(fanUuid, EntityTypeEnum.WIFI_FAN.getValue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(wifiFan -> {
                    if (wifiFan != null) {
                        smartDevice.setHubName(wifiFan.getHubName());
                        smartDevice.setHubDeviceUid(wifiFan.getHubDeviceUid());
                        smartDevice.setHubDeviceUid2(wifiFan.getHubDeviceUid2());
                        smartDevice.setDeviceMetaUid(wifiFan.getDeviceMetaUid());
                        List<WifiFan> wifiFans = new ArrayList<>();
                        wifiFans.add(wifiFan);
                        smartDevice.setWifiFans(wifiFans);
                        wifiFan.save();
                        smartDevice.save();
                        view.hideProgress();
                        if (!TextUtils.isEmpty(wifiFan.getHubName())
                                && !TextUtils.isEmpty(wifiFan.getHubDeviceUid())
                                && !TextUtils.isEmpty(wifiFan.getHubDeviceUid2())
                                && !TextUtils.isEmpty(wifiFan.getDeviceMetaUid())) {
                            logFirebaseEvent("fan_creation_success", "", "");
                            view.navigateToApMode(wifiFan);
                        } else {
                            view.showRetryDialog();
                            logFirebaseEvent("fan_creation_failed", "hub details are null", "");
                        }
                    } else {
                        // Null replies are retried at most three times. The count goes 1, 2 and 3,
                        // each polling again after 2000 ms, and the fourth null makes the count 4,
                        // which shows the retry dialog instead.
                        if (++numberOfRetries <= 3) {
                            setFileLogError("getSmartDeviceStatus numberOfRetries: " + numberOfRetries);
                            view.getWifiDeviceStatusWithDelay(2000L);
                        } else {
                            setFileLogError("getSmartDeviceStatus: Not getting status of the device");
                            view.hideProgress();
                            view.showRetryDialog();
                        }
                    }
                }, throwable -> {
                    setFileLogError("Error getSmartDeviceStatus ");
                    view.hideProgress();
                }));
    }

    /**
     * Called once a Wi-Fi device is in hand. It remembers its MAC for updateWifiFanStatus,
     * refreshes the zone, starts live status polling every 5000 ms along with the view's timer,
     * and uploads the place in the background using the placeUid field.
     */
    public void saveOrUpdateWifiDevice(WifiDevice wifiDevice) {
        wifiDeviceMac = wifiDevice.mac;
        EventBus bus = ProjectLevelApp.Companion.getBus();
        Objects.requireNonNull(bus).post(new ZoneRefreshEvent());
        view.getRecursiveLiveStatus(5000L);
        view.startTimerToUpdateDelay();
        savePlaceToCloud(true, placeUid, false);
    }

    /**
     * Sends the given switchboards to the server and, when the code is "200", marks each of them
     * synced with status 1. The list must not be empty, because its first element supplies the
     * place uid.
     */
    private void saveSmartDeviceDetailsInServer(List<SmartDevice> smartDeviceList) {
        compositeDisposable.add(smartDeviceUseCase.createWiFiDevice(smartDeviceList, smartDeviceList.get(0).getPlaceUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response != null && response.getCode() != null && response.getCode().equalsIgnoreCase("200")) {
                        for (SmartDevice smartDevice : smartDeviceList) {
                            SmartDeviceTable.updateSyncStatus(smartDevice.getUid(), 1);
                        }
                    } else {
                        view.showToast("Something went wrong");
                        setFileLogError(" saveSmartDeviceDetailsInServer Something went wrong " + Objects.requireNonNull(response).getMessage());
                    }
                }, throwable -> {
                    Log.d(TAG, "Error saveSmartDeviceDetailsInServer " + throwable.getMessage());
                    setFileLogError("Error saveSmartDeviceDetailsInServer ");
                }));
    }

    /**
     * Fetches live status for all devices and turns the reply into a map through a Gson round
     * trip. Each key is either the MAC of an active Wi-Fi fan or a numeric device id. Every entry
     * first goes through updateSwitchesOnPhysicalControl. One try block covers the whole loop, so
     * an exception in one entry skips all entries after it.
     */
    public void getLiveStatus() {
        compositeDisposable.add(smartDeviceUseCase.getLiveStatus(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                            if (response != null) {
                                try {
                                    Map<String, Object> objectHashMap = new Gson().fromJson(new Gson().toJson(response), new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                                    Set<Map.Entry<String, Object>> entries = objectHashMap.entrySet();
                                    for (Map.Entry<String, Object> entry : entries) {
                                        String macAddressOrDeviceId = entry.getKey();
                                        WifiFan activeFanByMac = WifiFanTable.getActiveDeviceByMac(macAddressOrDeviceId);
                                        IOTHubLiveStatusResponse liveStatusResponse = new Gson().fromJson(new Gson().toJson(entry.getValue()), IOTHubLiveStatusResponse.class);

                                        updateSwitchesOnPhysicalControl(liveStatusResponse);

                                        if (activeFanByMac != null) {
                                            if (liveStatusResponse == null) continue;

                                            String deviceMetaUid = liveStatusResponse.getDeviceMetaUid();
                                            int connState = liveStatusResponse.getConnState();

                                            Long updatedTime = null;
                                            Long updatedTimeDB = activeFanByMac.getUpdatedTime();

                                            // Analytics are logged only on a change of state. A
                                            // fan with no stored time that reports connState 1
                                            // logs a connect event, and a fan with a stored time
                                            // that reports 0 logs a disconnect event. A second
                                            // poll with time stored and state 1 logs nothing.
                                            if ((updatedTimeDB == null || updatedTimeDB == 0) && connState == 1) {
                                                logFirebaseEvent("fanConnectedTo_iothub", "", activeFanByMac.getMacAddress());
                                            } else if (connState == 0) {
                                                if (updatedTimeDB != null && updatedTimeDB != 0) {
                                                    logFirebaseEvent("fanDisconnectedTo_iothub", "", activeFanByMac.getMacAddress());
                                                }
                                            }

                                            // A connected fan is stamped with the current seconds
                                            // and marked TEST_COMPLETED. The first time it
                                            // connects, its current status is also requested. Any
                                            // other state saves a null time, which makes the next
                                            // connect count as new.
                                            if (connState == 1) {
                                                if (updatedTimeDB == null || updatedTimeDB == 0) {
                                                    controlManager.getCurrentStatus(activeFanByMac);
                                                }
                                                activeFanByMac.setWifiFanStatus(WifiDeviceStatusEnum.TEST_COMPLETED.getValue());
                                                updatedTime = DateTimeUtils.INSTANCE.getCurrentSeconds();
                                            }

                                            activeFanByMac.setUpdatedTime(updatedTime);
                                            activeFanByMac.save();

                                            Log.d("LiveStatus", "Live Status for fan with Name: " + activeFanByMac.getName() +
                                                    " Mac: " + macAddressOrDeviceId + " DeviceMetaUid: " + deviceMetaUid + " DeviceUid: " + liveStatusResponse.getDeviceUid()
                                                    + " WifiFan Connected status: " + connState);

                                            updateWifiFanStatus(liveStatusResponse, activeFanByMac);

                                        } else if (!TextUtils.isEmpty(macAddressOrDeviceId) && !macAddressOrDeviceId.equalsIgnoreCase("null") && Utils.isNumeric(macAddressOrDeviceId)) {
                                            int deviceId = Integer.parseInt(macAddressOrDeviceId);
                                            // Among numeric keys only device id 32768 is handled,
                                            // and it is looked up as the active gateway.
                                            if (deviceId == 32768) {
                                                SmartGateway activeGateway = SmartGatewayTable.getActiveDeviceByDeviceUid(deviceId);
                                                if (activeGateway != null) {
                                                    int connState = liveStatusResponse.getConnState();
                                                    long updatedTime = 0L;
                                                    if (connState == 1) {
                                                        Long updatedTimeDB = activeGateway.updatedTime;
                                                        String diagPayloadString = liveStatusResponse.getDiagPayload();
                                                        if (diagPayloadString != null) {
                                                            DiagPayload diagPayload = new Gson().fromJson(diagPayloadString, DiagPayload.class);
                                                            if (diagPayload != null) {
                                                                if (diagPayload.getMP() != null) {
                                                                    // The MP and GWOOS values are stored in preferences,
                                                                    // where isGatewayStatusOn reads them later.
                                                                    prefUtils.setGWMP(diagPayload.getMP());
                                                                }

                                                                if (diagPayload.getGWOOS() != null) {
                                                                    prefUtils.setGWOOS(diagPayload.getGWOOS());
                                                                }

                                                                // The gateway counts as live only when the diag
                                                                // payload's US and BAS are both 1. In every other
                                                                // case updatedTime stays 0, so the gateway is saved
                                                                // as offline and a false status event is posted.
                                                                if (diagPayload.getUS() != null && diagPayload.getUS() == 1
                                                                        && diagPayload.getBAS() != null && diagPayload.getBAS() == 1) {
                                                                    updatedTime = DateTimeUtils.INSTANCE.getCurrentSeconds();
                                                                    if (updatedTimeDB == 0) {
                                                                        controlManager.getCurrentStatus(activeGateway);
                                                                    }
                                                                    activeGateway.gatewayStatus = GatewayStatusEnum.TEST_COMPLETED.state;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    controlManager.onGatewayResponseEvent(updatedTime > 0);
                                                    activeGateway.updatedTime = updatedTime;
                                                    activeGateway.update();
                                                    EventBus bus = ProjectLevelApp.Companion.getBus();
                                                    Objects.requireNonNull(bus).post(new GatewayStatusEvent(updatedTime > 0));
                                                    Log.d("LiveStatus", "Gateway Live Status with DeviceId: " + macAddressOrDeviceId +
                                                            " DeviceMetaUid: " + activeGateway.deviceMetaUid + " DeviceUid: " + liveStatusResponse.getDeviceUid()
                                                            + " Gateway Connected status: " + connState);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.d("LiveStatus", "Error getLiveStatus: " + e);
                                    setFileLogError("Error getLiveStatus: " + e.toString());
                                }
                            }
                        },
                        throwable -> Log.d("LiveStatus", "Error getLiveStatus: " + throwable.getMessage())));
    }

    /**
     * Reports no network both when the device is offline and when dispose() has already run. In
     * either case it also hides the progress indicator.
     */
    private boolean isNetworkNotAvailable() {
        boolean isNotAvailable = compositeDisposable == null || !ApplicationUtils.isNetworkAvailable(view.getContext());
        if (isNotAvailable) {
            view.hideProgress();
        }
        return isNotAvailable;
    }

    /**
     * Handles only payloads whose OC is 11. PL is a hex string decoded two characters per byte, so
     * 8 characters give 4 bytes, and an odd trailing character is dropped. The first byte must
     * equal startByte, and byte 3 is taken as the speed. Any parse error, or fewer than 4 bytes,
     * is caught and printed.
     */
    private void updateWifiFanStatus(IOTHubLiveStatusResponse liveStatusResponse, WifiFan wifiFan) {
        try {
            String payload = liveStatusResponse.getPayload();
            if (payload != null) {
                JSONObject json = new JSONObject(payload);
                Payload payloadObject = new Gson().fromJson(json.toString(), Payload.class);
                Log.d(TAG, "The Payload OC is " + payloadObject.getOC() + "Payload is " + payloadObject.getPL());
                Integer operationCode = payloadObject.getOC();
                if (operationCode == null) return;
                if (operationCode == 11) {
                    String macAddress = wifiFan.getMacAddress();
                    byte startByte = (byte) 0xA5;
                    String payloadString = payloadObject.getPL();
                    if (payloadString != null && !payloadString.isEmpty()) {
                        byte[] val = new byte[payloadString.length() / 2];
                        for (int i = 0; i < val.length; i++) {
                            int index = i * 2;
                            int j = Integer.parseInt(payloadString.substring(index, index + 2), 16);
                            val[i] = (byte) j;
                        }

                        if (val[0] != startByte) return;

                        byte speed = val[3];
                        // The byte is signed, so values above 127 read as negative. Only a
                        // positive speed is kept as the user's chosen speed, although the raw
                        // value is always stored as the current speed.
                        if (speed > 0) {
                            wifiFan.setUserSetSpeed(speed);
                        }
                        Log.d("Speed", "for Mac:" + macAddress + " Speed: " + speed);
                        Log.d("TimeCheck", "Updated time for fan" + macAddress + "is" + wifiFan.getUpdatedTime());
                        wifiFan.setSpeed(speed);
                        wifiFan.update();
                    }

                    int connState = liveStatusResponse.getConnState();

                    // Stops the view's fan status timer only when the fan just set up through
                    // saveOrUpdateWifiDevice reports itself connected.
                    if (wifiFan.getMacAddress().equalsIgnoreCase(wifiDeviceMac) && connState == 1) {
                        view.hideFanStatusMessageAndStopTimer();
                    }

                    EventBus bus = ProjectLevelApp.Companion.getBus();
                    Objects.requireNonNull(bus).post(new ZoneRefreshEvent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts live status polling only when the place has at least one active Wi-Fi fan or gateway,
     * and starts gateway status polling only when a gateway is among them. It needs placeUid to
     * have been set.
     */
    public void checkWifiDevicesAndGetLiveStatus(long delay) {
        if (placeUid == null) return;
        int activeWiFiFanCount = WifiFanTable.getActiveCountByPlaceUid(placeUid);
        int activeGatewayCount = SmartGatewayTable.getActiveCountByPlaceUid(placeUid);

        if (activeWiFiFanCount > 0 || activeGatewayCount > 0) {
            getLiveStatus();
            view.getRecursiveLiveStatus(delay);

            if (activeGatewayCount > 0) {
                view.getRecursiveGatewayStatus();
            }
        }
    }

    /**
     * Attaches each unsynced switchboard's Wi-Fi fans and gateways, sends those switchboards, and
     * then starts a background place upload. The two requests run independently of each other.
     */
    public void syncSmartDevices(String placeUid) {
        if (isNetworkNotAvailable()) return;
        List<SmartDevice> smartDeviceList = SmartDeviceTable.findAllNonSyncedDevices(placeUid);
        if (smartDeviceList.size() <= 0) return;
        for (SmartDevice smartDevice : smartDeviceList) {
            smartDevice.setWifiFans(WifiFanTable.findWifiFanListBySmartDeviceUid(smartDevice.getUid(), placeUid));
            smartDevice.setSmartGateways(SmartGatewayTable.findSmartGatewayListBySmartDeviceUid(smartDevice.getUid(), placeUid));
        }
        saveSmartDeviceDetailsInServer(smartDeviceList);
        savePlaceToCloud(true, placeUid, false);
    }

    /**
     * Marks the gateway offline once its last live time is old enough. The difference is (current
     * - stored) / 1000. For example, current 100000 and stored 60000 give 40, which is at least
     * 30, so the stored time is reset to 0 and offline events go out. A stored 0 always gives a
     * large difference. With no active gateway, the offline events are sent straight away.
     */
    public void checkGatewayTimeOut() {
        SmartGateway smartGateway = SmartGatewayTable.getActiveDeviceByPlaceUid(placeUid);
        if (smartGateway != null) {
            long currentSeconds = DateTimeUtils.INSTANCE.getCurrentSeconds();
            Long lastUpdatedTime = smartGateway.updatedTime;
            long difference = (currentSeconds - lastUpdatedTime) / 1000;
            Log.d("GatewayTimeCheck", "GatewayTimeCheck Difference: " + difference);

            if (difference >= 30) {
                smartGateway.updatedTime = 0L;
                smartGateway.update();
                EventBus bus = ProjectLevelApp.Companion.getBus();
                Objects.requireNonNull(bus).post(new GatewayStatusEvent(false));
                controlManager.onGatewayResponseEvent(false);
            }

        } else {
            ProjectLevelApp.Companion.getBus().post(new GatewayStatusEvent(false));
            controlManager.onGatewayResponseEvent(false);
        }
    }

    /**
     * Applies a switchboard state change reported through the hub, but only when the payload's DT
     * is 1, TS and DID are present, and the payload is recent. The current value divided by 1000
     * is compared with TS. A current value of 5000000 gives 5000, so a TS of 4980 (difference 20)
     * is applied and a TS of 4960 (difference 40) is ignored.
     */
    private void updateSwitchesOnPhysicalControl(IOTHubLiveStatusResponse liveStatusResponse) {
        if (liveStatusResponse == null) return;
        Payload payload = new Gson().fromJson(liveStatusResponse.getPayload(), Payload.class);
        if (payload == null || payload.getDT() == null || payload.getDT() != 1) return;
        long currentSeconds = (DateTimeUtils.INSTANCE.getCurrentSeconds()) / 1000;
        if (payload.getTS() == null) return;
        long difference = currentSeconds - payload.getTS();
        Log.d(TAG, "current seconds= " + currentSeconds + "\n payload TS= " + payload.getTS() + "\nDifference is " + difference + "for device id: " + payload.getDID() + "with payload: " + payload.getPL());
        if (payload.getTS() != null && difference <= 30 && payload.getDID() != null && !payload.getDID().isEmpty())
            try {
                DeviceControl.updateData(payload.getPL(), Integer.parseInt(payload.getDID()));
            } catch (Exception e) {
                e.printStackTrace();
                setFileLogError("Error updateSwitchesOnPhysicalControl "+e.toString());
            }
    }

    /**
     * Reads the gateway flags stored by getLiveStatus. A GWOOS of 0 posts an error toast event and
     * returns false. An MP of 0 only shows a warning and still returns true.
     */
    public boolean isGatewayStatusOn() {
        if (prefUtils.getGWOOS() == 0) {
            EventBus bus = ProjectLevelApp.Companion.getBus();
            Objects.requireNonNull(bus).post(new GWCustomToastEvent(view.getContext().getString(R.string.error_gateway_off)));
            return false;
        }

        if (prefUtils.getGWMP() == 0) {
            view.showToast(view.getContext().getString(R.string.error_gateway_not_near_switch));
        }

        return true;
    }

    public void setFileLogInfo(String text) {
        fileLogUtil.logInfo(TAG, text);
    }

    public void setFileLogError(String text) {
        fileLogUtil.logError(TAG, text);
    }

    /**
     * Queries every switchboard in the list that has not yet answered. The caller's list object
     * itself becomes originalswitchboardsList, so removing responders also changes the caller's
     * list.
     */
    public void sendQueryCommandsForSwitchboards(List<SmartDevice> totalSwitchboardList) {
        checkLoadingForGatewayOperation();
        originalswitchboardsList = totalSwitchboardList;
        if (respondedDeviceIDList.size() > 0) {
            removeRespondedSwitchboardsFromOriginalList(respondedDeviceIDList);
        }
        if (originalswitchboardsList.size() > 0)
            sendQueryCommandForSB(originalswitchboardsList, true);
    }

    /**
     * Collects each switchboard whose device id is in the responded list and removes them all at
     * once. Duplicate entries in the original list are all removed.
     */
    private void removeRespondedSwitchboardsFromOriginalList(List<Integer> respondedIDList) {
        List<SmartDevice> comparisionList = originalswitchboardsList;
        List<SmartDevice> respondedSBlist = new ArrayList<>();
        if (respondedIDList.size() > 0) {
            for (SmartDevice sb : comparisionList) {
                int sbDeviceID = sb.getDeviceId();
                for (int respondedDeviceID : respondedIDList) {
                    if (respondedDeviceID == sbDeviceID) {
                        respondedSBlist.add(sb);
                    }
                }
                Log.d("TEST", "original sb count " + originalswitchboardsList.size());
            }
            originalswitchboardsList.removeAll(respondedSBlist);
        }
        if (originalswitchboardsList.size() <= 0)
            respondedSBlist.clear();
    }

    /**
     * Sends command value 2 to each switchboard through ControlManager, 100 ms apart on the shared
     * handler. showProgress is passed through to ControlManager.
     */
    private void sendQueryCommandForSB(List<SmartDevice> remainingSwitchboardList, boolean showProgress) {
        controlManager.setToastShown(false);
        if (remainingSwitchboardList.size() > 0) {
            for (int i = 0; i < remainingSwitchboardList.size(); i++) {
                final int finalIndex = i;
                handler.postDelayed(() -> {
                    SmartDevice switchboard = remainingSwitchboardList.get(finalIndex);
                    controlManager.operateSwitchboard(switchboard, 2, false, showProgress);
                }, i * 100);
            }
        }
    }

    /**
     * Resends the master on/off command only to switchboards whose ids have not yet answered. As
     * in the query path, it edits the caller's list in place.
     */
    public void sendMasterOnOffCommandAgain(List<SmartDevice> totalSwitchboardList, int command) {
        checkLoadingForGatewayOperation();
        originalswitchboardsList = totalSwitchboardList;
        if (respondedDeviceIDList.size() > 0) {
            removeRespondedSwitchboardsFromOriginalList(respondedDeviceIDList);
        }
        if (originalswitchboardsList.size() > 0)
            reSendMasterOnOffCommand(originalswitchboardsList, command);
    }

    /**
     * hideProgress runs as soon as the commands are queued, before any of them is actually sent.
     */
    public void reSendMasterOnOffCommand(List<SmartDevice> remainingSwitchboardList, int command) {
        checkLoadingForGatewayOperation();
        controlManager.setToastShown(false);

        if (remainingSwitchboardList.size() > 0) {
            for (int i = 0; i < remainingSwitchboardList.size(); i++) {
                final int finalIndex = i;
                handler.postDelayed(() -> {
                    SmartDevice switchboard = remainingSwitchboardList.get(finalIndex);
                    controlManager.operateSwitchboard(switchboard, command, false, true);
                }, i * 100);
            }
        }
        view.hideProgress();
    }

    /**
     * Status 1 sends command 1 and any other status sends 0. The responder list is cleared and the
     * switchboards copied, so later resends start from the full floor and leave the caller's list
     * untouched. Each switchboard is operated 100 ms apart.
     */
    public void doOperationForFloor(List<SmartDevice> totalSwitchBoardsInFloor, int status) {
        checkLoading();
        if (status == 1)
            onOffCommand = 1;
        else
            onOffCommand = 0;
        isMasterOnOff = true;

        respondedDeviceIDList.clear();
        originalswitchboardsList = new ArrayList<>(totalSwitchBoardsInFloor);
        controlManager.setToastShown(false);
        for (int i = 0; i < totalSwitchBoardsInFloor.size(); i++) {
            final int finalIndex = i;
            handler.postDelayed(() -> {
                SmartDevice switchboard = totalSwitchBoardsInFloor.get(finalIndex);
                controlManager.operateSwitchboard(switchboard, onOffCommand, true, true);
            }, i * 100);
        }
    }

    /**
     * Shows progress for 5000 ms only when a gateway exists and is connected. Unlike checkLoading,
     * it leaves the indicator alone in every other case.
     */
    private void checkLoadingForGatewayOperation() {
        ConnectivityManager connectivityManager = ConnectivityManager.Companion.getInstance();
        if (connectivityManager.isGwExist() && connectivityManager.isGWConnected()) {
            view.showProgress();
            view.hideLoadingDelay(5000);
        }
    }

    /**
     * Null or empty reason and MAC are left out of the event bundle. If injection supplied no
     * analytics instance, one is taken from the view's context on first use.
     */
    private void logFirebaseEvent(String eventName, String reason, String mac) {
        Bundle bundle = new Bundle();

        if (mac != null && !mac.isEmpty()) {
            bundle.putString("Mac", mac);
        }

        if (reason != null && !reason.isEmpty()) {
            bundle.putString("Reason", reason);
        }

        if (firebaseAnalytics == null){
            firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
        }

        firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Queries the switchboards of every room in the current place without a progress indicator.
     * Each room's batch starts its delays at 0 on the shared handler, so the rooms' commands
     * overlap in time.
     */
    public void querySwitchboardsStatus() {
        List<Room> rooms = getRooms(placeUid);
        if (rooms == null || rooms.isEmpty()) return;
        for (Room room : rooms) {
            List<SmartDevice> switchboards = getSwitchboardsByRoom(room.getUuid());
            if (switchboards != null && switchboards.size() > 0) {
                Log.d(TAG, "Querying switchboard status after getting back the live status for gateway");
                sendQueryCommandForSB(switchboards, false);
            }
        }
    }
}

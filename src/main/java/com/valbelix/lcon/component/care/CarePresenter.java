/*
 * Presenter for the care screen that sends on/off and query commands to single devices, rooms and
 * places and reports results to a CareView. Commands leave by one of three routes: an MQTT publish
 * of a JSON GatewayOperation on the user's "_COMMAND" topic, DeviceControl Bluetooth calls, or
 * ControlManager switchboard operations. Sends to several devices are staggered on a Handler. A
 * room-wide on/off (doOperationForRoom) records the target switchboards and the command,
 * processGatewayResponse collects the IDs that answer, and the resend and query methods drop those
 * responders and retry only the rest. attachView must run before any method that touches the view
 * or prefUtils.
 */
package com.valbelix.lcon.component.care;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.Payload;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.WifiDeviceOperationResponse;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.datamodellib.tables.SmartDeviceTable;
import com.valbelix.eventlib.GwAutoQuery;
import com.valbelix.lcon.R;
import com.valbelix.lcon.batten.base.Presenter;
import com.valbelix.lcon.component.control.DeviceControl;
import com.valbelix.lcon.connectivity.ConnectivityManager;
import com.valbelix.lcon.connectivity.control.ControlManager;
import com.valbelix.lcon.connectivity.control.WifiDeviceOperation;
import com.valbelix.lcon.events.GWCustomToastEvent;
import com.valbelix.lcon.events.GatewayOperationResponseEvent;
import com.valbelix.lcon.mqtt.GatewayOperation;
import com.valbelix.lcon.mqtt.MQTTConHandler;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;
import com.valbelix.lcon.utils.DateUtil;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.FileLogUtil;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.api.MeshLibraryManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CarePresenter implements Presenter<CareView> {

    private static final String TAG = CarePresenter.class.getSimpleName();
    private CareView view;
    private FileLogUtil fileLogUtil;
    @Inject
    SmartDeviceUseCase smartDeviceUseCase;

    /**
     * Built with the constructing thread's Looper; the staggered sends of doOperationForRoom and
     * the retry methods are queued here, so they run one at a time.
     */
    Handler handler = new Handler();
    /**
     * 1 for on, 0 for off; set by doOperationForRoom and read again by reSendMasterOnOffCommand,
     * so a resend repeats the last room command.
     */
    private int onOffCommand;
    private PrefUtils prefUtils;
    /**
     * True from doOperationForRoom until every recorded switchboard has responded; only while it
     * is true does processGatewayResponse record responding IDs.
     */
    private Boolean isMasterOnOff = false;
    /**
     * Switchboards of the last room command still waiting for a response, held as a separate copy
     * of the query result. Null until doOperationForRoom first runs.
     */
    List<SmartDevice> originalswitchboardsList;
    /**
     * Distinct device IDs that answered since the last room command started.
     */
    List<Integer> respondedDeviceIDList = new ArrayList<>();

    private final ControlManager controlManager = new ControlManager();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Inject
    CarePresenter(ApiRepository apiRepository) {
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Cancels wifi operation requests still in flight, so their callbacks stop once the screen
        // is stopped.
        compositeDisposable.dispose();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void attachView(CareView view) {
        this.view = view;
        // Both utilities need the view's Context, so they are built here rather than at injection;
        // isGatewayStatusOn depends on prefUtils.
        prefUtils = new PrefUtils(view.getContext());
        fileLogUtil = new FileLogUtil(view.getContext());
    }

    /**
     * Sends op over MQTT to one Device, or to every switchboard of a Room or Place; with no
     * connected MQTT handler it only shows an error. Any other object, null included, just hides
     * the loader. The hide delay is fixed per branch and does not grow with the number of
     * switchboards.
     */
    public void doGatewayOp(Object selectedDevice, int op) {
        MQTTConHandler mqttConHandler = MQTTConHandler.getInstance();
        if (mqttConHandler != null && mqttConHandler.isConnected()) {
            view.showLoading();
            GatewayOperation gatewayOperation = new GatewayOperation();
            if (selectedDevice instanceof Device) {
                gatewayOperation.destinationId = ((Device) selectedDevice).deviceId;
                gatewayOperation.opCode = 1;
                // The source is the mesh controller address, or 0 when there is no
                // MeshLibraryManager instance.
                gatewayOperation.sourceId = MeshLibraryManager.getInstance() != null ? MeshLibraryManager.getInstance().getControllerAddress() : 0;
                // The single-device branch uses the Device-aware payload overload; the room and
                // place branches use the op-only one.
                gatewayOperation.payload = DeviceControl.getPayload((Device) selectedDevice, op);
                gatewayOperation.timestamp = DateUtil.getTimeInSeconds();
                gatewayOperation.userUid = ((Device) selectedDevice).userUid;

                String uCommand = gatewayOperation.userUid;
                Gson gson = new Gson();
                String gatewayOperationJsonString = gson.toJson(gatewayOperation);

                // The topic is the user UID plus "_COMMAND", so user "abc" publishes to
                // "abc_COMMAND".
                mqttConHandler.publish(uCommand + "_COMMAND", gatewayOperationJsonString);
                view.hideLoadingDelay(2000);
            } else if (selectedDevice instanceof Room) {
                List<SmartDevice> switchboards = SmartDeviceTable.findByRoomUid(((Room) selectedDevice).getUuid());
                Handler handler = new Handler();
                // Publishes are spaced i*200 ms apart, so the third switchboard (i=2) goes out 400
                // ms after the call. The one GatewayOperation is refilled by each run before it is
                // serialised, which holds because the posted runs execute one after another on the
                // handler's thread.
                for (int i = 0; i < switchboards.size(); i++) {
                    int finalI = i;
                    handler.postDelayed(() -> {
                        SmartDevice smartDevice = switchboards.get(finalI);
                        gatewayOperation.destinationId = smartDevice.getDeviceId();
                        gatewayOperation.opCode = 1;
                        gatewayOperation.sourceId = MeshLibraryManager.getInstance() != null ? MeshLibraryManager.getInstance().getControllerAddress() : 0;
                        gatewayOperation.payload = DeviceControl.getPayload(op);
                        gatewayOperation.timestamp = DateUtil.getTimeInSeconds();
                        gatewayOperation.userUid = smartDevice.getUserUid();

                        String uCommand = gatewayOperation.userUid;
                        Gson gson = new Gson();
                        String gatewayOperationJsonString = gson.toJson(gatewayOperation);

                        mqttConHandler.publish(uCommand + "_COMMAND", gatewayOperationJsonString);
                    }, i * 200);
                }
                view.hideLoadingDelay(4000);

            } else if (selectedDevice instanceof Place) {
                // Places are looked up by both the place UUID and the place's user UID.
                List<SmartDevice> switchboards = SmartDeviceTable.findByPlaceUid(((Place) selectedDevice).getUuid(), ((Place) selectedDevice).getUserUid());
                Handler handler = new Handler();
                for (int i = 0; i < switchboards.size(); i++) {
                    int finalI = i;
                    handler.postDelayed(() -> {
                        SmartDevice smartDevice = switchboards.get(finalI);
                        gatewayOperation.destinationId = smartDevice.getDeviceId();
                        gatewayOperation.opCode = 1;
                        gatewayOperation.sourceId = MeshLibraryManager.getInstance() != null ? MeshLibraryManager.getInstance().getControllerAddress() : 0;
                        gatewayOperation.payload = DeviceControl.getPayload(op);
                        gatewayOperation.timestamp = DateUtil.getTimeInSeconds();
                        gatewayOperation.userUid = smartDevice.getUserUid();

                        String uCommand = gatewayOperation.userUid;
                        Gson gson = new Gson();
                        String gatewayOperationJsonString = gson.toJson(gatewayOperation);

                        mqttConHandler.publish(uCommand + "_COMMAND", gatewayOperationJsonString);
                    }, i * 200);
                }
                view.hideLoadingDelay(6000);

            } else view.hideLoadingDelay(2000);
        } else {
            view.showError("Failed to sent command. Try again.");
        }
    }


    /**
     * Applies a response payload to the local device data. During a room-wide on/off it also
     * records the responder's ID so the retry methods can skip that switchboard.
     */
    public void processGatewayResponse(GatewayOperationResponseEvent gatewayOperationResponseEvent) {
        int deviceId = gatewayOperationResponseEvent.getDeviceId();
        String payload = gatewayOperationResponseEvent.getPayload();

        DeviceControl.updateData(payload, deviceId);
        if (isMasterOnOff) {
            // An empty list cannot hold the ID, so the first responder is added directly; later
            // ones are added only if absent, which keeps the list free of duplicates.
            if (respondedDeviceIDList.size() == 0) {
                respondedDeviceIDList.add(deviceId);
            } else {
                if (!respondedDeviceIDList.contains(deviceId)) {
                    respondedDeviceIDList.add(deviceId);
                }
            }
        }
    }

    /**
     * Only auto-query events of type 4 act: they resolve a Place by UUID and send op -1 to all its
     * switchboards over MQTT. If no place is found, null matches no branch in doGatewayOp and only
     * the loader is hidden.
     */
    public void doGatewayOp(GwAutoQuery event) {

        if (event.getType() == 4) {
            Place place = PlaceTable.findByUuid(event.getUuid());
            doGatewayOp(place, -1);
        }
    }

    /**
     * Bluetooth counterpart of the room branch: each switchboard in the room gets the status, 200
     * ms apart, with no loader shown.
     */
    public void doBtActionForAll(Room room, int status) {
        List<SmartDevice> switchboards = SmartDeviceTable.findByRoomUid(room.getUuid());

        Handler handler = new Handler();
        for (int i = 0; i < switchboards.size(); i++) {
            int finalI = i;
            handler.postDelayed(() -> {
                SmartDevice switchboard = switchboards.get(finalI);
                DeviceControl.doBtActionForAllDevice(switchboard.getDeviceId(), status);
            }, i * 200);
        }
    }

    public void doBtAction(Device device) {
        // Toggles the stored status: 0 becomes 1, and any other value becomes 0, so 2 also becomes
        // 0.
        int status = device.status == 0 ? 1 : 0;
        DeviceControl.doBtAction(device, status);
    }

    /**
     * Favourite-room and favourite-device lookups are synchronous table reads whose results go
     * straight to the view.
     */
    void getFavoriteRoomsByFloor(String placeUid) {
        List<Object> byFavRooms = RoomTable.findByFavRooms(placeUid);
        view.updateFavoriteRoomsByFloor(byFavRooms);
    }

    void getFavDevicesByRoom(String placeUid) {
        List<Object> byFavDevicesByRoom = RoomTable.findByFavDevicesByRoom(placeUid);
        view.updateFavDevicesByRoom(byFavDevicesByRoom);
    }

    /**
     * Starts a room-wide on/off. Any status other than 1 is treated as off. It resets the response
     * tracking and snapshots the switchboards, so sendMasterOnOffCommandAgain and
     * sendQueryCommandsForSwitchboards can later retry only those that did not answer.
     */
    public void doOperationForRoom(Room room, int status) {
        checkLoading();
        if (status == 1) {
            onOffCommand = 1;
        } else {
            onOffCommand = 0;
        }
        isMasterOnOff = true;
        respondedDeviceIDList.clear();

        //get list of SB list for the given rooom
        //loop switchboards
        List<SmartDevice> switchboards = SmartDeviceTable.findByRoomUid(room.getUuid());
        originalswitchboardsList = new ArrayList<>(switchboards);
        // Resets ControlManager's toast-shown flag before each batch, as every send path here
        // does.
        controlManager.setToastShown(false);
        //call operate device with delay for ble smartswitch and direct command for gateway.
        view.showLoading();
        // Sends are 100 ms apart. onOffCommand is read when each delayed run fires, not when it is
        // posted, so a later call that changes it also changes the sends that have not run yet.
        for (int i = 0; i < switchboards.size(); i++) {
            int finalI = i;
            handler.postDelayed(() -> {
                SmartDevice switchboard = switchboards.get(finalI);
                controlManager.operateSwitchboard(switchboard, onOffCommand, true, true);
            }, i * 100);
        }
    }

    /**
     * With a connected gateway, the action is dropped when isGatewayStatusOn reports the gateway
     * off. Without a connected gateway that check is skipped and the command goes straight to
     * ControlManager.
     */
    public void doPowerAction(Device selectedDevice, int op) {
        ConnectivityManager connectivityManager = ConnectivityManager.Companion.getInstance();

        if (connectivityManager.isGwExist() && connectivityManager.isGWConnected()) {
            //if gateway status is off or not on then return
            if (!isGatewayStatusOn()) return;
        }

        checkLoading();
        controlManager.setToastShown(false);
        controlManager.operateDevice(selectedDevice, op);

    }

    /**
     * Picks the loader timeout by channel: 5000 for a connected gateway and 3000 for Bluetooth;
     * with neither it hides the loader. The gateway wins when both are up.
     */
    private void checkLoading() {
        ConnectivityManager connectivityManager = ConnectivityManager.Companion.getInstance();
        if (connectivityManager.isGwExist() && connectivityManager.isGWConnected()) {
            view.showLoading();
            view.hideLoadingDelay(5000);
        }
        //ble
        else if (connectivityManager.isBleChannelConnected()) {
            view.showLoading();
            view.hideLoadingDelay(3000);
        } else {
            view.hideLoading();
        }
    }

    public void onItemClick(Device device) {
        view.navigateToOnSwitchControl(device);
    }


    /**
     * Runs the request through SmartDeviceUseCase on the IO scheduler and handles the result on
     * the main thread. Only a response whose code equals "200", ignoring case, is acted on; any
     * other response and all errors are only logged. It logs through a FileLogUtil built from the
     * given context, not the one made in attachView.
     */
    public void processWifiDeviceOperation(WifiDeviceOperation wifiDeviceOperation, Context context) {
        FileLogUtil fileLogUtil = new FileLogUtil(context);
        fileLogUtil.logInfo(TAG, "Gateway/wifi operation request:"
                + new Gson().toJson(wifiDeviceOperation.getWifiDeviceOperationRequest()));

        compositeDisposable.add(
                smartDeviceUseCase.wifiDeviceOperation(wifiDeviceOperation.getWifiDeviceOperationRequest())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                (WifiDeviceOperationResponse wifiDeviceOperationResponse) -> {
                                    fileLogUtil.logInfo(TAG, "Gateway Response Control: " + new Gson().toJson(wifiDeviceOperationResponse));
                                    //Code : 200 Ok
                                    Log.d("RequestResponse", "Gateway Response Control from SmartSwitch: " + new Gson().toJson(wifiDeviceOperationResponse));
                                    if (wifiDeviceOperationResponse != null && wifiDeviceOperationResponse.getCode().equalsIgnoreCase("200")) {
                                        Log.d("IOT_HUB_LOG_NEW", "Got the response from SmartSwitch request for Gateway");
                                        onWifiDeviceOperationSuccess(wifiDeviceOperation, wifiDeviceOperationResponse.getPayload());
                                    }
                                },
                                throwable -> {
                                    Log.d("RequestResponse", "Gateway wifiDeviceOperation error: " + throwable);
                                    fileLogUtil.logError(TAG, "Gateway device operation error ");
                                }));
    }

    /**
     * Parses the payload into a Payload, turns its DID string into an int and posts a
     * GatewayOperationResponseEvent on the app bus, the same event type processGatewayResponse
     * consumes. A null payload does nothing; invalid JSON raises JSONException, which is only
     * printed.
     */
    private void onWifiDeviceOperationSuccess(WifiDeviceOperation wifiDeviceOperation, String payload) {
        if (payload != null) {
            try {
                JSONObject jsonObject = new JSONObject(payload);
                Payload payloadAck = new Gson().fromJson(jsonObject.toString(), Payload.class);
                int deviceID = Integer.parseInt(payloadAck.getDID());
                ProjectLevelApp.Companion.getBus().post(new GatewayOperationResponseEvent(deviceID, payloadAck.getPL()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns false, and posts a GWCustomToastEvent with the error_gateway_off text, when getGWOOS
     * is 0. When getGWMP is 0 it only shows the error_gateway_not_near_switch error and still
     * returns true.
     */
    public boolean isGatewayStatusOn() {
        if (prefUtils.getGWOOS() == 0) {
            EventBus bus = ProjectLevelApp.Companion.getBus();
            Objects.requireNonNull(bus);
            bus.post(new GWCustomToastEvent(view.getContext().getString(R.string.error_gateway_off)));
            return false;
        }

        if (prefUtils.getGWMP() == 0) {
            view.showError(view.getContext().getString(R.string.error_gateway_not_near_switch));
        }

        return true;
    }

    /**
     * Retry step after a room command: it removes switchboards that already responded, then sends
     * command 2 with the third flag false to each one still pending, 100 ms apart.
     * doOperationForRoom must have run first, because originalswitchboardsList starts as null.
     */
    public void sendQueryCommandsForSwitchboards() {
        checkLoadingForGatewayOperation();
        if (respondedDeviceIDList.size() > 0) {
            removeRespondedSwitchboardsFromOriginalList(respondedDeviceIDList);
        }
        //pending list not zero then call again
        if (originalswitchboardsList.size() > 0) {
            sendQueryCommandForSB(originalswitchboardsList);
        }
    }

    private void sendQueryCommandForSB(List<SmartDevice> remainingSwitchboardList) {
        controlManager.setToastShown(false);
        if (remainingSwitchboardList.size() > 0) {
            for (int i = 0; i < remainingSwitchboardList.size(); i++) {
                int finalI = i;
                handler.postDelayed(() -> {
                    SmartDevice switchboard = remainingSwitchboardList.get(finalI);
                    controlManager.operateSwitchboard(switchboard, 2, false, true);
                }, i * 100);
            }
        }
    }

    /**
     * Same pruning as the query path, but it repeats the stored onOffCommand to the switchboards
     * still pending.
     */
    public void sendMasterOnOffCommandAgain() {
        checkLoadingForGatewayOperation();
        if (respondedDeviceIDList.size() > 0) {
            removeRespondedSwitchboardsFromOriginalList(respondedDeviceIDList);
        }
        //pending list not zero then call again
        if (originalswitchboardsList.size() > 0) {
            reSendMasterOnOffCommand(originalswitchboardsList);
        }
    }

    /**
     * Removes from originalswitchboardsList every switchboard whose device ID is in
     * respondedIDList. Example: pending IDs 3, 5, 7 with responders 5 and 9 leaves 3 and 7, since
     * 9 matches nothing. Once nothing is pending, it clears the responses and ends the room
     * operation.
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

            // Removal happens after the loop because comparisionList is the same list object;
            // removing inside the for-each would throw ConcurrentModificationException.
            originalswitchboardsList.removeAll(respondedSBlist);
        }


        if (originalswitchboardsList.size() <= 0) {
            respondedSBlist.clear();
            respondedDeviceIDList.clear();
            //ismasteronoff false after all sb responded
            isMasterOnOff = false;
        }
    }


    /**
     * Differs from the first send in doOperationForRoom only in passing false as the third flag.
     */
    public void reSendMasterOnOffCommand(List<SmartDevice> remainingSwitchboardList) {
        controlManager.setToastShown(false);
        if (remainingSwitchboardList.size() > 0) {
            for (int i = 0; i < remainingSwitchboardList.size(); i++) {
                int finalI = i;
                handler.postDelayed(() -> {
                    SmartDevice switchboard = remainingSwitchboardList.get(finalI);
                    controlManager.operateSwitchboard(switchboard, onOffCommand, false, true);
                }, i * 100);
            }
        }
    }
    /**
     * Shows the loader only over a connected gateway and sets no auto-hide; Bluetooth-only
     * connections get no loader here.
     */
    private void checkLoadingForGatewayOperation() {
        ConnectivityManager connectivityManager = ConnectivityManager.Companion.getInstance();
        if (connectivityManager.isGwExist() && connectivityManager.isGWConnected()) {
            view.showLoading();
        }
    }
}

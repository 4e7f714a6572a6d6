/*
 * Drives a device-control screen. It reads a room's switchboards, devices and gateways from local
 * tables and sends on/off and status-query commands through the DeviceControl helper, the
 * ControlManager, or JSON published over MQTT. When responses arrive on the event bus it refreshes
 * the attached view. Bus subscription follows onStart/onStop, and attachView must run before any
 * method that touches the view or preferences. A room-wide "master" on/off records the targeted
 * switchboards, collects the ids of those that answer, and lets the retry and query methods resend
 * only to the rest. Commands to several switchboards go out as delayed posts spaced 100 or 200 ms
 * apart.
 */
package com.valbelix.lcon.component.control;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.datamodellib.tables.SmartDeviceTable;
import com.valbelix.datamodellib.tables.SmartGatewayTable;
import com.valbelix.eventlib.GwAutoQuery;
import com.valbelix.eventlib.mesh.MeshResponseEvent;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.connectivity.ConnectivityManager;
import com.valbelix.lcon.connectivity.control.ControlManager;
import com.valbelix.lcon.events.GWCustomToastEvent;
import com.valbelix.lcon.events.GatewayOperationResponseEvent;
import com.valbelix.lcon.mqtt.DeviceUpdate;
import com.valbelix.lcon.mqtt.GatewayOperation;
import com.valbelix.lcon.mqtt.MQTTConHandler;
import com.valbelix.lcon.utils.DateUtil;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.api.MeshLibraryManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceControlPresenter implements Presenter<DeviceControlView> {


  /**
   * Set by attachView and null until then; every UI update goes through it.
   */
  DeviceControlView view;
  /**
   * Last room passed to getDevicesByRoom; the bus handlers and processGatewayResponse reload the
   * list for this room.
   */
  private String roomUid;
  /**
   * Copy of the room's switchboards taken by doOperationForRoom, which must run before the retry
   * and query methods read it; entries are removed as their responses are reconciled.
   */
  List<SmartDevice> originalswitchboardsList;
  /**
   * True from doOperationForRoom until every targeted switchboard has answered; response ids are
   * only recorded while it is true.
   */
  private Boolean isMasterOnOff = false;
  /**
   * Built without a Looper, so it posts to the thread that created the presenter; shared by the
   * room command and retry methods.
   */
  Handler handler = new Handler();

  /**
   * Ids of switchboards that answered during the current master operation, kept free of duplicates
   * by processGatewayResponse.
   */
  List<Integer> respondedDeviceIDList = new ArrayList<>();
  private PrefUtils prefUtils;
  private Runnable runnable;
  /**
   * One instance, so its toast-shown flag can be reset once before each batch of commands.
   */
  private final ControlManager controlManager = new ControlManager();
  /**
   * The 1 or 0 chosen by the last doOperationForRoom, reused when the command is resent.
   */
  private int onOffCommand;

  @Inject
  public DeviceControlPresenter() {

  }

  @Override
  public void onCreate() {

  }

  /**
   * Registering only when not already registered lets onStart run repeatedly without EventBus
   * rejecting a double registration.
   */
  @Override
  public void onStart() {
    boolean res = ProjectLevelApp.Companion.getBus().isRegistered(this);
    if (!res) {
      ProjectLevelApp.Companion.getBus().register(this);
    }
  }

  @Override
  public void onStop() {
    boolean res = ProjectLevelApp.Companion.getBus().isRegistered(this);
    if (res) {
      ProjectLevelApp.Companion.getBus().unregister(this);
    }
  }

  @Override
  public void onPause() {

  }

  @Override
  public void onResume() {

  }

  /**
   * PrefUtils is built from the view's context here, so isGatewayStatusOn depends on this call
   * having happened.
   */
  @Override
  public void attachView(DeviceControlView view) {
    this.view = view;
    prefUtils = new PrefUtils(view.getContext());

  }

  //fetch the switches in a switchboard
  public void getSwitchList(int mDeviceId) {
    DeviceControl.getSwitchList(mDeviceId);
  }

  //on/off button click
  public void doBtAction(Device device) {
    int cmd = device.status == 0 ? 1 : 0;
    DeviceControl.doBtAction(device, cmd);
  }

  //update the view when mqtt response came for simple on off
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateUi(DeviceUpdate event) {
    view.hideProgress();
    updateListData(roomUid);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void hideDialog() {
    view.hideProgress();
  }

  //update the view when response came for on off query
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void switchStatus(MeshResponseEvent event) {
    switch (event.what) {
      case DATA_RECEIVE_BLOCK:

        DeviceControl.updateSwitches(event, "ORIGIN_ROOM_RECVD");
        updateListData(roomUid);
        event.data.getInt("DeviceIdSrc");
        break;
      case ERROR:
        Log.d("Error", "error came");
        view.showToast("error came");
        break;
      case TIMEOUT:
        Log.d("TIMEOUT", "TIMEOUT");
        view.showToast("TIMEOUT");
        break;

      case LOCAL_DEVICE_FAILED:
        //send local failed message to user with toast
        Log.d("LOCAL_DEVICE_FAILED", "LOCAL_DEVICE_FAILED");
        view.showToast("LOCAL_DEVICE_FAILED");

        break;
      default:
        break;
    }

  }


  /**
   * Stores the uid even when nothing is sent. A query is scheduled only if the room has
   * switchboards and the mesh channel is ready, and it runs once after 200 ms, covering every
   * switchboard in one pass.
   */
  public void getDevicesByRoom(String uid) {
    // query with room uid
    roomUid = uid;
    final List<SmartDevice> switchboards = SmartDeviceTable.findByRoomUid(uid);

    if (switchboards.size() > 0) {
      MeshLibraryManager meshLibraryManager = MeshLibraryManager.getInstance();
      if (meshLibraryManager != null && meshLibraryManager.isChannelReady()) {
        final Handler handler = new Handler(Looper.getMainLooper());
        runnable = () -> {
          for (SmartDevice sb : switchboards) {
            //send get status command to local device
            getSwitchList(sb.getDeviceId());

          }

          handler.removeCallbacks(runnable);
        };
        handler.postDelayed(runnable, 200);
      }


    }
  }


  /**
   * Shows the empty state only when both the device list and the active gateway list are empty.
   * The analytics trigger and the hiding of the loading indicator happen either way.
   */
  public void updateListData(String uid) {

    List<Device> items = DeviceTable.findBySwitchboardUidOrderByOrdinalByRoom(uid);
    final List<SmartGateway> smartGatewayList = SmartGatewayTable.getActiveByRoomUid(uid);

    if (items.size() <= 0 && smartGatewayList.size() <= 0) {

      view.showEmpty();
    } else {

      view.updateList(items, smartGatewayList);
    }
    view.enableAnalyticsTrigger();
    view.hideLoading();


  }

  /**
   * Publishes only while MQTT is connected, to the topic formed from the user uid plus "_COMMAND".
   * A Device gets one publish with a device-specific payload. A Room or Place gets one publish per
   * switchboard with an op-only payload, and its loading hide is set to cover the batch. Any other
   * object only schedules the hide.
   */
  public void doGatewayOp(final Object selectedDevice, final int op) {
    MQTTConHandler mqttConHandler = MQTTConHandler.getInstance();

    if (null != mqttConHandler && mqttConHandler.isConnected()) {
      view.showLoading();

      // A single operation object serves every delayed lambda below. Each lambda overwrites all
      // fields before serializing, so each JSON carries its own switchboard's values.
      final GatewayOperation gatewayOperation = new GatewayOperation();
      if (selectedDevice instanceof Device) {

        gatewayOperation.destinationId = ((Device) selectedDevice).deviceId;
        gatewayOperation.opCode = 1;
        // Falls back to source id 0 when the mesh library instance is null.
        gatewayOperation.sourceId =
            MeshLibraryManager.getInstance() != null ?
                MeshLibraryManager.getInstance().getControllerAddress() :
                0;
        gatewayOperation.payload = DeviceControl.getPayload((Device) selectedDevice, op);
        gatewayOperation.timestamp = DateUtil.getTimeInSeconds();
        gatewayOperation.userUid = ((Device) selectedDevice).userUid;
        String topic = gatewayOperation.userUid;
        String json = new Gson().toJson(gatewayOperation);
        mqttConHandler.publish(topic + "_COMMAND", json);

        view.hideLoadingWithDelay(2000);

      } else if (selectedDevice instanceof Room) {
        final List<SmartDevice> switchboardList =
            SmartDeviceTable.findByRoomUid(((Room) selectedDevice).getUuid());
        Handler handler = new Handler();
        for (int x = 0; x < switchboardList.size(); x++) {
          int finalX = x;
          // Posts are staggered by index: the third switchboard (x = 2) is published at 400 ms.
          handler.postDelayed(() -> {
            SmartDevice smartDevice = switchboardList.get(finalX);
            gatewayOperation.destinationId = smartDevice.getDeviceId();
            gatewayOperation.opCode = 1;
            gatewayOperation.sourceId =
                MeshLibraryManager.getInstance() != null ?
                    MeshLibraryManager.getInstance().getControllerAddress() :
                    0;
            gatewayOperation.payload = DeviceControl.getPayload(op);
            gatewayOperation.timestamp = DateUtil.getTimeInSeconds();
            gatewayOperation.userUid = smartDevice.getUserUid();
            String topic = gatewayOperation.userUid;
            String json = new Gson().toJson(gatewayOperation);
            mqttConHandler.publish(topic + "_COMMAND", json);
          }, x * 200);
        }
        view.hideLoadingWithDelay(4000);
      } else {
        if (selectedDevice instanceof Place) {
          final List<SmartDevice> switchboardList =
              SmartDeviceTable.findByPlaceUid(((Place) selectedDevice).getUuid(),

                  ((Place) selectedDevice).getUserUid()
              );
          Handler handler = new Handler();
          for (int x = 0; x < switchboardList.size(); x++) {
            int finalX = x;
            handler.postDelayed(() -> {
              SmartDevice smartDevice = switchboardList.get(finalX);

              gatewayOperation.destinationId = smartDevice.getDeviceId();
              gatewayOperation.opCode = 1;
              gatewayOperation.sourceId =
                  MeshLibraryManager.getInstance() != null ?
                      MeshLibraryManager.getInstance().getControllerAddress() :
                      0;
              gatewayOperation.payload = DeviceControl.getPayload(op);
              gatewayOperation.timestamp = DateUtil.getTimeInSeconds();
              gatewayOperation.userUid = smartDevice.getUserUid();
              String topic = gatewayOperation.userUid;
              String json = new Gson().toJson(gatewayOperation);
              mqttConHandler.publish(topic + "_COMMAND", json);
            }, x * 200);
          }


          // The Place branch waits 6 s before hiding the loading indicator, against 4 s for a
          // Room.
          view.hideLoadingWithDelay(6000);
        } else {
          view.hideLoadingWithDelay(2000);
        }
      }
    } else {
      view.showToast("Failed to sent command. Try again.");
    }

  }


  /**
   * Handles only events whose type is 4. The place is found by uuid and passed on with op -1.
   */
  public void doGatewayOp(GwAutoQuery eventData) {
    if (eventData.getType() == 4) {

      Place place = PlaceTable.findByUuid(eventData.getUuid());

      doGatewayOp(place, -1);
    }


  }

  /**
   * Sends the same status to every switchboard in the room through DeviceControl, with posts 200
   * ms apart.
   */
  public void doBtActionForAll(Room device, int status) {
    final List<SmartDevice> switchboards = SmartDeviceTable.findByRoomUid(device.getUuid());
    Handler handler = new Handler();
    for (int x = 0; x < switchboards.size(); x++) {
      int finalX = x;
      handler.postDelayed(() -> {
        SmartDevice sb = switchboards.get(finalX);
        DeviceControl.doBtActionForAllDevice(sb.getDeviceId(), status);
      }, x * 200);
    }
  }

  int getOnDeviceCountByRoomUid(String roomUid) {
    return DeviceTable.getOnCountByRoomUid(roomUid);
  }

  int getDeviceCountByRoom(String roomUid) {
    return DeviceTable.getDeviceCountByRoomUID(roomUid);
  }

  /**
   * Applies the payload to the stored device data, then reloads the list. During a master
   * operation the responding id is added only if absent, so a switchboard that answers twice
   * counts once.
   */
  public void processGatewayResponse(
      GatewayOperationResponseEvent gatewayOperationResponseEvent
  ) {
    int deviceId = gatewayOperationResponseEvent.getDeviceId();
    String data = gatewayOperationResponseEvent.getPayload();
    DeviceControl.updateData(data, deviceId);
    updateListData(roomUid);


    if (isMasterOnOff) {
      if (respondedDeviceIDList.size() == 0) {
        respondedDeviceIDList.add(deviceId);
      } else {
        if (respondedDeviceIDList.contains(deviceId)) {
          //do nothing
        } else {
          respondedDeviceIDList.add(deviceId);
        }
      }

    }
  }

  /**
   * Callers pass the field itself, so clearing the parameter also clears the shared id list.
   * Example: with switchboards 5, 7 and 9 and responders 5 and 9, only 7 is left and master mode
   * stays on. When 7 later answers, the list empties and master mode ends.
   */
  private void removeRespondedSwitchboardsFromOriginalList(List<Integer> respondedDeviceIDList) {
    List<SmartDevice> comparisionList = originalswitchboardsList;
    List<SmartDevice> respondedSBlist = new ArrayList<>();
    if (respondedDeviceIDList.size() > 0) {
      for (SmartDevice sb : comparisionList) {
        int sbDeviceID = sb.getDeviceId();
        for (int respondedDeviceID : respondedDeviceIDList) {
          if (respondedDeviceID == sbDeviceID) {
            respondedSBlist.add(sb);
          }
        }
        Log.d("TEST", "original sb count " + originalswitchboardsList.size());
      }

    }
    originalswitchboardsList.removeAll(respondedSBlist);
    // Also runs when no ids were given, so an already empty list ends master mode.
    if (originalswitchboardsList.size() <= 0) {

      respondedSBlist.clear();
      respondedDeviceIDList.clear();
      isMasterOnOff = false;

    }


  }

  /**
   * Any gateway in the place that has completed the loopback test is enough to proceed to
   * onInternet.
   */
  public void checkLoopbackTestCompleted(String placeUid) {
    List<SmartGateway> smartGatewayList = SmartGatewayTable.getLoopbackCompleted(placeUid);

    if (smartGatewayList.size() > 0) {
      view.onInternet();
    } else {
      view.showToast("Gateway fully not configured");
    }
  }

  /**
   * onOffCommand keeps 1, and any other status is stored as 0 for resends, but the raw status goes
   * to operateSwitchboard. The copy of the list keeps later removals from altering the posts
   * scheduled here, which run 100 ms apart.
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
    final List<SmartDevice> switchboards = SmartDeviceTable.findByRoomUid(room.getUuid());
    originalswitchboardsList = new ArrayList<>(switchboards);
    controlManager.setToastShown(false);
    for (int x = 0; x < switchboards.size(); x++) {
      int finalX = x;
      handler.postDelayed(() -> {
        SmartDevice smartDevice = switchboards.get(finalX);
        controlManager.operateSwitchboard(smartDevice, status, true, true);
      }, x * 100);
    }
  }

  public void doPowerAction(final Device device, int status) {

    //Check for gateway connection and its status

    ConnectivityManager instance = ConnectivityManager.Companion.getInstance();


    // The gateway on/off check applies only when a gateway exists and is connected; otherwise the
    // command goes straight to the ControlManager.
    if (instance.isGwExist() && instance.isGWConnected()) {
      if (!isGatewayStatusOn()) {
        //show gateway not ready to use error msg
        return;
      }
    }

    checkLoading();

    controlManager.operateDevice(device, status);
  }

  /**
   * A connected gateway auto-hides the loading indicator after 5 s and a BLE channel after 3 s.
   * With neither, the indicator is hidden at once.
   */
  private void checkLoading() {
    ConnectivityManager instance = ConnectivityManager.Companion.getInstance();

    if (instance.isGwExist() && instance.isGWConnected()) {
      view.showLoading();
      view.hideLoadingWithDelay(5000);
    } else if (instance.isBleChannelConnected()) {
      view.showLoading();
      view.hideLoadingWithDelay(3000);

    } else {
      view.hideLoading();
    }
  }

  public void onDeviceClick(Object item) {
    if (item instanceof Device) {
      view.navigateToOnSwitchControl((Device) item);
    } else {
      // Anything that is not a Device is cast to SmartGateway.
      view.navigateToGatewayControl((SmartGateway) item);
    }
  }

  /**
   * A gateway-off preference of 0 posts an error toast event on the bus and returns false. A
   * gateway-near preference of 0 only shows a warning and still returns true.
   */
  public boolean isGatewayStatusOn() {
    if (prefUtils.getGWOOS() == 0)//checking gateway is off or not
    {
      EventBus bus = ProjectLevelApp.Companion.getBus();
      Objects.requireNonNull(bus);
      bus.post(new GWCustomToastEvent(view.getContext()
          .getString(R.string.error_gateway_off)));
      return false;
    }
    if (prefUtils.getGWMP()
        == 0)//checking gateway and mesh is near or not
    {
      view.showToast(view.getContext()
          .getString(R.string.error_gateway_not_near_switch));
    }
    return true;
  }

  /**
   * Resends the stored onOffCommand rather than a caller-supplied status, and passes false as the
   * third argument where the first send passed true.
   */
  public void reSendMasterOnOffCommand(List<SmartDevice> remainingSwitchboardList) {
    checkLoadingForGatewayOperation();
    controlManager.setToastShown(false);
    if (remainingSwitchboardList.size() > 0) {
      for (int x = 0; x < remainingSwitchboardList.size(); x++) {
        int finalX = x;
        handler.postDelayed(() -> {
          SmartDevice smartDevice = remainingSwitchboardList.get(finalX);
          controlManager.operateSwitchboard(smartDevice, onOffCommand, false, true);
        }, x * 100);
      }
    }
  }

  /**
   * Removes the switchboards that have answered, then sends status query command 2 to each one
   * still in the list.
   */
  public void sendQueryCommandsForSwitchboards() {
    checkLoadingForGatewayOperation();
    if (respondedDeviceIDList.size() > 0) {
      removeRespondedSwitchboardsFromOriginalList(respondedDeviceIDList);
    }

    if (originalswitchboardsList.size() > 0) {
      sendQueryCommandForSB(originalswitchboardsList);
    }
  }

  private void sendQueryCommandForSB(List<SmartDevice> remainingSwitchboardList) {
    controlManager.setToastShown(false);
    if (remainingSwitchboardList.size() > 0) {
      for (int x = 0; x < remainingSwitchboardList.size(); x++) {
        int finalX = x;
        handler.postDelayed(() -> {
          SmartDevice smartDevice = remainingSwitchboardList.get(finalX);
          controlManager.operateSwitchboard(smartDevice, 2, false, true);
        }, x * 100);
      }
    }
  }

  /**
   * Same pruning as the query path, then resends the on/off command to the switchboards that have
   * not answered.
   */
  public void sendMasterOnOffCommandAgain() {
    checkLoadingForGatewayOperation();
    if (respondedDeviceIDList.size() > 0) {
      removeRespondedSwitchboardsFromOriginalList(respondedDeviceIDList);
    }

    if (originalswitchboardsList.size() > 0) {
      reSendMasterOnOffCommand(originalswitchboardsList);
    }
  }

  /**
   * Unlike checkLoading, it leaves the loading state unchanged when no gateway is connected.
   */
  private void checkLoadingForGatewayOperation() {
    ConnectivityManager instance = ConnectivityManager.Companion.getInstance();
    if (instance.isGwExist() && instance.isGWConnected()) {
      view.showLoading();
      view.hideLoadingWithDelay(5000);

    }
  }
}

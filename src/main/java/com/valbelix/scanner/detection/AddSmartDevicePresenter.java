/*
 * Drives a screen that discovers nearby mesh devices and enrols one into a place. Scan and
 * appearance events arrive through EventBus in meshResponseEvent, are merged into one entry per
 * UUID, filtered to battens, lights and fans, and pushed to the view. addSmartDevice stops
 * scanning and starts association; responses then drive a chain of associated, appearance when not
 * cached, model low, model high, and one group-count query per supported model, saving the record
 * along the way and reporting progress from 0 to 100. associationComplete ends success and failure
 * alike, with a 60-second handler timeout over the chain. attachView must precede onCreate.
 */
package com.valbelix.scanner.detection;

import android.os.Handler;
import android.os.ParcelUuid;
import android.util.Log;

import com.calterex.ixteno.DeviceInfo;
import com.valbelix.datamodellib.DatabaseManager;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.batten.SmartBatten;
import com.valbelix.datamodellib.model.devices.AppearanceDevice;
import com.valbelix.datamodellib.model.devices.ScanDevice;
import com.valbelix.datamodellib.model.fan.SmartFan;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.eventlib.mesh.MeshResponseEvent;
import com.valbelix.eventlib.mesh.MeshSystemEvent;
import com.valbelix.scanner.R;
import com.valbelix.scanner.api.Association;
import com.valbelix.scanner.api.ConfigModel;
import com.valbelix.scanner.api.GroupModel;
import com.valbelix.scanner.api.MeshLibraryManager;
import com.valbelix.scanner.api.TimeModel;
import com.valbelix.scanner.base.Presenter;
import com.valbelix.scanner.utils.ApplicationUtils;
import com.valbelix.scanner.utils.DeviceConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddSmartDevicePresenter implements Presenter<DetectSmartDeviceView> {
    /**
     * Upper bound for the whole association chain; when it fires, mAssociationTimeout fails the
     * attempt unless associationComplete removed it first.
     */
    private static final int ASSOCIATION_TIMEOUT_MS = 60000;
    /**
     * Each call to setDeviceScanEnabled(true) stops discovery again after this many milliseconds
     * through mScanningTimeOutCallback.
     */
    private static final int SCANNING_PERIOD_MS = 10000;
    /**
     * Lower-case fragment; any scanned name containing it, compared in lower case, is left out of
     * the list shown to the user.
     */
    private static final String GATEWAY_FILTER = "csrmeshgw";
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the
     * presenter; both timeouts run there.
     */
    private final Handler mHandler;
    private final Runnable mScanningTimeOutCallback = () -> setDeviceScanEnabled(false);
    /**
     * Fires when association has not finished in time. Before DEVICE_ASSOCIATED it simply fails;
     * afterwards the device already holds a mesh id and a stored record, so the record is deleted
     * and, when a reset key was received, the device is reset before failing.
     */
    private final Runnable mAssociationTimeout = new Runnable() {
        @Override
        public void run() {
            if (mDeviceAssociated == false) {
                associationComplete(false);
            } else {
                SmartDevice smartDevice = DatabaseManager.getSwitchboardByUuid(mTempDevice.getUid());
                if(smartDevice!=null)
                    smartDevice.delete();
                // The reset needs the key from DEVICE_ASSOCIATED; without a non-empty key the
                // reset call is skipped and only the local record is removed.
                if (mTempDevice != null && mTempDevice.getDmKey() != null && mTempDevice.getDmKey().length > 0) {
                    Association.resetDevice(mTempDevice.getDeviceId(), mTempDevice.getDmKey());
                }
                associationComplete(false);
            }
        }
    };
    /**
     * Guards the CHANNEL_READY handling so the text update and time broadcast happen for the first
     * ready event only.
     */
    private boolean mFirstConnect = true;
    /**
     * One entry per hardware UUID; repeated advertisements update the existing entry instead of
     * adding a duplicate.
     */
    private final ArrayList<ScanDevice> mDiscoveredDevices = new ArrayList<>();
    /**
     * Appearances keyed by the UUIDHASH31 value; kept so entries whose UUID event arrives after
     * their appearance event, and devices that associate later, can still get a name and type.
     */
    private final HashMap<Integer, AppearanceDevice> mAppearances = new HashMap<>();
    private final String TAG = AddSmartDevicePresenter.class.getSimpleName();
    private DetectSmartDeviceView view;
    private int associateProcessId;
    private String selectedUid;//selected smart device uuid
    private ScanDevice selectedDevice;
    /**
     * The device being associated; non-null from addSmartDevice until failure, and while set it
     * blocks a second association.
     */
    private SmartDevice mTempDevice;
    private String placeUid;
    /**
     * Set by DEVICE_ASSOCIATED; tells the timeout whether a half-enrolled device must be cleaned
     * up.
     */
    private boolean mDeviceAssociated;
    /**
     * Denominator of the progress fraction for the current phase: 2 or 3 config requests, then the
     * number of supported models during group queries.
     */
    private int mNumPostAssociationSteps;
    /**
     * Models whose group count is still to be asked, head first; the head is the model the
     * outstanding request is for.
     */
    private final Queue<Integer> mModelsToQueryForGroups = new LinkedList<>();
    private int mPostAssociationStep;
    /**
     * The config request now outstanding, used when a TIMEOUT arrives to decide which request
     * comes next; null once the model requests are done.
     */
    private DeviceInfo mCurrentRequestState;


    @Inject
    AddSmartDevicePresenter() {
        mHandler = new Handler();
    }

    @Override
    public void onCreate() {
        // Scanning starts here only when the channel is already ready; a later CHANNEL_READY event
        // updates the text but does not start a scan.
        boolean isConnected = MeshLibraryManager.getInstance().isChannelReady();
        if (isConnected) {
            view.updateText(view.getContext().getString(R.string.bluetooth_channel_found));
            setDeviceScanEnabled(true);
        }
    }

    @Override
    public void onStart() {
        // The isRegistered check avoids the exception EventBus throws on double registration;
        // events reach this presenter only between onStart and onStop.
        boolean isRegister = EventBus.getDefault().isRegistered(this);
        if (!isRegister) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        boolean unregistered = EventBus.getDefault().isRegistered(this);
        if (unregistered) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void attachView(DetectSmartDeviceView view) {
        this.view = view;
    }

    @Subscribe
    public void meshSystemEvent(MeshSystemEvent mEvent) {
        switch (mEvent.what) {
            case CHANNEL_READY:
                if (mFirstConnect) {
                    mFirstConnect = false;
                    view.updateText(view.getContext().getString(R.string.bluetooth_channel_found));
                    // The time broadcast is sent only over a Bluetooth channel.
                    MeshLibraryManager.MeshChannel channel = MeshLibraryManager.getInstance().getChannel();
                    if (channel == MeshLibraryManager.MeshChannel.BLUETOOTH) {
                        TimeModel.broadcastTime();//method send a time pulse broadcast informing all devices in mesh current time
                    }
                }
        }
    }

    @Subscribe
    public void meshResponseEvent(MeshResponseEvent mEvent) {
        if (mEvent != null && mEvent.data != null) {
            switch (mEvent.what) {
                case DEVICE_UUID:
                    // UUID event from discovery: RSSI and TTL refresh on each sighting, and a
                    // cached appearance is applied if one arrived earlier for the same hash.
                    ParcelUuid uuid = mEvent.data.getParcelable("UUID");
                    int uuidHash = mEvent.data.getInt("UUIDHASH31");
                    int rssi = mEvent.data.getInt("RSSI");
                    int ttl = mEvent.data.getInt("TTL");

                    //The Device list must be single instance for every uuid
                    boolean inseted = false;
                    for (ScanDevice info : mDiscoveredDevices) {
                        // The match ignores case because new entries store the UUID upper-cased.
                        if (info.uuid.equalsIgnoreCase(uuid.toString())) {
                            //update current uuid Info
                            info.rssi = rssi;
                            info.ttl = ttl;
                            if (mAppearances.containsKey(uuidHash))
                                info.setAppearance(mAppearances.get(uuidHash));
                            info.updated();
                            updateList();
                            inseted = true;
                            break;
                        }
                    }
                    if (!inseted) {
                        ScanDevice info = new ScanDevice(uuid.toString().toUpperCase(), rssi, uuidHash, ttl);
                        if (mAppearances.containsKey(uuidHash))
                            info.setAppearance(mAppearances.get(uuidHash));

                        mDiscoveredDevices.add(info);
                        updateList();
                    }

                    break;
                case DEVICE_APPEARANCE:
                    byte[] appearance = mEvent.data.getByteArray("APPEARANCE");
                    String shortName = mEvent.data.getString("SHORTNAME");
                    uuidHash = mEvent.data.getInt("UUIDHASH31");

                    // Every list entry with this hash gets the appearance now, and the map keeps
                    // it for entries and associations that come later.
                    for (ScanDevice info : mDiscoveredDevices) {
                        if (info.uuidHash == uuidHash) {
                            //update current uuid Info
                            info.setAppearance(new AppearanceDevice(appearance, shortName));
                            info.updated();
                        }
                    }
                    //set appearance future only
                    mAppearances.put(uuidHash, new AppearanceDevice(appearance, shortName));
                    Log.d(TAG, "* Association Event DEVICE_APPEARANCE - mAppearances: " + mAppearances.toString());
                    updateList();
                    break;
                //Association_________________________________________________________________________________________________________
                case ASSOCIATION_PROGRESS:
                    // The association phase covers 0 to 50 of the bar; a raw progress of 50 shows
                    // as round(0.5 × 50) = 25.
                    final int progress = mEvent.data.getInt("_ Association progress");
                    view.updateProgress(getPercentageOf(progress, 50));
                    break;

                case GROUP_NUMBER_OF_MODEL_GROUPIDS:
                    // A group-count reply with nothing queued means no query is pending, so
                    // association is treated as finished.
                    if (mModelsToQueryForGroups.isEmpty()) {
                        associationComplete(true);
                        break;
                    }

                    final int numGroups = mEvent.data.getInt("NumGroups");
                    final int modelNumber = mEvent.data.getInt("Model");
                    final int deviceIdSrc = mEvent.data.getInt("DeviceIdSrc");
                    int currentModel = mModelsToQueryForGroups.peek();

                    // Replies for another model or device are ignored, leaving the queue head and
                    // progress unchanged.
                    if (currentModel == modelNumber && mTempDevice.getDeviceId() == deviceIdSrc) {
                        // Several models may report; the smallest positive count is kept, so
                        // replies of 4 then 2 leave 2. A zero count leaves the stored value as it
                        // is.
                        if (numGroups > 0) {
                            //cud get called multiple times during launching event as multiple models are supported - choose min
                            if (mTempDevice.getNumGroups() <= 0)
                                mTempDevice.setNumGroups(numGroups);
                            else
                                mTempDevice.setNumGroups(Math.min(mTempDevice.getNumGroups(), numGroups));
                        }

                        ++mPostAssociationStep;
                        // The group phase covers 60 to 100: with 2 models the first reply gives (1
                        // × 100) / 2 = 50, then round(0.5 × 40) = 20, so 80.
                        view.updateProgress(60 + getPercentageOf((mPostAssociationStep * 100) / mNumPostAssociationSteps, 40));
                        mModelsToQueryForGroups.remove();
                        if (mModelsToQueryForGroups.isEmpty()) {
                            // The record is saved with the final group count before completion
                            // builds the fan or batten entry from it.
                            mTempDevice = saveOrUpdate();

                            associationComplete(true);
                            break;
                        } else {
                            // The next query goes to the new head of the queue; completion waits
                            // for its reply.
                            GroupModel.getNumberOfModelGroupIds(mTempDevice.getDeviceId(), mModelsToQueryForGroups.peek());
                        }
                    }
                    break;

                case DEVICE_ASSOCIATED://Step1
                    view.updateProgress(50);
                    // Step 1: the device now has a mesh id and reset key; the record is filled and
                    // marked associated.
                    int rDeviceId = mEvent.data.getInt("DeviceIdSrc");
                    int rDeviceHash = mEvent.data.getInt("UUIDHASH31");
                    byte[] dhmKey = mEvent.data.getByteArray("EXTRA_RESET_KEY");

                    mTempDevice.setDeviceId(rDeviceId);
                    mTempDevice.setDeviceHash(rDeviceHash);
                    mTempDevice.setDmKey(dhmKey);
                    mTempDevice.setAssociated(true);
                    mDeviceAssociated = true;

                    //update Appearance, Name and uuidHash by Dataset
                    AppearanceDevice appearanceDevice = mAppearances.get(rDeviceHash);
                    // Two config requests, model low and model high, follow; an uncached
                    // appearance adds a third request ahead of them.
                    mNumPostAssociationSteps = 2;
                    mPostAssociationStep = 0;

                    if (appearanceDevice != null) {//Fast Association, device Recovery Data available
                        // The name suffix is the id offset from DeviceConstants.MIN_DEVICE_ID, so
                        // devices of the same kind get distinct numbered names.
                        mTempDevice.setName(appearanceDevice.getShortName().trim() + " " + (rDeviceId - DeviceConstants.MIN_DEVICE_ID));
                        mTempDevice.setAppearance(appearanceDevice.getAppearanceType());

                        mCurrentRequestState = DeviceInfo.MODEL_LOW;
                        ConfigModel.getInfo(mTempDevice.getDeviceId(), DeviceInfo.MODEL_LOW);
                    } else {
                        ++mNumPostAssociationSteps;
                        mTempDevice.setName("Unknown " + (rDeviceId - DeviceConstants.MIN_DEVICE_ID));

                        mCurrentRequestState = DeviceInfo.APPEARANCE;
                        ConfigModel.getInfo(mTempDevice.getDeviceId(), DeviceInfo.APPEARANCE);
                    }
                    // Saved now so the timeout path can find and delete this record if later steps
                    // stall.
                    mTempDevice = saveOrUpdate();
                    break;

                case CONFIG_INFO://Step2
                    final int configDeviceIdSrc = mEvent.data.getInt("DeviceIdSrc");
                    // The info ordinal indexes DeviceInfo.values(), so the number must match the
                    // enum order.
                    DeviceInfo mCurrentResponseState = DeviceInfo.values()[mEvent.data.getInt("Info")];

                    ++mPostAssociationStep;
                    if (mCurrentResponseState == DeviceInfo.APPEARANCE) {
                        // The config phase covers 50 to 60: with 3 steps the first reply gives (1
                        // × 100) / 3 = 33, then round(3.3) = 3, so 53.
                        view.updateProgress(50 + getPercentageOf((mPostAssociationStep * 100) / mNumPostAssociationSteps, 10));
                        // The appearance arrives as a long and is narrowed to int before building
                        // the AppearanceDevice that supplies the name and type.
                        int configAppearance = (int) mEvent.data.getLong("Information");
                        AppearanceDevice mCurrentAppearance = new AppearanceDevice(configAppearance, null);

                        mTempDevice.setName(mCurrentAppearance.getShortName() + " " + (configDeviceIdSrc - DeviceConstants.MIN_DEVICE_ID));
                        mTempDevice.setAppearance(mCurrentAppearance.getAppearanceType());

                        mTempDevice = saveOrUpdate();
                        Log.d(TAG, "* Association Event CONFIG_INFO->APPEARANCE - mTempDevice:" + mTempDevice.toString());

                        mCurrentRequestState = DeviceInfo.MODEL_LOW;
                        ConfigModel.getInfo(configDeviceIdSrc, DeviceInfo.MODEL_LOW);
                    } else if (mCurrentResponseState == DeviceInfo.MODEL_LOW) {
                        view.updateProgress(50 + getPercentageOf((mPostAssociationStep * 100) / mNumPostAssociationSteps, 10));
                        long configModelLow = mEvent.data.getLong("Information");
                        mTempDevice.setModelLow(configModelLow);

                        mTempDevice = saveOrUpdate();
                        Log.d(TAG, "* Association Event CONFIG_INFO->MODEL_LOW - mTempDevice:" + mTempDevice.toString());

                        mCurrentRequestState = DeviceInfo.MODEL_HIGH;
                        // Each answer triggers the next request, so only one config request is
                        // outstanding at a time.
                        ConfigModel.getInfo(configDeviceIdSrc, DeviceInfo.MODEL_HIGH);
                    } else if (mCurrentResponseState == DeviceInfo.MODEL_HIGH) {
                        view.updateProgress(50 + getPercentageOf((mPostAssociationStep * 100) / mNumPostAssociationSteps, 10));
                        long configModelHigh = mEvent.data.getLong("Information");
                        mTempDevice.setModelHigh(configModelHigh);

                        mTempDevice = saveOrUpdate();
                        Log.d(TAG, "* Association Event CONFIG_INFO->MODEL_HIGH - mTempDevice:" + mTempDevice.toString());

                        mCurrentRequestState = null;

                        // Progress restarts for the group phase with one step per supported model,
                        // and every model is queued.
                        mNumPostAssociationSteps = mTempDevice.getModelsSupported().size();
                        mPostAssociationStep = 0;

                        // query the group count of each supported model in turn
                        mModelsToQueryForGroups.addAll(mTempDevice.getModelsSupported());
                        if (mModelsToQueryForGroups.isEmpty() == false) {
                            GroupModel.getNumberOfModelGroupIds(mTempDevice.getDeviceId(), mModelsToQueryForGroups.peek());
                        } else {
                            // A device reporting no supported models finishes without any group
                            // queries.
                            associationComplete(true);
                        }
                    } else {
                        // A reply for any other info kind fails the association.
                        associationComplete(false);
                    }
                    break;
                case TIMEOUT:
                    int expectedMessage = mEvent.data.getInt("_EXPECTEDMESSAGE");

                    // Timeout codes are compared to fixed values: 102 fails the attempt, 209 skips
                    // past the config request held in mCurrentRequestState, and 203 completes
                    // without waiting for more group replies.
                    if (expectedMessage == 102) {
                        Log.d(TAG, "* Association Event TIMEOUT->MESSAGE_DEVICE_ASSOCIATED - Association Failed!");
                        associationComplete(false);
                    } else if (expectedMessage == 209) {
                        int timeoutDeviceIdSrc = mEvent.data.getInt("DeviceIdSrc");

                        // A missing appearance falls back to a "Device" name and moves on to model
                        // low.
                        if (mCurrentRequestState == DeviceInfo.APPEARANCE) {
                            //Set defaultName and request model
                            mTempDevice.setName("Device " + (timeoutDeviceIdSrc - DeviceConstants.MIN_DEVICE_ID));

                            mTempDevice = saveOrUpdate();
                            Log.d(TAG, "* Association Event TIMEOUT->APPEARANCE - Requesting model low...");
                            mCurrentRequestState = DeviceInfo.MODEL_LOW;
                            ConfigModel.getInfo(timeoutDeviceIdSrc, DeviceInfo.MODEL_LOW);
                        } else if (mCurrentRequestState == DeviceInfo.MODEL_LOW) {
                            //Request model high
                            Log.d(TAG, "* Association Event TIMEOUT->MODEL_LOW - Requesting model high...");
                            // Model low stays unset and model high is asked next.
                            mCurrentRequestState = DeviceInfo.MODEL_HIGH;
                            ConfigModel.getInfo(timeoutDeviceIdSrc, DeviceInfo.MODEL_HIGH);
                        } else if (mCurrentRequestState == DeviceInfo.MODEL_HIGH) {
                            //All request is finished
                            Log.d(TAG, "* Association Event TIMEOUT->MODEL_HIGH - Association Completed!");
                            // When model high times out no group queries are made, so the device
                            // keeps its current group count.
                            mCurrentRequestState = null;
                            associationComplete(true);
                        }

                    } else if (expectedMessage == 203) {
                        Log.d(TAG, "* Association Event TIMEOUT->MESSAGE_GROUP_NUM_GROUPIDS - Association Completed!");
                        associationComplete(true);
                    }
                    break;
            }
        }
    }

    /**
     * Stores mTempDevice under its uid. The existing row, if any, is looked up before
     * deleteDevices runs so its database id can be copied onto mTempDevice for an update;
     * otherwise the device is placed in the place's smart room, when one exists, and saved as new.
     * The device type is rederived from the current name on each call, so each rename also
     * recomputes it. Returns mTempDevice itself.
     */
    private SmartDevice saveOrUpdate() {
        SmartDevice smartDevice = DatabaseManager.getSwitchboardByUuid(mTempDevice.getUid());
        DatabaseManager.deleteDevices(mTempDevice.getUid());
        mTempDevice.setPlaceUid(placeUid);
        mTempDevice.setDeviceType(SmartDeviceType.getDeviceTypeByName(mTempDevice.getName()));
        if (smartDevice != null) {
            int id = smartDevice.getId();
            smartDevice = mTempDevice;
            smartDevice.setId(id);
            smartDevice.update();
        } else {
            Room smartRoom = RoomTable.getSmartRoom(placeUid);
            if (smartRoom != null) {
                mTempDevice.setFloorUid(smartRoom.getFloorUid());
                mTempDevice.setRoomUid(smartRoom.getUuid());
            }
            smartDevice = mTempDevice;
            smartDevice.save();
        }
        return smartDevice;
    }

    private void updateList() {
        // List updates are dropped while the view reports an association in progress; discovered
        // entries still update in memory.
        boolean isAssociatingDevice = view.isAssociationProcess();
        if (isAssociatingDevice)
            return;
        view.updateDevices(getDevices());
    }

    private ArrayList<ScanDevice> getDevices() {
        ArrayList<ScanDevice> devices = new ArrayList<>();
        for (ScanDevice scanDevice : mDiscoveredDevices) {
            // Only entries with a known appearance that is neither a gateway nor a controller, and
            // whose name lacks the gateway fragment, are considered.
            if (scanDevice.hasAppearance() &&
                    scanDevice.getAppearanceDevice().getAppearanceType() != AppearanceDevice.GATEWAY_APPEARANCE &&
                    !scanDevice.getName().toLowerCase().contains(GATEWAY_FILTER) && //Just in case
                    scanDevice.getAppearanceDevice().getAppearanceType() != AppearanceDevice.CONTROLLER_APPEARANCE) {
                String scannedDeviceName = scanDevice.getName().toUpperCase();
                // The name is upper-cased first because isSmartLoad matches upper-case words;
                // "Smart Fan" passes as "SMART FAN".
                if (isSmartLoad(scannedDeviceName))
                    devices.add(scanDevice);
            }
        }
        return devices;
    }

    private boolean isSmartLoad(String scannedDeviceName) {
        // Substring match, so a name containing any of the three words qualifies wherever the word
        // appears.
        return scannedDeviceName.contains("BATTEN") || scannedDeviceName.contains("LIGHT") || scannedDeviceName.contains("FAN");
    }

    public void setDeviceScanEnabled(boolean isEnabled) {
        if (isEnabled) {
            // The timeout is posted before discovery starts; it calls this method with false,
            // which stops discovery and removes the timer.
            mHandler.postDelayed(mScanningTimeOutCallback, SCANNING_PERIOD_MS);
            Association.discoverDevices(true);
            view.showProgressBar();
        } else {
            Association.discoverDevices(false);
            // Removing the callback keeps an old timer from stopping a later scan early.
            mHandler.removeCallbacks(mScanningTimeOutCallback);
            view.hideProgressBar();
        }
    }

    public void addSmartDevice(ScanDevice scanDevice) {
        // Association needs an existing place; without it, or while another device is in progress,
        // the call does nothing.
        Place place = PlaceTable.findByUuid(placeUid);
        if (place == null)
            return;
        if (mTempDevice != null)
            return;
        // stop the scanner before attempting association
        setDeviceScanEnabled(false);
        view.setAssociationProcess(true);
        selectedUid = scanDevice.getUid();
        // The record gets a fresh random uid, separate from the hardware UUID of the scanned
        // device.
        mTempDevice = new SmartDevice();
        mTempDevice.setPlaceUid(placeUid);
        mTempDevice.setHardwareUid(scanDevice.uuid);

        String uuid = UUID.randomUUID().toString();
        mTempDevice.setUid(uuid);

        // The requested mesh id is one past the highest stored id, with 32769 as the floor: a
        // maximum of 32775 gives 32776, while 0 or anything below 32769 gives 32769.
        int deviceId = DatabaseManager.getMaxDeviceId();

        if (deviceId >= 32769) {
            deviceId = deviceId + 1;
        } else {
            deviceId = 32769;
        }

        Log.d("MaxDeviceId", deviceId + "");
        mDeviceAssociated = false;
        mHandler.postDelayed(mAssociationTimeout, ASSOCIATION_TIMEOUT_MS);
        // Authentication is requested only when the scanned auth code differs from
        // DeviceConstants.INVALID_VALUE; the device id is later read from the DEVICE_ASSOCIATED
        // event.
        associateProcessId = Association.associateDevice(scanDevice.getUuidHash(), scanDevice.getAuthCode(), scanDevice.getAuthCode() != DeviceConstants.INVALID_VALUE, deviceId);
    }

    private int getPercentageOf(int percentage, int number) {
        // Scales a percentage onto a span of number points, rounded: 33 of 10 gives round(3.3) =
        // 3.
        return Math.round((((float) percentage / 100.0f) * number));
    }

    public void setPlaceUid(String placeUid) {
        this.placeUid = placeUid;
    }

    private void associationComplete(boolean isSuccess) {
        // Removing the timeout first means a late timer cannot fail an attempt that already ended.
        mHandler.removeCallbacks(mAssociationTimeout);
        if (isSuccess) {
            // Success with no device in progress does nothing more, not even closing the view.
            if (mTempDevice == null)
                return;
            Place place = PlaceTable.findByUuid(placeUid);
            String deviceType = mTempDevice.getDeviceType();
            // Fan and batten types each get a companion record tied by smart device uid, replacing
            // any earlier one; other types keep only the SmartDevice record.
            switch (deviceType.toUpperCase()) {
                case "FAN":
                    SmartFan dbSmartFan = DatabaseManager.findSmartFanByUid(mTempDevice.getUid(), placeUid);
                    if (dbSmartFan != null) dbSmartFan.delete();
                    SmartFan smartFan = new SmartFan();
                    smartFan.setUserUid(place.getUserUid());
                    smartFan.setPlaceUid(placeUid);
                    smartFan.setSmartDeviceUid(mTempDevice.getUid());
                    smartFan.setDeviceId(mTempDevice.getDeviceId());
                    smartFan.setName(mTempDevice.getName());
                    smartFan.setRoomUid(mTempDevice.getRoomUid());
                    smartFan.setUuid(UUID.randomUUID().toString());
                    smartFan.setFloorUid(mTempDevice.getFloorUid());
                    smartFan.save();
                    break;
                case "BATTEN":
                    SmartBatten dbSmartBatten = DatabaseManager.findSmartBattenByUid(mTempDevice.getUid(), placeUid);
                    if (dbSmartBatten != null) dbSmartBatten.delete();
                    SmartBatten smartBatten = new SmartBatten();
                    smartBatten.setUserUid(place.getUserUid());
                    smartBatten.setPlaceUid(placeUid);
                    smartBatten.setSmartDeviceUid(mTempDevice.getUid());
                    smartBatten.setDeviceId(mTempDevice.getDeviceId());
                    smartBatten.setRoomUid(mTempDevice.getRoomUid());
                    smartBatten.setFloorUid(mTempDevice.getFloorUid());
                    smartBatten.setUuid(UUID.randomUUID().toString());
                    smartBatten.setName(mTempDevice.getName());
                    // A new batten starts with the cold white color resource.
                    smartBatten.color = view.getContext().getResources().getColor(R.color.color_cold_white);
                    smartBatten.save();
                    break;
            }
            view.showMessage("Association completed");
            // mTempDevice stays set on success, so further addSmartDevice calls on this presenter
            // return early.
            view.finishView();
        } else {
            view.showMessage("Association failed");
            view.setAssociationProcess(false);
            // Clearing the device and restarting the scan lets the user pick again.
            mTempDevice = null;
            setDeviceScanEnabled(true);
        }
    }

    public void closeHandlers() {
        // Removes both pending timers so neither runs after this call.
        try {
            if (mHandler != null) {
                mHandler.removeCallbacks(mScanningTimeOutCallback);
                mHandler.removeCallbacks(mAssociationTimeout);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onAddSwitchClicked() {
        view.navigateToElectricianFlowScreen();
    }

    public void onAddWiFiDeviceClicked() {
        // The Wi-Fi device flow stops with a message when no network is available.
        if (!ApplicationUtils.isNetworkAvailable(view.getContext())) {
            view.showMessage("Internet disabled please enable to proceed");
            return;
        }
        view.navigateToZoneToCreateFan();
    }
}

/*
 * Records the phone's details and the Wi-Fi result on a locally stored smart device after a Wi-Fi
 * fan or gateway is reconfigured. It can also push unsynced devices and the whole place tree to
 * the server. The view must be attached first, because onCreate reads the source screen, the place
 * and the device meta uid from it, and the later methods depend on those fields.
 * uploadDeviceDetailsToServer writes to the local tables and, on failure, schedules
 * syncSmartDeviceDetailsToServer, which uploads pending devices and then calls savePlaceToCloud.
 * That method files roomless devices into the smart loads room before updatePlaceToCloud sends the
 * place, and every request shares one CompositeDisposable that onStop disposes.
 */
package com.valbelix.lcon.component.control.wifi.fan

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.valbelix.datamodellib.DatabaseManager
import com.valbelix.datamodellib.model.SmartDevice
import com.valbelix.datamodellib.model.Status
import com.valbelix.datamodellib.model.gateway.SmartGateway
import com.valbelix.datamodellib.model.location.LocationDetails
import com.valbelix.datamodellib.model.place.Room
import com.valbelix.datamodellib.tables.PlaceTable
import com.valbelix.datamodellib.tables.RoomTable
import com.valbelix.datamodellib.tables.SmartDeviceTable
import com.valbelix.datamodellib.tables.SmartGatewayTable
import com.valbelix.datamodellib.tables.WifiFanTable
import com.valbelix.lcon.base.Presenter
import com.valbelix.lcon.batten.table.SmartBattenTable
import com.valbelix.lcon.fan.table.SmartFanTable
import com.valbelix.lcon.models.WifiDevice
import com.valbelix.lcon.network.ApiRepository
import com.valbelix.lcon.usecase.SmartDeviceUseCase
import com.valbelix.lcon.utils.ApplicationUtils
import com.valbelix.projectlevellib.util.FileLogUtil
import com.valbelix.projectlevellib.util.PrefUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlin.text.Charsets

/**
 * The use case comes in through the constructor, while the repository and the analytics instance
 * arrive after construction by method and field injection.
 */
class WifiDeviceReConfigPresenter @Inject
constructor(val smartDeviceUseCase: SmartDeviceUseCase) :
    Presenter<WifiDeviceReConfigView> {
    // Assigned only by the injected method below, so this and compositeDisposable can't be used
    // until injection has run.
    lateinit private var apiRepository: ApiRepository
    private lateinit var compositeDisposable: CompositeDisposable

    private val TAG: String = WifiDeviceReConfigPresenter::class.java.simpleName
    private var isGateway: Boolean = false
    private lateinit var fromScreen: String
    private var gateway: SmartGateway? = null
    var wifiDevice: WifiDevice? = null
    var locationDetails: LocationDetails? = null
    // Read from the view in onCreate and read again in uploadDeviceDetailsToServer if it is empty;
    // it picks which Wi-Fi fan record the upload looks up.
    private lateinit var deviceMetaUid: String

    private lateinit var prefUtils: PrefUtils

    private lateinit var view: WifiDeviceReConfigView

    // Method injection: receives the API repository and creates the disposable container
    @Inject
    fun WifiDeviceReConfigPresenter(apiRepository: ApiRepository) {
        this.apiRepository = apiRepository
        compositeDisposable = CompositeDisposable()
    }

    private lateinit var fileLogUtil: FileLogUtil

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics


    // Must run after attachView, because every read here goes through the lateinit view, and any
    // access before that throws UninitializedPropertyAccessException.
    override fun onCreate() {
        prefUtils = PrefUtils(view.getContext())
        fromScreen = view.getFromScreen()
        // The match ignores case, so "gateway" and "GATEWAY" both count.
        isGateway = fromScreen.equals("Gateway", ignoreCase = true)
        val smartGateway =
            SmartGatewayTable.getActiveDeviceByPlaceUid(prefUtils.getPlaceUid())
        if (smartGateway != null) {
            gateway = smartGateway
        }
        fileLogUtil = FileLogUtil(view.getContext())
        deviceMetaUid = view.getDeviceMetaUid()
    }

    override fun onStart() {

    }

    // Disposing the shared container cancels any upload or place update still in flight; per
    // RxJava, any subscription added to it afterwards is disposed at once.
    override fun onStop() {
        compositeDisposable.dispose()

    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun attachView(view: WifiDeviceReConfigView) {
        this.view = view
    }

    // Writes the phone's OS version, model, maker, RSSI, band support and the AP-mode result onto
    // the device row linked to the fan or gateway being configured. It then marks the row unsynced
    // and, on failure, schedules a server sync.
    fun uploadDeviceDetailsToServer(context: Context?, isSuccess: Boolean) {
        var device: SmartDevice? = null
        // If either value is still empty, both the screen and the meta uid are read from the view
        // again.
        if (fromScreen.isEmpty() || deviceMetaUid.isEmpty()) {
            fromScreen = view.getFromScreen()
            deviceMetaUid = view.getDeviceMetaUid()
        }
        // On these three fan screens the device is found through the active Wi-Fi fan with this
        // meta uid; every other screen goes through the place's active gateway instead.
        if (fromScreen == "SmartDevice" || fromScreen == "FanPalate" || fromScreen == "Fan") {
            val wifiFan = WifiFanTable.getActiveDeviceByMetaUid(deviceMetaUid)
            // When no fan or gateway row exists, device stays null and the method ends without
            // writing anything.
            if (wifiFan != null) {
                device = SmartDeviceTable.findByDeviceId(
                    wifiFan.getPlaceUid(),
                    wifiFan.getDeviceId()
                )
                // If the fan or gateway row exists but its smart device row is missing, the method
                // returns before any field is written.
                if (device == null) {
                    Log.d("WifiDeviceConfiguration", "Smart device is null")
                    return
                }
            }
            val bundle = Bundle()
            bundle.putString("Reason", "Device does not belong to Northwind")
            firebaseAnalytics?.logEvent("fan_verification_failed", bundle)
        } else {
            // Throws if no place uid is stored in preferences.
            val placeUid = prefUtils.getPlaceUid()!!
            val gateway = SmartGatewayTable.getActiveDeviceByPlaceUid(
                placeUid
            )
            if (gateway != null) {
                device = SmartDeviceTable.findByDeviceId(
                    gateway.placeUid,
                    gateway.deviceId
                )
                if (device == null) {
                    Log.d("WifiDeviceConfiguration", "Smart device is null")
                    return
                }
            }
        }
        if (device != null) {
            device.setMobileOSVersion(Build.VERSION.RELEASE)
            device.setMobileModel(Build.MODEL)
            device.setMobileManufacturer(Build.MANUFACTURER)
            device.setRssiValue(ApplicationUtils.getRSSIValue(view.getContext()).toString())
            val is5GHzSupported = ApplicationUtils.getIs5GHzSupported(view.getContext())
            // Stored as a label: a phone that supports 5 GHz gives "5GHz", and any other gives
            // "2.4GHz".
            if (is5GHzSupported) {
                device.setIs5GHzSupported("5GHz")
            } else {
                device.setIs5GHzSupported("2.4GHz")
            }
            // The AP-mode status is "1" on success and "0" on failure.
            if (isSuccess) {
                device.setApmodeStatus("1")
            } else {
                device.setApmodeStatus("0")
            }
            // The flag 0 marks the row as pending, so findAllNonSyncedDevices returns it in the
            // later sync.
            device.setIsSynced(0)
            device.update()

            Log.d("WifiDeviceConfiguration", "check saveDetails in server")
            // Only a failed configuration starts an upload from here; a successful one leaves the
            // row flagged as unsynced.
            if (!isSuccess) {
                Log.d(TAG, "Sync smart device details called")
                // Handler() binds to the calling thread's Looper, so the sync runs 3000 ms later
                // on that same thread, and that thread must have a Looper.
                val handler = Handler()
                handler.postDelayed({ syncSmartDeviceDetailsToServer() }, 3000)
            }
        }
    }

    // Gathers every unsynced device of the current place and attaches its Wi-Fi fans and gateways
    // so they go in the same request. It then uploads the devices and pushes the whole place.
    private fun syncSmartDeviceDetailsToServer() {
        if (isNetworkNotAvailable()) {
            return
        }
        val placeUid = prefUtils.getPlaceUid()
        val smartDevices =
            SmartDeviceTable.findAllNonSyncedDevices(placeUid)
        // When no device is pending, the method returns with nothing sent, so the place update
        // below is skipped as well.
        if (smartDevices.size <= 0) {
            return
        }

        for (smartDevice in smartDevices) {
            val wifiFans = WifiFanTable.findWifiFanListBySmartDeviceUid(
                smartDevice.getUid(),
                placeUid
            )
            smartDevice.setWifiFans(wifiFans)

            val gateways =
                SmartGatewayTable.findSmartGatewayListBySmartDeviceUid(
                    smartDevice.getUid(),
                    placeUid
                )
            smartDevice.setSmartGateways(gateways)
        }

        saveSmartDeviceDetailsInServer(smartDevices)
        savePlaceToCloud(true, placeUid, false)
    }

    // Every given device is marked unsynced again before the network check, so when offline they
    // all stay pending; only a "200" reply sets each one back to 1.
    private fun saveSmartDeviceDetailsInServer(smartDevices: List<SmartDevice>) {
        for (device in smartDevices) {
            device.setIsSynced(0)
            device.update()
        }
        if (!ApplicationUtils.isNetworkAvailable(view.getContext())) {
            return
        }
        // Reads element 0, so the list must not be empty; syncSmartDeviceDetailsToServer checks
        // this before calling. All devices are sent under the first device's place uid.
        setFileLogInfo(" saveSmartDeviceDetailsInServer called with placeUid: " + smartDevices.get(0).getPlaceUid())
        // The request subscribes on the IO scheduler and delivers its reply on the main thread, so
        // the toast and the table updates below run on the UI thread.
        compositeDisposable.add(
            smartDeviceUseCase.createWiFiDevice(
                smartDevices as MutableList<SmartDevice>,
                smartDevices.get(0).getPlaceUid()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer<Status> { response ->
                    if (response.getCode().equals("200", ignoreCase = true)) {
                        // The code comparison ignores case; on "200", each device is marked synced
                        // one at a time by its uid.
                        for (device in smartDevices) {
                            SmartDeviceTable.updateSyncStatus(
                                device.getUid(),
                                1
                            )
                        }
                    } else {
                        // Any other code leaves the devices pending and shows the server's
                        // message.
                        view.showToast("Something went wrong " + response.getMessage())
                        setFileLogError(" saveSmartDeviceDetailsInServer Something went wrong " + response.getMessage())
                    }
                },
                    Consumer<Throwable> { throwable ->
                        Log.d(
                            TAG,
                            "Error saveSmartDeviceDetailsInServer " + throwable.message
                        )
                        setFileLogError("Error saveSmartDeviceDetailsInServer ")
                    })
        )
    }

    // When the place has smart loads, they are first put into a room before the place is sent. A
    // locally stored smart room is used directly; otherwise the place's rooms are fetched from the
    // server.
    fun savePlaceToCloud(isSync: Boolean, placeUid: String, isLogout: Boolean) {
        val smartDevices =
            SmartDeviceTable.findAllSmartLoadsByPlaceUid(placeUid)
        if (smartDevices.size > 0) {
            val smartRoom = RoomTable.getSmartRoom(placeUid)
            if (smartRoom == null) {
                compositeDisposable.add(
                    apiRepository.getSmartRoom(placeUid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(Consumer<List<Room>?> { rooms ->
                            if (rooms != null && rooms.size > 0) {
                                for (room in rooms) {
                                    // Only rooms whose type equals "Smart Loads", ignoring case,
                                    // receive the roomless devices and are then saved locally.
                                    if ("Smart Loads".equals(room.getRoomType(), true)) {
                                        updateSmartLoads(room, placeUid)
                                        room.save()
                                    }
                                }
                            }
                            // The place is sent whether or not a smart loads room came back; a
                            // failed room request only writes to the file log and sends nothing.
                            updatePlaceToCloud(placeUid)
                        },
                            Consumer<Throwable> { throwable -> setFileLogError("Error updateToCloud ") })
                )
            } else {
                updateSmartLoads(smartRoom, placeUid)
                updatePlaceToCloud(placeUid)
            }
        } else {
            updatePlaceToCloud(placeUid)
        }
    }

    // Builds the full place tree from the local tables and posts it. A null placeUid falls back to
    // the uid stored in preferences.
    private fun updatePlaceToCloud(placeUid: String?) {
        if (isNetworkNotAvailable()) {
            return
        }
        var place = placeUid
        if (place == null) {
            place = prefUtils.getPlaceUid()
        }
        // get place details
        val consumer = PlaceTable.findByUuid(place)
        // Nothing is sent when the place row is not found.
        if (consumer != null) {
            // The gwEnabled flag copies the app mode saved in preferences.
            consumer.setGwEnabled(prefUtils.appMode)
            val floors = DatabaseManager.getFloors(place)
            consumer.setFloors(floors)
            // The tree nests as place, floors, rooms, switchboards and devices, with battens,
            // fans, gateways and Wi-Fi fans attached to each switchboard.
            for (floor in floors) {
                val rooms: List<Room> = DatabaseManager.getRooms(floor.getUuid())
                floor.setRooms(rooms)
                for (room in rooms) {
                    val smartDevices = DatabaseManager.getSwitchboards(room.getUuid())
                    room.setSwitchboards(smartDevices)
                    for (smartDevice in smartDevices) {
                        // get devices
                        val devices = DatabaseManager.getDevices(smartDevice.getUid())
                        smartDevice.setDevices(devices)
                        // The dm key is stored as bytes, and the request carries it as a UTF-8
                        // string in strDmKey.
                        if (smartDevice.getDmKey() != null) {
                            val dmKey = smartDevice.getDmKey()
                            smartDevice.setStrDmKey(String(dmKey, Charsets.UTF_8))
                        }
                        val smartBattens = SmartBattenTable.getBySmartDeviceUid(
                            place,
                            smartDevice.getUid()
                        )
                        smartDevice.setSmartBattens(smartBattens)
                        val smartFans = SmartFanTable.getBySmartDeviceUid(
                            place,
                            smartDevice.getUid()
                        )
                        smartDevice.setSmartFans(smartFans)
                        val gateways =
                            SmartGatewayTable.findSmartGatewayListBySmartDeviceUid(
                                smartDevice.getUid(),
                                place
                            )
                        smartDevice.setSmartGateways(gateways)
                        val wifiFans = WifiFanTable.findWifiFanListBySmartDeviceUid(
                            smartDevice.getUid(),
                            place
                        )
                        smartDevice.setWifiFans(wifiFans)
                    }
                }
            }
            // An origin tag sent along with the place.
            consumer.setReqFrom("ANDROID_SMART_SWITCH_V2")
            compositeDisposable.add(
                apiRepository.updatePlace(consumer)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        Consumer<Status?> { status ->
                            if (status != null && status.getCode().equals("200", ignoreCase = true)
                            ) {
                                // Success means a non-null status with code "200", which also logs
                                // an "auto_sync" analytics event with an empty bundle.
                                Log.d("SyncDevices", "syncSmartDevices is finished success")
                                val params = Bundle()
                                firebaseAnalytics?.logEvent("auto_sync", params)
                            } else {
                                setFileLogError("updatePlace response is null")
                            }
                        },
                        Consumer<Throwable> { throwable ->
                            Log.d(
                                TAG,
                                "Error upload place to cloud" + throwable.message
                            )
                            setFileLogError("Error upload place to cloud ")
                        })
            )
        }
    }

    // Returns true when the device reports no network; both sync methods then return before
    // reading or changing any table.
    private fun isNetworkNotAvailable(): Boolean {
        return (compositeDisposable == null
                || !ApplicationUtils.isNetworkAvailable(view.getContext()))
    }

    // Moves every smart load, batten, fan, gateway and Wi-Fi fan of the place that has no room
    // into the given room and its floor. Each row is saved as it is changed.
    private fun updateSmartLoads(smartRoom: Room, placeUid: String) {
        var smartDevices: List<SmartDevice> = SmartDeviceTable.getSmartLoadsWithNoRoom(
            placeUid
        )
        if (smartDevices.size > 0) {
            for (smartDevice in smartDevices) {
                smartDevice.setRoomUid(smartRoom.getUuid())
                smartDevice.setFloorUid(smartRoom.getFloorUid())
                smartDevice.update()
            }
        }
        // The !! makes a null result from the batten table throw, and the same holds for the fan
        // table below.
        val smartBattens = SmartBattenTable.getSmartBattensWithNoRoom(placeUid)!!
        for (smartBatten in smartBattens) {
            smartBatten.setRoomUid(smartRoom.getUuid())
            smartBatten.setFloorUid(smartRoom.getFloorUid())
            smartBatten.update()
        }
        val smartFans = SmartFanTable.getSmartFansWithNoRoom(placeUid)!!
        for (item in smartFans) {
            item.setRoomUid(smartRoom.getUuid())
            item.setFloorUid(smartRoom.getFloorUid())
            item.update()
        }
        val smartGateways = SmartGatewayTable.getSmartGatewaysWithNoRoom(placeUid)
        for (item in smartGateways) {
            item.roomUid = smartRoom.getUuid()
            item.floorUid = smartRoom.getFloorUid()
            item.update()
        }
        val wifiFans = WifiFanTable.getWifiFanWithNoRoom(placeUid)
        for (item in wifiFans) {
            item.setRoomUid(smartRoom.getUuid())
            item.setFloorUid(smartRoom.getFloorUid())
            item.update()
        }
    }

    // A null message throws NullPointerException through !!, and setFileLogError behaves the same
    // way.
    fun setFileLogInfo(message: String?) {
        fileLogUtil.logInfo(TAG, message!!)
    }

    fun setFileLogError(message: String?) {
        fileLogUtil.logError(TAG, message!!)
    }
}

/*
 * Saves a place's configuration to the cloud and deletes it from the cloud, keeping local tables
 * in step. `attachView` must run before any other call, because it sets the view and a fresh
 * `CompositeDisposable` that every request joins. `updateToCloud` first gives room-less smart
 * items to the place's "Smart Loads" room, which comes from the local table or, failing that, from
 * the server. It then calls `updatePlaceToCloud`, which builds a nested place, floor, room and
 * switchboard tree and uploads it. `deletePlace` removes the place on the server and, only after a
 * "200" status, from every local table. Server replies are handled on the main thread.
 */
package com.valbelix.lcon.component.config

import android.app.Activity
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.valbelix.datamodellib.DatabaseManager
import com.valbelix.datamodellib.model.Status
import com.valbelix.datamodellib.model.place.Room
import com.valbelix.datamodellib.tables.DeviceTable
import com.valbelix.datamodellib.tables.FloorTable
import com.valbelix.datamodellib.tables.PlaceTable
import com.valbelix.datamodellib.tables.RoomTable
import com.valbelix.datamodellib.tables.SmartDeviceTable
import com.valbelix.datamodellib.tables.SmartGatewayTable
import com.valbelix.datamodellib.tables.WifiFanTable
import com.valbelix.lcon.R
import com.valbelix.lcon.base.Presenter
import com.valbelix.lcon.batten.table.SmartBattenTable
import com.valbelix.lcon.fan.table.SmartFanTable
import com.valbelix.lcon.network.ApiRepository
import com.valbelix.lcon.utils.ApplicationUtils
import com.valbelix.lcon.utils.DateUtil
import com.valbelix.projectlevellib.util.PrefUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The constructor is annotated for `javax.inject`, so the API repository and the analytics
 * instance are supplied by injection.
 */
class ConfigurationPresenter @Inject
constructor(
    private val apiRepository: ApiRepository,
    private val firebaseAnalytics: FirebaseAnalytics
) : Presenter<ConfigurationView> {

    // Holds every request subscription so that `onStop` can cancel them together; a new instance
    // is created in each `attachView`.
    lateinit var compositeDisposable: CompositeDisposable
    // Set by `attachView`; every public method reads `view.context` first, so calling one earlier
    // throws `UninitializedPropertyAccessException`.
    lateinit var view: ConfigurationView

    override fun onCreate() {

    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onStart() {

    }

    override fun onStop() {
        // Cancels pending uploads and deletes. A disposed `CompositeDisposable` immediately
        // disposes anything added later, so requests only run again after `attachView` supplies a
        // new one.
        compositeDisposable.dispose()
    }

    override fun attachView(view: ConfigurationView) {
        this.view = view
        compositeDisposable = CompositeDisposable()
    }

    fun updateToCloud(placeUid: String) {
        // No network: shows a toast and returns before the progress indicator is shown, so nothing
        // needs hiding.
        if (!ApplicationUtils.isNetworkAvailable(view.context)) {
            view.showToast(view.context.getString(R.string.error_network))
            return
        }

        // Progress is hidden only in the asynchronous callbacks below or in `updatePlaceToCloud`'s
        // callbacks.
        view.showProgress()

        val smartLoads = SmartDeviceTable.findAllSmartLoadsByPlaceUid(placeUid)

        // With no smart loads there is nothing to assign, and the upload runs directly.
        if (smartLoads.size > 0) {
            val smartRoom = RoomTable.getSmartRoom(placeUid)

            if (smartRoom == null) {
                // No local smart room exists, so the place's rooms are fetched on the io
                // scheduler.
                compositeDisposable.add(apiRepository.getSmartRoom(placeUid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : Consumer<List<Room>> {
                        override fun accept(rooms: List<Room>?) {
                            if (rooms != null && !rooms.isEmpty()) {

                                for (room in rooms) {
                                    // Each room whose type matches "Smart Loads"
                                    // (case-insensitively) receives the unassigned items and is
                                    // saved locally.
                                    if ("Smart Loads".equals(room.roomType, ignoreCase = true)) {
                                        updateSmartLoads(room, placeUid)
                                        room.save()
                                    }
                                }

                                // The upload runs whenever the list is non-empty, even if no room
                                // matched.
                                updatePlaceToCloud(placeUid)

                            } else {
                                // A null or empty room list ends the flow without uploading.
                                view.hideProgress()
                                view.showToast(view.context.getString(R.string.error_something_went_wrong))
                            }
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(it: Throwable) {
                            view.hideProgress()
                            view.showToast(view.context.getString(R.string.error_request_failed))
                        }
                    }))
            } else {
                // Local smart room found: assignment and upload start synchronously with no extra
                // server round trip.
                updateSmartLoads(smartRoom, placeUid)
                updatePlaceToCloud(placeUid)
            }
        } else {
            updatePlaceToCloud(placeUid)
        }
    }

    // Moves every room-less smart load, batten, fan, gateway and wifi fan of the place into
    // `smartRoom`, copying its `uuid` and `floorUid` and persisting each with `update()`. It runs
    // on the caller's thread, which is the main thread when called from the fetch callback.
    private fun updateSmartLoads(smartRoom: Room, placeUid: String) {
        val smartLoadsWithNoRoom = SmartDeviceTable.getSmartLoadsWithNoRoom(placeUid)
        if (smartLoadsWithNoRoom.size > 0) {
            for (smartDevice in smartLoadsWithNoRoom) {
                smartDevice.roomUid = smartRoom.uuid
                smartDevice.floorUid = smartRoom.floorUid
                smartDevice.update()
            }
        }

        val smartBattens = SmartBattenTable.getSmartBattensWithNoRoom(placeUid)
        // Battens and fans are null-checked here; the load list is only size-checked, and gateways
        // and wifi fans are iterated directly.
        if (smartBattens != null) {
            for (smartBatten in smartBattens) {
                smartBatten.roomUid = smartRoom.uuid
                smartBatten.floorUid = smartRoom.floorUid
                smartBatten.update()
            }
        }

        val smartFans = SmartFanTable.getSmartFansWithNoRoom(placeUid)
        if (smartFans != null) {
            for (smartFan in smartFans) {
                smartFan.roomUid = smartRoom.uuid
                smartFan.floorUid = smartRoom.floorUid
                smartFan.update()
            }
        }

        val smartGateways = SmartGatewayTable.getSmartGatewaysWithNoRoom(placeUid)
        for (smartGateway in smartGateways) {
            smartGateway.roomUid = smartRoom.uuid
            smartGateway.floorUid = smartRoom.floorUid
            smartGateway.update()
        }

        val wifiFans = WifiFanTable.getWifiFanWithNoRoom(placeUid)
        for (wifiFan in wifiFans) {
            wifiFan.roomUid = smartRoom.uuid
            wifiFan.floorUid = smartRoom.floorUid
            wifiFan.update()
        }
    }

    // Assembles the upload body in memory: place, then floors, rooms, switchboards and their
    // devices, battens, fans, gateways and wifi fans. All of these queries run on the calling
    // thread; only the request itself goes to the io scheduler.
    private fun updatePlaceToCloud(placeUid: String) {
        val place = PlaceTable.findByUuid(placeUid)
        // `gwEnabled` is taken from the stored app mode at upload time.
        place.gwEnabled = PrefUtils(view.context).appMode

        val floors = DatabaseManager.getFloors(placeUid)
        place.floors = floors

        for (floor in floors) {
            val rooms = DatabaseManager.getRooms(floor.uuid)
            floor.rooms = rooms

            for (room in rooms) {
                val smartDevices = DatabaseManager.getSwitchboards(room.uuid)
                room.switchboards = smartDevices

                for (smartDevice in smartDevices) {
                    val devices = DatabaseManager.getDevices(smartDevice.uid)
                    smartDevice.devices = devices
                    // A non-empty `dmKey` byte array is decoded as UTF-8 into `strDmKey`; a null
                    // or empty key leaves `strDmKey` as loaded.
                    if (smartDevice.dmKey != null && smartDevice.dmKey.isNotEmpty()) smartDevice.strDmKey = String(smartDevice.dmKey, Charsets.UTF_8)

                    // Find out batten Object lists from smartDevice by UID
                    val smartBattens = SmartBattenTable.getBySmartDeviceUid(placeUid, smartDevice.uid)
                    smartDevice.smartBattens = smartBattens

                    // Find out fan Object lists from smartDevice by UID
                    val smartFans = SmartFanTable.getBySmartDeviceUid(placeUid, smartDevice.uid)
                    smartDevice.smartFans = smartFans

                    // Find out smartGateway Object lists from smartDevice by UID
                    val smartGateways = SmartGatewayTable.findSmartGatewayListBySmartDeviceUid(smartDevice.uid, placeUid)
                    smartDevice.smartGateways = smartGateways

                    // Find out wifi fan Object lists from smartDevice by UID
                    val wifiFan = WifiFanTable.findWifiFanListBySmartDeviceUid(smartDevice.uid, placeUid)
                    smartDevice.wifiFans = wifiFan
                }
            }
        }

        // Marks the client that sent the update.
        place.reqFrom = "ANDROID_SMART_SWITCH_V2"

        compositeDisposable.add(apiRepository.updatePlace(place).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Consumer<Status> {
                override fun accept(status: Status?) {
                    if (status != null) {
                        // The code is compared as text, so only "200" counts as success; any other
                        // non-null status shows "try again".
                        if ("200".equals(status.code, ignoreCase = true)) {
                            val modifiedOn = DateUtil.getBackupDate()
                            view.updateLastSaved(modifiedOn)
                            view.showToast("Successfully saved to cloud")
                            // These casts throw `ClassCastException` if the view's context is not
                            // an `Activity`.
                            ApplicationUtils.logFirebaseEvent(view.context as Activity, firebaseAnalytics, "saved_configuration")
                            ApplicationUtils.logFirebaseEvent(view.context as Activity, firebaseAnalytics, "auto_sync")
                        } else
                            view.showToast(view.context.getString(R.string.error_try_again))
                    } else
                        view.showToast(view.context.getString(R.string.error_something_went_wrong))

                    // Reached for both success and failure statuses, so progress is always hidden
                    // once a reply arrives.
                    view.hideProgress()
                }
            }, object : Consumer<Throwable> {
                override fun accept(it: Throwable) {
                    // A transport or parsing error hides progress and reports the request as
                    // failed.
                    view.hideProgress()
                    view.showToast(view.context.getString(R.string.error_request_failed))
                }
            }))
    }

    // The server delete happens first. Local rows are removed only after a "200" reply, so any
    // failure leaves the local configuration untouched.
    fun deletePlace(placeUuid: String) {
        if (!ApplicationUtils.isNetworkAvailable(view.context)) {
            view.showToast(view.context.getString(R.string.error_network))
            return
        }

        view.showProgress()

        compositeDisposable.add(apiRepository.deletePlace(placeUuid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Consumer<Status> {
                override fun accept(status: Status?) {
                    if (status != null) {
                        // A status with a null code is treated as an unexpected reply rather than
                        // a rejection.
                        if (status.code == null) {
                            view.showToast(view.context.getString(R.string.error_something_went_wrong))
                        } else if ("200".equals(status.code, ignoreCase = true)) {
                            // Removes the place and every row keyed by its uuid from nine tables
                            // before the screen navigates away.
                            PlaceTable.delete(placeUuid)
                            FloorTable.deleteByPlaceUuid(placeUuid)
                            RoomTable.deleteByPlaceUuid(placeUuid)
                            SmartDeviceTable.deleteByPlaceUuid(placeUuid)
                            DeviceTable.deleteByPlaceUuid(placeUuid)
                            SmartBattenTable.deleteByPlaceUuid(placeUuid)
                            SmartFanTable.deleteByPlaceUuid(placeUuid)
                            SmartGatewayTable.deleteByPlaceUid(placeUuid)
                            WifiFanTable.deleteByPlaceUid(placeUuid)
                            // Navigation happens before the success toast and before progress is
                            // hidden below.
                            view.deleteConfigAndNavigateToHomeScreen()
                            view.showToast(view.context.getString(R.string.delete_success))
                            ApplicationUtils.logFirebaseEvent(view.context as Activity, firebaseAnalytics, "deleted_configuration")
                        } else
                            view.showToast(view.context.getString(R.string.error_try_again))

                        // Hides progress for the success, null-code and non-200 branches alike.
                        view.hideProgress()
                    } else {
                        // A null status body is treated as an unexpected reply.
                        view.hideProgress()
                        view.showToast(view.context.getString(R.string.error_something_went_wrong))
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(it: Throwable) {
                    view.hideProgress()
                    view.showToast(view.context.getString(R.string.error_request_failed))
                    // Only the failure message is logged, under the presenter's tag.
                    Log.d("ConfigurationPresenter", "Delete configuration failed " + it.message)
                }
            }))
    }
}

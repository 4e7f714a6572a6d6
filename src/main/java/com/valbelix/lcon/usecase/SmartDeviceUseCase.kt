/*
 * Wraps ApiRepository for Wi-Fi device creation, status, live status, operations, deletion and
 * self-diagnostics, forwarding each argument unchanged. Every method only returns the repository's
 * Rx Single or Observable without subscribing, so threading and subscription are left to the
 * caller.
 */
package com.valbelix.lcon.usecase

import com.valbelix.datamodellib.model.SmartDevice
import com.valbelix.datamodellib.model.Status
import com.valbelix.datamodellib.model.WifiDeviceOperationRequest
import com.valbelix.datamodellib.model.WifiDeviceOperationResponse
import com.valbelix.datamodellib.model.fan.WifiFan
import com.valbelix.lcon.network.ApiRepository
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class SmartDeviceUseCase @Inject constructor(private val apiRepository: ApiRepository) {

    fun createWiFiDevice(smartDeviceList: List<SmartDevice>, uuid: String): Single<Status> = apiRepository.createWiFiDevice(smartDeviceList, uuid)

    fun getWiFiDeviceStatus(uuid: String, entityType: String): Single<WifiFan> = apiRepository.getWiFiDeviceStatus(uuid, entityType)

    fun getLiveStatus(time: Int): Single<Any> = apiRepository.getLiveStatus(time)

    /**
     * Unlike the other calls, this returns an Observable, so callers should expect a stream rather
     * than one result.
     */
    fun wifiDeviceOperation(wifiDeviceOperationRequest: WifiDeviceOperationRequest): Observable<WifiDeviceOperationResponse>
            = apiRepository.wifiDeviceOperation(wifiDeviceOperationRequest)

    /**
     * The repository takes a list, so the single device is wrapped in a one-element list.
     */
    fun deleteWifiFan(smartDevice: SmartDevice): Single<Status> = apiRepository.deleteWifiFan(listOf(smartDevice))
    fun doSelfDiagnostics(deviceUid: String, entityType: String): Single<Any> = apiRepository.doSelfDiagnostics(deviceUid, entityType)
}

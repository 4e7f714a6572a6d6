/*
 * Fetches a device usage summary for the given filter by forwarding it to ApiRepository. It
 * returns the Rx Observable unsubscribed, so the caller chooses threads and handles errors.
 */
package com.valbelix.lcon.usecase

import com.valbelix.lcon.models.usage.DeviceUsageSummary
import com.valbelix.lcon.models.usage.UsageSummaryFilter
import com.valbelix.lcon.network.ApiRepository
import io.reactivex.Observable
import javax.inject.Inject

class UsageUseCase @Inject constructor(private val apiRepository: ApiRepository) {

    fun getUsageSummary(usageSummaryFilter: UsageSummaryFilter): Observable<DeviceUsageSummary>
            = apiRepository.getUsageSummary(usageSummaryFilter)
}

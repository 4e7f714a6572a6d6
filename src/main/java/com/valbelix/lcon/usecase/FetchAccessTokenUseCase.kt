/*
 * Requests an access token from the registration API as an Rx Single. It passes the fixed string
 * "password" first, followed by the contact number and the password.
 */
package com.valbelix.lcon.usecase

import com.valbelix.lcon.models.AccessTokenResponse
import com.valbelix.lcon.network.RegistrationApiService
import io.reactivex.Single
import javax.inject.Inject

class FetchAccessTokenUseCase @Inject constructor(private val registrationApiService: RegistrationApiService) {

    fun getAccessToken(contactNumber: String, password: String): Single<AccessTokenResponse>
            = registrationApiService.getAccessToken("password", contactNumber, password)
}

package com.valbelix.lcon.network;

import com.valbelix.lcon.models.AccessTokenResponse;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Calls to the OAuth token base URL (NetworkModule's registration Retrofit).
 */
public interface RegistrationApiService {

    /**
     * OAuth2 grant: POST token with the grant type, the user's contact number and SHA-512 password.
     */
    @FormUrlEncoded
    @POST("token")
    Single<AccessTokenResponse> getAccessToken(@Field("grant_type") String grantType,
                                               @Field("username") String username,
                                               @Field("password") String password);
}

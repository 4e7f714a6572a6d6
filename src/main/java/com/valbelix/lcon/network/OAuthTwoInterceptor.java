package com.valbelix.lcon.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valbelix.lcon.models.AccessTokenResponse;
import com.valbelix.lcon.usecase.FetchAccessTokenUseCase;
import com.valbelix.projectlevellib.util.PrefUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Although this is a singleton, each intercept call runs on its own copy, whose builder,
 * mainRequest and isLoggedIn are set at the start of that call. updateHeaders and getAccessToken
 * read them, so they hold data only for the call that set them.
 */
@Singleton
public class OAuthTwoInterceptor implements Interceptor {
    private final String FIRM_WARE_HOST = System.getProperty("lcon.firmware.host", "192.168.7.1");
    private final String TAG = "RequestResponse";
    @Inject
    FetchAccessTokenUseCase fetchAccessTokenUseCase;

    private Request.Builder builder;
    private Request mainRequest;
    private boolean isLoggedIn;
    private boolean callScoped;
    @Inject
    Context context;

    @Inject
    public OAuthTwoInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!callScoped) {
            OAuthTwoInterceptor call = new OAuthTwoInterceptor();
            call.callScoped = true;
            call.context = context;
            call.fetchAccessTokenUseCase = fetchAccessTokenUseCase;
            return call.intercept(chain);
        }

        mainRequest = chain.request();
        builder = mainRequest.newBuilder();
        // addHeader appends rather than replaces, so a call that declares its own Accept ends up
        // with two.
        builder.addHeader("Accept", "application/json");

        PrefUtils prefUtils = new PrefUtils(context);
        isLoggedIn = prefUtils.isLoggedIn();

        String accessToken = prefUtils.getAccessToken();
        String username = prefUtils.getString("mobile_number");
        String password = prefUtils.getPassword();
        String requestURL = mainRequest.url().toString();

        Log.d(TAG, "requestURL: " + requestURL + " requestMethodType: " + mainRequest.method());

        // These suffixes match the APIService paths under an /api/ base, and they must stay in
        // step with them.
        if (!requestURL.endsWith("/api/user") && !requestURL.endsWith("/api/user/smartglo/verify") && !requestURL.endsWith("/api/user/smartglo/resendOtp")
                && !requestURL.endsWith("/api/user/smartglo/resetPswd/Process") && !requestURL.endsWith("/api/user/smartglo/resetPswd")) {
            //Registration, verification and password reset requests go without authorization headers
            updateHeaders(prefUtils, accessToken, username, password);
        }
        if (isLoggedIn) {
            // When logged in, firmware-host requests go out as the original request, without the
            // Accept header built above.
            if (mainRequest.url().host().equals(FIRM_WARE_HOST)) {
                //Firmware related request should be proceeded as this
                return chain.proceed(chain.request());
            } else if (requestURL.endsWith("/api/user") && mainRequest.method().equalsIgnoreCase("PUT")) {
                //Profile updates need the authorization headers as well
                updateHeaders(prefUtils, accessToken, username, password);
            }
            // The method and body are set again so that the final build still carries them after
            // header changes.
            builder.method(mainRequest.method(), mainRequest.body());
            Response mainResponse = chain.proceed(builder.build());
            int responseCode = mainResponse.code();
            Log.d(TAG, "responseCode: " + responseCode);
            // On 401 or 403 the interceptor fetches a token with the stored credentials, saves it,
            // closes the first response, and falls through to send the request one more time.
            // There is no further retry. Every other answer is handed back as it came.
            if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED || responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                Log.d(TAG, "getAccessToken called when response code is 401");
                AccessTokenResponse responseBody = getAccessToken(username, password);
                if (responseBody == null) return mainResponse;
                accessToken = responseBody.getAccessToken();
                prefUtils.setAccessToken(accessToken);
                mainResponse.close();
                builder = builder.header("Authorization", "Bearer " + accessToken).
                        method(mainRequest.method(), mainRequest.body());
            } else {
                return mainResponse;
            }
        } else {
            if (requestURL.endsWith("/api/user") && mainRequest.method().equalsIgnoreCase("GET")) {
                updateHeaders(prefUtils, accessToken, username, password);
            }
        }
        return chain.proceed(builder.build());
    }

    //Method for updating access token and tenant Uid in headers
    private void updateHeaders(PrefUtils prefUtils, String accessToken, String username, String password) {
        // A token is fetched only when none is stored, with a blocking call on the interceptor's
        // thread.
        if (TextUtils.isEmpty(accessToken)) {
            Log.d(TAG, "getAccessToken called from update headers");
            AccessTokenResponse responseBody = getAccessToken(username, password);
            if (responseBody == null) return;
            accessToken = responseBody.getAccessToken();
            prefUtils.setAccessToken(accessToken);
        }
        // The firmware host never receives Authorization or tenantUid.
        if (!mainRequest.url().host().equals(FIRM_WARE_HOST)) {
            builder = builder.header("Authorization", "Bearer " + accessToken)
                    .header("tenantUid", "smarthome");
        }
    }

    //Method for fetching AccessToken using userName&Password
    private AccessTokenResponse getAccessToken(String username, String password) {
        // This returns null when the fetch throws or yields nothing; the callers then send the
        // request without a fresh token. The exception is only printed.
        AccessTokenResponse accessTokenResponse = null;
        try {
            Log.d(TAG, "getAccessToken API called");
            accessTokenResponse = fetchAccessTokenUseCase.getAccessToken(username, password)
                    .blockingGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (accessTokenResponse == null && isLoggedIn) {
            Log.d(TAG, "Authentication failed, AuthFailedEvent triggered");
        }
        return accessTokenResponse;
    }
}

/*
 * Builds ApiRepository and FetchAccessTokenUseCase by hand from the generated factories for each
 * test, over one shared cache provider. A common client with AuthenticationInterceptor backs the
 * registration Retrofit that the token use case calls; a second client with OAuthTwoInterceptor
 * backs the main Retrofit that the repository uses, and that interceptor gets its tokens from the
 * same use case provider. Each test signs up a fresh phone number and stores a login in PrefUtils,
 * then checks whether a token is fetched, kept and replaced, or left unset when the stored
 * password is wrong.
 */
package com.valbelix.lcon.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valbelix.datamodellib.model.Status;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.lcon.app.di.modules.NetworkModule;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideApiServiceFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideGsonFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideOAuth2OkHttpClientFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideOkHttpCacheFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideOkHttpClientFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideRegistrationApiServiceFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideRegistrationRetrofitFactory;
import com.valbelix.lcon.app.di.modules.NetworkModule_ProvideRetrofitFactory;
import com.valbelix.lcon.models.AccessTokenResponse;
import com.valbelix.lcon.usecase.FetchAccessTokenUseCase;
import com.valbelix.lcon.usecase.FetchAccessTokenUseCase_Factory;
import com.valbelix.lcon.utils.Utils;
import com.valbelix.projectlevellib.util.PrefUtils;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.valbelix.lcon.testsupport.StandIns;

import standin.backend.BackendServer;

/**
 * The REST calls as the app makes them: ApiRepository and the token use case over the clients
 * that NetworkModule builds (wired as DaggerApplicationComponent wires them), against the backend
 * stand-in, with the interceptors' token rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRepositoryTest {
    /**
     * Every password sent or stored in this file is a SHA-512 digest from Utils, not the plain
     * text.
     */
    private static final String PASSWORD = Utils.getSHA512String("Secret@123");

    private ApiRepository repository;
    private FetchAccessTokenUseCase tokens;
    private PrefUtils prefs;

    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    @Before
    public void wire() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkModule module = new NetworkModule();
        // The lambda hands the Application to the cache factory as its Context provider.
        Provider<Cache> cache = NetworkModule_ProvideOkHttpCacheFactory.create(module, () -> app);
        // This client carries AuthenticationInterceptor and the shared cache and backs only the
        // registration Retrofit.
        Provider<OkHttpClient> common = NetworkModule_ProvideOkHttpClientFactory.create(
                module, AuthenticationInterceptor_Factory.create(), cache);
        Provider<Retrofit> registration = NetworkModule_ProvideRegistrationRetrofitFactory.create(
                module, NetworkModule_ProvideGsonFactory.create(module), common);
        // The token use case calls through the registration API, so fetching a token does not pass
        // through OAuthTwoInterceptor itself.
        Provider<FetchAccessTokenUseCase> tokenUseCase = FetchAccessTokenUseCase_Factory.create(
                NetworkModule_ProvideRegistrationApiServiceFactory.create(module, registration));
        // The interceptor gets the token use case provider and the Application.
        Provider<OAuthTwoInterceptor> oauth = OAuthTwoInterceptor_Factory.create(tokenUseCase, () -> app);
        Provider<Retrofit> api = NetworkModule_ProvideRetrofitFactory.create(module,
                NetworkModule_ProvideGsonFactory.create(module),
                NetworkModule_ProvideOAuth2OkHttpClientFactory.create(module, oauth, cache));
        // get is called once here, so each test has its own repository over the wired API service.
        repository = ApiRepository_Factory.create(
                NetworkModule_ProvideApiServiceFactory.create(module, api)).get();
        // A separate use case instance from the same provider, for direct token requests.
        tokens = tokenUseCase.get();
        prefs = new PrefUtils(app);
    }

    /** Signs the user up with the sent OTP (no token needed) and stores the login as Login does. */
    private void signUpAndLogIn(String phone, String password) {
        User user = new User();
        user.setContactNumber(phone);
        user.setFirstName("Asha");
        user.setPassword(PASSWORD);
        user.setTenantUid("smarthome");
        // register needs no token; its Status carries the new user's uid, which the OTP check
        // pairs with the last OTP issued for that phone.
        Status registered = repository.register(user).blockingFirst();
        User otp = new User();
        otp.setUuid(registered.getEntityUid());
        otp.setOtp(BackendServer.lastOtp(phone));
        assertEquals("200", repository.verifyOTP(otp).blockingFirst().getCode());
        prefs.save(PrefUtils.KEY_MOBILE_NUMBER, phone);
        // The stored password may differ from the registered one; the second test relies on this
        // to make the token request fail.
        prefs.setPassword(password);
        prefs.setLoggedIn(true);
    }

    private Place createPlace(String name) {
        Place place = new Place();
        place.setName(name);
        // The place uid comes from the create Status and is read back by a second call, so both
        // calls pass through the OAuth interceptor.
        Status created = repository.createPlace(place).blockingFirst();
        assertEquals("200", created.getCode());
        return repository.getPlaceDetails(created.getEntityUid()).blockingFirst();
    }

    @Test
    public void tokenRequestAndPlaceFetchWithTheStoredLogin() {
        signUpAndLogIn("9876501234", PASSWORD);
        // A direct request with the right password shows the account works before the interceptor
        // is exercised.
        AccessTokenResponse token = tokens.getAccessToken("9876501234", PASSWORD).blockingGet();
        assertTrue(token.getAccessToken().length() > 0);

        // No token stored: the interceptor fetches one with the stored login and keeps it.
        Place place = createPlace("Home");
        assertEquals("Home", place.getName());
        assertTrue(prefs.getAccessToken().length() > 0);

        // A stored token the backend rejects is replaced and the request sent once more.
        prefs.setAccessToken("expired");
        assertEquals("Home", repository.getPlaceDetails(place.getUuid()).blockingFirst().getName());
        // A rejected token must be replaced by a new value, not kept.
        assertNotEquals("expired", prefs.getAccessToken());
    }

    @Test
    public void aFailedTokenRequestLeavesTheCallerTheAnswer() {
        // The stored login carries a different digest, so the interceptor's token request is
        // refused.
        signUpAndLogIn("9876501235", Utils.getSHA512String("not the password"));
        try {
            createPlace("Home");
            // Reaching this line means the call succeeded without a token, which fails the test.
            throw new AssertionError("place created without a token");
        } catch (HttpException e) {
            // LoginPresenter and OTPPresenter look for "Unauthorized" in the message.
            assertEquals(401, e.code());
            assertTrue(e.getMessage().contains("Unauthorized"));
        }
        // After the refused token request, nothing is stored as the access token.
        assertEquals("", prefs.getAccessToken());
    }
}

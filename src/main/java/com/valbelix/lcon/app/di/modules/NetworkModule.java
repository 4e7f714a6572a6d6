/*
 * Builds the HTTP stack for two back ends. A lenient Gson and one process-wide OkHttp disk cache
 * feed two OkHttp clients, one carrying AuthenticationInterceptor and one carrying
 * OAuthTwoInterceptor. Each client is copied with certificate pinning and 30-second timeouts into
 * a Retrofit with Gson conversion and RxJava2 call adapters, and those Retrofits create
 * RegistrationApiService and APIService. The @Named qualifiers pair each Retrofit with its client
 * and each service with its Retrofit, so changing one name changes which interceptor and base URL
 * a service uses.
 */
package com.valbelix.lcon.app.di.modules;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valbelix.lcon.network.APIService;
import com.valbelix.lcon.network.AuthenticationInterceptor;
import com.valbelix.lcon.network.OAuthTwoInterceptor;
import com.valbelix.lcon.network.RegistrationApiService;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the most the OkHttp disk cache may hold before it
     * evicts entries.
     */
    public static final int CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * Seconds, applied separately to the connect, read and write timeouts of both pinned clients.
     */
    public static final long TIME_OUT = 30L;

    @Provides
    Gson provideGson() {
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        GsonBuilder gsonBuilder = new GsonBuilder().setLenient();
        return gsonBuilder.create();
    }

    private static Cache cache;

    /**
     * One Cache object over the cache directory for the whole process, since OkHttp forbids two
     * over one directory; every component and client that injects a Cache shares it.
     */
    @Provides
    Cache provideOkHttpCache(Application application) {
        // Locks on the class rather than the instance because the cache field is static and so
        // shared by every NetworkModule object.
        synchronized (NetworkModule.class) {
            // With an unchanged cache directory, the second and later calls return the first
            // Cache. If the directory differs, the field is replaced and later calls share the new
            // object.
            if (cache == null || !cache.directory().equals(application.getCacheDir())) {
                cache = new Cache(application.getCacheDir(), CACHE_SIZE);
            }
            return cache;
        }
    }

    @Named("CommonOkHttpClient")
    @Provides
    OkHttpClient provideOkHttpClient(AuthenticationInterceptor authenticationInterceptor, Cache cache) {
        // All requests on this client pass through AuthenticationInterceptor. The registration
        // Retrofit derives its pinned client from this one.
        return new OkHttpClient.Builder()
			.addInterceptor(authenticationInterceptor)
            .cache(cache)
            .build();
    }

    @Named("OAuth2OkHttpClient")
    @Provides
    OkHttpClient provideOAuth2OkHttpClient(OAuthTwoInterceptor oAuthTwoInterceptor, Cache cache) {
        // Same shape as the common client but with OAuthTwoInterceptor. The OAuth2 Retrofit
        // derives its pinned client from this one.
        return new OkHttpClient.Builder()
            .addInterceptor(oAuthTwoInterceptor)
            .cache(cache)
            .build();
    }


    @Named("RegistrationRetrofit")
    @Provides
    Retrofit provideRegistrationRetrofit(Gson gson, @Named("CommonOkHttpClient") OkHttpClient okHttpClient) {
        // OkHttp fails the connection to this host unless a certificate in the server's chain has
        // a public key matching the pinned SHA-256 hash.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
            .add("smarthome.example", "sha256/lJhEvKfYoSletZ4xJSXaZYP61VAnDLT2cS09IA3MN6A=")
            .build();

        // newBuilder copies the injected client's interceptor and cache into a new client and
        // leaves the injected one unchanged, so the pin and the 30-second timeouts hold only for
        // this copy.
        okHttpClient = okHttpClient.newBuilder().certificatePinner(certificatePinner)
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build();

        return new Retrofit.Builder()
            .baseUrl(System.getProperty("lcon.token.url", "https://smarthome.example/oauth/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    }

    @Named("OAuth2Retrofit")
    @Provides
    Retrofit provideRetrofit(Gson gson, @Named("OAuth2OkHttpClient") OkHttpClient okHttpClient) {
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
            .add("smarthome.example", "sha256/lJhEvKfYoSletZ4xJSXaZYP61VAnDLT2cS09IA3MN6A=")
            .build();

        // Same derivation as in the registration Retrofit, so both back ends share one pin and one
        // set of timeouts.
        okHttpClient = okHttpClient.newBuilder().certificatePinner(certificatePinner)
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build();

        return new Retrofit.Builder()
            .baseUrl(System.getProperty("lcon.api.url", "https://smarthome.example/api/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    }

    @Provides
    RegistrationApiService provideRegistrationApiService(@Named("RegistrationRetrofit") Retrofit retrofit) {
        // Retrofit builds a proxy whose annotated methods send requests to the registration base
        // URL through the pinned, authentication-intercepted client.
        return retrofit.create(RegistrationApiService.class);
    }

    @Provides
    APIService provideApiService(@Named("OAuth2Retrofit") Retrofit retrofit) {
        // The proxy's calls go through the OAuthTwoInterceptor client to the lcon.api.url base.
        return retrofit.create(APIService.class);
    }


    @Provides
    @Singleton
    NetworkModule provideNetworkModule() {
        return new NetworkModule();
    }
}

package com.selvovia.kaa.data.api;

import com.selvovia.kaa.BuildConfig;
import com.selvovia.kaa.data.users.AuthenticationData;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.util.JsonUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

/**
 * Builds the app's Retrofit services. Every call runs on the io scheduler, so callers may
 * subscribe from the main thread.
 */
public class RestClient {

    /**
     * System property that, when set (e.g. "http://127.0.0.1:8080/"), replaces the REST base URL,
     * the realtime URL, the tile URL and the image host.
     */
    public static final String SERVER_URL_PROPERTY = "kaa.server.url";

    private static final String AUTHORIZATION_HEADER = "Authorization";

    private static ApiService instance;

    /**
     * Returns the URL set in {@link #SERVER_URL_PROPERTY}, or codeUrl when it is not set.
     */
    public static String serverUrl(String codeUrl) {
        return System.getProperty(SERVER_URL_PROPERTY, codeUrl);
    }

    private static Retrofit retrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(serverUrl(BuildConfig.protocol + BuildConfig.envPrefix + BuildConfig.apiPrefix + BuildConfig.domain))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    /**
     * Builds the authorized service for the given header and keeps it as the instance.
     */
    public static ApiService create(String authBasicHeader) {
        instance = retrofit(defaultClient(authBasicHeader)).create(ApiService.class);
        return instance;
    }

    /**
     * The authorized service. When none was created in this process yet, it is built from the
     * stored authentication data.
     */
    public static ApiService getInstance() {
        if (instance == null) {
            AuthenticationData authenticationData = UserManager.getAuthenticationData();
            if (authenticationData != null) {
                create(authenticationData.getAuthBasicHeader());
            }
        }
        return instance;
    }

    public static UnauthorizedApiService getUnauthorizedApiService() {
        return retrofit(new OkHttpClient()).create(UnauthorizedApiService.class);
    }

    /**
     * Drops the authorized service, at logout.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * A client whose every request carries the given authorization header.
     */
    public static OkHttpClient defaultClient(String authBasicHeader) {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request()
                        .newBuilder()
                        .header(AUTHORIZATION_HEADER, authBasicHeader)
                        .build()))
                .build();
    }
}

/*
 * Builds Retrofit clients for the content API that all share one OkHttp client. Its interceptor
 * adds an "Authorization: Token <token>" header when Preferences holds a token and passes requests
 * on unchanged when it does not. Each createApi call builds a new Retrofit instance with Gson
 * conversion.
 */
package com.fg.dota.api;

import com.fg.dota.prefs.Preferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the content API client on Constants.getApiUrl().
 */
public class ApiFactory {

    /**
     * Sends the stored auth token, read at request time, so signing in or out applies to clients
     * made before.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String authToken = Preferences.getInstance().getAuthToken();
                    if (authToken != null) {
                        // Requests are immutable, so a modified copy is built; header() replaces
                        // any Authorization value already set by the caller.
                        request = request.newBuilder().header("Authorization", "Token " + authToken).build();
                    }
                    return chain.proceed(request);
                }
            })
            .build();

    public static Api createApi() {
        // The base URL is read when this runs, so a later change to "dota.api.url" only reaches
        // APIs created after it.
        return new Retrofit.Builder()
                .baseUrl(Constants.getApiUrl())
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }
}

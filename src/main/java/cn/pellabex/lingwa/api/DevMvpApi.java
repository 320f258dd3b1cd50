/*
 * Builds a new Retrofit instance on every call and reads the base URL at that moment, so a
 * property set beforehand applies to all later calls.
 */
package cn.pellabex.lingwa.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DevMvpApi {

    /**
     * The system property "lingwa.base_url" points the requests at another server; it defaults to
     * Url.BASE_URL. Callbacks run on the main thread.
     */
    public static Retrofit createApi() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("lingwa.base_url", Url.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}

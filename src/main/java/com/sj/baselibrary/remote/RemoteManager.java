/*
 * Builds the Retrofit interfaces of the cloud services (AltitudeAngelRepository's airspace map):
 * JSON through Gson, calls as RxJava 2 Observables. The host is a placeholder.
 */
package com.sj.baselibrary.remote;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RemoteManager {
    private static final String BASE_URL = "https://airspace.example/";
    private static RemoteManager mInstance;
    private final Retrofit mRetrofit;

    private RemoteManager() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RemoteManager getInstance() {
        if (mInstance == null) {
            mInstance = new RemoteManager();
        }
        return mInstance;
    }

    public <T> T createApi(Class<T> api) {
        return mRetrofit.create(api);
    }
}

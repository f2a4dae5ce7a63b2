package com.aldevia.shoppingguide.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service. The system property shop.api.url, when set, replaces the base URL
 * that the code names, so runs and tests reach the server on this machine.
 */
public class ApiClient {

    public static ApiService getService(String baseUrl) {
        String url = System.getProperty("shop.api.url", baseUrl);
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}

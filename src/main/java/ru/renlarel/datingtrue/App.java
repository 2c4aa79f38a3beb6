/*
 * Application subclass that, when the process starts, records itself as the shared instance and
 * builds a Retrofit client with RxJava2 call adaptation and Gson JSON conversion, then creates the
 * country API from it. Both values live in static fields, so the static getters return null until
 * onCreate has run.
 */
package ru.renlarel.datingtrue;

import android.app.Application;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.renlarel.datingtrue.network.ICountryApi;

public class App extends Application {

    private static ICountryApi countryApi;
    private Retrofit retrofit;
    private static App instance;

    public static ICountryApi getCountryApi() {
        return countryApi;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The base URL is the country.api.url system property when that is set, else the
        // ip-api.com default; Retrofit rejects a base URL that does not end in a slash.
        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("country.api.url", "http://ip-api.com/"))
                .addConverterFactory(GsonConverterFactory.create()
                )
                .build();
        countryApi = retrofit.create(ICountryApi.class);

    }

}

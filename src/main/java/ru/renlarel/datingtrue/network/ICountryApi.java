/*
 * Retrofit interface that fetches a MyModel with a GET to a full URL supplied on each call,
 * returned as an RxJava Observable.
 */
package ru.renlarel.datingtrue.network;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

import ru.renlarel.datingtrue.model.MyModel;

public interface ICountryApi {
    @GET
    Observable<MyModel> getCountryCode(@Url String url);
}

/*
 * A Retrofit interface with one GET call to the base URL itself. The call sends signature,
 * language and version headers plus any query parameters, and returns an RxJava Single of
 * AutocompleteResponse.
 */
package com.dorlato.driver.data.network;

import com.dorlato.driver.data.entity.geo.AutocompleteResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

public interface GootaxGeoApi {

    @GET(".")
    Single<AutocompleteResponse> autocomplete(
            @Header("signature") String signature,
            @Header("lang") String lang,
            @Header("version") String termsVersion,
            @QueryMap Map<String, String> query

    );
}

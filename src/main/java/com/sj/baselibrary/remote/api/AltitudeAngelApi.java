/*
 * Altitude Angel airspace map: the GeoJSON features inside a box given by its north, south, west
 * and east edges, with the API key in the Authorization header.
 */
package com.sj.baselibrary.remote.api;

import com.sj.baselibrary.remote.model.AAMapDataBean;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface AltitudeAngelApi {

    @GET("mapdata/geojson")
    Observable<Response<AAMapDataBean>> getMapData(@Header("Authorization") String authorization,
                                                   @Query("n") double maxLat,
                                                   @Query("s") double minLat,
                                                   @Query("w") double minLng,
                                                   @Query("e") double maxLng);
}

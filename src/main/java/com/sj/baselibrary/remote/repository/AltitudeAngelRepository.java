/*
 * Fetches map features for a square area around one position and converts each feature's raw
 * geometry into LngLat objects the app can draw. getMapData works out the area's bounds, calls
 * AltitudeAngelApi with the key in the authorization value, and reshapes the Retrofit Response
 * stream into a stream of AAMapDataBean. A 200 response with a body is walked feature by feature,
 * and each GeometryBean gets a point, a polygon or a line set on it according to its type. Any
 * other response becomes a stream error. Callers receive the same bean object that came in the
 * response, with its geometries filled in.
 */
package com.sj.baselibrary.remote.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sj.baselibrary.model.LngLat;
import com.sj.baselibrary.remote.RemoteManager;
import com.sj.baselibrary.remote.api.AltitudeAngelApi;
import com.sj.baselibrary.remote.model.AAMapDataBean;
import com.sj.baselibrary.remote.model.FeaturesBean;
import com.sj.baselibrary.remote.model.GeometryBean;
import com.sj.baselibrary.utils.LocationUtils;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AltitudeAngelRepository {
    /**
     * Created once when the class is first used, through the RemoteManager singleton, and shared
     * by every call to getMapData.
     */
    private static final AltitudeAngelApi api =  RemoteManager.getInstance().createApi(AltitudeAngelApi.class);

    /**
     * Returns a cold Observable, so nothing is requested until it is subscribed. It emits one
     * AAMapDataBean or an error.
     */
    public static Observable<AAMapDataBean> getMapData(final String apiKey, final double latitude, final double longitude) {
        // Each call offsets the centre by 2000 at bearings 0, 180, 270 and 90. The four results
        // together mark the edges of a box around the given point.
        double[] northLocation = LocationUtils.getLocation(longitude, latitude, 2000, 0);
        double[] southLocation = LocationUtils.getLocation(longitude, latitude, 2000, 180);
        double[] westLocation = LocationUtils.getLocation(longitude, latitude, 2000, 270);
        double[] eastLocation = LocationUtils.getLocation(longitude, latitude, 2000, 90);

        // The code reads index 1 of each returned array as latitude and index 0 as longitude. The
        // north and south points therefore give the latitude limits, and the west and east points
        // give the longitude limits.
        double maxLat = northLocation[1];
        double minLat = southLocation[1];
        double minLng = westLocation[0];
        double maxLng = eastLocation[0];

        // The key is sent with the scheme word "X-AA-ApiKey" and a space in front of it.
        String authorization = "X-AA-ApiKey " + apiKey;

        // The bounds are passed in the order max latitude, min latitude, min longitude, max
        // longitude, and must match the parameter order of AltitudeAngelApi.getMapData.
        return api.getMapData(
                authorization,
                maxLat,
                minLat,
                minLng,
                maxLng
        )
                .compose(new ObservableTransformer<Response<AAMapDataBean>, AAMapDataBean>() {
                    @Override
                    public ObservableSource<AAMapDataBean> apply(Observable<Response<AAMapDataBean>> upstream) {
                        // This flatMap overload takes a result selector. The inner Observable only
                        // signals success or error. The BiFunction below then returns the response
                        // body, which is the same object the loop has just changed.
                        return upstream.flatMap(
                                new Function<Response<AAMapDataBean>, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(Response<AAMapDataBean> aaMapDataBeanResponse) throws Exception {
                                        // A 200 status alone is not enough. A null body is also
                                        // treated as a failure.
                                        if (aaMapDataBeanResponse.code() == 200 && aaMapDataBeanResponse.body() != null) {
                                            Gson gson = new Gson();
                                            Type type;
                                            AAMapDataBean aaMapDataBean = aaMapDataBeanResponse.body();
                                            // With null or empty features, the bean is still
                                            // passed on, just without any parsed geometry.
                                            if (!ObjectUtils.isEmpty(aaMapDataBean.getFeatures())) {
                                                for (FeaturesBean featuresBean1 : aaMapDataBean.getFeatures()) {

                                                    GeometryBean geometryBean = featuresBean1.getGeometry();
                                                    if (geometryBean != null) {

                                                        // Coordinates arrive as an untyped value. Each
                                                        // branch turns it into a string with toString() and
                                                        // parses that again with Gson into the nested list
                                                        // shape that its geometry type expects.
                                                        if ("Point".equals(geometryBean.getType())) {
                                                            type = new TypeToken<List<Double>>() {
                                                            }.getType();
                                                            // For example, "[8.5, 47.3]" gives longitude 8.5 and
                                                            // latitude 47.3. A parse or index failure here is
                                                            // not caught, so it ends the stream with an error.
                                                            List<Double> jsonList = (List<Double>) gson.fromJson(geometryBean.getCoordinates().toString(), type);

                                                            double lng = jsonList.get(0);
                                                            double lat = jsonList.get(1);

                                                            geometryBean.setPoint(new LngLat(lng, lat));
                                                        } else if ("Polygon".equals(geometryBean.getType())) {
                                                            // Only the polygon branch catches failures. A bad
                                                            // polygon is logged with the feature id and left
                                                            // without polygon data, and the other features are
                                                            // still processed.
                                                            try {
                                                                type = new TypeToken<List<List<List<Double>>>>() {
                                                                }.getType();
                                                                List<List<List<Double>>> jsonList = (List<List<List<Double>>>) gson.fromJson(geometryBean.getCoordinates().toString(), type);
                                                                List<List<LngLat>> lngLatList = new ArrayList<>();
                                                                List<LngLat> lngLats;
                                                                // Each inner list is one ring. The rings are kept in
                                                                // order, so the first ring of the input stays first
                                                                // in lngLatList.
                                                                for (List<List<Double>> o : jsonList) {
                                                                    lngLats = new ArrayList<>();
                                                                    for (List<Double> doubles : o) {
                                                                        double lng = doubles.get(0);
                                                                        double lat = doubles.get(1);
                                                                        lngLats.add(new LngLat(lng, lat));
                                                                    }
                                                                    lngLatList.add(lngLats);
                                                                }
                                                                geometryBean.setPolygon(lngLatList);
                                                            } catch (Exception e) {
                                                                LogUtils.i("Polygon 结构不正常不解析", featuresBean1.getId());
                                                            }
                                                        } else if ("LineString".equals(geometryBean.getType())) {
                                                            type = new TypeToken<List<List<Double>>>() {
                                                            }.getType();
                                                            List<List<Double>> jsonList = (List<List<Double>>) gson.fromJson(geometryBean.getCoordinates().toString(), type);

                                                            // The length of the first position decides the whole
                                                            // line. [[1,2],[3,4]] becomes two LngLat entries.
                                                            // [[1,2,3],[4,5,6]] is logged by id and skipped.
                                                            if (jsonList.get(0).size() == 2) {
                                                                List<LngLat> lngLatList = new ArrayList<>();
                                                                for (List<Double> doubles : jsonList) {
                                                                    double lng = doubles.get(0);
                                                                    double lat = doubles.get(1);
                                                                    lngLatList.add(new LngLat(lng, lat));
                                                                }
                                                                geometryBean.setMultiple(lngLatList);
                                                            } else {
                                                                LogUtils.i("LineString 结构不正常不解析", featuresBean1.getId());
                                                            }
                                                        } else {
                                                            // Any other geometry type is left as it came, with
                                                            // no point, polygon or line set.
                                                            LogUtils.i("不解析");
                                                        }
                                                    }
                                                }
                                            }
                                            // Emits the mutated bean. The result selector then
                                            // replaces this value with the response body, which is
                                            // the same object.
                                            return Observable.just(aaMapDataBean);
                                        } else {
                                            // An empty string is used when there is no body. The
                                            // error is written both to the record log and to the
                                            // console before the stream fails with a generic
                                            // RuntimeException.
                                            String error = String.format("请求失败：%s", aaMapDataBeanResponse.body() == null ? "" : aaMapDataBeanResponse.body().toString());
                                            LogRecordUtils.addLog(error);
                                            LogUtils.e(error);
                                            return Observable.error(new RuntimeException("Request error"));
                                        }
                                    }
                                },
                                new BiFunction<Response<AAMapDataBean>, Object, AAMapDataBean>() {
                                    @Override
                                    public AAMapDataBean apply(Response<AAMapDataBean> aaMapDataBeanResponse, Object o) throws Exception {
                                        return aaMapDataBeanResponse.body();
                                    }
                                }
                        );
                    }
                });
    }
}

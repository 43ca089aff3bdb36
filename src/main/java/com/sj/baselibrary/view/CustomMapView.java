/*
 * Wraps a Google Maps MapView in a FrameLayout with overlay controls, and draws on it the
 * operator's position, a drone marker, a seek-drone marker, a user-built chain of numbered
 * waypoints, target lines and no-fly circles. init must be called once before anything else: it
 * creates and adds the map, inflates the control layout on top, wires the buttons and registers
 * this view as the location listener. isMapReady only turns true 1500 ms after the map callback,
 * and most drawing setters return early until then. Positions pushed earlier are therefore
 * dropped, except the operator location, which is kept and replayed. Waypoints live in two
 * parallel lists, lngLatList for callers and gMarkerList for map markers, and flyLineMode and
 * pointFlying gate them. checkInNoFlyZone tests a position against the stored zones and publishes
 * the result as an EventBus message with code 501.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.sj.baselibrary.R;
import com.sj.baselibrary.model.EventMessage;
import com.sj.baselibrary.model.LngLat;
import com.sj.baselibrary.nfz.bean.NoFlyBean;
import com.sj.baselibrary.remote.model.AAMapDataBean;
import com.sj.baselibrary.nfz.LocationChinaChecker;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.AppUtils;
import com.sj.baselibrary.utils.LocationUtils;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.baselibrary.utils.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CustomMapView extends FrameLayout implements LocationListener {
    /**
     * Radius in meters for the ring drawn around the operator and for the waypoint distance limit.
     * It is static, so every instance shares it, and init resets it to 300.
     */
    public static  int CIRCLE_RADIUS = 300;
    /**
     * One marker drawable per waypoint slot, picked by the waypoint's index. Its 16 entries match
     * POINT_MAX, so every index addPointMarker can reach is in range.
     */
    private static final int[] POINT_RES = new int[]{R.drawable.img_point_marker1, R.drawable.img_point_marker2,
            R.drawable.img_point_marker3, R.drawable.img_point_marker4, R.drawable.img_point_marker5, R.drawable.img_point_marker6, R.drawable.img_point_marker7,
            R.drawable.img_point_marker8, R.drawable.img_point_marker9, R.drawable.img_point_marker10, R.drawable.img_point_marker11,
            R.drawable.img_point_marker12, R.drawable.img_point_marker13, R.drawable.img_point_marker14, R.drawable.img_point_marker15,
            R.drawable.img_point_marker16};
    private static final int POINT_MAX = 16;
    private AAMapDataBean aaMapDataBean;
    private LocationUtils locationUtils;
    private GoogleMap gMap;
    private MapView gMapView;
    private Marker gMyMarker;
    private Marker gDroneMarker;
    private Polyline gPolyline;
    private Circle gCircle;
    /**
     * Set to true at the end of init and reported by isInit.
     */
    private boolean init = false;
    /**
     * Computed in init from the region of the last known location, or from the device language
     * when there is no fix.
     */
    private boolean isAMap = true;
    private boolean fullScreen = false;
    private com.valdelix.baselibrary.widgets.CustomButton showLocationBtn;
    private com.valdelix.baselibrary.widgets.CustomButton showTypeBtn;
    private com.valdelix.baselibrary.widgets.CustomButton locationMyBtn;
    private com.valdelix.baselibrary.widgets.CustomButton locationDroneBtn;
    private com.valdelix.baselibrary.widgets.CustomButton pointDeleteBtn;
    private com.valdelix.baselibrary.widgets.CustomButton singlePointDeleteBtn;
    private LinearLayout locationLayout;
    private LinearLayout typeLayout;
    private ImageView standardBtn;
    private ImageView satelliteBtn;
    private ImageView standardNightBtn;
    private com.valdelix.baselibrary.widgets.CustomButton sendPointBtn;
    private com.valdelix.baselibrary.widgets.CustomButton btnNoFly;
    /**
     * Waypoints in tap order, kept the same length and order as gMarkerList. getLngLatList hands
     * out this live list itself.
     */
    private List<LngLat> lngLatList = new ArrayList<>();
    private boolean isRound = false;
    /**
     * Rounded clip path, built lazily on a rounded draw and reused until the size changes.
     */
    private Path mPath;
    private int width;
    private int height;
    /**
     * Last operator location. It is set even before the map is ready, so the delayed ready step
     * can still place the marker.
     */
    private Location myLocation;
    private OnMapReadyListener onMapReadyListener;
    /**
     * When false, the target line and the seek-drone line are neither drawn nor updated.
     */
    private boolean showToFlyLine = true;
    /**
     * Map taps add waypoints only in this mode; setFullScreen(false) turns it off.
     */
    private boolean flyLineMode = false;
    /**
     * While true, waypoints can be neither added nor deleted.
     */
    private boolean pointFlying = false;


    /**
     * Line from the operator marker to the seek-drone marker.
     */
    protected Polyline gHomePolyline;
    /**
     * Single custom no-fly circle drawn by drawCircle. checkInNoFlyZone tests it after the stored
     * zones.
     */
    protected Circle mDrawCircle;
    private CompassView compassBtn;
    /**
     * Time of the last evaluated zone check; a value of 0 lets the next check run at once.
     */
    private long lastCheckInNoFlyZoneMills = 0;
    private boolean isdrawing = true;
    private List<LatLng> listPts = new ArrayList<>();


    /**
     * None of the constructors build the map; the owner must call init afterwards.
     */
    public CustomMapView(Context context) {
        super(context);
    }

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 打开时调用
     */
    public void onResume() {
        // Forwards the lifecycle to the MapView. Before init there is no MapView, so the call does
        // nothing.
        if (gMapView != null) {
            gMapView.onResume();
        }
    }

    /**
     * 出现第二层级窗口时调用
     */
    public void onPause() {
        if (gMapView != null) {
            gMapView.onPause();
        }
    }

    /**
     * 回收毁灭时调用
     */
    public void onDestroy() {
        if (gMapView != null) {
            gMapView.onDestroy();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Records the size that the rounded clip path is built from and drops the old path.
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        mPath = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The clip is applied before the children draw, so the map and the controls are all cut to
        // a rectangle with 5 dp corners.
        if (isRound) {
            // The path is built from the size known at that draw and kept until the size changes. A single
            // closed round rect with EVEN_ODD fill clips to its inside.
            if (mPath == null) {
                mPath = new Path();
                mPath.setFillType(Path.FillType.EVEN_ODD);
                mPath.addRoundRect(new RectF(0, 0, width, height), dp2px(5), dp2px(5), Path.Direction.CW);
            }
            canvas.clipPath(mPath);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Converts density-independent pixels to whole pixels, truncating: on a screen with density
     * 2.0, 5 dp gives 10.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * invalidate makes dispatchDraw run again, so the clip takes effect or is dropped.
     */
    public void setRound(boolean r) {
        this.isRound = r;
        invalidate();
    }

    public void init(Context context) {
        // Reset on every init, which overrides any value another instance set.
        CIRCLE_RADIUS = 300;
        locationUtils = new LocationUtils(context);
        // With a last known fix, LocationChinaChecker checks its coordinates to decide isAMap;
        // otherwise the device language decides.
        this.myLocation = locationUtils.getLastKnownLocation();
        if (myLocation != null) {
            isAMap = LocationChinaChecker.getInstance().checkerInChina(myLocation.getLatitude(), myLocation.getLongitude());
        } else {
            isAMap = AppUtils.isChinese();
        }
        gMapView = new MapView(context);
        addView(gMapView);
        // MapView needs onCreate before getMapAsync; null means no saved state is restored.
        gMapView.onCreate(null);
        // Configures the map once it is available. Gestures are on, the built-in zoom buttons,
        // compass and toolbar are off, and the camera cannot zoom out past level 12.
        gMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                gMap = googleMap;
                UiSettings uiSettings = gMap.getUiSettings();
                uiSettings.setZoomControlsEnabled(false);
                uiSettings.setCompassEnabled(false);
                uiSettings.setAllGesturesEnabled(true);
                uiSettings.setMyLocationButtonEnabled(true);
                uiSettings.setScrollGesturesEnabled(true);
                uiSettings.setZoomGesturesEnabled(true);
                uiSettings.setTiltGesturesEnabled(true);
                uiSettings.setRotateGesturesEnabled(true);
                // 关闭跳转到谷歌地图的工具栏
                uiSettings.setMapToolbarEnabled(false);
                // 设置最小缩放等级
                gMap.setMinZoomPreference(12);
                // The built-in location dot is off; the operator is drawn as gMyMarker instead.
                gMap.setMyLocationEnabled(false);
                // Every map tap is offered as a waypoint, and addPointMarker decides whether it is
                // kept.
                gMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        addPointMarker(new LngLat(latLng.longitude, latLng.latitude));
                    }
                });
                // isMapReady becomes true only 1500 ms later. Only then are the saved no-fly
                // circle and the stored location drawn, the camera moved to it, and the ready
                // listener called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isMapReady = true;
                        // Restores a saved custom no-fly circle from preferences, where its lon
                        // and lat are stored as floats.
                        if (SPUtils.getInstance(getContext()).getBoolean("no_fly_has_circle",false)) {
                            float lon = SPUtils.getInstance(getContext()).getFloat("no_fly_lon");
                            float lat = SPUtils.getInstance(getContext()).getFloat("no_fly_lat");
                            LogManager.getInstance().addLog("圆形禁飞区 : lon = " + lon + ",lon = " + lat);
                            clearCircle();
                            drawNoFlyCircle(true,lon,lat);
                        }
                        if (myLocation != null) {
                            setMyLocation(myLocation);
                            moveMyLocation();
                        }
                        if (onMapReadyListener != null) {
                            onMapReadyListener.onMapReady();
                        }
                    }
                }, 1500);

            }
        });

        // Inflated after the MapView was added, so in the FrameLayout's drawing order the controls
        // sit above the map.
        inflate(context, R.layout.layout_custom_map, this);

        showLocationBtn = findViewById(R.id.show_location_btn);
        showTypeBtn = findViewById(R.id.show_type_btn);
        pointDeleteBtn = findViewById(R.id.point_delete_btn);
        singlePointDeleteBtn = findViewById(R.id.single_point_delete_btn);
        locationLayout = findViewById(R.id.location_layout);
        typeLayout = findViewById(R.id.type_layout);
        standardBtn = findViewById(R.id.standard_btn);
        satelliteBtn = findViewById(R.id.satellite_btn);
        standardNightBtn = findViewById(R.id.standard_night_btn);
        locationMyBtn = findViewById(R.id.location_my_btn);
        locationDroneBtn = findViewById(R.id.location_drone_btn);
        pointDeleteBtn = findViewById(R.id.point_delete_btn);
        sendPointBtn = findViewById(R.id.send_point_btn);
        compassBtn = findViewById(R.id.compass_btn);
        btnNoFly = findViewById(R.id.btn_no_fly);
        btnNoFly.setVisibility(View.GONE);

        initListener();
        // Registered after the views exist. A fix arriving now updates myLocation, while the
        // marker waits for isMapReady.
        locationUtils.setLocationListener(this);
        // Starts in the compact mode: controls hidden and waypoint mode off.
        setFullScreen(false);
        init = true;
    }

    private void initListener() {
        // The location and type panels are exclusive: opening one hides the other, and a second
        // tap on the same button closes its panel.
        showLocationBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typeLayout.setVisibility(GONE);
                if (ViewUtils.isVisible(locationLayout)) {
                    locationLayout.setVisibility(GONE);
                } else {
                    locationLayout.setVisibility(VISIBLE);
                }
            }
        });
        showTypeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locationLayout.setVisibility(GONE);
                if (ViewUtils.isVisible(typeLayout)) {
                    typeLayout.setVisibility(GONE);
                } else {
                    typeLayout.setVisibility(VISIBLE);
                }
            }
        });
        // The map type buttons pass 0, 1 and 2, which setMapType translates to GoogleMap types 1,
        // 2 and 3.
        standardBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMapType(0);
            }
        });
        satelliteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMapType(1);
            }
        });
        standardNightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMapType(2);
            }
        });
        locationMyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMyLocation();
                locationLayout.setVisibility(GONE);
            }
        });
        locationDroneBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveDroneLocation();
                locationLayout.setVisibility(GONE);
            }
        });
        singlePointDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLastPointMarker();
            }
        });
        pointDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAllPointMarker();
            }
        });
        // Toggles whether setOrientation turns the map with the heading.
        compassBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                compassBtn.setAutoRotate(!compassBtn.isAutoRotate());
                compassBtn.invalidate();
            }
        });

    }

    /**
     * 根据经纬度获取详细的地址信息
     *
     * @return 地址信息
     */
    public String getAddress(double longitude, double latitude) {
        // Returns the placeholder when offline, when the geocoder finds nothing, or when it throws
        // an IOException. The geocoder takes latitude first, while this method takes longitude
        // first.
        String addressStr = "no address";
        if (isNetworkOnline(getContext())) {
//            有网络连接
            Geocoder gc = new Geocoder(getContext(), Locale.getDefault());
            try {
                List<Address> addressList = gc.getFromLocation(latitude, longitude, 1);
                StringBuilder sb = new StringBuilder();
                if (addressList.size() > 0) {
                    Address address = addressList.get(0);
                    // Joins the address lines with newlines, then appends the locality and the
                    // country name.
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        sb.append(address.getAddressLine(i)).append("\n");
                    }
                    sb.append(address.getLocality()).append("\n");
                    sb.append(address.getCountryName());
                    addressStr = sb.toString();
                    LogUtils.d("addressStr", addressStr);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return addressStr;
    }

    /**
     * True only when the active network both offers internet and has been validated, so a network
     * that is connected but not validated counts as offline. Any exception, such as a missing
     * service, yields false.
     */
    public static boolean isNetworkOnline(Context context) {
        boolean status = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities networkCapabilities = connectivityManager
                    .getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                status = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Marker for the seek-drone position, created on the first update and moved afterwards.
     */
    private Marker gSeekDroneMarker;
    private int seekDroneAngle;

    /**
     * Set by the delayed step in init; the drawing setters test it before touching gMap.
     */
    private boolean isMapReady;

    public void setSeekDroneLocation(double longitude, double latitude, int orientation) {
        // Before the map is ready, the position and heading are dropped, not stored.
        if (!isMapReady) {
            return;
        }
        this.seekDroneAngle = orientation;
        LatLng latLng = new LatLng(latitude, longitude);
        if (gSeekDroneMarker == null) {
            gSeekDroneMarker = gMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f));
        } else {
            gSeekDroneMarker.setPosition(latLng);
        }
        // The rotation adds the camera bearing to the heading and wraps: bearing 350 with heading
        // 20 gives 370 % 360 = 10.
        gSeekDroneMarker.setRotation((gMap.getCameraPosition().bearing + orientation) % 360);
        if (showToFlyLine) {
            updateSeekDroneLine();
        }
    }

    /**
     * Draws or moves the line from the operator to the seek drone. It needs both markers, so
     * nothing appears until setMyLocation and setSeekDroneLocation have each run once with the map
     * ready.
     */
    public void updateSeekDroneLine() {
        if (gMyMarker != null && gSeekDroneMarker != null) {
            final PolylineOptions options = new PolylineOptions()
                    .color(Color.parseColor("#ceff0000"))
                    .width(8);
            options.add(gMyMarker.getPosition());
            options.add(gSeekDroneMarker.getPosition());
            if (gHomePolyline == null) {
                gHomePolyline = gMap.addPolyline(options);
            } else {
                gHomePolyline.setPoints(options.getPoints());
            }
        }
    }

    /**
     * Stores the fix first, then returns before touching the map if it is not ready yet. The
     * marker and ring are created once and moved afterwards, and the radius is reapplied each
     * time, so a changed CIRCLE_RADIUS shows on the next fix.
     */
    public void setMyLocation(Location location) {
        this.myLocation = location;

        if (!isMapReady) {
            return;
        }

        LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        if (gMyMarker == null) {
            gMyMarker = gMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_my_loaction)));
        } else {
            gMyMarker.setPosition(latLng);
        }
        if (gCircle == null) {
            gCircle = gMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(CIRCLE_RADIUS)
                    .fillColor(Color.TRANSPARENT)
                    .strokeColor(Color.parseColor("#ceff0000"))
                    .strokeWidth(6));
        } else {
            gCircle.setCenter(latLng);
            gCircle.setRadius(CIRCLE_RADIUS);
        }
    }

    public void setMapType(int mapType) {
        // Clears all three highlights, then highlights the chosen button. The map itself changes
        // only once gMap exists, and a value outside 0 to 2 just clears the highlights and closes
        // the panel.
        standardBtn.setBackgroundResource(0);
        satelliteBtn.setBackgroundResource(0);
        standardNightBtn.setBackgroundResource(0);
        switch (mapType) {
            case 0:
                standardBtn.setBackgroundResource(R.drawable.map_type_selected);
                if (gMap != null) {
                    gMap.setMapType(1);
                }
                break;
            case 1:
                satelliteBtn.setBackgroundResource(R.drawable.map_type_selected);
                if (gMap != null) {
                    gMap.setMapType(2);
                }
                break;
            case 2:
                standardNightBtn.setBackgroundResource(R.drawable.map_type_selected);
                if (gMap != null) {
                    gMap.setMapType(3);
                }
                break;
        }
        typeLayout.setVisibility(GONE);
    }

    /**
     * Centres on the operator marker, keeping tilt and bearing and zooming in to at least 19: zoom
     * 15 becomes 19, while zoom 20 stays 20. Does nothing until the marker exists.
     */
    public void moveMyLocation() {
        if (gMyMarker != null) {
            CameraPosition cameraPosition = gMap.getCameraPosition();
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(
                            gMyMarker.getPosition(),
                            cameraPosition.zoom > 19 ? cameraPosition.zoom : 19,
                            cameraPosition.tilt,
                            cameraPosition.bearing));
            gMap.moveCamera(update);
        }
    }

    /**
     * Same camera move as moveMyLocation, aimed at the drone marker; nothing happens before the
     * first drone position.
     */
    private void moveDroneLocation() {
        if (gDroneMarker != null) {
            CameraPosition cameraPosition = gMap.getCameraPosition();
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(
                            gDroneMarker.getPosition(),
                            cameraPosition.zoom > 19 ? cameraPosition.zoom : 19,
                            cameraPosition.tilt,
                            cameraPosition.bearing));
            gMap.moveCamera(update);
        }
    }

    /**
     * Map markers of the waypoints, parallel to lngLatList; the route polyline is built from their
     * positions.
     */
    private List<Marker> gMarkerList = new ArrayList<>();

    /**
     * Adds a waypoint only when no point flight is running, waypoint mode is on, the point is in
     * range and fewer than POINT_MAX points exist. Otherwise it shows a toast, or silently does
     * nothing for the first two checks.
     */
    private void addPointMarker(LngLat lngLat) {
        if (pointFlying) {
            return;
        }
        if (flyLineMode) {
            // Accepted only within CIRCLE_RADIUS of the operator; with no operator fix, any point
            // passes.
            if (myLocation == null || LocationUtils.getDistance(myLocation.getLongitude(), myLocation.getLatitude(), lngLat.getLongitude(), lngLat.getLatitude()) <= CIRCLE_RADIUS) {
//            在半径范围内
                if (lngLatList.size() < POINT_MAX) {
                    LatLng latLng = new LatLng(lngLat.getLatitude(), lngLat.getLongitude());
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(latLng);
                    // The icon index is the count before adding, so the first point uses the first
                    // drawable and the sixteenth uses the last.
                    markerOption.icon(BitmapDescriptorFactory.fromResource(POINT_RES[lngLatList.size()]));
                    Marker marker = gMap.addMarker(markerOption);
                    gMarkerList.add(marker);
                    PolylineOptions options = new PolylineOptions()
                            .color(Color.parseColor("#FF959595"))
                            .width(8);
                    for (Marker marker1 : gMarkerList) {
                        options.add(marker1.getPosition());
                    }
                    // The route is rebuilt from all marker positions every time; an existing line
                    // is removed and replaced rather than updated.
                    if (gPolyline == null) {
                        gPolyline = gMap.addPolyline(options);
                    } else {
                        gPolyline.remove();
                        gPolyline = gMap.addPolyline(options);
                    }
                    // lngLatList is appended after the marker, so both lists grow together.
                    lngLatList.add(lngLat);
                } else {
                    Toast.makeText(getContext(), R.string.已为最大航点个数, Toast.LENGTH_SHORT).show();
                }
            } else {
                // The resource string is formatted with the current radius, for example 300.
                String format = String.format(getResources().getString(R.string.坐标无效_超过距离), CIRCLE_RADIUS);
                Toast.makeText(getContext(), format, Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Removes the newest waypoint from both lists, then trims the route to the remaining markers,
     * or removes it when none are left. With no waypoints it does nothing.
     */
    private void deleteLastPointMarker() {
        if (pointFlying) {
            return;
        }
        if (lngLatList.size() > 0) {
            lngLatList.remove(lngLatList.size() - 1);
        }
        if (gMarkerList != null && gMarkerList.size() > 0) {
            Marker marker = gMarkerList.get(gMarkerList.size() - 1);
            marker.remove();
            gMarkerList.remove(marker);
        }

        if (gPolyline != null) {
            if (gMarkerList != null && gMarkerList.size() > 0) {
                List<LatLng> latLngList = new ArrayList<>();
                for (Marker marker : gMarkerList) {
                    latLngList.add(marker.getPosition());
                }
                gPolyline.setPoints(latLngList);
            } else {
                gPolyline.remove();
                gPolyline = null;
            }
        }
    }

    /**
     * Empties both waypoint lists and removes every marker and the route from the map, unless a
     * point flight is running.
     */
    public void deleteAllPointMarker() {
        if (pointFlying) {
            return;
        }
        lngLatList.clear();
        if (gMarkerList != null) {
            for (Marker marker : gMarkerList) {
                marker.remove();
            }
            gMarkerList.clear();
        }
        if (gPolyline != null) {
            gPolyline.remove();
            gPolyline = null;
        }
    }

    /**
     * Before the map is ready, the position is dropped. Afterwards the drone marker is created
     * once and then moved.
     */
    public void setDroneLocation(double longitude, double latitude, float mangle) {
        if (!isMapReady) {
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        if (gDroneMarker == null) {
            gDroneMarker = gMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_drone_location)));
        } else {
            gDroneMarker.setPosition(latLng);
        }

        // The rotation is the negated heading minus the camera bearing. Java's % keeps the sign,
        // so heading 30 with bearing 10 gives -40.
        gDroneMarker.setRotation((-mangle - gMap.getCameraPosition().bearing) % 360);

        // The target line runs from gToFlyMarker to the drone and follows every update. Without a
        // target marker, nothing is drawn.
        if (showToFlyLine) {
            if (gToFlyMarker != null) {
                List<LatLng> points = new ArrayList<>();
                points.add(gToFlyMarker.getPosition());
                points.add(latLng);
                if (gToFlyLine == null) {
                    gToFlyLine = gMap.addPolyline(new PolylineOptions()
                            .addAll(points)
                            .width(10)
                            .color(Color.parseColor("#ceff0000")));
                } else {
                    gToFlyLine.setPoints(points);
                }
            }
        }
    }

    /**
     * Heading at the last auto-rotation, used to ignore changes of 2 degrees or less.
     */
    private int lastOrientation;

    /**
     * Sets only the camera bearing and keeps target, zoom and tilt. gMap must exist;
     * setOrientation ensures this by checking isMapReady first.
     */
    public void rotate(float angle) {
        CameraPosition cameraPosition = gMap.getCameraPosition();
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(
                        cameraPosition.target,
                        cameraPosition.zoom,
                        cameraPosition.tilt,
                        angle));
        gMap.moveCamera(update);
    }

    /**
     * Has no effect while pointFlying is still true, because deleteAllPointMarker returns early.
     */
    public void finishFlying() {
        deleteAllPointMarker();
    }

    /**
     * Target marker and the line from it to the drone; at most one of each exists.
     */
    private Marker gToFlyMarker;
    private Polyline gToFlyLine;

    /**
     * Replaces any previous target and its line. The new line appears on the next
     * setDroneLocation.
     */
    public void showPlaneToFlyMarker(LngLat to) {
        if (!isMapReady) {
            return;
        }
        cleanPlaneToFlyMarker();
        LatLng latLng = new LatLng(to.getLatitude(), to.getLongitude());
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_map_home));
        gToFlyMarker = gMap.addMarker(markerOption);
    }

    public void cleanPlaneToFlyMarker() {
        if (gToFlyMarker != null) {
            gToFlyMarker.remove();
        }
        gToFlyMarker = null;
        if (gToFlyLine != null) {
            gToFlyLine.remove();
        }
        gToFlyLine = null;
    }

    /**
     * True while a target marker or its line is on the map.
     */
    public boolean toFlyMarkerShowed() {
        return gToFlyMarker != null || gToFlyLine != null;
    }

    /**
     * Every fix from LocationUtils goes to setMyLocation.
     */
    @Override
    public void onLocationChanged(Location location) {
        setMyLocation(location);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        // 谷歌地图无实现
    }

    @Override
    public void onProviderEnabled(String s) {
        // 谷歌地图无实现
    }

    @Override
    public void onProviderDisabled(String s) {
        // 谷歌地图无实现
    }

    public boolean isInit() {
        return init;
    }

    /**
     * Full screen shows the panel, type and compass buttons but leaves the waypoint buttons to
     * setFlyLineMode. Leaving full screen hides all controls and turns waypoint mode off.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            ViewUtils.visible(showLocationBtn,
                    showTypeBtn,
                    compassBtn);
        } else {
            flyLineMode = false;
            ViewUtils.gone(showLocationBtn,
                    showTypeBtn,
                    pointDeleteBtn,
                    singlePointDeleteBtn,
                    sendPointBtn,
                    compassBtn);
        }
    }

    /**
     * Returns the live list, so a caller's changes bypass gMarkerList and break the pairing of the
     * two lists.
     */
    public List<LngLat> getLngLatList() {
        return lngLatList;
    }

    /**
     * Does nothing before init has found the compass, or before the map is ready.
     */
    public void setOrientation(int orientation) {
        if (compassBtn == null || !isMapReady) {
            return;
        }
        // The compass shows the complement: heading 90 draws as 270.
        this.compassBtn.setOrientation(360 - orientation);
        if (compassBtn.isAutoRotate()) {
            // Small changes are ignored: from 10, a heading of 12 does nothing, while 13 rotates
            // the map and becomes the new reference.
            if (Math.abs(orientation - lastOrientation) > 2) {
                rotate(orientation);
                lastOrientation = orientation;
            }
        } else {
            // With auto-rotate off, the map is set north-up on every call.
            rotate(0);
        }
    }

    /**
     * Must be called after init, since the buttons are looked up there.
     */
    public void setOnSendPointClickListener(OnClickListener onClickListener) {
        sendPointBtn.setOnClickListener(onClickListener);
    }

    public void setOnNoFlyClickListener(OnClickListener onClickListener) {
        btnNoFly.setOnClickListener(onClickListener);
    }

    public void setOnMapReadyListener(OnMapReadyListener onMapReadyListener) {
        this.onMapReadyListener = onMapReadyListener;
    }

    /**
     * Turning it off removes both lines at once. Turning it on draws nothing until the next
     * position update.
     */
    public void setShowToFlyLine(boolean showToFlyLine) {
        this.showToFlyLine = showToFlyLine;
        if (!showToFlyLine) {
            if (gToFlyLine != null) {
                gToFlyLine.remove();
            }
            gToFlyLine = null;
            if (gHomePolyline != null) {
                gHomePolyline.remove();
            }
            gHomePolyline = null;
        }
    }

    /**
     * Shows or hides the waypoint delete and send buttons along with the mode.
     */
    public void setFlyLineMode(boolean b) {
        this.flyLineMode = b;
        if (flyLineMode) {
            ViewUtils.visible(pointDeleteBtn,
                    singlePointDeleteBtn,
                    sendPointBtn);
        } else {
            ViewUtils.gone(pointDeleteBtn,
                    singlePointDeleteBtn,
                    sendPointBtn);
        }
    }

    public void setPointFlying(boolean pointFlying) {
        this.pointFlying = pointFlying;
    }

    /**
     * Called once from init's delayed step, after isMapReady is true.
     */
    public interface OnMapReadyListener {
        void onMapReady();
    }


    /**
     * Stored no-fly polygons and circles that checkInNoFlyZone tests and cleanNoFlyZone removes.
     */
    private List<Polygon> gNoflyzonePolygons = new ArrayList<>();

    private List<Circle> gNoflyzonePoints = new ArrayList<>();

    public void addDangerPolygon(final NoFlyBean noFlyBean) {
        // 谷歌地图无实现
    }

    public void addDangerLine(final NoFlyBean noFlyBean) {
        // 谷歌地图无实现
    }

    public void addDangerPoint(final NoFlyBean noFlyBean) {
        // 谷歌地图无实现
    }

    /**
     * Removes every stored zone from the map and empties both lists; mDrawCircle is left
     * untouched.
     */
    public void cleanNoFlyZone() {
        for (Polygon polygon : gNoflyzonePolygons) {
            polygon.remove();
        }
        gNoflyzonePolygons.clear();
        for (Circle gNoflyzonePoint : gNoflyzonePoints) {
            gNoflyzonePoint.remove();
        }
        gNoflyzonePoints.clear();
    }

    public void checkInNoFlyZone(final double mLon, final double mLat) {
        long nowTime = System.currentTimeMillis();
        // Runs at most once every 5000 ms; calls inside that window post nothing.
        if (nowTime - lastCheckInNoFlyZoneMills > 5 * 1000) {
            lastCheckInNoFlyZoneMills = nowTime;
            for (Polygon polygon : gNoflyzonePolygons) {
                // PolyUtil tests with straight edges (geodesic false); the first hit posts true
                // and stops the check.
                if (PolyUtil.containsLocation(new LatLng(mLat, mLon), polygon.getPoints(), false)) {
                    LogUtils.i("飞机正在禁飞区的多边形里面");
                    LogRecordUtils.addLog("飞机正在禁飞区的多边形里面");
                    EventMessage eventMessage = new EventMessage(EventMessage.TYPE_IN_NO_FLY_ZONE_WARNING);
                    eventMessage.data = true;
                    EventBus.getDefault().post(eventMessage);
                    return;
                }
            }
            for (Circle noflyzonePoint : gNoflyzonePoints) {
                LatLng latLng = noflyzonePoint.getCenter();
                double dis = LocationUtils.getDistance(mLon, mLat, latLng.longitude, latLng.latitude);
                // The distance to each circle centre is compared with its radius, so a point
                // exactly on the edge counts as inside.
                if (dis <= noflyzonePoint.getRadius()) {
                    LogUtils.i("飞机正在禁飞区的圆形里面");
                    LogRecordUtils.addLog("飞机正在禁飞区的圆形里面");
                    EventMessage eventMessage = new EventMessage(EventMessage.TYPE_IN_NO_FLY_ZONE_WARNING);
                    eventMessage.data = true;
                    EventBus.getDefault().post(eventMessage);
                    return;
                }
            }

            if (mDrawCircle != null){
                LatLng latLng = mDrawCircle.getCenter();
                double dis = LocationUtils.getDistance(mLon, mLat, latLng.longitude, latLng.latitude);
                if (dis <= mDrawCircle.getRadius()) {
                    LogUtils.i("飞机正在自定义的禁飞区的圆形里面");
                    LogRecordUtils.addLog("飞机正在自定义的禁飞区的圆形里面");
                    EventMessage eventMessage = new EventMessage(EventMessage.TYPE_IN_NO_FLY_ZONE_WARNING);
                    eventMessage.data = true;
                    EventBus.getDefault().post(eventMessage);
                    return;
                }
            }

            // Reached only when no zone matched, so every evaluated check posts exactly one
            // message.
            EventMessage eventMessage = new EventMessage(EventMessage.TYPE_IN_NO_FLY_ZONE_WARNING);
            eventMessage.data = false;
            EventBus.getDefault().post(eventMessage);
        }
    }


    public void drawNoFlyCircle(boolean show,double lon, double lat) {
        // Resetting the timestamp makes the next zone check run at once against the new state.
        // Showing draws a fixed 30 m circle at the position, while hiding ignores lon and lat.
        lastCheckInNoFlyZoneMills = 0;
        if (show){
            clearCircle();
            drawCircle(lon,lat,30);
            btnNoFly.setBackgroundResource(R.drawable.ic_map_no_fly_pressed);
        }else {
            clearCircle();
            btnNoFly.setBackgroundResource(R.drawable.ic_map_no_fly);
        }
    }

    public boolean drawCircle(double lon, double lat,int radiusInMeters) {
        // Returns false until the map is ready. Otherwise it adds a red circle with
        // half-transparent fill (alpha 128 of 255) and keeps it in mDrawCircle.
        if (gMap == null) {
            return false;
        }
        if (!isMapReady){
            return false;
        }

        int strokeColor = Color.argb(255, 255, 0, 0); // 红
        int fillColor = Color.argb(128, 255, 0, 0); // 红

        LatLng latLng = new LatLng(lat,lon);

        mDrawCircle = gMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(radiusInMeters)
                .fillColor(fillColor)
                .strokeColor(strokeColor)
                .strokeWidth(5));
        return true;
    }

    public boolean clearCircle() {
        // Returns true only when a drawn circle existed and was removed.
        if (gMap == null) {
            return false;
        }

        if (!isMapReady){
            return false;
        }

        if (mDrawCircle == null) {
            return false;
        }
        mDrawCircle.remove();
        mDrawCircle = null;
        return true;
    }

}

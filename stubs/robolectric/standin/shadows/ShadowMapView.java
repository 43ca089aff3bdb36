/*
 * Stand-in for the Google map behind play-services-maps' MapView, which never becomes ready
 * without Play services: a Robolectric shadow whose getMapAsync hands over, on the main looper, a
 * GoogleMap over a map that draws nothing. It records the options of every shape added, keeps the
 * camera that moveCamera sets, answers each shape's position from its options, and can pan (move
 * the camera and tell the camera-idle listener, as a user's drag does). Use with
 * @Config(shadows = ShadowMapView.class, instrumentedPackages = "com.google.android.gms.maps").
 * Written against play-services-maps 18.0.x, whose CameraUpdateFactory.zza and
 * BitmapDescriptorFactory.zza are the setters MapsInitializer calls.
 */
package standin.shadows;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(value = MapView.class, isInAndroidSdk = false)
public class ShadowMapView extends ShadowViewGroup {
    private final List<Object> drawn = new ArrayList<>();
    private final Map<String, Object> listeners = new HashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private GoogleMap map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            // What MapsInitializer sets up when a real map is made.
            CameraUpdateFactory.zza(stub(ICameraUpdateFactoryDelegate.class, (m, a) -> ObjectWrapper.wrap(
                    a == null || a.length == 0 ? null : a[0])));
            BitmapDescriptorFactory.zza(stub(zzi.class, (m, a) -> ObjectWrapper.wrap(null)));
            map = new GoogleMap(stub(IGoogleMapDelegate.class, this::onMapCall));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** The options (CircleOptions, MarkerOptions, …) of every shape added, in order. */
    public List<Object> drawn() {
        return drawn;
    }

    /** The user drags the map to the target: the camera moves there and the camera-idle listener runs. */
    public void pan(LatLng target) throws Exception {
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        Object idle = listeners.get("setOnCameraIdleListener");
        for (Method set : IGoogleMapDelegate.class.getMethods()) {
            if (set.getName().equals("setOnCameraIdleListener")) {
                // The listener interface's one call (the idle event).
                set.getParameterTypes()[0].getDeclaredMethods()[0].invoke(idle);
            }
        }
    }

    private Object onMapCall(Method method, Object[] args) {
        String name = method.getName();
        if (name.startsWith("setOn") && args != null && args.length == 1) {
            listeners.put(name, args[0]);
        } else if (name.equals("getCameraPosition")) {
            return camera;
        } else if (name.equals("moveCamera") || name.startsWith("animateCamera")) {
            Object update = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
            if (update instanceof CameraPosition) {
                camera = (CameraPosition) update;
            } else if (update instanceof LatLng) {
                camera = new CameraPosition((LatLng) update, camera.zoom, camera.tilt, camera.bearing);
            }
        } else if (name.startsWith("add") && args != null && args.length == 1) {
            drawn.add(args[0]);
            LatLng[] position = {latLngOf(args[0])};
            return stub(method.getReturnType(), (m, a) -> {
                if (m.getReturnType() == LatLng.class && m.getParameterCount() == 0) {
                    return position[0];
                }
                if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == LatLng.class) {
                    position[0] = (LatLng) a[0];
                }
                return null;
            });
        }
        return null;
    }

    /** The centre or position an options object carries. */
    private static LatLng latLngOf(Object options) {
        for (Method m : options.getClass().getMethods()) {
            if (m.getReturnType() == LatLng.class && m.getParameterCount() == 0) {
                try {
                    return (LatLng) m.invoke(options);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    private interface Answer {
        Object answer(Method method, Object[] args) throws Exception;
    }

    /**
     * A delegate of the given interface: the answer's value where it gives one, otherwise a stub
     * for an interface result and zero, false or null for the rest.
     */
    private static <T> T stub(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? self == a[0]
                        : m.getName().equals("hashCode") ? System.identityHashCode(self) : type.getName();
            }
            Object value = answer.answer(m, a);
            Class<?> r = m.getReturnType();
            if (value != null || r == void.class) {
                return value;
            }
            if (r.isInterface() && r != IObjectWrapper.class) {
                return stub(r, (m2, a2) -> null);
            }
            if (r == boolean.class) {
                return false;
            }
            if (r.isPrimitive()) {
                return r == float.class ? 0f : r == double.class ? 0d : r == long.class ? 0L : 0;
            }
            return null;
        }));
    }
}

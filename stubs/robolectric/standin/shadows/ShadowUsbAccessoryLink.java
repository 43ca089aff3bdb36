/*
 * Robolectric's UsbManager shadow, but openAccessory hands out the app's end of the link to the
 * stand-in aircraft's USB side (standin.aircraft.AircraftUsb) while one is plugged in.
 */
package standin.shadows;

import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

import standin.aircraft.AircraftUsb;

@Implements(UsbManager.class)
public class ShadowUsbAccessoryLink extends ShadowUsbManager {

    @Override
    @Implementation
    protected ParcelFileDescriptor openAccessory(UsbAccessory accessory) {
        AircraftUsb aircraft = AircraftUsb.plugged();
        return aircraft != null ? aircraft.openAppEnd() : super.openAccessory(accessory);
    }
}

/*
 * The start command (README): `mvn -q test -Dtest=StartApp`. Robolectric creates the manifest's
 * Application, then the launcher activity is started as the home screen does; the stand-in
 * aircraft answers on 127.0.0.1, and so does the stand-in licence server (it refuses). It pumps
 * the main looper for some seconds, prints the texts the screen shows and writes
 * target/start.png. Not a test: surefire runs it only when named.
 */
package standin;

import android.app.Activity;

import com.valdelix.baselibrary.connect.agora.network.LicenseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.aircraft.StandInAircraft;
import standin.license.StandInLicenseServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        long seconds = Long.getLong("start.seconds", 8);
        try (StandInAircraft aircraft = new StandInAircraft(System.getProperty("start.model", "HI2K"));
             StandInLicenseServer licenseServer = new StandInLicenseServer()) {
            aircraft.start();
            licenseServer.start();
            LicenseManager.ACTIVATE_URL = licenseServer.activateUrl();
            AppHost.grantPermissions();
            Activity screen = AppHost.launch().get();
            AppHost.joinWifi();
            AppHost.pump(seconds * 1000);
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : AppHost.texts(screen)) {
                System.out.println("  " + text);
            }
            System.out.println("Frames the aircraft took: " + aircraft.received().size());
            File png = AppHost.screenshot(screen, new File("target/start.png"));
            System.out.println("Picture: " + png.getPath());
        }
    }
}

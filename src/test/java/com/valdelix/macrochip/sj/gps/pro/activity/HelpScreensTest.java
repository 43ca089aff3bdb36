/*
 * Jobs of the help and information screens and of the Wi-Fi password screen: the screens are
 * opened as the app opens them and show their content; the password goes to the stand-in aircraft.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.AttributeEvent;
import com.sj.baselibrary.model.ProductsType;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.model.VideoUrls;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import standin.AppHost;
import standin.AppTestRunner;
import standin.aircraft.StandInAircraft;

/**
 * Each test sets the static state it reads, such as SJBaseApplication's product and drone type or
 * the serial, before the screen that reads it is built.
 */
@RunWith(AppTestRunner.class)
public class HelpScreensTest {

    @Before
    public void armClicks() throws Exception {
        // A new app process has ButterKnife's click debounce armed (an earlier test may have left it off).
        Field armed = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        // The field is private and static, so access is opened first and the set takes null as its
        // target object.
        armed.setAccessible(true);
        armed.set(null, true);
    }

    @Test
    public void supportScreensOpenWithTheirContent() {
        // Both statics are set before the first screen is built, so the manual pages checked below
        // are expected to be the F22 ones.
        SJBaseApplication.PRODUCTS_TYPE = ProductsType.F22;
        SJBaseApplication.DRONE_TYPE = 10;
        Activity support = Robolectric.buildActivity(SupportItemActivity.class).setup().get();
        assertEquals(View.GONE, support.findViewById(R.id.bnt_filings).getVisibility()); // Chinese phones only

        // Manual: the F22's English pages, img_support_f22_en_01..31.
        Activity quick = open(support, R.id.manual_btn, QuickStartActivity.class);
        ViewPager pages = quick.findViewById(R.id.image_vp);
        // A count of 31 means indices 0 to 30, so pages 0 and 30 are the first and last images of
        // the set.
        assertEquals(31, pages.getAdapter().getCount());
        assertEquals(R.drawable.img_support_f22_en_01, pageImage(pages, 0));
        assertEquals(R.drawable.img_support_f22_en_31, pageImage(pages, 30));

        // Problems: the three FAQ pages.
        Activity problems = open(support, R.id.problems_btn, AppProblemsActivity.class);
        ViewPager faq = problems.findViewById(R.id.content_vp);
        // Three pages run 0 to 2, so index 2 is the last one, img_problems_3.
        assertEquals(3, faq.getAdapter().getCount());
        assertEquals(R.drawable.img_problems_3, pageImage(faq, 2));

        // Teaching videos: the first entry plays its URL.
        Activity teach = open(support, R.id.teach_btn, TeachVideoActivity.class);
        // The player is opened from the teaching list's first entry, text1_tv, with the intent the
        // list started.
        Activity player = open(teach, R.id.text1_tv, NetworkVideoPlayActivity.class);
        FrameLayout playView = player.findViewById(R.id.play_view);
        // The VideoView is expected as the first child of play_view; its shadow reports the URI
        // the player was given, which must equal VideoUrls.getUnboxing().
        assertEquals(VideoUrls.getUnboxing(),
                shadowOf((VideoView) playView.getChildAt(0)).getVideoURIString());

        // Web video page: the URL from intent() is loaded.
        String url = "https://video.example/clip";
        // No click here: the screen is built straight from the intent WebVideoActivity.intent
        // returns, with support only as the context.
        Activity web = Robolectric.buildActivity(WebVideoActivity.class,
                WebVideoActivity.intent(support, url)).setup().get();
        // getLastLoadedUrl reports the URL the WebView was last told to load; nothing is fetched
        // under Robolectric.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.error_layout).getVisibility()); // until the page fails

        // PDF: the asset is taken to the cache for PdfRenderer (pages are not drawn under Robolectric).
        PdfShowActivity.startPdf(support, "Real-Name.pdf");
        Intent pdf = shadowOf(support).getNextStartedActivity();
        Robolectric.buildActivity(PdfShowActivity.class, pdf).setup();
        File cached = new File(support.getCacheDir(), "pdf/Real-Name.pdf");
        // Polls up to 3 s for a non-empty copy, so the check holds whether or not the copy has
        // ended when setup returns.
        assertTrue(AppHost.pumpUntil(3000, () -> cached.length() > 0));
    }

    @Test
    public void realNameScreenShowsAndCopiesTheSerial() throws Exception {
        try (StandInAircraft aircraft = connect()) {
            // The screen is built before the event is posted: EventBus.post, unlike postSticky,
            // reaches only subscribers registered at that moment.
            RealShowActivity screen = Robolectric.buildActivity(RealShowActivity.class).setup().get();
            // The serial is in place before the post, so it is there when the event is handled.
            SJBaseApplication.droneSN = "SN0123456789";
            EventBus.getDefault().post(AttributeEvent.ATTRIBUTE_SN_INFO_SUCCESS);
            // Runs what the handling queued on the main looper before the label is read.
            shadowOf(Looper.getMainLooper()).idle();
            TextView sn = screen.findViewById(R.id.tv_drone_sn);
            assertEquals("SN0123456789", sn.getText().toString());
            // A click on the serial label is expected to copy it; the clipboard's first item must
            // hold the same text.
            sn.performClick();
            ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
            assertEquals("SN0123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    /**
     * Three stages on one connection: 7 characters are refused, 8 characters with no reply time
     * out, then 8 characters with replies on are acknowledged.
     */
    @Test
    public void wifiPasswordShortIsRefusedUnansweredFailsGoodIsAcknowledged() throws Exception {
        try (StandInAircraft aircraft = connect()) {
            Activity screen = Robolectric.buildActivity(SetWifiPasswordActivity.class).setup().get();
            EditText password = screen.findViewById(R.id.password_et);
            password.setText("1234567");
            // With 7 characters the button stays disabled, while 8 enables it below, so 8 is the
            // shortest accepted length.
            assertFalse(screen.findViewById(R.id.activation_btn).isEnabled());
            // 300 ms of pumping gives any frame time to arrive before checking that none carried
            // the short password.
            AppHost.pump(300);
            assertFalse(sentPassword(aircraft, "1234567"));

            password.setText("12345678");
            assertTrue(screen.findViewById(R.id.activation_btn).isEnabled());
            // No answer within 15 s: the error toast.
            aircraft.setAnswering(false);
            screen.findViewById(R.id.activation_btn).performClick();
            // idleFor moves the main looper's clock 15 s ahead and runs what fell due, so the
            // timeout fires without a real 15 s wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            // The toast uses a custom view, so its text is read from message_tv inside that view.
            TextView error = ShadowToast.getLatestToast().getView().findViewById(R.id.message_tv);
            assertEquals(screen.getString(R.string.text_activation_error), error.getText().toString());

            aircraft.setAnswering(true);
            screen.findViewById(R.id.activation_btn).performClick();
            // Polls up to 3 s; no dialog, a hidden one or one with another message keeps the poll
            // going.
            assertTrue(AppHost.pumpUntil(3000, () -> {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && screen.getString(R.string.text_connect_hint)
                        .equals(String.valueOf(shadowOf(dialog).getMessage()));
            }));
            assertTrue(sentPassword(aircraft, "12345678"));
        }
    }

    /**
     * Starts an HI2K aircraft, grants permissions and joins Wi-Fi, then polls up to 5 s for the
     * app to report a connection; callers close the aircraft through try-with-resources.
     */
    private static StandInAircraft connect() throws Exception {
        StandInAircraft aircraft = new StandInAircraft("HI2K");
        aircraft.start();
        AppHost.grantPermissions();
        AppHost.joinWifi();
        assertTrue(AppHost.pumpUntil(5000, () -> SJBaseApplication.getInstance().isConnected()));
        return aircraft;
    }

    /** Whether the aircraft took FF 53 54 22 01 and the password. */
    private static boolean sentPassword(StandInAircraft aircraft, String password) {
        byte[] head = {(byte) 0xFF, 0x53, 0x54, 0x22, 0x01};
        byte[] text = password.getBytes(StandardCharsets.US_ASCII);
        // A frame matches only when it is exactly the head plus the password: for "12345678" that
        // is 13 bytes, bytes 0 to 4 equal to the head and bytes 5 to 12 the ASCII digits, so a
        // longer or shorter frame never matches.
        return aircraft.received().stream().anyMatch(f -> f.length == 5 + text.length
                && Arrays.equals(Arrays.copyOf(f, 5), head)
                && Arrays.equals(Arrays.copyOfRange(f, 5, f.length), text));
    }

    /** Clicks the button and starts the activity it asked for, as the system would. */
    private static <T extends Activity> T open(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounce re-arm
        // getNextStartedActivity takes the intent off the shadow's queue, so each started intent
        // is read once; null means the click started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Only when the component names the expected class is the screen built, with the app's own
        // intent so its extras reach it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The drawable resource the pager's page shows. */
    private static int pageImage(ViewPager pager, int page) {
        // instantiateItem on a throwaway FrameLayout yields the page view without laying out the
        // pager; the cast holds only while the adapter's pages are ImageViews.
        ImageView view = (ImageView) pager.getAdapter().instantiateItem(new FrameLayout(pager.getContext()), page);
        // getCreatedFromResId gives the resource id the drawable was loaded from, for comparison
        // with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}

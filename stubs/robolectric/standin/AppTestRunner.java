/*
 * Robolectric runner for the app's tests and the start command. Robolectric creates the
 * Application anew for every test in one process, where a phone starts a new process: after each
 * test this closes the app as its own exit path does (without the process kill) and drops the
 * default EventBus that BaseApplication.onCreate installs and re-arms ButterKnife's click debounce
 * (re-armed by a task of the finished test's looper), so the next start runs as on a phone.
 */
package standin;

import com.valdelix.baselibrary.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return AppLifecycle.class;
    }

    public static class AppLifecycle extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            try {
                BaseApplication app = BaseApplication.getInstance();
                if (app != null) {
                    Method exit = BaseApplication.class.getDeclaredMethod("onExitApp");
                    exit.setAccessible(true);
                    exit.invoke(app);
                    app.getNoticeHandler().removeMessages(BaseApplication.KILL_PROCESS);
                }
                Field bus = EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
                Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
                clicks.setAccessible(true);
                clicks.set(null, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.afterTest(method);
        }
    }
}

package tv.qualatia.habit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import tv.qualatia.habit.activities.LoginActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.server.HabitServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: one server stand-in on a free port, set as the app's server, and waiting on the main looper. */
public final class TestSupport {
    public static final HabitServer server;

    static {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            socket.close();
            server = HabitServer.start(port);
            System.setProperty("habit.api", "http://127.0.0.1:" + port + "/");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds (the server answers on background threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the shown view with this text (a toolbar's menu item, say) by touching the screen at its middle, as a user would: a view drawn over it gets the touch. */
    public static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        View screen = activity.getWindow().getDecorView();
        screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (view.isShown()) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
                long time = SystemClock.uptimeMillis();
                screen.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
                screen.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError("no shown view with text " + text);
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Logs in on the login screen with the seed password ("123456") and opens the main screen. */
    public static TabMainActivity login(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_sign_in).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, TabMainActivity.class);
    }

    /** Registers a fresh phone on the server (password "123456", no user type yet) and returns it. */
    public static String newUser() {
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        tv.qualatia.habit.api.ApiService api = tv.qualatia.habit.api.ApiClient2.getInstance().getApi();
        api.sendVerifyCode(phone).toBlocking().first();
        api.register(phone, server.lastCode(phone), new tv.qualatia.habit.utils.crypto.PasswordEncoder().encode("123456".getBytes())).toBlocking().first();
        return phone;
    }
}

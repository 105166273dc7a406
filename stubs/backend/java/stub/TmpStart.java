// Launcher for the README start command (not a test: its name does not end in Test): brings up the backend
// stand-in, points the app's OkGo at it, launches App then SplashActivity under Robolectric as the phone's
// launcher would, follows the activities the app starts until it settles, and prints what is showing.
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.oblato.quanshanglianmeng.Main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TmpStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        try {
            System.out.println("Backend stand-in on 127.0.0.1:" + backend.port());
            OkGo.getInstance().setOkHttpClient(backend.client()); com.oblato.quanshanglianmeng.App.Token = "tok-u1";
            List<Activity> started = new ArrayList<>();
            started.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
            settle(backend, started);
            Activity showing = null;
            for (Activity a : started) if (!a.isFinishing()) showing = a;
            if (showing == null) showing = started.get(started.size() - 1);
            System.out.println("Showing: " + showing.getClass().getName());
            printTexts(showing.getWindow().getDecorView());
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper, waits for the backend's answers and opens started activities, up to ~10 s. */
    private static void settle(Backend backend, List<Activity> started) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 10_000; quiet < 5 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = app.getNextStartedActivity();
            if (next != null) {
                Class<?> cls = Class.forName(next.getComponent().getClassName());
                started.add(Robolectric.buildActivity(cls.asSubclass(Activity.class), next).setup().get());
                quiet = 0;
            } else if (backend.client().dispatcher().runningCallsCount() > 0) {
                quiet = 0;
                Thread.sleep(50);
            } else {
                quiet++;
                Thread.sleep(20);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) System.out.println("  " + t);
            CharSequence hint = ((TextView) v).getHint();
            if ((t == null || t.length() == 0) && hint != null) System.out.println("  (" + hint + ")");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}

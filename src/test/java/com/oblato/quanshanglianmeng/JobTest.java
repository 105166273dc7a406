package com.oblato.quanshanglianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.oblato.quanshanglianmeng.Utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import stub.backend.Backend;

/** Shared by the job tests: the backend stand-in, OkGo pointed at it, a signed-in user, waiting for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected Backend backend;
    /** Every URL the app asked for, as it asked (before the stand-in points it at itself). */
    protected final List<HttpUrl> asked = new CopyOnWriteArrayList<>();
    private OkHttpClient recording;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        OkHttpClient.Builder b = backend.client().newBuilder();
        b.interceptors().add(0, chain -> {
            asked.add(chain.request().url());
            return chain.proceed(chain.request());
        });
        recording = b.build();
        OkGo.getInstance().setOkHttpClient(recording);
    }

    /** The last URL asked for on this path. */
    protected HttpUrl lastAsked(String path) {
        for (int i = asked.size() - 1; i >= 0; i--) if (asked.get(i).encodedPath().endsWith(path)) return asked.get(i);
        throw new AssertionError("nothing asked on " + path);
    }

    /** The app sends its token and data over https only. */
    @After
    public void stopBackend() {
        backend.stop();
        for (HttpUrl u : asked) assertEquals(u.toString(), "https", u.scheme());
    }

    /** The seeded user with this phone. */
    protected JSONObject user(String phone) {
        for (Object u : backend.state().getJSONArray("users")) {
            if (phone.equals(((JSONObject) u).getString("phone"))) return (JSONObject) u;
        }
        throw new AssertionError("no user " + phone);
    }

    /** Signs a seeded user in as the app keeps it after a login: the token saved and in App.Token. */
    protected void signIn(String phone) {
        String token = user(phone).getString("token");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "token", token);
        App.Token = token;
    }

    /** Runs the main looper (clock too) until every request has been answered and its callback has run. */
    protected void waitForAnswers() {
        Dispatcher d = backend.client().dispatcher();
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (d.runningCallsCount() + d.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (d.runningCallsCount() + d.queuedCallsCount() == 0) return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the backend did not answer");
    }

    /** Starts an activity with the intent the app sent (or a plain one) and waits for its answers. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        return start(cls, intent).get();
    }

    private <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        waitForAnswers();
        return c;
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the next activity the app started, asserting its class. */
    protected <T extends Activity> T follow(Class<T> expected) {
        return followController(expected).get();
    }

    /** As follow, keeping the controller that pauses and resumes the activity. */
    protected <T extends Activity> ActivityController<T> followController(Class<T> expected) {
        Intent next = nextStarted();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " started, got " + next);
        }
        return start(expected, next);
    }

    /** Leaves the activity and comes back to it, as after opening another screen. */
    protected void resume(ActivityController<?> c) {
        c.pause().resume();
        waitForAnswers();
    }

    /** The view of a ViewPager's current page (a fragment). */
    protected View page(ViewPager pager) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    protected RecyclerView pageList(ViewPager pager) {
        return page(pager).findViewById(R.id.recyclerView);
    }

    /** A pull made at the top of the list: the refresh layout hands on to its listener. */
    protected void pull(View refreshLayout, RecyclerView rv) {
        rv.scrollToPosition(0);
        waitForAnswers();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refreshLayout, "mListener")).onRefresh();
        waitForAnswers();
        assertFalse(((SwipeRefreshLayout) refreshLayout).isRefreshing());
    }

    /** A refresh that fails keeps the rows the list shows; then the backend answers again. */
    protected void failedRefreshKeepsRows(View refreshLayout, RecyclerView rv) {
        int rows = rv.getAdapter().getItemCount();
        int firstType = rv.getAdapter().getItemViewType(0);
        holdAndFail().countDown();
        pull(refreshLayout, rv);
        assertEquals(rows, rv.getAdapter().getItemCount());
        assertEquals(firstType, rv.getAdapter().getItemViewType(0));
        OkGo.getInstance().setOkHttpClient(recording);
    }

    /** Requests from now on get no answer until the gate opens, then fail: a screen can be left meanwhile. */
    protected CountDownLatch holdAndFail() {
        CountDownLatch gate = new CountDownLatch(1);
        OkGo.getInstance().setOkHttpClient(backend.client().newBuilder().addInterceptor(chain -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            throw new IOException("no answer");
        }).build());
        return gate;
    }

    /** A tap that runs what it sets off on the main thread, without waiting for answers. */
    protected void tapBeforeAnswers(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(View v) {
        v.performClick();
        waitForAnswers();
    }

    protected void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

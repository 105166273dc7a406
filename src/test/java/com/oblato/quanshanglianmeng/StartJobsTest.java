/*
 * Drives the app's start-up, account and main-screen flows end to end under Robolectric: the tests
 * click and type into real activities, then check toasts, started intents, dialogs and the token
 * held in App and in shared preferences. The tests share App's static fields (Token, fenleiList,
 * MAXLEVEL and the URL fields), so several reset them first to keep an earlier test's values from
 * leaking in. Successful login and register flows pass through shopCategoriesShow, which walks
 * from the home tab into a shop's category popup. Small helpers read the current tab fragment,
 * advance the main looper's clock, read dialog text and read the saved token.
 */
package com.oblato.quanshanglianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblato.quanshanglianmeng.Dialog.GuangGaoDialog;
import com.oblato.quanshanglianmeng.Dialog.SearchDialog;
import com.oblato.quanshanglianmeng.Dialog.TiShiDialogDialog;
import com.oblato.quanshanglianmeng.Login.LoginActivity;
import com.oblato.quanshanglianmeng.Login.RegisterActivity;
import com.oblato.quanshanglianmeng.Login.WangjiMimaActivity;
import com.oblato.quanshanglianmeng.Main.MainActivity;
import com.oblato.quanshanglianmeng.Main.SplashActivity;
import com.oblato.quanshanglianmeng.Main.mine.MineFragment;
import com.oblato.quanshanglianmeng.Main.mine.SettingActivity;
import com.oblato.quanshanglianmeng.Main.quanwangsou.QuanWangSouFragment;
import com.oblato.quanshanglianmeng.Main.shouye.SearchActivity;
import com.oblato.quanshanglianmeng.Main.shouye.ShopDetailsActivity;
import com.oblato.quanshanglianmeng.Main.shouye.ShouYeFragment;
import com.oblato.quanshanglianmeng.Main.weidian.DianpuActivity;
import com.oblato.quanshanglianmeng.Main.weidian.WeiDianActivity;
import com.oblato.quanshanglianmeng.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class StartJobsTest extends JobTest {

    @Test
    public void j01_startRoutesByTheSavedToken() {
        // With no sign-in, the splash screen is expected to hand over to login.
        open(SplashActivity.class);
        follow(LoginActivity.class);

        // Once signed in, the splash fills App.fenleiList before moving on to the main screen.
        signIn("13800000001");
        open(SplashActivity.class);
        assertNotNull(App.fenleiList);
        assertFalse(App.fenleiList.isEmpty());
        assertEquals("2", lastAsked("/mall/category").queryParameter("type")); // the micro-shop's categories
        follow(MainActivity.class);

        // A token the backend does not recognise must send the user back to login and be wiped to
        // an empty string rather than kept for the next start.
        App.Token = "unknown";
        open(SplashActivity.class);
        follow(LoginActivity.class);
        assertEquals("", App.Token);
    }

    @Test
    public void j02_logInWithPasswordSavesTheToken() {
        App.fenleiList = null; // a fresh start: nothing has loaded the shop categories yet
        LoginActivity login = open(LoginActivity.class);
        // Checks run in order: empty phone, then empty password, then a wrong password rejected by
        // the server; each failure shows a toast and stays on the login screen.
        click(login, R.id.tv_login);
        assertEquals("手机号不能为空", toast());
        type(login, R.id.edit_phone_num, "13800000001");
        click(login, R.id.tv_login);
        assertEquals("密码不能为空", toast());
        type(login, R.id.edit_password, "654321");
        click(login, R.id.tv_login);
        assertEquals("密码错误", toast());

        // A correct password goes through the splash, which loads categories, before the main
        // screen; shopCategoriesShow then checks they reach a shop's popup, which is why
        // fenleiList was cleared above.
        type(login, R.id.edit_password, "123456");
        click(login, R.id.tv_login);
        follow(SplashActivity.class);
        shopCategoriesShow(follow(MainActivity.class));
        // Login must finish itself, and the token must land both in App and in preferences so the
        // next splash start skips login.
        assertTrue(login.isFinishing());
        assertEquals("tok-u1", App.Token);
        assertEquals("tok-u1", savedToken());
        open(SplashActivity.class);
        follow(MainActivity.class);
    }

    @Test
    public void j03_registerWithTheCaptcha() {
        App.fenleiList = null;
        click(open(LoginActivity.class), R.id.tv_register);
        RegisterActivity reg = follow(RegisterActivity.class);
        // Asking for a code with no phone number is refused with a toast.
        click(reg, R.id.tv_getCode);
        assertEquals("手机号不能为空", toast());
        type(reg, R.id.edit_phone_num, "13900000009");
        // Register checks empty password, then mismatch, then empty captcha, in that order, all
        // before any code has been requested.
        click(reg, R.id.tv_register_login);
        assertEquals("密码不能为空", toast());
        type(reg, R.id.edit_password, "abc123");
        type(reg, R.id.edit_confirm_password, "abc124");
        click(reg, R.id.tv_register_login);
        assertEquals("两次密码不一致", toast());
        type(reg, R.id.edit_confirm_password, "abc123");
        click(reg, R.id.tv_register_login);
        assertEquals("验证码不能为空", toast());

        // Once a code is sent the button turns into a countdown label.
        click(reg, R.id.tv_getCode);
        assertEquals("验证码已发送", toast());
        assertTrue(text(reg, R.id.tv_getCode).endsWith("s后重新发送"));
        assertFalse(reg.findViewById(R.id.tv_getCode).isClickable()); // no second code while counting down
        type(reg, R.id.edit_code, "0");
        click(reg, R.id.tv_register_login);
        assertEquals("验证码错误", toast());
        // Only the captcha the backend issued for this number is accepted; the new account's
        // token, read from the backend's user record, becomes the session token.
        type(reg, R.id.edit_code, backend.captcha("13900000009"));
        click(reg, R.id.tv_register_login);
        follow(SplashActivity.class);
        shopCategoriesShow(follow(MainActivity.class));
        String token = user("13900000009").getString("token");
        assertEquals(token, App.Token);
        assertEquals(token, savedToken());

        // The register screen still reacts after moving on; reusing a registered number is
        // rejected by the server.
        type(reg, R.id.edit_phone_num, "13800000001");
        click(reg, R.id.tv_register_login);
        assertEquals("该手机号已经注册", toast());
        // Advancing the clock 61 seconds runs the countdown out, restoring the label text and
        // clickability.
        idle(61000);
        assertEquals("获取验证码", text(reg, R.id.tv_getCode));
        assertTrue(reg.findViewById(R.id.tv_getCode).isClickable());
    }

    @Test
    public void j04_forgotPasswordSetsANewOne() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_wangjimima);
        WangjiMimaActivity w = follow(WangjiMimaActivity.class);
        // Even with the captcha filled, the two new passwords must match before the change is
        // sent.
        type(w, R.id.edit_phone, "13800000003");
        click(w, R.id.tv_getCode);
        assertEquals("验证码已发送", toast());
        assertFalse(w.findViewById(R.id.tv_getCode).isClickable());
        type(w, R.id.edit_code, backend.captcha("13800000003"));
        type(w, R.id.edit_new_password, "abc123");
        type(w, R.id.edit_again, "abc124");
        click(w, R.id.tv_queren);
        assertEquals("两次密码不一致", toast());
        type(w, R.id.edit_again, "abc123");
        click(w, R.id.tv_queren);
        // On success this screen finishes while login stays open underneath.
        assertEquals("更改成功,请重新登录", toast());
        assertTrue(w.isFinishing());
        assertFalse(login.isFinishing());

        // The old password now fails and only the new one signs in, showing the change reached the
        // server.
        login = follow(LoginActivity.class);
        type(login, R.id.edit_phone_num, "13800000003");
        type(login, R.id.edit_password, "123456");
        click(login, R.id.tv_login);
        assertEquals("密码错误", toast());
        type(login, R.id.edit_password, "abc123");
        click(login, R.id.tv_login);
        follow(SplashActivity.class);
        follow(MainActivity.class);
    }

    @Test
    public void j05_logOutClearsTheToken() {
        signIn("13800000001");
        MainActivity main = open(MainActivity.class);
        // Settings opens from an icon on the 我的 tab.
        click(main, R.id.tv_wode);
        click(main, R.id.iv_setting);
        SettingActivity setting = follow(SettingActivity.class);
        // Logging out empties App.Token, removes the saved token and finishes both main and
        // settings, so the next splash start goes to login.
        click(setting, R.id.tv_logOut);
        follow(LoginActivity.class);
        assertEquals("", App.Token);
        assertNull(savedToken());
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        open(SplashActivity.class);
        follow(LoginActivity.class);
    }

    @Test
    public void j06_clipboardTextAsksOnceForGoodsOrSearch() {
        signIn("13800000001");
        // The controller is kept so the same main screen can be resumed again and again; each
        // resume is where the clipboard gets read.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        waitForAnswers();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

        // Text holding a code between the copy and open markers, with padding spaces, is looked up
        // as goods: the ad dialog shows its title and confirming opens the details with goods_id.
        clip.setText(" 复制K8sT2qXa9打开 ");
        resume(c);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof GuangGaoDialog && ad.isShowing());
        assertEquals("坚果零食大礼包 每日坚果", text(ad, R.id.tv_content));
        click(ad.findViewById(R.id.fm_confrim));
        assertFalse(ad.isShowing());
        Intent details = nextStarted();
        assertEquals(ShopDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("600001", details.getStringExtra("goods_id"));

        // Resuming with the same clipboard text must not raise another dialog, so the latest
        // dialog is still the first one.
        resume(c);
        assertEquals(ad, ShadowDialog.getLatestDialog());

        // Plain text with no code is offered as a search instead, opening SearchActivity with type
        // 3 and the text as keyword.
        clip.setText("夏季连衣裙");
        resume(c);
        Dialog search = ShadowDialog.getLatestDialog();
        assertTrue(search instanceof SearchDialog && search.isShowing());
        assertEquals("夏季连衣裙", text(search, R.id.tv_content));
        click(search.findViewById(R.id.tv_search));
        Intent s = nextStarted();
        assertEquals(SearchActivity.class.getName(), s.getComponent().getClassName());
        assertEquals("3", s.getStringExtra("type"));
        assertEquals("夏季连衣裙", s.getStringExtra("keyword"));
    }

    @Test
    public void j07_mainTabsShopFreeMallAndBack() {
        signIn("13800000001");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        waitForAnswers();
        MainActivity main = c.get();
        // Tabs swap the fragment in frame_content and move the selected state among the bottom
        // labels.
        assertTrue(tab(main) instanceof ShouYeFragment);
        click(main, R.id.tv_feilei);
        assertTrue(tab(main) instanceof QuanWangSouFragment);
        assertTrue(main.findViewById(R.id.tv_feilei).isSelected());
        click(main, R.id.tv_wode);
        assertTrue(tab(main) instanceof MineFragment);
        click(main, R.id.tv_shouye);
        assertTrue(tab(main) instanceof ShouYeFragment);
        assertFalse(main.findViewById(R.id.tv_wode).isSelected());

        ShadowActivity sm = shadowOf(main);
        View root = main.findViewById(R.id.ll_main);
        // The shop button starts a flip first: no activity starts until 400 ms later, when the
        // root has turned 90 degrees about the Y axis.
        main.findViewById(R.id.tv_woyaokaidian).performClick();
        assertNull(sm.peekNextStartedActivityForResult());
        idle(400);
        assertEquals(90f, root.getRotationY(), 0.1f);
        ShadowActivity.IntentForResult shop = sm.getNextStartedActivityForResult();
        assertEquals(10086, shop.requestCode);
        WeiDianActivity weidian = follow(WeiDianActivity.class);
        // Main is paused while the shop screen is on top, as it would be on a device.
        c.pause();
        click(weidian, R.id.ll_basetitle_back);
        idle(400);
        assertTrue(weidian.isFinishing());
        // A cancelled result plus resume starts the return flip at -90 degrees, settling at 0
        // after another 400 ms with the home tab selected.
        sm.receiveResult(shop.intent, Activity.RESULT_CANCELED, null);
        c.resume();
        assertEquals(-90f, root.getRotationY(), 0.1f);
        idle(400);
        assertEquals(0f, root.getRotationY(), 0.1f);
        assertTrue(main.findViewById(R.id.tv_shouye).isSelected());

        // The free-mall button opens a web page at the free_movie URL from the backend's urls
        // object.
        click(main, R.id.tv_mianfeishangcheng);
        Intent web = nextStarted();
        assertEquals(WebTitleActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.state().getJSONObject("urls").getString("free_movie"), web.getStringExtra("url"));

        // Back on the main screen asks through an exit dialog; cancelling keeps the activity
        // alive.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof TiShiDialogDialog && exit.isShowing());
        click(exit.findViewById(R.id.tv_cancel));
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void j08_urlsFillAppAndTopLevelHidesUpgrade() {
        // The static fields are reset so the checks below can only pass if this sign-in fills
        // them.
        App.MAXLEVEL = false;
        App.free_movie = App.share = App.qunfa = "";
        signIn("13800000001");
        MainActivity main = open(MainActivity.class);
        assertEquals(backend.state().getJSONObject("urls").getString("free_movie"), App.free_movie);
        assertEquals(backend.state().getJSONObject("urls").getString("qunfa"), App.qunfa);
        // The share URL gets the user's invite code appended as a query parameter.
        assertEquals(backend.state().getJSONObject("urls").getString("share") + "?invite=A1001", App.share);
        assertFalse(App.MAXLEVEL);
        assertEquals(View.VISIBLE, upgradeLabelOfFirstGoods(main));

        // The second user is at the top level, so MAXLEVEL turns true and the upgrade label hides
        // on both the list and the detail.
        signIn("13800000002");
        open(MainActivity.class);
        assertTrue(App.MAXLEVEL);
        // the first screen may bind its rows before /user/info answers; the next one binds after
        main = open(MainActivity.class);
        assertEquals(View.GONE, upgradeLabelOfFirstGoods(main));
        // Restored so later tests start from a non-top-level state.
        App.MAXLEVEL = false;
    }

    /** 首页 → 平台推荐 → a shop → 分类: the category popup lists the micro-shop categories. */
    private void shopCategoriesShow(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.shouye_tablayout)).getTabAt(1).select();
        // Selecting tab 1 loads its shop list; waiting lets the rows bind before the first one is
        // clicked.
        waitForAnswers();
        click(pageList(main.findViewById(R.id.vp_scroll)).getChildAt(0));
        click(follow(DianpuActivity.class), R.id.tv_fenlei);
        // The popup is read from the application shadow as the latest one shown; its list must
        // hold four categories.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(4, ((RecyclerView) pop.getContentView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** The "升级赚" label's visibility on the first home goods row, asserted equal on that goods' detail. */
    private int upgradeLabelOfFirstGoods(MainActivity main) {
        View label = main.findViewById(R.id.tv_shengjizhuan);
        // findViewById returns the first label in the layout; climbing parents up to the
        // RecyclerView yields that label's row to click.
        View row = label;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        click(row);
        ShopDetailsActivity d = follow(ShopDetailsActivity.class);
        // The detail label always carries its text, and its visibility must match the list's.
        assertTrue(text(d, R.id.tv_shengjizhuan).startsWith("升级赚"));
        assertEquals(label.getVisibility(), d.findViewById(R.id.tv_shengjizhuan).getVisibility());
        return label.getVisibility();
    }

    /**
     * The current tab is whatever fragment sits in frame_content.
     */
    private Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    /**
     * Runs main-looper tasks due within the next ms milliseconds, so delayed posts such as flip
     * steps and countdown ticks fire.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no token is stored, as after logout.
     */
    private static String savedToken() {
        return (String) SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "token", null);
    }
}

/*
 * Drives the profile tab of the main screen and each account screen it opens, checking both what
 * the screens show and what the backend state holds afterwards. Each test enters through mine,
 * which signs a seeded user in, opens MainActivity on the profile tab and empties the queue of
 * started activities, so later checks see only intents from the test's own taps. The helpers look
 * up RecyclerView rows by adapter position, select tabs, drag a list upward for its next page, and
 * assert which activity a tap started. A screen that was started is built fresh from its recorded
 * intent, and results go back to the caller explicitly through receiveResult.
 */
package com.oblato.quanshanglianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.oblato.quanshanglianmeng.Main.MainActivity;
import com.oblato.quanshanglianmeng.Main.mine.*;
import com.oblato.quanshanglianmeng.Main.weidian.DianpuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import cn.jpush.android.api.JPushInterface;

/** The profile tab and the account pages it opens (J20-J38). A tall screen keeps every row laid out. */
@Config(qualifiers = "w360dp-h3000dp")
public class MineJobsTest extends JobTest {
    /**
     * These bytes are written as the picture for both the gallery pick and the camera photo;
     * waitForUpload checks only the prefix of what the server stores, never the content.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);

    /** Signs in, opens the main screen and switches to the 我的 tab. */
    private MainActivity mine(String phone) {
        // Signing in first puts the token in preferences and in App.Token before the main screen
        // is built.
        signIn(phone);
        MainActivity main = open(MainActivity.class);
        // The click waits for every request the tab switch sends to be answered.
        click(main, R.id.tv_wode);
        // One more idle runs any main-thread work that the answer callbacks posted.
        shadowOf(Looper.getMainLooper()).idle();
        while (nextStarted() != null) ;
        return main;
    }

    /** The grid entry at this index of the profile (the header is adapter row 0). */
    private void grid(MainActivity main, int index) {
        // Index 4 clicks adapter position 5, which opens FenXiaoActivity; the pages table in j20
        // lists the screen behind each index.
        click(row(main.findViewById(R.id.recyclerView_mine), index + 1));
    }

    private View row(View list, int pos) {
        // Idling first lets a pending layout pass bind the holder, since
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder h = ((RecyclerView) list).findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, h);
        return h.itemView;
    }

    /**
     * A row without a view of this id makes this throw, so j31 and j32 check the empty view
     * through row and findViewById instead.
     */
    private String rowText(View list, int pos, int id) {
        return ((TextView) row(list, pos).findViewById(id)).getText().toString();
    }

    private int rows(View list) {
        // The idle lets an adapter change posted by a callback land before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** An upward drag on the list's refresh layout asks for the next page. */
    private void loadMore(View list) {
        // The list must be a direct child of the refresh layout; the events go to that layout, not
        // to the list.
        View refreshLayout = (View) list.getParent();
        // All three events share t as both down time and event time: a press at y=500, a move to
        // y=100 and a release there, a 400-pixel upward drag at x=10.
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
        // Waiting lets the next-page request be answered and its rows appended before the caller
        // counts them.
        waitForAnswers();
    }

    /** Selects the tab; the list of its page. */
    private View tab(Activity a, int index) {
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(index).select();
        // Selecting the tab may start the page's request, which is answered before the list is
        // taken.
        waitForAnswers();
        return pageList(a.findViewById(R.id.viewPager));
    }

    /** Glide decodes the picture off the main thread; then it goes up to /user/up_avatar. */
    private void waitForUpload() throws InterruptedException {
        // Decoding runs on a thread outside the OkHttp dispatcher, so one waitForAnswers can
        // return before the upload is even sent; the loop sleeps 20 ms and waits again, up to 300
        // rounds, and stops as soon as the stored avatar starts with "data:".
        for (int i = 0; i < 300 && !user("13800000001").getString("avatar").startsWith("data:"); i++) {
            Thread.sleep(20);
            waitForAnswers();
        }
        // The loop may also have ended by running out of rounds, so the prefix is asserted here.
        assertTrue(user("13800000001").getString("avatar").startsWith("data:image/png;base64,"));
    }

    /**
     * If the tap shows no toast this returns the previous one, so consecutive checks in the tests
     * expect different messages.
     */
    private String tap(Activity a, int id) {
        click(a, id);
        return toast();
    }

    /**
     * The intent is taken off the queue; with a null extra name only the class is checked and null
     * returned.
     */
    private String started(Class<?> cls, String extra) {
        Intent i = nextStarted();
        assertNotNull(i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return extra == null ? null : i.getStringExtra(extra);
    }

    @Test
    public void j20_profileShowsTheAccountAndOpensEachEntry() {
        MainActivity main = mine("13800000001");
        assertEquals("张三", text(main, R.id.tv_mine_username));
        assertEquals("120积分", text(main, R.id.tv_mine_jifen));
        assertEquals("我的邀请码：A1001", text(main, R.id.tv_mine_yaoqingma));
        assertEquals("268.50", text(main, R.id.tv_mine_yue));
        assertEquals("金牌代理", text(main, R.id.tv_mine_daiyanren));
        assertLevelIcon(main, R.mipmap.grade1);
        assertEquals("http://img.example/u1.png", App.headImg);
        // The three expected figures add up: 122.06 + 35.50 = 157.56.
        assertEquals("122.06", text(main, R.id.tv_danfanli));
        assertEquals("35.50", text(main, R.id.tv_zhifufanli));
        assertEquals("157.56", text(main, R.id.tv_leijifanli));

        click(main, R.id.iv_setting);
        assertEquals("张三", started(SettingActivity.class, "username"));
        click(main, R.id.tv_tixian);
        assertEquals("268.50", started(TiXianActivity.class, "accountBalance"));
        click(main, R.id.tv_mine_chakanquanbu);
        started(DingDanActivity.class, null);
        // Positions follow the profile grid; a null entry opens a web page or nothing, and j38
        // checks those.
        Class<?>[] pages = {ZhangDanActivity.class, null, null, null, FenXiaoActivity.class, GuanZhuActivity.class,
                ShouCangActivity.class, null, YiJianFanKuiActivity.class};
        // Each grid click must start exactly the listed class, and started consumes that intent
        // before the next click.
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == null) continue;
            grid(main, i);
            started(pages[i], null);
        }
        // The level is changed in the backend state, and a fresh mine signs in again and opens a
        // new MainActivity that reads it.
        user("13800000001").put("level", "荣誉合伙人");
        assertLevelIcon(mine("13800000001"), R.mipmap.grade2);
        user("13800000001").put("level", "运营总监");
        assertLevelIcon(mine("13800000001"), R.mipmap.grade3);
    }

    /** The level drawable left of the level name: this one, drawn at its own size. */
    private void assertLevelIcon(MainActivity main, int icon) {
        // Index 0 of getCompoundDrawables is the left drawable.
        Drawable d = ((TextView) main.findViewById(R.id.tv_mine_daiyanren)).getCompoundDrawables()[0];
        assertEquals(icon, shadowOf(d).getCreatedFromResId());
        // setCompoundDrawables draws nothing for a drawable whose bounds are empty, so a positive
        // width and height are required.
        assertTrue(d.getBounds().width() > 0 && d.getBounds().height() > 0);
    }

    @Test
    public void j21_avatarFromGalleryAndCameraIsUploaded() throws Exception {
        MainActivity main = mine("13800000001");
        click(main, R.id.iv_setting);
        // The controller is kept because the camera step recreates this activity.
        ActivityController<SettingActivity> sc = followController(SettingActivity.class);
        SettingActivity s = sc.get();

        click(s, R.id.ll_headImg);
        // The latest dialog is the picture-source chooser the row opened.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.tv_xiangce));
        assertFalse(d.isShowing());
        // The gallery pick intent is kept so the result is delivered for its request code.
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(s.getCacheDir(), "pick.png");
        Files.write(png.toPath(), PNG);
        // getUriForFile throws unless the cache directory is configured for this provider
        // authority.
        Uri picked = FileProvider.getUriForFile(s, "com.oblato.quanshanglianmeng.fileprovider", png);
        // The result carries the picked URI as data, the way a gallery hands back its choice.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitForUpload();
        // Without this reset the stored avatar would still start with "data:" and the next
        // waitForUpload would return at once.
        user("13800000001").put("avatar", "http://img.example/u1.png"); // so the next upload shows

        // camera: the permissions are asked first, then the photo goes to the FileProvider file
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering an activity for ACTION_IMAGE_CAPTURE gives the package manager a handler to
        // resolve; packageName and name are both set to the same string.
        ResolveInfo camera = new ResolveInfo(); // a camera app
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "camera";
        shadowOf(s.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(s, R.id.ll_headImg);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_paizhao));
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // The three permissions must be requested together, in this order, with request code 777,
        // which the results below repeat.
        assertEquals(777, shadowOf(s).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(perms), Arrays.asList(shadowOf(s).getLastRequestedPermission().requestedPermissions));
        // Consuming that intent leaves only the camera intent for the checks that follow.
        nextStarted(); // the system's permission screen
        // Storage is granted and the result reports the camera as denied: only the last two
        // entries are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms[1], perms[2]);
        s.onRequestPermissionsResult(777, perms, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(nextStarted()); // storage alone: no camera
        // All three are now granted, and the result says so.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        s.onRequestPermissionsResult(777, perms, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent shot = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The photo location is a content URI of the app's own provider.
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.oblato.quanshanglianmeng.fileprovider", out.getAuthority());
        assertTrue(out.getPath().startsWith("/cache/")); // in the app's own storage, not the shared one
        // Writing through the content resolver puts the bytes where the camera would have saved
        // the photo.
        try (OutputStream o = s.getContentResolver().openOutputStream(out)) { o.write(PNG); }
        // The result comes back with null data, so the new instance finds the photo only through
        // the location chosen before recreation.
        s = sc.recreate().get(); // the system rebuilt the screen while the camera was in front
        shadowOf(s).receiveResult(shot, Activity.RESULT_OK, null);
        waitForUpload();

        click(s, R.id.ll_headImg);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_paizhao));
        // With every permission already granted, the camera tap shows this toast.
        assertEquals("已授权 Camera", toast());
    }

    private SettingActivity settings(MainActivity main) {
        click(main, R.id.iv_setting);
        return follow(SettingActivity.class);
    }

    @Test
    public void j22_changeNameReachesServerSettingsAndProfile() {
        MainActivity main = mine("13800000001");
        SettingActivity s = settings(main);
        assertEquals("张三", text(s, R.id.tv_username));
        click(s, R.id.ll_username);
        // The request intent is kept so the name result reaches SettingActivity under the same
        // request code.
        Intent req = nextStarted();
        ChangeUserNameActivity c = open(ChangeUserNameActivity.class, req);
        assertEquals("请输入用户名", tap(c, R.id.ll_right));
        type(c, R.id.edit_username, "张三丰");
        assertEquals("修改成功", tap(c, R.id.ll_right));
        assertTrue(c.isFinishing());
        assertEquals("张三丰", user("13800000001").getString("name"));
        // Result code and data are copied from the finished name screen.
        shadowOf(s).receiveResult(req, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("张三丰", text(s, R.id.tv_username));
        // Switching to the home tab and back reloads the profile, which must show the new name.
        click(main, R.id.tv_shouye);
        click(main, R.id.tv_wode);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张三丰", text(main, R.id.tv_mine_username));
    }

    @Test
    public void j23_changePhoneNeedsTheRightCaptcha() {
        SettingActivity s = settings(mine("13800000001"));
        click(s, R.id.tv_genghuanshoujihao);
        ChangePhoneActivity c = follow(ChangePhoneActivity.class);
        // The hint names the phone currently signed in.
        assertEquals("当前手机号：13800000001", ((TextView) c.findViewById(R.id.edit_phone_num)).getHint().toString());
        assertEquals("手机号不能为空", tap(c, R.id.tv_commit));
        type(c, R.id.edit_phone_num, "13900000009");
        assertEquals("验证码已发送", tap(c, R.id.tv_getCode));
        assertEquals("验证码不能为空", tap(c, R.id.tv_commit));
        // "0" is a code the backend rejects; the screen stays open afterwards.
        type(c, R.id.edit_code, "0");
        assertEquals("验证码错误", tap(c, R.id.tv_commit));
        assertFalse(c.isFinishing());
        // The real code is read from the backend for the new number.
        type(c, R.id.edit_code, backend.captcha("13900000009"));
        assertEquals("手机号修改成功", tap(c, R.id.tv_commit));
        assertTrue(c.isFinishing());
        assertEquals("13900000009", App.phone);
        // The user is read by index because user("13800000001") would no longer find the changed
        // phone.
        assertEquals("13900000009", backend.state().getJSONArray("users").getJSONObject(0).getString("phone"));
    }

    @Test
    public void j24_pushSwitchStopsAndResumesPush() {
        SettingActivity s = settings(mine("13800000001"));
        assertEquals("开", text(s, R.id.tv_tuisong_kaiguan));
        // Each of the two views toggles push: the switch stops it and the row turns it back on.
        click(s, R.id.tv_tuisong_kaiguan);
        assertEquals("关", text(s, R.id.tv_tuisong_kaiguan));
        assertTrue(JPushInterface.isPushStopped(s));
        click(s, R.id.tv_tuisongtongzhi);
        assertEquals("开", text(s, R.id.tv_tuisong_kaiguan));
        assertFalse(JPushInterface.isPushStopped(s));
    }

    @Test
    public void j25_addressesOpenTheirPage() {
        SettingActivity s = settings(mine("13800000001"));
        click(s, R.id.tv_dizhiguanli);
        assertEquals("http://m.shop-union.example/address", started(WebActivity.class, "url"));
    }

    @Test
    public void j26_withdrawChecksThenRecords() {
        MainActivity main = mine("13800000001");
        click(main, R.id.tv_tixian);
        TiXianActivity t = follow(TiXianActivity.class);
        assertEquals("可提现余额：￥268.50（最低提现金额:50）", text(t, R.id.tv_ketixian));
        assertEquals("zhangsan@example.com", text(t, R.id.edit_zhifubao));
        assertEquals("张三", text(t, R.id.edit_name));
        // Each pair is the amount typed and the toast expected, checked in order: empty, not a
        // number, and 20, below the minimum of 50.
        String[][] steps = {{"", "提现金额不能为空"}, {"12a", "请输入正确的数字"}, {"20", "最低提现金额为50元"}};
        for (String[] st : steps) {
            type(t, R.id.edit_price, st[0]);
            assertEquals(st[1], tap(t, R.id.tv_querentixian));
        }
        type(t, R.id.edit_price, "60");
        type(t, R.id.edit_zhifubao, "");
        assertEquals("提现账户不能为空", tap(t, R.id.tv_querentixian));
        type(t, R.id.edit_zhifubao, "zs@example.com");
        type(t, R.id.edit_name, "");
        assertEquals("请填写您的姓名", tap(t, R.id.tv_querentixian));
        // Still one record: none of the rejected taps sent a withdrawal.
        assertEquals(1, backend.state().getJSONArray("withdrawals").size());
        type(t, R.id.edit_name, "张三");
        assertEquals("申请已经提交，请耐心等候审核", tap(t, R.id.tv_querentixian));
        // 268.50 − 60 = 208.50 is left after the accepted request.
        assertEquals(208.5, user("13800000001").getDoubleValue("balance"), 1e-9);
        // The new record follows the seeded one and carries the edited account.
        assertEquals("zs@example.com", backend.state().getJSONArray("withdrawals").getJSONObject(1).getString("alipay_account"));
        // Withdraw-all fills in the balance the screen still shows, 268.50, above the 208.50 left,
        // so the backend refuses and the screen stays open.
        click(t, R.id.tv_quanbutixian);
        assertEquals("268.50", text(t, R.id.edit_price));
        assertEquals("账户金额不足", tap(t, R.id.tv_querentixian));
        assertFalse(t.isFinishing());
    }

    private FenXiaoActivity fenXiao(MainActivity main) {
        grid(main, 4);
        return follow(FenXiaoActivity.class);
    }

    @Test
    public void j27_teamCentreShowsCountsAndOpensItsPages() {
        FenXiaoActivity f = fenXiao(mine("13800000001"));
        // The total is the three levels together: 7 + 1 + 1 = 9.
        assertEquals("总人数\n9", text(f, R.id.tv_tuandui_zongrenshu));
        assertEquals("金牌代理\n7", text(f, R.id.tv_tuandui_jinpaidaili));
        assertEquals("荣誉合伙人\n1", text(f, R.id.tv_tuandui_rongyuhehuo));
        assertEquals("运营总监\n1", text(f, R.id.tv_tuandui_yunyingzongjian));
        assertEquals("订单数\n10", text(f, R.id.tv_dingdan_zongrenshu));
        assertTrue(text(f, R.id.tv_text).contains("荣誉合伙人下级总人数达到30,则可以申请1个专属平台"));
        click(f, R.id.card1);
        started(WodetuanduiActivity.class, null);
        click(f, R.id.card2);
        // The team-wide orders screen starts with no userId extra.
        assertNull(started(FenxiaodingdanActivity.class, "userId"));
        click(f, R.id.tv_shenqingpingtai);
        started(ShenQingYuMingActivity.class, null);
        click(f, R.id.tv_chakanyuming);
        started(WodeyumingActivity.class, null);
    }

    @Test
    public void j28_teamMembersByLevelPageAndOpenTheirOrders() {
        click(fenXiao(mine("13800000001")), R.id.card1);
        WodetuanduiActivity w = follow(WodetuanduiActivity.class);
        View gold = tab(w, 0);
        // The first page has six members; one drag appends the seventh.
        assertEquals(6, rows(gold));
        assertEquals("冯七", rowText(gold, 0, R.id.tv_title));
        loadMore(gold);
        assertEquals(7, rows(gold));
        assertEquals("赵一", rowText(gold, 6, R.id.tv_title));
        // Tapping a member opens that member's orders.
        click(row(gold, 6));
        View orders = tab(follow(FenxiaodingdanActivity.class), 0);
        assertEquals(1, rows(orders));
        assertEquals("订单号T24050811", rowText(orders, 0, R.id.tv_title));
        // The team screen is still alive, so its second tab can be selected after the orders
        // screen opened.
        View honor = tab(w, 1);
        assertEquals(1, rows(honor));
        assertEquals("陈八", rowText(honor, 0, R.id.tv_title));
        tab(w, 0);
        assertEquals(6, rows(gold)); // back on the tab: page 1 again, nothing appended twice
        failedRefreshKeepsRows((View) gold.getParent(), (RecyclerView) gold);
    }

    @Test
    public void j29_referralOrdersInThreeTabs() {
        click(fenXiao(mine("13800000001")), R.id.card2);
        ActivityController<FenxiaodingdanActivity> fc = followController(FenxiaodingdanActivity.class);
        FenxiaodingdanActivity f = fc.get();
        View tracking = tab(f, 0);
        assertEquals(6, rows(tracking));
        assertEquals("订单号T24050707", rowText(tracking, 0, R.id.tv_title));
        assertEquals("来源：淘宝", rowText(tracking, 0, R.id.tv_laiyuan));
        // The rebate is a number with two decimals between fixed words.
        assertTrue(rowText(tracking, 0, R.id.tv_fanli).matches("返利\\d+\\.\\d\\d元"));
        failedRefreshKeepsRows((View) tracking.getParent(), (RecyclerView) tracking);
        View settled = tab(f, 1);
        assertEquals(2, rows(settled));
        assertEquals("订单号T24041609", rowText(settled, 0, R.id.tv_title));
        assertEquals("订单号T24041710", rowText(tab(f, 2), 0, R.id.tv_title));

        // the screen left while a tab's request waits
        CountDownLatch gate = holdAndFail();
        ((TabLayout) f.findViewById(R.id.tablayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is destroyed first; opening the gate then makes the held request fail, and
        // its callback runs with the screen gone.
        fc.pause().stop().destroy();
        gate.countDown();
        waitForAnswers();
    }

    @Test
    public void j30_applyForADomain() {
        MainActivity main = mine("13800000001");
        FenXiaoActivity f = fenXiao(main);
        click(f, R.id.tv_shenqingpingtai);
        ShenQingYuMingActivity s = follow(ShenQingYuMingActivity.class);
        // Website name, then domain, are checked before anything is sent.
        assertEquals("请输入网站名称", tap(s, R.id.tv_commit));
        type(s, R.id.edit_wangzhanming, "张三二店");
        assertEquals("请输入域名", tap(s, R.id.tv_commit));
        type(s, R.id.edit_yuming, "zhangsan.shop-union.example");
        // The signed-in user already holds this domain.
        assertEquals("该域名已被申请", tap(s, R.id.tv_commit));
        type(s, R.id.edit_yuming, "zs2.shop-union.example");
        assertEquals("申请成功", tap(s, R.id.tv_commit));
        assertTrue(s.isFinishing());
        // The team centre is still open, so it can open the domain list directly.
        click(f, R.id.tv_chakanyuming);
        View list = follow(WodeyumingActivity.class).findViewById(R.id.recyclerView);
        assertEquals(2, rows(list));
        // The new domain comes after the seeded one.
        assertEquals("zs2.shop-union.example", rowText(list, 1, R.id.tv_yuming));
        assertEquals("张三二店", rowText(list, 1, R.id.tv_wangzhanming));
    }

    @Test
    public void j31_myDomainsListed() {
        click(fenXiao(mine("13800000001")), R.id.tv_chakanyuming);
        View list = follow(WodeyumingActivity.class).findViewById(R.id.recyclerView);
        assertEquals("张三的小店", rowText(list, 0, R.id.tv_wangzhanming));
        assertEquals("zhangsan.shop-union.example", rowText(list, 0, R.id.tv_yuming));
        // The second seeded user has no domains, so the only row is the empty view.
        click(fenXiao(mine("13800000002")), R.id.tv_chakanyuming);
        list = follow(WodeyumingActivity.class).findViewById(R.id.recyclerView);
        assertNull(row(list, 0).findViewById(R.id.tv_yuming)); // only the empty view
    }

    @Test
    public void j32_followedShopsShowAndOpenTheShop() {
        MainActivity main = mine("13800000001");
        grid(main, 5);
        View list = follow(GuanZhuActivity.class).findViewById(R.id.recyclerView);
        assertEquals(1, rows(list));
        assertEquals("潮流服饰店", rowText(list, 0, R.id.tv_ziying_name));
        click(row(list, 0));
        DianpuActivity shop = follow(DianpuActivity.class);
        // Followed shop 2 is the one opened.
        assertEquals("2", shop.getIntent().getStringExtra("shopId"));
        // Unfollowing on the shop screen empties the followed list, and tapping again restores it.
        click(shop, R.id.tv_guanzhu); // unfollow
        grid(main, 5);
        list = follow(GuanZhuActivity.class).findViewById(R.id.recyclerView);
        assertNull(row(list, 0).findViewById(R.id.tv_ziying_name));
        click(shop, R.id.tv_guanzhu); // follow again
        grid(main, 5);
        list = follow(GuanZhuActivity.class).findViewById(R.id.recyclerView);
        assertEquals("潮流服饰店", rowText(list, 0, R.id.tv_ziying_name));
        // A failed refresh must keep the one followed shop.
        failedRefreshKeepsRows((View) list.getParent(), (RecyclerView) list);
    }

    @Test
    public void j33_favouritesShowAndOpenTheItem() {
        grid(mine("13800000001"), 6);
        View list = follow(ShouCangActivity.class).findViewById(R.id.recyclerView);
        assertEquals(2, rows(list));
        assertEquals("芒果干 500g", rowText(list, 0, R.id.tv_title));
        assertEquals("美味零食铺", rowText(list, 0, R.id.tv_dianpuming));
        assertEquals("法式碎花连衣裙", rowText(list, 1, R.id.tv_title));
        click(row(list, 1));
        // The second favourite opens its item page.
        assertEquals("http://m.shop-union.example/item/201", started(WebActivity.class, "url"));
    }

    private DingDanActivity orders() {
        click(mine("13800000001"), R.id.tv_mine_chakanquanbu);
        return follow(DingDanActivity.class);
    }

    @Test
    public void j34_mallOrdersByTypeOpenPayDetailAndReview() {
        DingDanActivity d = orders();
        View list = d.findViewById(R.id.recyclerView);
        assertEquals(2, rows(list));
        // 61.70 covers the three items including 6.00 shipping.
        assertEquals("共3件商品  合计：", rowText(list, 0, R.id.tv_shangpinshuliang));
        assertEquals("￥61.70", rowText(list, 0, R.id.tv_shangpinjiage));
        assertEquals("含运费（￥6.00）", rowText(list, 0, R.id.tv_yunfei));
        // Each order row holds its own nested list of items.
        View items = row(list, 0).findViewById(R.id.recyclerView);
        assertEquals("芒果干 500g", rowText(items, 0, R.id.tv_shangpinming));
        assertEquals("x2", rowText(items, 0, R.id.tv_shuliang));
        assertEquals("去付款", rowText(list, 0, R.id.tv_button1));
        click(row(list, 0).findViewById(R.id.tv_button1));
        // The pay button opens the order's web page.
        assertEquals("http://m.shop-union.example/order/2", started(WebActivity.class, "url"));
        click(row(list, 0).findViewById(R.id.tv_button2));
        DingDanXiangQingActivity detail = follow(DingDanXiangQingActivity.class);
        assertEquals("共3件商品  合计：", text(detail, R.id.tv_shangpinshuliang));
        assertEquals("￥61.70", text(detail, R.id.tv_shangpinjiage));
        assertEquals(2, rows(detail.findViewById(R.id.recyclerView)));

        // The type tabs reload the same list view, so list stays valid across them.
        click(d, R.id.tv_daishouhuo);
        assertEquals(1, rows(list));
        assertEquals("确认收货", rowText(list, 0, R.id.tv_button1));
        click(row(list, 0).findViewById(R.id.tv_button1));
        assertEquals("http://m.shop-union.example/order/3", started(WebActivity.class, "url"));
        click(d, R.id.tv_daipingjia);
        assertEquals(2, rows(list));
        assertEquals("评价", rowText(list, 0, R.id.tv_button1));
        click(row(list, 0).findViewById(R.id.tv_button1));
        // The review button passes the order id as a string.
        assertEquals("4", started(PingJiaActivity.class, "orderId"));
    }

    @Test
    public void j35_reviewAnOrder() {
        DingDanActivity d = orders();
        click(d, R.id.tv_daipingjia);
        click(row(d.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_button1));
        PingJiaActivity p = follow(PingJiaActivity.class);
        // An empty review is refused before anything is sent.
        assertEquals("请输入反馈内容", tap(p, R.id.ll_right));
        type(p, R.id.edit_input, "质量很好");
        assertEquals("评价成功", tap(p, R.id.ll_right));
        // The fourth order reaches status 4, and the review follows the seeded one.
        assertEquals(4, backend.state().getJSONArray("orders").getJSONObject(3).getIntValue("status"));
        assertEquals("质量很好", backend.state().getJSONArray("reviews").getJSONObject(1).getString("comment"));
        assertFalse(p.isFinishing());
        // The screen stays open, and a second review of the same order is refused.
        assertEquals("该订单不能评价", tap(p, R.id.ll_right));
    }

    @Test
    public void j36_feedbackIsSentAndTheScreenCloses() {
        grid(mine("13800000001"), 8);
        // Grid index 8 opens feedback.
        YiJianFanKuiActivity f = follow(YiJianFanKuiActivity.class);
        assertEquals("请输入反馈内容", tap(f, R.id.ll_right));
        assertFalse(f.isFinishing());
        type(f, R.id.edit_input, "希望支持京东订单");
        assertEquals("感谢您的反馈", tap(f, R.id.ll_right));
        assertTrue(f.isFinishing());
        // The new message follows the seeded one.
        assertEquals("希望支持京东订单", backend.state().getJSONArray("feedback").getJSONObject(1).getString("body"));
    }

    @Test
    public void j37_billsPageByPage() {
        grid(mine("13800000001"), 0);
        View list = follow(ZhangDanActivity.class).findViewById(R.id.recyclerView);
        // Six bills arrive on the first page; the drag appends the seventh.
        assertEquals(6, rows(list));
        assertEquals("订单返利", rowText(list, 0, R.id.tv_title));
        assertEquals("+14.85", rowText(list, 0, R.id.tv_money));
        assertEquals("提现至支付宝 zhangsan@example.com", rowText(list, 2, R.id.tv_laiyuan));
        loadMore(list);
        assertEquals(7, rows(list));
        assertEquals("新手任务", rowText(list, 6, R.id.tv_laiyuan));
    }

    @Test
    public void j38_cartsTrackingAndMessagesOpenTheirPages() {
        MainActivity main = mine("13800000001");
        grid(main, 1);
        // Grid indexes 1 and 7 open the titled web screen with an https URL; index 3 and the
        // message icon open plain web pages.
        assertTrue(started(WebTitleActivity.class, "url").startsWith("https://p.m.jd.com/cart/"));
        grid(main, 2);
        assertNull(nextStarted()); // the Baichuan stand-in has no Taobao app: the cart reports failure
        grid(main, 3);
        assertEquals("http://m.shop-union.example/cart", started(WebActivity.class, "url"));
        grid(main, 7);
        assertTrue(started(WebTitleActivity.class, "url").startsWith("https://m.kuaidi100.com/"));
        click(main, R.id.iv_msg);
        assertEquals("http://m.shop-union.example/messages", started(WebActivity.class, "url"));
    }
}

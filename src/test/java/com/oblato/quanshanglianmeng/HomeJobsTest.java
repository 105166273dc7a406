/*
 * Drives the home screen and the goods screens end to end under Robolectric against the test
 * backend, one test per job. Most tests start from home(), then click views, read list rows and
 * check the next started intent with its extras. Helpers cover the recurring steps: reading rows
 * by adapter position, asserting the started screen, scrolling for more, picking a category in a
 * popup and clicking inside the latest dialog. A proxy around App.api records each WeChat request
 * and the SDK's answer for later checks.
 */
package com.oblato.quanshanglianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.oblato.quanshanglianmeng.Main.MainActivity;
import com.oblato.quanshanglianmeng.Main.SplashActivity;
import com.oblato.quanshanglianmeng.Main.XinShouJiaoChengActivity;
import com.oblato.quanshanglianmeng.Main.shouye.Baoyou99Activity;
import com.oblato.quanshanglianmeng.Main.shouye.ChaoGaoFanActivity;
import com.oblato.quanshanglianmeng.Main.shouye.FenXiangActivity;
import com.oblato.quanshanglianmeng.Main.shouye.SearchActivity;
import com.oblato.quanshanglianmeng.Main.shouye.ShenQingHeHuoRenActivity;
import com.oblato.quanshanglianmeng.Main.shouye.ShopDetailsActivity;
import com.oblato.quanshanglianmeng.Main.weidian.DianpuActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** The home page and the goods screens (J09-J19). */
public class HomeJobsTest extends JobTest {
    /**
     * Expected web addresses in these tests are built on this base.
     */
    private static final String WEB = "http://m.shop-union.example/";

    /** Requests the app handed to the WeChat SDK, and what the SDK answered. */
    private final List<SendMessageToWX.Req> wxSent = new ArrayList<>();
    /**
     * Kept in step with wxSent: index i in both lists belongs to the same request.
     */
    private final List<Object> wxAnswers = new ArrayList<>();

    /** The app's start for a signed-in user: splash, then the main screen on its home tab. */
    private MainActivity home() {
        signIn("13800000001");
        open(SplashActivity.class);
        return follow(MainActivity.class);
    }

    private RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    private View row(RecyclerView rv, int i) {
        // Works only for rows already laid out. A row scrolled out of view has no view holder, so
        // this throws a NullPointerException.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private String title(RecyclerView rv, int i) {
        // Reads the goods name view, so it fits only lists whose rows contain tv_shangpinming.
        return ((TextView) row(rv, i).findViewById(R.id.tv_shangpinming)).getText().toString();
    }

    /** Asserts the activity the app started and returns its intent. */
    private Intent started(Class<?> cls) {
        // Takes the next pending started intent; if nothing was started, next is null and the
        // following line throws.
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private String startedUrl(Class<?> cls) {
        return started(cls).getStringExtra("url");
    }

    private String startedKeyword() {
        return started(SearchActivity.class).getStringExtra("keyword");
    }


    /** Scrolls a list to its end, where more is asked for. */
    private void scrollToEnd(RecyclerView rv) {
        // 100000 pixels is far past the end of any list here, so the last row comes into view and
        // the adapter's load-more fires; waitForAnswers then lets the reply arrive.
        rv.scrollBy(0, 100000);
        waitForAnswers();
    }

    /** Picks category i in the 9.9 page's category popup. */
    private void pickKind(Activity a, int i) {
        click(a, R.id.tv_fenlei);
        // The latest popup is the one just opened by the category button.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView kinds = pop.getContentView().findViewById(R.id.recyclerView);
        // The category popup on this page holds four entries.
        assertEquals(4, rows(kinds));
        click(row(kinds, i).findViewById(R.id.textView));
        // Picking a category must also close the popup.
        assertFalse(pop.isShowing());
    }

    /** Banner page i (the stand-in's pages sit in its ViewPager in the order they were made). */
    private void clickBanner(Activity a, int i) {
        // The banner's first child is its ViewPager, and pages are picked by child index.
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        click(pager.getChildAt(i));
    }

    private Dialog clickInDialog(int id) {
        // Uses the most recent dialog, so it must be called after the click that opens it. The
        // dialog is returned so callers can check whether it closed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        click(d.findViewById(id));
        return d;
    }

    /** Keeps the WeChat SDK the app registered, noting every request sent to it and its answer. */
    private void watchWeChat() {
        final IWXAPI real = App.api;
        // A dynamic proxy passes every call to the registered SDK object unchanged and records the
        // request and its answer only for sendReq.
        App.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, m, args) -> {
                    Object answer = m.invoke(real, args);
                    if (m.getName().equals("sendReq")) {
                        wxSent.add((SendMessageToWX.Req) args[0]);
                        wxAnswers.add(answer);
                    }
                    return answer;
                });
    }

    private void assertWeChatShare(int i, int scene, String url, String description) {
        SendMessageToWX.Req req = wxSent.get(i);
        assertEquals(scene, req.scene);
        assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(description, req.message.description);
        assertEquals(false, wxAnswers.get(i)); // no WeChat on this device
    }

    /** Runs the main looper until the condition holds, for work done on the app's own threads. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 50 ms, about 20 seconds. Each round runs the queued main-thread
        // work, and the final assertion fails if time ran out.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Covers the home page parts. These are the ten-entry category grid, the three-line notice
     * marquee, and banner and picture links that open web pages or keyword searches. The test also
     * covers best-seller paging and pull, the shop tab, and taps made before answers arrive.
     */
    @Test
    public void j09_homePageShowsItsPartsAndTabs() {
        MainActivity a = home();
        assertEquals(10, list(a, R.id.recyclerView_fenlei).getChildCount());
        ViewGroup marquee = a.findViewById(R.id.tv_gonggao_title);
        assertEquals(3, marquee.getChildCount());
        assertEquals("新用户注册即送 10 积分", ((TextView) marquee.getChildAt(1)).getText().toString());

        clickBanner(a, 0);
        assertEquals(WEB + "act/11", startedUrl(WebTitleActivity.class));
        clickBanner(a, 1); // this banner has no link
        assertNull(nextStarted());
        click(a, R.id.iv_huodong_right_botttom);
        assertEquals(WEB + "hd/3", startedUrl(WebTitleActivity.class));
        click(a, R.id.iv_xinpin_big);
        assertEquals("连衣裙", startedKeyword());
        click(row(list(a, R.id.recyclerView_xinpin), 0));
        assertEquals("蓝牙耳机", startedKeyword());
        click(a, R.id.iv_muying_right_bottom);
        assertEquals("米粉", startedKeyword());
        click(a, R.id.muying_gengduo);
        assertEquals("母婴", startedKeyword());
        click(a, R.id.rl_gonggao);
        assertEquals(WEB + "messages", startedUrl(WebActivity.class));

        // 热销商品: best sellers first, six a page, more at the end; a pull starts again
        RecyclerView hot = list(a, R.id.recyclerView);
        // Six rows after page 1; scrolling to the end appends page 2 for 12, and a pull starts
        // again from page 1, so there are 6 again.
        assertEquals(6, rows(hot));
        assertEquals("快充数据线 1米 3条装", title(hot, 0));
        scrollToEnd(hot);
        assertEquals(12, rows(hot));
        pull(a.findViewById(R.id.refreshLayout), hot);
        assertEquals(6, rows(hot));

        // 平台推荐: the shops, each opening its shop page
        ((TabLayout) a.findViewById(R.id.shouye_tablayout)).getTabAt(1).select();
        waitForAnswers();
        RecyclerView shops = pageList(a.findViewById(R.id.vp_scroll));
        assertEquals(4, rows(shops));
        assertEquals("潮流服饰店", ((TextView) row(shops, 1).findViewById(R.id.tv_ziying_name)).getText().toString());
        click(row(shops, 1));
        // The tapped row at position 1 opens its shop with id 2, passed as text.
        assertEquals("2", follow(DianpuActivity.class).getIntent().getStringExtra("shopId"));

        // pictures tapped before they load open nothing; 首页 and 我的 left while their requests wait
        CountDownLatch gate = holdAndFail();
        tapBeforeAnswers(a.findViewById(R.id.tv_wode));
        tapBeforeAnswers(a.findViewById(R.id.tv_shouye));
        for (int id : new int[]{R.id.iv_huodong_left, R.id.iv_muying_left_top, R.id.iv_xinpin_big}) {
            tapBeforeAnswers(a.findViewById(id));
            // Each picture tapped before its data has arrived must start nothing.
            assertNull(nextStarted());
        }
        tapBeforeAnswers(a.findViewById(R.id.tv_wode));
        tapBeforeAnswers(a.findViewById(R.id.tv_feilei));
        gate.countDown();
        waitForAnswers();
    }

    /**
     * Signing in twice on the same day must not add points again; the total stays at 130 after
     * both taps.
     */
    @Test
    public void j10_dailySignInOncePerDay() {
        MainActivity a = home();
        click(a, R.id.iv_qiandao);
        assertEquals("签到成功", toast());
        assertEquals(130, user("13800000001").getIntValue("points"));
        click(a, R.id.iv_qiandao);
        assertEquals("今日已签到", toast());
        assertEquals(130, user("13800000001").getIntValue("points"));
    }

    @Test
    public void j11_categoryEntriesOpenTheirPages() {
        MainActivity a = home();
        RecyclerView grid = list(a, R.id.recyclerView_fenlei);
        // Expected screen and url extra for each of the ten grid entries, in order; null means the
        // started screen gets no url extra.
        Object[][] expected = {
                {Baoyou99Activity.class, null}, {ChaoGaoFanActivity.class, null},
                {WebActivity.class, WEB + "kefu"}, {WebTitleActivity.class, WEB + "jd"},
                {WebTitleActivity.class, WEB + "vip"}, {WebTitleActivity.class, WEB + "mall"},
                {XinShouJiaoChengActivity.class, null}, {WebActivity.class, WEB + "qunfa"},
                {ShenQingHeHuoRenActivity.class, null}, {FenXiangActivity.class, null}};
        for (int i = 0; i < expected.length; i++) {
            click(row(grid, i));
            // startedUrl also checks the screen class; null matches an entry that carries no url
            // extra.
            assertEquals(expected[i][1], startedUrl((Class<?>) expected[i][0]));
        }
        // Entries 6 and 2 are then followed for real, to check the tutorial's title and that the
        // plain web screen starts.
        click(row(grid, 6));
        assertEquals("新手教程", text(follow(XinShouJiaoChengActivity.class), R.id.tv_basetitle_title));
        click(row(grid, 2));
        follow(WebActivity.class);
    }

    /**
     * Starts from the new-goods more link. It checks the search title, default order, sales-first
     * order and price order, paging and pull, opening a goods by its id, and a failed refresh.
     */
    @Test
    public void j12_searchSortsPagesAndOpensAGoods() {
        MainActivity a = home();
        click(a, R.id.xinpin_gengduo);
        SearchActivity s = follow(SearchActivity.class);
        assertEquals("新品", text(s, R.id.tv_basetitle_title));
        RecyclerView rv = list(s, R.id.recyclerView);
        assertEquals(6, rows(rv));
        assertEquals("坚果零食大礼包 每日坚果", title(rv, 0));
        click(s, R.id.tv_xiaoliangyouxian);
        assertEquals("网红小面包 早餐整箱", title(rv, 0));
        click(s, R.id.tv_daoshoujia);
        assertEquals("无线降噪蓝牙耳机", title(rv, 0));
        // A second tap on the price header reverses the order, so another goods leads.
        click(s, R.id.tv_daoshoujia);
        assertEquals("网红小面包 早餐整箱", title(rv, 0));
        scrollToEnd(rv);
        assertEquals(12, rows(rv));
        pull(s.findViewById(R.id.smartRefreshLayout), rv);
        assertEquals(6, rows(rv));
        click(row(rv, 0));
        // The first row after the pull is the goods with this id.
        assertEquals("600003", started(ShopDetailsActivity.class).getStringExtra("goods_id"));
        failedRefreshKeepsRows(s.findViewById(R.id.smartRefreshLayout), rv);
    }

    /**
     * Covers the 9.9 page. It checks sort switches, paging to a seventh row, a category with one
     * goods, and that switching back restarts from page 1.
     */
    @Test
    public void j13_nineNineFreeShipping() {
        MainActivity a = home();
        click(row(list(a, R.id.recyclerView_fenlei), 0));
        Baoyou99Activity b = follow(Baoyou99Activity.class);
        assertEquals("九块九包邮", text(b, R.id.tv_basetitle_title));
        RecyclerView rv = list(b, R.id.recyclerView);
        assertEquals(6, rows(rv)); // 食品 at 9.9 or less, six a page
        click(b, R.id.tv_xiaoliang);
        assertEquals("网红小面包 早餐整箱", title(rv, 0));
        click(b, R.id.tv_daoshoujia);
        assertEquals("坚果零食大礼包 每日坚果", title(rv, 0));
        scrollToEnd(rv);
        // Seven rows: six from page 1 and one from page 2.
        assertEquals(7, rows(rv));
        pickKind(b, 3); // 母婴
        assertEquals(1, rows(rv));
        assertEquals("婴儿湿巾 80抽 10包", title(rv, 0));
        pickKind(b, 0); // 食品 again, from its first page
        scrollToEnd(rv);
        // Seven again rather than more, which shows paging restarted from page 1 after the
        // category change.
        assertEquals(7, rows(rv));
        clickBanner(b, 0);
        assertEquals(WEB + "act/21", startedUrl(WebTitleActivity.class));
        failedRefreshKeepsRows(b.findViewById(R.id.refreshLayout), rv);
    }

    /**
     * Covers the super-high-rebate page, whose four category tabs each hold a paged list. Changing
     * sort and coming back from a goods both reload page 1 only.
     */
    @Test
    public void j14_superHighRebate() {
        MainActivity a = home();
        click(row(list(a, R.id.recyclerView_fenlei), 1));
        ActivityController<ChaoGaoFanActivity> cc = followController(ChaoGaoFanActivity.class);
        ChaoGaoFanActivity c = cc.get();
        assertEquals("超高返", text(c, R.id.tv_basetitle_title));
        TabLayout tabs = c.findViewById(R.id.tablayout);
        ViewPager pager = c.findViewById(R.id.viewPager);
        assertEquals(4, tabs.getTabCount());
        assertEquals("女装", tabs.getTabAt(0).getText().toString());
        RecyclerView women = pageList(pager);
        assertEquals(6, rows(women)); // six a page
        scrollToEnd(women);
        assertEquals(7, rows(women));
        click(page(pager).findViewById(R.id.tv_xiaoliangyouxian));
        // Changing the sort drops back to page 1's six rows.
        assertEquals(6, rows(women));
        women.scrollToPosition(0);
        waitForAnswers();
        scrollToEnd(women); // the second page again
        // Paging works again after the sort change: the second page adds the seventh row.
        assertEquals(7, rows(women));
        women.scrollToPosition(0);
        waitForAnswers();
        click(row(women, 0));
        started(ShopDetailsActivity.class);
        resume(cc); // back from the goods: page 1 once
        assertEquals(6, rows(women));
        tabs.getTabAt(2).select();
        waitForAnswers();
        RecyclerView rv = pageList(pager);
        assertEquals("数码", tabs.getTabAt(2).getText().toString());
        assertEquals("无线降噪蓝牙耳机", title(rv, 0));
        View page = page(pager);
        click(page.findViewById(R.id.tv_xiaoliangyouxian));
        assertEquals("快充数据线 1米 3条装", title(rv, 0));
        click(page.findViewById(R.id.tv_daoshoujia));
        assertEquals("无线降噪蓝牙耳机", title(rv, 0));
        click(page.findViewById(R.id.tv_daoshoujia));
        assertEquals("快充数据线 1米 3条装", title(rv, 0));
        // The third tab's category holds three goods, all on one page.
        assertEquals(3, rows(rv));
        clickBanner(c, 0);
        assertEquals(WEB + "act/31", startedUrl(WebTitleActivity.class));
        failedRefreshKeepsRows(page.findViewById(R.id.refreshLayout), rv);
    }

    @Test
    public void j15_goodsDetailsBuyAndUpgrade() {
        // App.MAXLEVEL is static, so it is set before the screens read it rather than left from
        // another test.
        App.MAXLEVEL = false;
        MainActivity a = home();
        click(row(list(a, R.id.recyclerView), 0));
        ShopDetailsActivity d = follow(ShopDetailsActivity.class);
        assertEquals("快充数据线 1米 3条装", text(d, R.id.tv_name));
        assertEquals("天猫价:￥29.90", text(d, R.id.tv_price_tianmao));
        assertEquals("￥9.90", text(d, R.id.tv_price_end));
        assertEquals("月销15000", text(d, R.id.tv_yuexiao));
        // The upgrade figure of 5.94 is twice the 2.97 shown for cashback and for sharing.
        assertEquals("升级赚5.94元", text(d, R.id.tv_shengjizhuan));
        assertEquals("返现赚2.97元", text(d, R.id.tv_fanxianzhuan));
        assertEquals("分享赚2.97元", text(d, R.id.tv_fenxiangzhuan));
        ViewPager pictures = (ViewPager) ((ViewGroup) d.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(1 + 1, rows(list(d, R.id.recyclerView))); // the head, then the one description image
        click(d, R.id.tv_goumai);
        Intent buy = nextStarted();
        // Buying hands the goods page address to the system in a VIEW intent instead of opening a
        // screen of the app.
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("http://item.shop-union.example/item.htm?id=600022", buy.getDataString());
        click(d, R.id.tv_shengjizhuan);
        follow(ShenQingHeHuoRenActivity.class);
        click(d, R.id.tv_fanxianzhuan);
        started(ShenQingHeHuoRenActivity.class);
    }

    @Test
    public void j16_shareAGoods() {
        MainActivity a = home();
        watchWeChat();
        click(row(list(a, R.id.recyclerView), 0));
        ShopDetailsActivity d = follow(ShopDetailsActivity.class);
        // Each target is tried from a fresh share dialog; every choice, cancel included, must
        // close it.
        for (int target : new int[]{R.id.ll_weixin, R.id.ll_pengyouquan, R.id.ll_qq, R.id.ll_qqkongjian, R.id.tv_cancel}) {
            click(d, R.id.tv_fenxiang);
            assertFalse(clickInDialog(target).isShowing());
        }
        String url = "http://item.shop-union.example/item.htm?id=600022", text = "您需要的商品找到优惠券啦，赶紧领券下单吧";
        // Only the two WeChat targets reach the SDK; the QQ targets and cancel send nothing there.
        assertEquals(2, wxSent.size());
        assertWeChatShare(0, SendMessageToWX.Req.WXSceneSession, url, text);
        assertWeChatShare(1, SendMessageToWX.Req.WXSceneTimeline, url, text);
        assertEquals(2, ShadowToast.shownToastCount()); // QQ and Qzone: no QQ here
        assertEquals("分享失败", toast());
    }

    /**
     * The invite code shown on the screen is appended to the invite address that is shared to the
     * timeline.
     */
    @Test
    public void j17_inviteFriends() {
        MainActivity a = home();
        watchWeChat();
        click(row(list(a, R.id.recyclerView_fenlei), 9));
        FenXiangActivity f = follow(FenXiangActivity.class);
        assertEquals("A1001", text(f, R.id.tv_yaoqingma));
        click(f, R.id.tv_fenxiang);
        clickInDialog(R.id.ll_pengyouquan);
        assertWeChatShare(0, SendMessageToWX.Req.WXSceneTimeline, WEB + "invite?invite=A1001", "邀请好友一起赚");
        click(f, R.id.tv_fenxiang);
        clickInDialog(R.id.ll_qq);
        assertEquals("分享失败", toast());
    }

    /**
     * Both payment attempts must record an unpaid order for level 3 and leave the user's level
     * unchanged. A user already at the top level is refused before paying.
     */
    @Test
    public void j18_partnerApplicationStaysUnpaid() throws Exception {
        MainActivity a = home();
        click(row(list(a, R.id.recyclerView_fenlei), 8));
        ShenQingHeHuoRenActivity p = follow(ShenQingHeHuoRenActivity.class);
        assertEquals("金牌代理", text(p, R.id.tv_title1));
        assertEquals("运营总监", text(p, R.id.tv_title3));
        assertTrue(text(p, R.id.tv_content2).startsWith("1.充值99元可自动升级为券商联盟荣誉合伙人"));

        click(p, R.id.iv_chongzhi);
        // The second option offers the 299 upgrade, which the orders below record as level 3.
        assertEquals("299元升级运营总监", ((TextView) clickInDialog(R.id.radio2).findViewById(R.id.radio2)).getText().toString());
        clickInDialog(R.id.tv_commit);
        clickInDialog(R.id.tv_commit); // pay dialog: Alipay by default
        // Payment finishes on another thread, so await keeps running the main looper until the
        // failure toast appears.
        await(() -> "支付失败".equals(toast()));

        click(p, R.id.iv_chongzhi);
        clickInDialog(R.id.tv_commit);
        clickInDialog(R.id.radio2);
        ShadowLog.clear();
        clickInDialog(R.id.tv_commit); // WeChat Pay
        // With no WeChat app installed, the SDK only logs a failed sendReq, which is the sign this
        // wait looks for.
        await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));

        // One order per attempt, in the order tried, both still unpaid.
        JSONArray payments = backend.state().getJSONArray("payments");
        assertEquals(2, payments.size());
        String[] methods = {"alipay", "wxpay"};
        for (int i = 0; i < 2; i++) {
            assertEquals(methods[i], payments.getJSONObject(i).getString("paymethod"));
            assertEquals(3, payments.getJSONObject(i).getIntValue("level_id"));
            assertEquals("unpaid", payments.getJSONObject(i).getString("status"));
        }
        assertEquals("金牌代理", user("13800000001").getString("level"));

        signIn("13800000002"); // already 运营总监
        p = open(ShenQingHeHuoRenActivity.class);
        click(p, R.id.iv_chongzhi);
        clickInDialog(R.id.tv_commit);
        clickInDialog(R.id.tv_commit);
        // The refusal comes as a toast, and no payment is started for this user.
        assertEquals("您已经是运营总监，无需升级", toast());
    }

    /**
     * Covers the whole-network search tab. Category rows search by their own name, an empty search
     * is refused, a spaced keyword is trimmed, and the list is still there after leaving the tab.
     */
    @Test
    public void j19_wholeNetworkSearchTab() {
        MainActivity a = home();
        click(a, R.id.tv_quanwangsou); // the home search bar leads to the tab
        assertTrue(a.findViewById(R.id.tv_feilei).isSelected());
        RecyclerView kinds = list(a, R.id.recyclerView);
        assertEquals(6, rows(kinds));
        assertEquals("女装", ((TextView) row(kinds, 4).findViewById(R.id.tv_title)).getText().toString());
        click(row(kinds, 4));
        assertEquals("女装", startedKeyword());

        click(a, R.id.tv_search);
        assertEquals("请输入搜索内容", toast());
        assertNull(nextStarted());
        // The spaces around the keyword are trimmed before searching, so only the one earphone
        // goods matches.
        type(a, R.id.edit_keyword, " 耳机 ");
        click(a, R.id.tv_search);
        SearchActivity s = follow(SearchActivity.class);
        assertEquals(1, rows(list(s, R.id.recyclerView)));
        assertEquals("无线降噪蓝牙耳机", title(list(s, R.id.recyclerView), 0));

        click(a, R.id.tv_shouye);
        click(a, R.id.tv_feilei);
        // After leaving the tab and coming back, it shows the same six categories, not an added
        // copy.
        assertEquals(6, rows(list(a, R.id.recyclerView)));
    }
}

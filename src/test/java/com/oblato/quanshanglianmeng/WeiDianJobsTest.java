/*
 * Robolectric checks of the micro-shop (云尚街) part of the app, run against a backend whose state
 * the tests can read. Each test gets to the screen it needs by tapping real views: main follows
 * the splash screen into MainActivity, enter taps on into WeiDianActivity, and rows, first,
 * homeGoods and goodsRow read bound rows back out of RecyclerViews. Tests then assert on list
 * contents, on the intents that taps start, on toasts and on the backend state. Time only moves
 * when idle advances the main looper or waitForAnswers waits, so each tap that starts work is
 * followed by one of them before anything is read.
 */
package com.oblato.quanshanglianmeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.oblato.quanshanglianmeng.Main.MainActivity;
import com.oblato.quanshanglianmeng.Main.SplashActivity;
import com.oblato.quanshanglianmeng.Main.mine.GuanZhuActivity;
import com.oblato.quanshanglianmeng.Main.mine.ShouCangActivity;
import com.oblato.quanshanglianmeng.Main.weidian.DianpuActivity;
import com.oblato.quanshanglianmeng.Main.weidian.WeiDianActivity;
import com.oblato.quanshanglianmeng.Main.weidian.WeiDianFenLeiActivity;
import com.oblato.quanshanglianmeng.Main.weidian.WeiDianSouSuoActivity;
import com.oblato.quanshanglianmeng.Main.weidian.WeiDianTuiJianActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;

public class WeiDianJobsTest extends JobTest {

    /** Signs in and starts the app. */
    private MainActivity main(String phone) {
        signIn(phone);
        open(SplashActivity.class);
        return follow(MainActivity.class);
    }

    /**
     * Shortcut for tests that need no handle on MainActivity; tests that later return to the 我的
     * tab (j46 to j48) call main and enter separately so they keep the main screen.
     */
    private WeiDianActivity weidian(String phone) {
        return enter(main(phone));
    }

    /** Taps 云尚街 on the main screen. */
    private WeiDianActivity enter(MainActivity main) {
        // On the main screen tv_woyaokaidian is the 云尚街 entry; idle(1000) runs the work that tap
        // posts for up to one second, before follow looks for the started WeiDianActivity.
        click(main, R.id.tv_woyaokaidian);
        idle(1000);
        return follow(WeiDianActivity.class);
    }

    private void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due within that span; work
        // posted for later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The texts of the id-views in the rows a list shows from its top. */
    private List<String> rows(RecyclerView rv, int id) {
        // Only laid-out rows are children of the RecyclerView, so the list is scrolled back to
        // position 0 and given 100 ms to lay out; child order then matches adapter order from the
        // top, but rows below the visible area are not returned, which is why tests check
        // getItemCount separately.
        rv.scrollToPosition(0);
        idle(100);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            // Children without this id are skipped, so the result can be shorter than
            // getChildCount and index 0 is the first row that has the view.
            if (v != null) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private String first(RecyclerView rv, int id) {
        // Throws IndexOutOfBoundsException when no laid-out row has the id, for example on an
        // empty list.
        return rows(rv, id).get(0);
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /**
     * Searches only inside g, so a ViewPager page yields its own list rather than the first
     * recyclerView in the whole activity.
     */
    private static RecyclerView list(ViewGroup g) {
        return g.findViewById(R.id.recyclerView);
    }

    /** The first goods row of the micro-shop home's first category tab. */
    private static View homeGoods(WeiDianActivity w) {
        // getChildAt(0) is the pager's first child view, which after tab changes need not be the
        // selected page; callers use this before switching tabs.
        return list((ViewGroup) ((ViewPager) w.findViewById(R.id.vp_scroll)).getChildAt(0)).getChildAt(0);
    }

    /** Scrolls the list to its end and drags up, as a user asks for the next page. */
    private void loadMore(RecyclerView rv) {
        // A scroll of 100000 px reaches the last row whatever the list's length; the drag below
        // goes to the list's parent, which the callers' layouts make the refresh layout around it.
        rv.scrollBy(0, 100000);
        View srl = (View) rv.getParent();
        long t = SystemClock.uptimeMillis();
        // The three events share downTime t and drag 200 px upward (y 300 to 100) within 30 ms,
        // the pull a user makes past the end of a list.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(100);
        // waitForAnswers as well as idle, so the requested page is bound before callers count
        // rows.
        waitForAnswers();
    }

    /** Taps an entry of the 我的 tab's grid (我的关注, 我的收藏). */
    private void mineEntry(MainActivity main, String label) {
        // tv_wode switches to the 我的 tab; its grid is walked one position at a time because
        // findViewsWithText only sees laid-out rows.
        click(main, R.id.tv_wode);
        RecyclerView rv = main.findViewById(R.id.recyclerView_mine);
        ArrayList<View> found = new ArrayList<>();
        // Stops at the first position whose scroll lays out a view with the label; if none
        // matches, found stays empty and found.get(0) throws.
        for (int p = 0; found.isEmpty() && p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            idle(100);
            rv.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        }
        // Climbs from the text view to the child of rv that holds it, so the click lands on the
        // whole grid cell as a finger tap would.
        View v = found.get(0);
        while (v.getParent() != rv) v = (View) v.getParent();
        click(v);
    }

    /** Picks entry n of the category popup the last tap opened. */
    private void pickCategory(int n) {
        // Takes the latest popup the shadow application recorded, so this must follow the tap that
        // opens it; idle lets the popup's list bind before it is read.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        idle(100);
        RecyclerView rv = p.getContentView().findViewById(R.id.recyclerView);
        // n counts laid-out children from the top, not adapter positions, so it only holds while
        // the popup list is unscrolled.
        click(rv.getChildAt(n).findViewById(R.id.textView));
    }

    private static int heart(View row) {
        // Robolectric records the resource id a drawable was created from, which tells love_on
        // from love_off without comparing bitmaps.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void j39_enterTheMicroShopByShopStatus() {
        // The first test user has no shop and the second has one; App.kaidianzhuangtai holds the
        // status text loaded when the micro-shop opened.
        WeiDianActivity w = weidian("13800000001");
        assertEquals("未开店", App.kaidianzhuangtai);
        click(w, R.id.tv_woyaokaidian);
        // With no shop the button starts no activity: it selects itself and shows the application
        // form in place, hence nextStarted is null.
        assertTrue(w.findViewById(R.id.tv_woyaokaidian).isSelected());
        assertNotNull(w.findViewById(R.id.edit_dianpumingcheng));
        assertNull(nextStarted());
        w.onBackPressed();
        idle(1000);
        assertTrue(w.isFinishing());

        w = weidian("13800000002");
        assertEquals("已开店", App.kaidianzhuangtai);
        click(w, R.id.tv_woyaokaidian);
        DianpuActivity shop = follow(DianpuActivity.class);
        // The second user's shop has id 4, passed as the shopId extra, and the shop screen titles
        // itself with that shop's name.
        assertEquals("4", shop.getIntent().getStringExtra("shopId"));
        assertEquals("数码小屋", text(shop, R.id.tv_title));
    }

    @Test
    public void j40_homeShowsCategoriesGoodsBannersPictures() {
        WeiDianActivity w = weidian("13800000001");
        // Four categories are stored app-wide in App.fenleiList; the request for them carried type
        // 2.
        assertEquals(4, App.fenleiList.size());
        assertEquals("2", lastAsked("/mall/category").queryParameter("type"));
        // The category grid lists all four in backend order, and the tab layout repeats that
        // order, so tab 1 is 美食.
        assertEquals(Arrays.asList("服饰", "美食", "家居", "数码"), rows(list(w), R.id.tv_title));
        TabLayout tabs = w.findViewById(R.id.shouye_tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("美食", tabs.getTabAt(1).getText().toString());
        View row = homeGoods(w);
        assertEquals("纯棉短袖T恤", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // On the home page each row shows its heart and enter-shop link; the category screen in
        // j41 hides both.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_like).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_jinrudianpu).getVisibility());

        // Selecting tab 1 loads its goods into another pager page; because pager child order need
        // not follow tab order, titles from every held page are pooled and only membership is
        // checked.
        tabs.getTabAt(1).select();
        waitForAnswers();
        ViewPager pages = w.findViewById(R.id.vp_scroll);
        List<String> firstRows = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) firstRows.addAll(rows(list((ViewGroup) pages.getChildAt(i)), R.id.tv_title));
        assertTrue(firstRows.contains("手工牛轧糖"));

        // The banner view wraps its own ViewPager as first child; two ads are expected, and
        // tapping the first starts a web screen with that ad's url extra.
        ViewPager banner = (ViewPager) ((ViewGroup) w.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        click(banner.getChildAt(0));
        assertEquals("http://m.shop-union.example/act/41", nextStarted().getStringExtra("url"));

        // iv_pic3 opens the recommended list with category id 4 in the intent.
        click(w, R.id.iv_pic3);
        WeiDianTuiJianActivity tj = follow(WeiDianTuiJianActivity.class);
        assertEquals("4", tj.getIntent().getStringExtra("categroy_id"));
    }

    @Test
    public void j41_categoryGoodsSorted() {
        WeiDianActivity w = weidian("13800000001");
        // Tapping the first category cell opens the 服饰 goods list.
        click(list(w).getChildAt(0));
        WeiDianFenLeiActivity a = follow(WeiDianFenLeiActivity.class);
        assertEquals("服饰", text(a, R.id.tv_basetitle_title));
        RecyclerView rv = list(a);
        // All 15 items arrive in one answer, more than the six a searched page holds, in seeded
        // order.
        assertEquals(15, rv.getAdapter().getItemCount());
        assertEquals("纯棉短袖T恤", first(rv, R.id.tv_title));
        assertEquals("月销：300", first(rv, R.id.tv_yuexiao));
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.iv_like).getVisibility());
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.tv_jinrudianpu).getVisibility());
        // Sales first puts the best seller on top; the price button toggles, first tap highest
        // price first (￥299.00), second tap lowest first (￥29.00).
        click(a, R.id.tv_xiaoliangyouxian);
        assertEquals("潮流手机壳", first(rv, R.id.tv_title));
        click(a, R.id.tv_daoshoujia);
        assertEquals("￥299.00", first(rv, R.id.tv_price));
        click(a, R.id.tv_daoshoujia);
        assertEquals("￥29.00", first(rv, R.id.tv_price));
        click(rv.getChildAt(0));
        // A goods row opens a web page on the item's detail url.
        assertTrue(nextStarted().getStringExtra("url").startsWith("http://m.shop-union.example/item/"));
    }

    @Test
    public void j42_recommendedGoods() {
        WeiDianActivity w = weidian("13800000001");
        click(w, R.id.iv_pic2);
        WeiDianTuiJianActivity a = follow(WeiDianTuiJianActivity.class);
        assertEquals("热门推荐", text(a, R.id.tv_basetitle_title));
        RecyclerView rv = list(a);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("手工牛轧糖", "芒果干 500g", "辣条礼包"), rows(rv, R.id.tv_title).subList(0, 3));
        // Row 1 is the second recommended item; its url ends in that item's id, 301.
        click(rv.getChildAt(1));
        assertEquals("http://m.shop-union.example/item/301", nextStarted().getStringExtra("url"));
    }

    @Test
    public void j43_searchTheMicroShop() {
        WeiDianActivity w = weidian("13800000001");
        // tv_feilei switches to the tab holding the search box; searching with the box empty only
        // toasts and starts nothing.
        click(w, R.id.tv_feilei);
        click(w, R.id.tv_search);
        assertEquals("请输入搜索内容", toast());
        assertNull(nextStarted());
        type(w, R.id.edit_keyword, "服饰");
        click(w, R.id.tv_search);
        WeiDianSouSuoActivity a = follow(WeiDianSouSuoActivity.class);
        assertEquals("服饰", text(a, R.id.tv_basetitle_title));
        RecyclerView rv = list(a);
        // Search results come six to a page: the first page shows 6 of the 8 matches and loadMore
        // appends the last 2.
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("法式碎花连衣裙", first(rv, R.id.tv_title));
        assertEquals("潮流服饰店", first(rv, R.id.tv_dianpuming));
        loadMore(rv);
        assertEquals(8, rv.getAdapter().getItemCount());
        // Changing the sort starts over from page 1, so the count falls back to 6.
        click(a, R.id.tv_xiaoliangyouxian);
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("门后收纳挂袋", first(rv, R.id.tv_title));
        // Search rows format sales with an ASCII colon, while the category rows in j41 use a
        // full-width one.
        assertEquals("月销:650", first(rv, R.id.tv_yuexiao));
        click(a, R.id.tv_daoshoujia);
        assertEquals("中长款风衣", first(rv, R.id.tv_title));
        click(a, R.id.tv_daoshoujia);
        assertEquals("￥19.00", first(rv, R.id.tv_price));
        failedRefreshKeepsRows(a.findViewById(R.id.smartRefreshLayout), rv);
    }

    @Test
    public void j44_pointsMall() {
        // This test keeps the ActivityController, not only the activity, so it can resume the
        // micro-shop later as returning from a goods page would.
        click(main("13800000001"), R.id.tv_woyaokaidian);
        idle(1000);
        ActivityController<WeiDianActivity> c = followController(WeiDianActivity.class);
        WeiDianActivity w = c.get();
        // tv_mianfeishangcheng switches to the points mall: its own banner and a list of six goods
        // per page.
        click(w, R.id.tv_mianfeishangcheng);
        ViewPager banner = (ViewPager) ((ViewGroup) w.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        RecyclerView rv = list(w);
        assertEquals(6, rv.getAdapter().getItemCount());
        View firstRow = rv.getChildAt(0);
        assertEquals("纯棉短袖T恤", ((TextView) firstRow.findViewById(R.id.tv_ziying_name)).getText().toString());
        // Points-mall rows show the price in points and the stock in the tv_ziying_haoping field.
        assertEquals("490积分", ((TextView) firstRow.findViewById(R.id.tv_ziying_price)).getText().toString());
        assertEquals("库存：120", ((TextView) firstRow.findViewById(R.id.tv_ziying_haoping)).getText().toString());
        loadMore(rv);
        // loadMore brings the seventh and last item.
        assertEquals(7, rv.getAdapter().getItemCount());
        click(rv.getChildAt(0));
        assertNotNull(nextStarted());
        resume(c); // back from the goods: page 1 once
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("纯棉短袖T恤", first(rv, R.id.tv_ziying_name));
        // tv_zuixin sorts newest first and, like every sort change, reloads a single page of six.
        click(w, R.id.tv_zuixin);
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("轻薄防晒衣", first(rv, R.id.tv_ziying_name));
        click(w, R.id.tv_xiaoliang);
        // tv_xiaoliang sorts by monthly sales; the free-shipping tag is per row, GONE on the first
        // and VISIBLE on the second.
        assertEquals(Arrays.asList("月销：510", "月销：420"), rows(rv, R.id.tv_yuexiao).subList(0, 2));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tv_baoyou).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.tv_baoyou).getVisibility());
        failedRefreshKeepsRows(w.findViewById(R.id.smartRefreshLayout), rv);
        click(w, R.id.tv_fenlei);
        // Entry 1 of the category popup narrows the list to the single item in that category.
        pickCategory(1);
        assertEquals(Arrays.asList("手工牛轧糖"), rows(rv, R.id.tv_ziying_name));
        click(rv.getChildAt(0));
        assertEquals("http://m.shop-union.example/item/108", nextStarted().getStringExtra("url"));
        resume(c); // back from the goods: the picked category stays
        assertEquals(Arrays.asList("手工牛轧糖"), rows(rv, R.id.tv_ziying_name));

        // the tab left while its requests wait
        CountDownLatch gate = holdAndFail();
        // Each tab switch is made while the previous switch's requests are held; counting down the
        // gate lets them all answer after the tabs have moved on, and with no assertion after, the
        // test only requires that nothing throws.
        tapBeforeAnswers(w.findViewById(R.id.tv_shouye));
        tapBeforeAnswers(w.findViewById(R.id.tv_mianfeishangcheng));
        tapBeforeAnswers(w.findViewById(R.id.tv_shouye));
        gate.countDown();
        waitForAnswers();
    }

    @Test
    public void j45_visitAShop() {
        WeiDianActivity w = weidian("13800000001");
        // The enter-shop link on the first home row opens that row's shop.
        click(homeGoods(w).findViewById(R.id.tv_jinrudianpu));
        DianpuActivity a = follow(DianpuActivity.class);
        // The goods request is picked out of every URL asked; it must carry type 1 and the same
        // shop and category ids the shop screen received as extras.
        HttpUrl goods = asked.stream().filter(u -> u.encodedPath().endsWith("/mall/item/shop")).findFirst().get();
        assertEquals("1", goods.queryParameter("type"));
        assertEquals(a.getIntent().getStringExtra("shopId"), goods.queryParameter("shop_id"));
        assertEquals(a.getIntent().getStringExtra("categoryId"), goods.queryParameter("category_id"));
        assertEquals("云尚自营", text(a, R.id.tv_title));
        assertEquals("商品：9件", text(a, R.id.tv_count));
        assertEquals("关注：0人", text(a, R.id.tv_guanzhucount));
        RecyclerView rv = list(a);
        assertEquals(6, rv.getAdapter().getItemCount());
        loadMore(rv);
        // The list reaches 7 rows against the header's 9 items, since the list asks for one
        // category while the header counts the whole shop.
        assertEquals(7, rv.getAdapter().getItemCount());
        failedRefreshKeepsRows(a.findViewById(R.id.smartRefreshLayout), rv);
        click(a, R.id.tv_zuixin);
        // Newest first puts the highest item id on top.
        assertEquals("轻薄防晒衣", first(rv, R.id.tv_ziying_name));
        click(a, R.id.tv_fenlei);
        pickCategory(2);
        // Category entry 2 leaves one item, priced as money rather than points.
        assertEquals(Arrays.asList("香薰蜡烛"), rows(rv, R.id.tv_ziying_name));
        assertEquals("￥35.00", first(rv, R.id.tv_ziying_price));

        ((TabLayout) w.findViewById(R.id.shouye_tablayout)).getTabAt(1).select();
        waitForAnswers();
        // The food tab's row is found by title across pager pages; its shop then lists only items
        // from that category.
        click(goodsRow(w, "手工牛轧糖").findViewById(R.id.tv_jinrudianpu));
        DianpuActivity food = follow(DianpuActivity.class);
        assertEquals(Arrays.asList("手工牛轧糖"), rows(list(food), R.id.tv_ziying_name));
        App.fenleiList = null; // as when the app is brought back straight onto the shop
        // Opening the category popup with App.fenleiList null must not crash; the test ends here,
        // so it passes when nothing throws.
        click(food, R.id.tv_fenlei);
    }

    /** The micro-shop home row with this title, on any page the pager holds. */
    private static View goodsRow(WeiDianActivity w, String title) {
        // Only laid-out rows of each held page are searched, so a row scrolled out of view is
        // missed.
        ViewPager pages = w.findViewById(R.id.vp_scroll);
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView rv = list((ViewGroup) pages.getChildAt(i));
            for (int j = 0; j < rv.getChildCount(); j++) {
                TextView t = rv.getChildAt(j).findViewById(R.id.tv_title);
                if (t != null && title.equals(t.getText().toString())) return rv.getChildAt(j);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void j46_followAndUnfollowAShop() {
        MainActivity main = main("13800000001");
        // The first user starts with exactly one followed shop, 潮流服饰店.
        mineEntry(main, "我的关注");
        GuanZhuActivity follows = follow(GuanZhuActivity.class);
        assertEquals(Arrays.asList("潮流服饰店"), rows(list(follows), R.id.tv_ziying_name));
        click(list(follows).getChildAt(0));
        DianpuActivity a = follow(DianpuActivity.class);
        assertEquals("潮流服饰店", text(a, R.id.tv_title));
        View btn = a.findViewById(R.id.tv_guanzhu);
        // The follow button's selected state shows whether the user follows the shop; each tap
        // flips it, and the 我的关注 list checked after each tap shows the change reached the backend.
        assertTrue(btn.isSelected());
        click(btn);
        assertFalse(btn.isSelected());
        mineEntry(main, "我的关注");
        assertEquals(Collections.emptyList(), rows(list(follow(GuanZhuActivity.class)), R.id.tv_ziying_name));
        // btn still belongs to the first shop screen, so following again happens there while newer
        // screens are open.
        click(btn);
        assertTrue(btn.isSelected());
        mineEntry(main, "我的关注");
        assertEquals(Arrays.asList("潮流服饰店"), rows(list(follow(GuanZhuActivity.class)), R.id.tv_ziying_name));
    }

    @Test
    public void j47_favouriteAndUnfavouriteAnItem() {
        MainActivity main = main("13800000001");
        WeiDianActivity w = enter(main);
        View row = homeGoods(w);
        assertEquals(R.mipmap.shop_home_love_off, heart(row));
        click(row.findViewById(R.id.iv_like));
        assertEquals(R.mipmap.shop_home_love_on, heart(row));
        RecyclerView rv = (RecyclerView) row.getParent();
        int pos = rv.getChildAdapterPosition(row);
        rv.getAdapter().notifyItemChanged(pos); // bound again, as when scrolled back to
        idle(100);
        // After notifyItemChanged rebinds the row, love_on must persist, so the favourite lives in
        // the adapter's data, not only in the view.
        assertEquals(R.mipmap.shop_home_love_on, heart(rv.findViewHolderForAdapterPosition(pos).itemView));
        mineEntry(main, "我的收藏");
        // Favourites list newest first: the item just added comes before the two the user already
        // had.
        assertEquals(Arrays.asList("纯棉短袖T恤", "芒果干 500g", "法式碎花连衣裙"),
                rows(list(follow(ShouCangActivity.class)), R.id.tv_title));
        // row is still the home row view, so its heart removes the favourite and the list drops
        // back to the two older items.
        click(row.findViewById(R.id.iv_like));
        assertEquals(R.mipmap.shop_home_love_off, heart(row));
        mineEntry(main, "我的收藏");
        assertEquals(Arrays.asList("芒果干 500g", "法式碎花连衣裙"), rows(list(follow(ShouCangActivity.class)), R.id.tv_title));
    }

    /** Chooses a picture from the gallery for one of the form's image boxes; Glide loads it off the main thread. */
    private void pick(WeiDianActivity w, int box, File png) throws InterruptedException {
        click(w, box);
        // The box opens a chooser dialog whose gallery entry must start an ACTION_PICK; the PNG's
        // file URI is handed back as that request's result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiangce).performClick();
        Intent req = nextStarted();
        assertEquals(Intent.ACTION_PICK, req.getAction());
        shadowOf(w).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ImageView iv = w.findViewById(box);
        // At most 300 rounds, about 3 s of real sleep and 15 s of looper time: the sleep lets
        // background loading progress and the idle runs what it posts back to the main thread.
        for (int i = 0; i < 300 && iv.getDrawable() == null; i++) {
            idle(50);
            Thread.sleep(10);
        }
        assertNotNull(iv.getDrawable());
    }

    private void commitToasts(WeiDianActivity w, String expected) {
        // A failing commit toasts the first empty field in form order, so the test fills fields
        // one at a time in that order.
        click(w, R.id.tv_commit);
        assertEquals(expected, toast());
    }

    @Test
    public void j48_openAShop() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        // One 8×8 black PNG in the app's cache directory serves for every picked picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        MainActivity main = main("13800000001");
        WeiDianActivity w = enter(main);
        click(w, R.id.tv_woyaokaidian);
        commitToasts(w, "店铺名称不能为空");
        type(w, R.id.edit_dianpumingcheng, "小明的店");
        commitToasts(w, "公司名称不能为空");
        type(w, R.id.edit_gongsimingcheng, "小明有限公司");
        commitToasts(w, "请填写职业执照号码");
        type(w, R.id.edit_zhiyezhizhaohao, "91310000MA1000002X");
        commitToasts(w, "请上传职业执照");
        pick(w, R.id.siv_yingyezhizhao, png);
        commitToasts(w, "请填写法人姓名");
        type(w, R.id.edit_farenxingming, "王小明");
        commitToasts(w, "请上传法人身份证正面");
        pick(w, R.id.siv_zhengmian, png);
        commitToasts(w, "请上传法人身份证反面");
        pick(w, R.id.siv_fanmian, png);
        commitToasts(w, "需要您先同意协议并勾选");
        // Every commit so far was refused, so the stored applications still number the one present
        // before the test.
        assertEquals(1, backend.state().getJSONArray("shop_applications").size());
        click(w, R.id.checkBox);
        commitToasts(w, "开店成功");

        // Index 1 is the new application, after that earlier one; it must carry the company name,
        // type 2 and a non-empty second ID-card image.
        JSONObject app = backend.state().getJSONArray("shop_applications").getJSONObject(1);
        assertEquals("小明有限公司", app.getString("company_name"));
        assertEquals("2", app.getString("type"));
        assertFalse(app.getString("id_card_image2").isEmpty());

        w.onBackPressed();
        idle(1000);
        // Entering again from the kept main screen reloads the shop status, now 已开店, and the
        // button opens the new shop under its name.
        WeiDianActivity again = enter(main);
        assertEquals("已开店", App.kaidianzhuangtai);
        click(again, R.id.tv_woyaokaidian);
        assertEquals("小明的店", text(follow(DianpuActivity.class), R.id.tv_title));
    }
}

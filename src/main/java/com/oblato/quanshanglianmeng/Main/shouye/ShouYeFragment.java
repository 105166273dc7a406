/*
 * Builds the app's home screen: a banner carousel, an announcement marquee, a paged category grid,
 * fixed promo images, a horizontal new-product strip and a tabbed pager holding two child
 * fragments. The lists are created in onCreate, views are bound in onCreateView and adapters are
 * wired to those same list objects in onViewCreated, so that order must hold. Each time the
 * fragment becomes visible it sends three GET requests, and their callbacks refill the shared
 * lists, notify the adapters and load images with Glide. Click handlers read those lists by index,
 * so a tap before data arrives does nothing. The outer ScrollableLayout's scroll offset sets the
 * title bar's opacity and decides whether pull-to-refresh is on.
 */
package com.oblato.quanshanglianmeng.Main.shouye;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.SimpleMF;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseFragment;
import com.oblato.quanshanglianmeng.Base.GlideImageLoader;
import com.oblato.quanshanglianmeng.Bean.BannerBean;
import com.oblato.quanshanglianmeng.Bean.BaseBean;
import com.oblato.quanshanglianmeng.Bean.GongGaoBean;
import com.oblato.quanshanglianmeng.Bean.ShouyeTuPianBean;
import com.oblato.quanshanglianmeng.CustomView.HorizontalPageRecyclerView.HorizontalPageLayoutManager;
import com.oblato.quanshanglianmeng.CustomView.HorizontalPageRecyclerView.PagingScrollHelper;
import com.oblato.quanshanglianmeng.CustomView.ShapeImageView.ShapeImageView;
import com.oblato.quanshanglianmeng.Main.MainActivity;
import com.oblato.quanshanglianmeng.Main.shouye.Adapter.ItemFenLeiAdapter;
import com.oblato.quanshanglianmeng.Main.shouye.Adapter.ItemXinPinAdapter;
import com.oblato.quanshanglianmeng.Base.BaseViewPagerAdapter;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.WebActivity;
import com.oblato.quanshanglianmeng.WebTitleActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener so every fixed tap target shares the single id switch in
 * onClick; the overrides of onVisibleToUserChanged and getScrollableView come from BaseFragment.
 */
public class ShouYeFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private ScrollableLayout sl_root;
    private ViewPager vp_scroll;
    private TabLayout tabLayout;
    private FrameLayout tabLayoutFrame;
    private RecyclerView rv_xinpin;
    private RecyclerView rv_fenlei;
    private Banner BannerView;
    private ImageView iv_qiandao;
    private TextView tv_quanwangsou;
    /**
     * Image addresses for the banner, rebuilt from each banner response in the same order as the
     * response entries.
     */
    private List<String> banners;
    private MarqueeView simpleMarqueeView;
    private TextView muying_gengguo;
    private TextView xinpin_gengguo;
    /**
     * Title bar view. Its background alpha follows the scroll offset, and setTitleBar grows it by
     * the status bar height.
     */
    private View bar;
    private View rlGongGao;
    /**
     * Kept as a field because it is both page 0 of the pager and the listener for pull-to-refresh.
     */
    private ReXiaoFragment reXiaoFragment;
    private SmartRefreshLayout refreshLayout;
    private ImageView iv_msg;

    /**
     * Bundle keys that carry the two strings given to newInstance, so onCreate can read them back
     * after the fragment is recreated.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Adapters are held as fields so getPics can call notifyDataSetChanged after refilling their
     * backing lists.
     */
    ItemFenLeiAdapter itemFenLeiAdapter;
    ItemXinPinAdapter itemXinPinAdapter;

    public ShouYeFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the arguments in a Bundle rather than in fields, because the framework restores
     * arguments when it recreates the fragment with the empty constructor.
     */
    public static ShouYeFragment newInstance(String param1, String param2) {
        ShouYeFragment fragment = new ShouYeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates every data list once per fragment instance. Later code only clears and refills these
     * same objects, which lets the adapters built in onViewCreated keep working references.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // These lists must exist before onViewCreated passes them to adapters and before any
        // network callback calls clear on them.
        guangboList = new ArrayList<>();
        banners = new ArrayList<>();
        itemFenLeiBeans = new ArrayList<>();
        itemHuodongBeans = new ArrayList<>();
        itemXinPinBeans = new ArrayList<>(); //前两个 新品
        itemXinPinListBeans = new ArrayList<>(); //其余 新品
        itemMuYingListBeans = new ArrayList<>();
        fragmentList = new ArrayList<>();
        pageTitleList = new ArrayList<>();
        // Created first so it is page 0, which is the initial scroll container set in
        // onViewCreated.
        reXiaoFragment = ReXiaoFragment.newInstance("red", "");
        fragmentList.add(reXiaoFragment);
        fragmentList.add(PingTaiTuiJianFragment.newInstance("red", ""));
        // Titles pair with fragmentList by index, and the tab layout reads them through the pager
        // adapter.
        pageTitleList.add("热销商品");
        pageTitleList.add("平台推荐");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shouye, container, false);
        // Fields must be bound here, because onViewCreated uses them right after this returns.
        initView(view);
        return view;
    }


    /**
     * Finds the views, sends taps to this fragment's onClick, makes the status bar see-through and
     * links header scrolling to the title bar and the refresh control.
     */
    private void initView(View view) {
        sl_root = (ScrollableLayout) view.findViewById(R.id.sl_root);
        vp_scroll = (ViewPager) view.findViewById(R.id.vp_scroll);
        tabLayout = (TabLayout) view.findViewById(R.id.shouye_tablayout);
        rv_xinpin = (RecyclerView) view.findViewById(R.id.recyclerView_xinpin);
        rv_fenlei = (RecyclerView) view.findViewById(R.id.recyclerView_fenlei);
        BannerView = (Banner) view.findViewById(R.id.banner);
        iv_qiandao = (ImageView) view.findViewById(R.id.iv_qiandao);
        iv_qiandao.setOnClickListener(this);
        simpleMarqueeView = (MarqueeView) view.findViewById(R.id.tv_gonggao_title);
        xinpin_gengguo = (TextView) view.findViewById(R.id.xinpin_gengduo);
        xinpin_gengguo.setOnClickListener(this);
        muying_gengguo = (TextView) view.findViewById(R.id.muying_gengduo);
        muying_gengguo.setOnClickListener(this);
        iv_msg = (ImageView) view.findViewById(R.id.iv_msg);
        iv_msg.setOnClickListener(this);

        tv_quanwangsou = (TextView) view.findViewById(R.id.tv_quanwangsou);
        tv_quanwangsou.setOnClickListener(this);
        // The image loader must be set before getBanners calls setImages and start.
        BannerView.setImageLoader(new GlideImageLoader());
        refreshLayout = view.findViewById(R.id.refreshLayout);
        bar = view.findViewById(R.id.view);
        rlGongGao = view.findViewById(R.id.rl_gonggao);
        mIvHuodongLeft = view.findViewById(R.id.iv_huodong_left);
        // fullScreen lets content draw under the status bar, and setTitleBar then pads the bar by
        // the status bar height so its content stays below the system icons.
        fullScreen(getActivity());
        setTitleBar(bar);
        // The formula multiplies before dividing so integer division keeps precision. For example,
        // currentY 0 gives alpha 0 (transparent), 150 of a maxY of 300 gives 127, and maxY itself
        // gives 255 (opaque).
        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                //手指滑动时不断回调
                int aColor = (currentY * 255) / maxY;
                // Refresh is allowed only when the header is fully expanded, so a downward drag
                // partway through scrolls the header instead of starting a refresh.
                if (currentY <= 0) {
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setEnableRefresh(false);
                }
                bar.setBackgroundColor(Color.argb(aColor, 255, 103, 116));
            }
        });
        // A refresh is handled by the hot-sales page. The header sections in this fragment are
        // reloaded only in onVisibleToUserChanged.
        refreshLayout.setOnRefreshListener(reXiaoFragment);
        mIvHuodongLeft = view.findViewById(R.id.iv_huodong_left);
        mIvHuodongRightTop = view.findViewById(R.id.iv_huodong_right_top);
        mIvHuodongRightBotttom = view.findViewById(R.id.iv_huodong_right_botttom);
        mIvHuodongLeft.setOnClickListener(this);
        mIvHuodongRightTop.setOnClickListener(this);
        mIvHuodongRightBotttom.setOnClickListener(this);
        // The promo images have no data until getPics fills their lists; onClick then maps each
        // image to a fixed list index.
        mIvXinpinBig = view.findViewById(R.id.iv_xinpin_big);
        mIvXinpinSmall = view.findViewById(R.id.iv_xinpin_small);
        mIvXinpinBig.setOnClickListener(this);
        mIvXinpinSmall.setOnClickListener(this);
        mIvMuyingLeftTop = view.findViewById(R.id.iv_muying_left_top);
        mIvMuyingRightTop = view.findViewById(R.id.iv_muying_right_top);
        mIvMuyingLeftBottom = view.findViewById(R.id.iv_muying_left_bottom);
        mIvMuyingRightBottom = view.findViewById(R.id.iv_muying_right_bottom);
        mIvMuyingRightTop.setOnClickListener(this);
        mIvMuyingLeftBottom.setOnClickListener(this);
        mIvMuyingLeftTop.setOnClickListener(this);
        mIvMuyingRightBottom.setOnClickListener(this);
    }

    /**
     * Category entries from response key "1"; this is the list that itemFenLeiAdapter displays.
     */
    private List<ShouyeTuPianBean.DataBean> itemFenLeiBeans;
    private ImageView mIvHuodongLeft;
    private ImageView mIvHuodongRightTop;
    private ImageView mIvHuodongRightBotttom;
    private ImageView mIvXinpinBig;
    private ImageView mIvXinpinSmall;
    private ShapeImageView mIvMuyingLeftTop;
    private ShapeImageView mIvMuyingRightTop;
    private ShapeImageView mIvMuyingLeftBottom;
    private ShapeImageView mIvMuyingRightBottom;
    /**
     * Activity entries from key "2". Indexes 0, 1 and 2 feed the left, right-top and right-bottom
     * images.
     */
    private List<ShouyeTuPianBean.DataBean> itemHuodongBeans;
    /**
     * Entries 0 and 1 of key "3", shown in the big and small new-product images.
     */
    private List<ShouyeTuPianBean.DataBean> itemXinPinBeans;
    /**
     * Entries of key "3" from index 2 onward, shown in the horizontal strip.
     */
    private List<ShouyeTuPianBean.DataBean> itemXinPinListBeans;
    /**
     * Entries from key "4". Indexes 0 to 3 feed the four image slots and their search keywords.
     */
    private List<ShouyeTuPianBean.DataBean> itemMuYingListBeans;

    /**
     * Pager pages. Each one also serves as the ScrollableLayout container while its page is
     * selected.
     */
    private List<BaseFragment> fragmentList;
    private List<String> pageTitleList;

    /**
     * Wires the pager, the tabs and both recycler views to the lists made in onCreate, and sets
     * the announcement row's click action.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the child fragment manager so the pages are nested in this fragment's lifecycle.
        vp_scroll.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), fragmentList, pageTitleList));
        // The tab texts come from the adapter's page titles, which are pageTitleList.
        tabLayout.setupWithViewPager(vp_scroll);

        vp_scroll.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Tells ScrollableLayout which inner list to check for "scrolled to top" before
                // the header can expand again.
                sl_root.getHelper().setCurrentScrollableContainer(fragmentList.get(position));


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set by hand for page 0 because onPageSelected does not fire for the page that is showing
        // at start.
        sl_root.getHelper().setCurrentScrollableContainer(fragmentList.get(0));

        // This VirtualLayoutManager is only used to build the DelegateAdapter; rv_fenlei itself is
        // laid out by the HorizontalPageLayoutManager set below.
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 recycled views of view type 0 in the pool shared with rv_fenlei.
        viewPool.setMaxRecycledViews(0, 20);
        rv_fenlei.setRecycledViewPool(viewPool);
        HorizontalPageLayoutManager horizontalPageLayoutManager = new HorizontalPageLayoutManager(2, 5);
        rv_fenlei.setLayoutManager(horizontalPageLayoutManager);
        // With false as the second argument, vlayout's DelegateAdapter gives each sub-adapter its
        // own item types instead of assuming they all share one.
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        rv_fenlei.setAdapter(delegateAdapter);
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(5);
        // The adapter gets the same list object that getPics clears and refills.
        itemFenLeiAdapter = new ItemFenLeiAdapter(getContext(), gridLayoutHelper, itemFenLeiBeans);
        delegateAdapter.addAdapter(itemFenLeiAdapter);

        PagingScrollHelper scrollHelper = new PagingScrollHelper();
        scrollHelper.setUpRecycleView(rv_fenlei);
        rv_fenlei.setHorizontalScrollBarEnabled(true);
        //可以使用已有的 LayoutHelper 或者自定义的 Layouthelper
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        // A horizontal orientation makes the new-product items run in one sideways strip.
        layoutManager.setOrientation(VirtualLayoutManager.HORIZONTAL);
        rv_xinpin.setLayoutManager(layoutManager);
        //创建一个 DelegateAdapter
        DelegateAdapter adapter = new DelegateAdapter(layoutManager, false);
        rv_xinpin.setAdapter(adapter);
        // 添加自己的功能
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Backed by itemXinPinListBeans, so the strip shows only the new-product entries from
        // index 2 onward.
        itemXinPinAdapter = new ItemXinPinAdapter(getContext(), linearLayoutHelper, itemXinPinListBeans);
        adapter.addAdapter(itemXinPinAdapter);

        // Opens the same message list page as the message icon in onClick.
        rlGongGao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", App.message_list);
                startActivity(intent);
            }
        });
    }

    /**
     * Refetches all three header sections each time the fragment becomes visible. The replies come
     * back asynchronously in any order, and each one updates only its own section.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        if (isVisibleToUser) {
            getPics("1");
            getBanners("1");
            getGongGao();
        }

    }

    /**
     * Waits for the first layout pass, because the bar's height is 0 before it is measured. For
     * example, a 144 px bar with a 72 px status bar becomes 216 px tall with 72 px of top padding,
     * which leaves 144 px for its content.
     */
    private void setTitleBar(final View titleBarView) {
        // Before KitKat, fullScreen changes nothing, so the bar keeps its size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (titleBarView != null) {
                final ViewGroup.LayoutParams layoutParams = titleBarView.getLayoutParams();
                titleBarView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removed on the first call; otherwise every later layout pass
                                // would add the status bar height again and the bar would keep
                                // growing.
                                titleBarView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                layoutParams.height = titleBarView.getHeight()
                                        + getStatusBarHeight();
                                titleBarView.setPadding(0, getStatusBarHeight(), 0, 0);
                                titleBarView.setLayoutParams(layoutParams);
                            }
                        });
            }
        }
    }

    /**
     * Reads the system status-bar dimension by name. If the resource is not found it returns 0,
     * which leaves the bar unchanged.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * On Lollipop and later it lays the content out behind a transparent status bar. On KitKat it
     * sets the translucent-status flag instead. Below KitKat it does nothing.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // This flag is needed for the window to draw the status bar background, otherwise
                // setStatusBarColor has no effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Returns null. The ScrollableLayout tracks the pager's child fragments as containers instead,
     * set in onViewCreated.
     */
    @Override
    public View getScrollableView() {
        return null;
    }

    /**
     * Sends each tap by view id. Every image case builds its Intent first, then breaks without
     * starting anything if its list has no entry at the needed index yet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_msg:
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", App.message_list);
                startActivity(intent);
                break;
            case R.id.iv_qiandao:
                qiandao();
                break;
            case R.id.tv_quanwangsou:
                ((MainActivity) getActivity()).goQuanWangSou();
                break;
            // The three activity images open nothing until getPics has loaded their entries into
            // itemHuodongBeans; index 0, 1, 2 match the left, right-top and right-bottom images.
            case R.id.iv_huodong_left:
                Intent intent1 = new Intent(getContext(), WebTitleActivity.class);

                if (itemHuodongBeans.size() <= 0) break;
                String url1 = itemHuodongBeans.get(0).getUrl();
                intent1.putExtra("url", url1);
                startActivity(intent1);
                break;
            case R.id.iv_huodong_right_top:
                Intent intent2 = new Intent(getContext(), WebTitleActivity.class);

                if (itemHuodongBeans.size() <= 1) break;
                String url2 = itemHuodongBeans.get(1).getUrl();
                intent2.putExtra("url", url2);
                startActivity(intent2);
                break;
            case R.id.iv_huodong_right_botttom:
                Intent intent3 = new Intent(getContext(), WebTitleActivity.class);
                if (itemHuodongBeans.size() <= 2) break;
                String url3 = itemHuodongBeans.get(2).getUrl();
                intent3.putExtra("url", url3);
                startActivity(intent3);
                break;
            // The "more" link searches a fixed keyword with type "3", while the four image slots
            // below use keywords taken from the response.
            case R.id.muying_gengduo:
                Intent intent5 = new Intent(getContext(), SearchActivity.class);
                intent5.putExtra("type", "3");
                intent5.putExtra("keyword", "母婴");
                startActivity(intent5);
                break;
            // Indexes 0-3 match the four images filled in getPics; a click before its entry is
            // loaded does nothing.
            case R.id.iv_muying_left_top:
                Intent intent4 = new Intent(getContext(), SearchActivity.class);
                intent4.putExtra("type", "3");
                if (itemMuYingListBeans.size() <= 0) break;
                intent4.putExtra("keyword", itemMuYingListBeans.get(0).getKeyword());
                startActivity(intent4);
                break;
            case R.id.iv_muying_right_top:
                Intent intent0 = new Intent(getContext(), SearchActivity.class);
                intent0.putExtra("type", "3");
                if (itemMuYingListBeans.size() <= 1) break;
                intent0.putExtra("keyword", itemMuYingListBeans.get(1).getKeyword());
                startActivity(intent0);
                break;
            case R.id.iv_muying_left_bottom:
                Intent intent6 = new Intent(getContext(), SearchActivity.class);
                intent6.putExtra("type", "3");
                if (itemMuYingListBeans.size() <= 2) break;
                intent6.putExtra("keyword", itemMuYingListBeans.get(2).getKeyword());
                startActivity(intent6);
                break;
            case R.id.iv_muying_right_bottom:
                Intent intent7 = new Intent(getContext(), SearchActivity.class);
                intent7.putExtra("type", "3");
                if (itemMuYingListBeans.size() <= 3) break;
                intent7.putExtra("keyword", itemMuYingListBeans.get(3).getKeyword());
                startActivity(intent7);
                break;
            // The big and small new-product images use entries 0 and 1 of itemXinPinBeans, which
            // are the first two entries of key "3".
            case R.id.iv_xinpin_big:
                Intent intent8 = new Intent(getContext(), SearchActivity.class);
                intent8.putExtra("type", "3");
                if (itemXinPinBeans.size() <= 0) break;
                intent8.putExtra("keyword", itemXinPinBeans.get(0).getKeyword());
                startActivity(intent8);
                break;
            case R.id.iv_xinpin_small:
                Intent intent9 = new Intent(getContext(), SearchActivity.class);
                intent9.putExtra("type", "3");
                if (itemXinPinBeans.size() <= 1) break;
                intent9.putExtra("keyword", itemXinPinBeans.get(1).getKeyword());
                startActivity(intent9);
                break;
            // Like the baby-goods "more" link, this one searches a fixed keyword instead of a
            // server-provided one.
            case R.id.xinpin_gengduo:
                Intent intent10 = new Intent(getContext(), SearchActivity.class);
                intent10.putExtra("type", "3");
                intent10.putExtra("keyword", "新品");
                startActivity(intent10);
                break;
        }
    }

    /**
     * Sends a GET with the type parameter and the Token header. When the code is "200" it rebuilds
     * the image list, installs a click listener and restarts the carousel. Any other code shows
     * the server message.
     */
    public void getBanners(String type) {
        String url = "https://www.shop-demo.example/api/index/banners";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        OkGo.<String>get(url)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Cleared before parsing, so a reply that fails to parse leaves the list
                        // empty.
                        banners.clear();
                        String body = response.body();
                        Logger.i(body);
                        try {
                            final BannerBean bean = JSON.parseObject(body, BannerBean.class);
                            // Prefixing with an empty string turns the code into text, so the
                            // comparison works whether the bean holds it as a number or a string.
                            // Any exception thrown during parsing or handling goes to the catch
                            // block and shows no toast.
                            if ("200".equals("" + bean.getCode())) {
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    banners.add(bean.getData().get(i).getImage());
                                }
                                // Banner position i matches bean.getData() entry i because banners
                                // was filled in the same loop order. Entries with an empty url do
                                // nothing when tapped.
                                BannerView.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        if (!TextUtils.isEmpty(bean.getData().get(position).getUrl())) {
                                            Intent intent = new Intent(getContext(), WebTitleActivity.class);
                                            intent.putExtra("url", bean.getData().get(position).getUrl());
                                            startActivity(intent);
                                        }
                                    }
                                });
                                BannerView.setImages(banners).start();
                            } else {
                                // The context is checked because the reply can arrive after the
                                // fragment has been detached.
                                if (getContext() != null) Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (getContext() != null) Toast.makeText(getContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Sends a POST that carries only the Token header. Code "200" means signed in and "211" means
     * already signed today; codes starting with "4" or "5" get client or server error toasts. Any
     * other code shows nothing.
     */
    public void qiandao() {
        String url = "https://www.shop-demo.example/api/user/mark";
        OkGo.<String>post(url)
                .headers("Token", App.Token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Logger.i(body);
                        try {
                            BaseBean bean = JSON.parseObject(body, BaseBean.class);
                            if ("200".equals("" + bean.getCode())) {
                                if (getContext() != null) Toast.makeText(getContext(), "签到成功", Toast.LENGTH_SHORT).show();
                            } else if ("211".equals("" + bean.getCode())) {
                                if (getContext() != null) Toast.makeText(getContext(), "今日已签到", Toast.LENGTH_SHORT).show();
                            } else if (bean.getCode().startsWith("4")) {
                                if (getContext() != null) Toast.makeText(getContext(), "客户端非法请求", Toast.LENGTH_SHORT).show();
                            } else if (bean.getCode().startsWith("5")) {
                                if (getContext() != null) Toast.makeText(getContext(), "服务器运行错误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (getContext() != null) Toast.makeText(getContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * The reply's data is a map with keys "1" to "4", and each key fills one section in turn. Key
     * "2" needs at least 3 entries, key "3" at least 2 and key "4" at least 4. With fewer entries,
     * or a missing key, the exception is caught, and the sections handled before that point keep
     * their new data while the later ones are skipped.
     */
    public void getPics(String type) {
        String url = "https://www.shop-demo.example/api/index/market";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        OkGo.<String>get(url)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Logger.i(body);
                        try {
                            ShouyeTuPianBean bean = JSON.parseObject(body, ShouyeTuPianBean.class);
                            if ("200".equals("" + bean.getCode())) {
                                itemFenLeiBeans.clear();
                                itemFenLeiBeans.addAll(bean.getData().get("1"));
                                itemFenLeiAdapter.notifyDataSetChanged();

                                itemHuodongBeans.clear();
                                itemHuodongBeans.addAll(bean.getData().get("2"));
                                Glide.with(getContext()).load(itemHuodongBeans.get(0).getImage()).into(mIvHuodongLeft);
                                Glide.with(getContext()).load(itemHuodongBeans.get(1).getImage()).into(mIvHuodongRightTop);
                                Glide.with(getContext()).load(itemHuodongBeans.get(2).getImage()).into(mIvHuodongRightBotttom);

                                itemXinPinBeans.clear();
                                // Splits key "3": the first two entries go to the two images. For
                                // example, with 5 entries, indexes 0 and 1 fill the big and small
                                // images and indexes 2, 3 and 4 become a 3-item strip.
                                for (int i = 0; i < 2; i++) {
                                    itemXinPinBeans.add(bean.getData().get("3").get(i));
                                }
                                Glide.with(getContext()).load(itemXinPinBeans.get(0).getImage()).into(mIvXinpinBig);
                                Glide.with(getContext()).load(itemXinPinBeans.get(1).getImage()).into(mIvXinpinSmall);
                                itemXinPinListBeans.clear();
                                for (int i = 2; i < bean.getData().get("3").size(); i++) {
                                    itemXinPinListBeans.add(bean.getData().get("3").get(i));
                                }
                                // The strip adapter holds the same list object, so this notify is
                                // enough to show the new items.
                                itemXinPinAdapter.notifyDataSetChanged();
                                itemMuYingListBeans.clear();
                                itemMuYingListBeans.addAll(bean.getData().get("4"));
                                Glide.with(getContext()).load(itemMuYingListBeans.get(0).getImage()).into(mIvMuyingLeftTop);
                                Glide.with(getContext()).load(itemMuYingListBeans.get(1).getImage()).into(mIvMuyingRightTop);
                                Glide.with(getContext()).load(itemMuYingListBeans.get(2).getImage()).into(mIvMuyingLeftBottom);
                                Glide.with(getContext()).load(itemMuYingListBeans.get(3).getImage()).into(mIvMuyingRightBottom);
                            } else {
                                if (getContext() != null) Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (getContext() != null) Toast.makeText(getContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Announcement texts for the marquee, taken from each message's body.
     */
    private List<String> guangboList;

    /**
     * Sends a GET for messages with the Token header. On code "200" it sets a new marquee factory
     * over the texts and starts flipping; any other code shows the server message.
     */
    public void getGongGao() {
        String url = "https://www.shop-demo.example/api/index/messages";
        OkGo.<String>get(url)
                .headers("Token", App.Token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Logger.i(body);
                        try {
                            GongGaoBean bean = JSON.parseObject(body, GongGaoBean.class);
                            if ("200".equals("" + bean.getCode())) {
                                // Cleared when the answer arrives, so the marquee data is rebuilt
                                // from this response only.
                                guangboList.clear();
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    guangboList.add(bean.getData().get(i).getBody());
                                }
                                // A new factory is made on every reply and given the same list
                                // object, so the marquee shows only the latest announcements.
                                SimpleMF<String> marqueeFactory = new SimpleMF<>(getActivity());
                                marqueeFactory.setData(guangboList);
                                simpleMarqueeView.setMarqueeFactory(marqueeFactory);
                                simpleMarqueeView.startFlipping();
                            } else {
                                if (getContext() != null) Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (getContext() != null) Toast.makeText(getContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}

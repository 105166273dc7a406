/*
 * Builds the user's account page: a header with profile, balance, points and rebate figures, then
 * a four-column grid of nine fixed shortcut entries, then a footer. onCreateView inflates the
 * layout and pads the title bar for the status bar. onViewCreated wraps MineAdapter in a
 * header/footer adapter, then inflates the header and binds its views through findHeadView. Each
 * time the fragment becomes visible, getUserInfo fetches the profile with the App token and fills
 * those header views. It also stores avatar and phone on App, and keeps the name and balance in
 * fields that onClick passes to the settings and withdrawal screens.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.HeaderSpanSizeLookup;
import com.cundong.recyclerview.RecyclerViewUtils;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseFragment;
import com.oblato.quanshanglianmeng.Base.DemoTradeCallback;
import com.oblato.quanshanglianmeng.Bean.UserInfoBean;
import com.oblato.quanshanglianmeng.CustomView.ShapeImageView.ShapeImageView;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.WebActivity;
import com.oblato.quanshanglianmeng.WebTitleActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Copied from the fragment arguments in onCreate.
     */
    private String mParam1;
    private String mParam2;

    TextView mTagKeyongyue;

    TextView mTvDanfanli;
    TextView mTvZhifufanli;
    TextView mTvLeijifanli;
    LinearLayout mLlMineFanli;
    TextView mTvMineChakanquanbu;
    RecyclerView recyclerView;
    /**
     * Name from the last successful profile load, passed to the settings screen; null until a load
     * succeeds.
     */
    String username;
    TextView mTvTixian;
    ImageView mIvSetting;
    ImageView mIvMsg;
    FrameLayout mFrameBg;
    ShapeImageView mSivMinePic;
    TextView mTvMineDaiyanren;
    TextView mTvMineUsername;
    TextView mTvjifen;
    TextView mTvMineJianjie;
    TextView mTvMineyaoqingma;

    View mViewLine;
    View mViewLine2;
    TextView mTvMineYue;
    TextView mTvMineWodedingdan;
    /**
     * Wraps MineAdapter so the header and footer views can sit around its nine grid items.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    View v;
    /**
     * Balance text from the last successful profile load, handed to the withdrawal screen; null
     * until then.
     */
    private String accountBalance;

    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // Reloads the profile every time the fragment becomes visible, so returning to this page
        // shows current balance and rebate figures.
        if (isVisibleToUser) {
            getUserInfo();
        }
    }

    /**
     * Arguments go into a Bundle rather than fields, so the platform can restore them when it
     * recreates the fragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Kept so onViewCreated can attach the adapter and layout manager after the view exists.
        recyclerView = view.findViewById(R.id.recyclerView_mine);

        View v = view.findViewById(R.id.view);
        // The view with id R.id.view acts as the title bar that is stretched to sit under the
        // status bar.
        setTitleBar(v);
        return view;

    }

    /**
     * GET with the App token header. The header views it writes are found in findHeadView, so a
     * response that arrives before onViewCreated would throw inside the try and show the
     * parse-error toast.
     */
    public void getUserInfo() {
        String url = "https://www.appserver.example/api/user/info";
        OkGo.<String>get(url)
                .headers("Token", App.Token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Logger.t("fx").i(str);
                        try {
                            UserInfoBean bean = JSON.parseObject(str, UserInfoBean.class);
                            // Only a code equal to "200" counts as success; anything else shows
                            // the server's message.
                            if ("200".equals(bean.getCode())) {
                                mTvMineUsername.setText(bean.getData().getName());
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.mipmap.ic_launcher)
                                        .error(R.mipmap.ic_launcher);
                                Glide.with(getContext())
                                        .applyDefaultRequestOptions(options)
                                        .load(bean.getData().getAvatar())
                                        .into(mSivMinePic);
                                // Stored on App so other screens can read the avatar and phone
                                // without another request.
                                App.headImg = bean.getData().getAvatar();
                                App.phone = bean.getData().getPhone();
                                username = bean.getData().getName();


                                mTvjifen.setText(bean.getData().getPoint() + "积分");
                                mTvMineyaoqingma.setText("我的邀请码：" + bean.getData().getInvite_code());


                                // The same balance string is shown and kept for the withdrawal
                                // click.
                                mTvMineYue.setText(bean.getData().getAccount_balance());
                                accountBalance = bean.getData().getAccount_balance();
                                mTvDanfanli.setText(bean.getData().getFor_rebate());
                                mTvZhifufanli.setText(bean.getData().getOut_rebate());
                                mTvLeijifanli.setText(bean.getData().getAll_rebate());

                                // Three known level names each pick a grade icon placed left of
                                // the level text. Any other level sets no icon here, so an icon
                                // already on the view stays.
                                String level = bean.getData().getMember_level();
                                if ("金牌代理".equals(level)) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.grade1);
                                    //只放左边
                                    mTvMineDaiyanren.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                } else if ("荣誉合伙人".equals(level)) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.grade2);
                                    mTvMineDaiyanren.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                } else if ("运营总监".equals(level)) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.grade3);
                                    mTvMineDaiyanren.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                }


                                // The level text is set whether or not it matched one of the names
                                // above.
                                mTvMineDaiyanren.setText(level);

                            } else {
                                // The callback can arrive after the fragment has detached, when
                                // getContext returns null, so toasts are skipped then.
                                if (getContext() != null) Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (getContext() != null) Toast.makeText(getContext(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (getContext() != null) Toast.makeText(getContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }

                });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the wrapper is set on the RecyclerView first, because the span lookup
        // below fetches it back through getAdapter.
        MineAdapter mineAdapter = new MineAdapter();
        //2:实例化HeaderAndFooterRecyclerViewAdapter
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mineAdapter);
        //3：设置adapter
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        //4:创建并设置布局管理者，如果有超过1列的情况下需要做如下处理
        //一定要在是设置完adapter之后
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        //头尾项占满一整行
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(), gridLayoutManager.getSpanCount()));
        recyclerView.setLayoutManager(gridLayoutManager);
        // Inflated without a parent, and its views are bound and given click listeners before it
        // is added as the header.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mine_head, null, false);
        findHeadView(v);
        RecyclerViewUtils.setHeaderView(recyclerView, v);
        // Footer view added below the grid items.
        View v1 = LayoutInflater.from(getContext()).inflate(R.layout.item_zhanwei_footer, null, false);
        RecyclerViewUtils.setFooterView(recyclerView, v1);
    }

    /**
     * Binds the header's views. Only settings, message, withdraw, "view all" and points have
     * listeners, and all of them route to this fragment's onClick.
     */
    private void findHeadView(View v) {
        mIvSetting = v.findViewById(R.id.iv_setting);
        mIvSetting.setOnClickListener(this);
        mIvMsg = v.findViewById(R.id.iv_msg);
        mIvMsg.setOnClickListener(this);
        mFrameBg = v.findViewById(R.id.frame_bg);
        mSivMinePic = v.findViewById(R.id.siv_mine_pic);
        mTvMineDaiyanren = v.findViewById(R.id.tv_mine_daiyanren);
        mTvjifen = v.findViewById(R.id.tv_mine_jifen);
        mTvMineUsername = v.findViewById(R.id.tv_mine_username);
        mTvMineJianjie = v.findViewById(R.id.tv_mine_jianjie);
        mTvMineyaoqingma = v.findViewById(R.id.tv_mine_yaoqingma);
        mTagKeyongyue = v.findViewById(R.id.tag_keyongyue);
        mTvMineYue = v.findViewById(R.id.tv_mine_yue);
        mTvTixian = v.findViewById(R.id.tv_tixian);
        mTvTixian.setOnClickListener(this);
        mViewLine = v.findViewById(R.id.view_line);
        mTvMineWodedingdan = v.findViewById(R.id.tv_mine_wodedingdan);
        mTvMineChakanquanbu = v.findViewById(R.id.tv_mine_chakanquanbu);
        mTvMineChakanquanbu.setOnClickListener(this);
        mTvDanfanli = v.findViewById(R.id.tv_danfanli);
        mTvZhifufanli = v.findViewById(R.id.tv_zhifufanli);
        mTvLeijifanli = v.findViewById(R.id.tv_leijifanli);
        mLlMineFanli = v.findViewById(R.id.ll_mine_fanli);
        mTvjifen.setOnClickListener(this);
    }

    /**
     * On Lollipop and above, the content is laid out under the status bar and the bar is made
     * transparent. On KitKat only, the status bar is made translucent through the window flag
     * instead. Earlier versions are left unchanged.
     */
    private void fullScreen(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //全屏状态标志下状态栏变成透明
                Window window = activity.getWindow();
                //拿到顶层布局view
                View decorView = window.getDecorView();
                // Layout extends under the status bar while the bar itself stays visible;
                // LAYOUT_STABLE keeps insets steady as system bars change.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                //透明状态栏
                Window window = activity.getWindow();
                // The window attributes are read, given the translucent-status flag, and written
                // back.
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);

            }


        }
    }

    /**
     * Runs once after the first layout, when the title bar's real height is known. It grows the
     * bar by the status bar height and pads the top by the same amount, so the title content keeps
     * its size below the status bar.
     */
    private void setTitleBar(final View titleBarView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && titleBarView != null) {
            //得到标题栏的布局参数
            final ViewGroup.LayoutParams layoutParams = titleBarView.getLayoutParams();
            //根据视图树观察者来监听视图改变
            titleBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // The listener removes itself first; otherwise every later layout pass would add
                // the status bar height again and the bar would keep growing.
                @Override
                public void onGlobalLayout() {
                    //移除监听
                    titleBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //修改标题栏高度-添加了状态栏的高度值
                    layoutParams.height = titleBarView.getHeight() + getStatusBarHeight();
                    // For example, a 48px bar with a 72px status bar becomes 120px tall with 72px
                    // of top padding, leaving 48px for the title content.
                    titleBarView.setPadding(0, getStatusBarHeight(), 0, 0);

                    //设置参数
                    titleBarView.setLayoutParams(layoutParams);


                }
            });
        }
    }

    /**
     * Reads the system dimension resource named status_bar_height. If the lookup returns id 0, the
     * result stays 0 and the title bar is not changed in size.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns null, so this fragment offers no scrollable view to the base class.
     */
    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the header views bound in findHeadView.
        switch (v.getId()) {
            case R.id.iv_setting:
                Intent intent2 = new Intent(getContext(), SettingActivity.class);
                // May pass null if the profile has not loaded yet.
                intent2.putExtra("username", username);
                startActivity(intent2);
                break;
            case R.id.iv_msg:
                Intent intent3 = new Intent(getContext(), WebActivity.class);
                intent3.putExtra("url", App.message_list);
                startActivity(intent3);
                break;
            case R.id.tv_tixian:
                Intent intent4 = new Intent(getContext(), TiXianActivity.class);
                // May pass null if the profile has not loaded yet.
                intent4.putExtra("accountBalance", accountBalance);
                startActivity(intent4);
                break;

            case R.id.tv_mine_chakanquanbu:
                Intent intent6 = new Intent(getContext(), DingDanActivity.class);
                startActivity(intent6);
                break;
        }
    }

    /**
     * Fixed list of nine shortcut entries. Each position chooses both its icon and label and its
     * click target, so an entry is identified purely by its index.
     */
    class MineAdapter extends RecyclerView.Adapter<MineAdapter.MineHolder> {

        @NonNull
        @Override
        public MineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MineHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_mine, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MineHolder holder, int position) {
            // A new listener is set on each bind. The position it captures is the one this holder
            // was bound at.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        Intent intent = new Intent(getContext(), ZhangDanActivity.class);
                        startActivity(intent);
                    } else if (position == 1) {
                        Intent intent = new Intent(getContext(), WebTitleActivity.class);
                        // Positions 1 and 7 open fixed external web pages inside WebTitleActivity.
                        intent.putExtra("url", "https://p.m.jd.com/cart/cart.action?sid=YOUR_JD_SID");
                        startActivity(intent);

                    } else if (position == 2) {
                        // Opens the Taobao cart page natively through the Alibc trade SDK, with
                        // extra parameters and DemoTradeCallback handling the result.
                        AlibcBasePage mIAlibcPage = new AlibcMyCartsPage();
                        AlibcShowParams mAlibcShowParams = new AlibcShowParams(OpenType.Native, false);
                        Map<String, String> exParams = new HashMap<>();
                        exParams.put("isv_code", "appisvcode");
                        exParams.put("alibaba", "阿里巴巴");//手机淘宝拓展参数
                        AlibcTrade.show(
                                getActivity(),
                                mIAlibcPage, mAlibcShowParams, null, exParams, new DemoTradeCallback(getContext())
                        );

                    } else if (position == 3) {
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        // Positions 3 and 6 differ: the cart opens a web URL held on App, while
                        // the favourites entry opens a native screen.
                        intent.putExtra("url", App.wd_cart);
                        startActivity(intent);
                    } else if (position == 4) {
                        Intent intent = new Intent(getContext(), FenXiaoActivity.class);
                        startActivity(intent);

                    } else if (position == 5) {
                        Intent intent = new Intent(getContext(), GuanZhuActivity.class);
                        startActivity(intent);
                    } else if (position == 6) {
                        Intent intent = new Intent(getContext(), ShouCangActivity.class);
                        startActivity(intent);
                    } else if (position == 7) {
                        Intent intent = new Intent(getContext(), WebTitleActivity.class);
                        intent.putExtra("url", "https://m.kuaidi100.com/app/?coname=youname");
                        startActivity(intent);
                    } else if (position == 8) {
                        Intent intent = new Intent(getContext(), YiJianFanKuiActivity.class);
                        startActivity(intent);

                    }
                }
            });
            // These cases must stay in the same order as the click chain above, or an entry's
            // label would open a different screen.
            switch (position) {
                case 0:
                    holder.imageView.setImageResource(R.mipmap.mine_bill);
                    holder.textView.setText("账单统计");
                    break;
                case 1:
                    holder.imageView.setImageResource(R.mipmap.mine_jd_shop);
                    holder.textView.setText("京东购物车");
                    break;
                case 2:
                    holder.imageView.setImageResource(R.mipmap.mine_tb_shop);

                    holder.textView.setText("淘宝购物车");
                    break;
                case 3:
                    holder.imageView.setImageResource(R.mipmap.mine_shop);
                    holder.textView.setText("云尚街购物车");
                    break;
                case 4:
                    holder.imageView.setImageResource(R.mipmap.mine_fenxiao);
                    holder.textView.setText("团队及订单");
                    break;
                case 5:
                    holder.imageView.setImageResource(R.mipmap.my_attention);
                    holder.textView.setText("我的关注");
                    break;
                case 6:
                    holder.imageView.setImageResource(R.mipmap.my_mycollection);
                    holder.textView.setText("我的收藏");
                    break;
                case 7:
                    holder.imageView.setImageResource(R.mipmap.my_100);
                    holder.textView.setText("100快递查询");
                    break;
                case 8:
                    holder.imageView.setImageResource(R.mipmap.mine_fankui);
                    holder.textView.setText("意见反馈");
                    break;

            }
        }

        @Override
        public int getItemCount() {
            // Matches positions 0 to 8 handled in onBindViewHolder. Changing this count means
            // adding or removing cases in both places.
            return 9;
        }

        class MineHolder extends RecyclerView.ViewHolder {

            TextView textView;
            ImageView imageView;

            /**
             * Looks up the title and icon views once per holder, so binding only sets their
             * content.
             */
            public MineHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_title);
                imageView = (ImageView) itemView.findViewById(R.id.iv_pic);
            }
        }
    }
}

/*
 * Table of backend endpoints: BASEURL is the server root and each relative constant is a path
 * appended to it, as BaseActivity does with TAOKOULING. The two WeChat entries are complete URLs,
 * so prefixing them with BASEURL would break them.
 */
package com.oblato.quanshanglianmeng.Base;

/**
 * <fieldset>
 * <legend><font color=#000000>类说明</font></legend>
 * 网络连接接口
 * </fieldset>
 */

public class HttpConfig {

    /**
     * No trailing slash; each relative path brings its own leading slash, so joining gives exactly
     * one separator.
     */
    public static final String BASEURL="https://www.app-backend.example/api";


    public static final String BANNER="/index/banners";//首页图标
    public static final String GONGGAO="/index/messages";//公告
    public static final String LOGGIN="/sign_in";//登录
    public static final String REGISGER="/sign_up";//注册
    public static final String WANGJIMIMA="/forget";//忘记密码
    public static final String GETCODE="/captcha";//获取验证码
    public static final String SEARCH="/tbk/items/keyword";//关键字搜素
    public static final String FENLEI="/tbk/category";//分类
    public static final String SHOUYEPIC= "/index/market";//首页图片
    public static final String SHOUYEREXIAO="/tbk/items";//首页热销
    /**
     * Receives the clipboard text as the para parameter; BaseActivity treats a response code of
     * 200 as a matched product.
     */
    public static final String TAOKOULING="/index/taokouling";//判断粘贴板内容是否是合格的口令
    public static final String SHOPDETAIL="/tbk/items/detail";//商品详情
    public static final String SHOPDETAILLIST="/tbk/items/desc";//商品详情列表
    public static final String WEIDIANFENLEI="/mall/category";//微店分类
    public static final String WEIDIANFENLEILIST="/mall/item/category";//微店分类列表
    public static final String WEIDIANSEARCH="/mall/item/search";//微店搜索列表
    /**
     * Same path string as WODESHOUCANG; the two constants are separate, so changing one does not
     * update the other.
     */
    public static final String LIKE="/mall/item/favorate";//添加删除商品喜欢
    public static final String USERINFO="/user/info";//用户信息
    public static final String QIANDAO="/user/mark";//签到
    public static final String WODESHOUCANG="/mall/item/favorate";//我的收藏
    /**
     * Complete URL, not a path; use without BASEURL.
     */
    public static final String WEIXINACCESSTOKEN="https://api.weixin.qq.com/sns/oauth2/access_token";//获取WEIXIN token
    public static final String WEIXINUSERINFO="https://api.weixin.qq.com/sns/userinfo";//微信用户信息
    public static final String CHANGEPHONE="/user/phone";//更改用户绑定的手机号
    public static final String WODETUANDUI="/user/members";//我的团队
    public static final String TIXIAN="/user/withdraw";//提现
    /**
     * Returns only the latest withdrawal record, per its note.
     */
    public static final String TIXIANLISHI="/user/withdraw/last";//最后一条提现记录
    public static final String CHANGEUSERNAME="/user/name";//修改用户名
    public static final String CHANGEHEADIMG="/user/up_avatar";//修改用户头像
    public static final String WODEZHANGDAN="/user/bills";//我的帐单
    public static final String WODETUANDUITONGJI="/user/members/statistics";//我的团队统计
    /**
     * Same path string as LIKESHOP.
     */
    public static final String WODEGUANZHU="/mall/shop/focus";//我的关注
    public static final String ZINGLINGDIANLIST="/mall/item/own";//自营中心
    public static final String LIKESHOP="/mall/shop/focus";//收藏关注店铺
    public static final String WODEDINGDANTONGJI="/user/orders/statistics";//个人中心订单统计
    public static final String QUANBUDINGDAN="/mall/orders";//全部订单
    public static final String FANKUI="/user/feedback";//反馈
    public static final String DONGTAIDIZHI="/user/urls";//动态地址
    /**
     * Same path string as SHENQINGHEHUORENINFO.
     */
    public static final String HEHUOREN="/hehuoren";//合伙人信息
    public static final String SHENQINGHEHUORENINFO="/hehuoren";//申请合伙人的页面
    public static final String HEHUORENPAY="/hehuoren/pay";//支付合伙人
    public static final String WODEFENXIAODINGDAN="/tbk/orders";//我的分销
    public static final String WOYAOKAIDIAN="/mall/kaidian";//我要开店
    public static final String KAIDIANZHUANGTAICHAXUN="/mall/shop/status";//开店状态查询
    /**
     * Same path string as CHAKANYUMING; the constant name alone does not tell the two calls apart.
     */
    public static final String SHENQINGYUMING="/domains";//申请域名
    public static final String CHAKANYUMING="/domains";//查看域名
    public static final String DIANPUXIANGQING="/mall/shop/detail";//店铺详情
    public static final String DIANPULIEBIAO="/mall/shop";//店铺列表
    public static final String DIANPULIST="/mall/item/shop";//店铺商品列表
    public static final String PINGJIA="/mall/orders/review";//评价

}

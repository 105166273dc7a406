// Stand-in for the app's backend (which can't be had here): the routes, each computed from the state + request.
// Lists page by `page` (PAGE = 6 rows a page, page 1 when absent). Sort codes:
//   /tbk/items/keyword order_type: 1 as seeded, 2 sales (goods_volume) desc, 3 price high->low, 4 price low->high
//   /tbk/items/keyword type: 1 final price <= 9.9 (9.9包邮), 2 commission rate >= 20% (超高返), else all
//   /mall/item/category categroy_id: 1 as seeded, 4 sold_count desc, 5 price high->low, 6 price low->high
//   /mall/item/search type: 1 as seeded, 3 sold_count desc, 4 price high->low, 5 price low->high
//   /mall/item/own, /mall/item/shop type: 1 as seeded (推荐), 2 newest (id desc), 3 sold_count desc
// Codes: "401" no/unknown Token where a user is needed, "400" a required param missing, "404" unknown path.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Answers each request by passing its path to one handler, which reads and changes the shared
 * state object in place, so later calls see earlier sign-ups, toggles, withdrawals and orders.
 * call first stores the request's params and the user found by Token in instance fields, which s,
 * need, me and the row builders read, so a handler must only run inside call. Handlers return
 * expected failures as reply codes, while a missing param, no user, or an unknown goods, shop or
 * item id throws Fail with its code, which call lets propagate to its caller.
 */
final class Api {
    private static final int PAGE = 6;

    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final JSONObject st;
    private final Random rnd = new Random();
    private Map<String, String> p;
    private JSONObject user;

    Api(JSONObject state) {
        st = state;
    }

    JSONObject call(String m, String path, Map<String, String> params, String token) {
        p = params;
        user = token == null || token.isEmpty() ? null : first("users", "token", token);
        boolean post = "POST".equals(m);
        switch (path) {
            case "/index/taokouling": return taokouling();
            case "/index/banners": return ok(st.getJSONObject("banners").getJSONArray(s("type")));
            case "/index/market": return ok(st.getJSONObject("market").get(s("type")));
            case "/index/messages": return ok(st.getJSONArray("notices"));
            case "/captcha": return captcha();
            case "/sign_up": return signUp();
            case "/sign_in": return signIn();
            case "/forget": return forget();
            case "/user/urls": return urls();
            case "/user/info": return ok(info(me()));
            case "/user/up_avatar": return avatar();
            case "/user/name": return name();
            case "/user/phone": return phone();
            case "/user/mark": return mark();
            case "/user/withdraw/last": return lastWithdraw();
            case "/user/withdraw": return withdraw();
            case "/user/members": return members();
            case "/user/members/statistics": return memberStats();
            case "/user/orders/statistics": return orderStats();
            case "/user/feedback": return feedback();
            case "/user/bills": return ok(page(sortDesc(where("bills", "user_id", me().get("id")), "create_time")));
            case "/hehuoren": return ok(st.getJSONArray("levels"));
            case "/hehuoren/pay": return pay();
            case "/domains": return post ? addDomain() : ok(where("domains", "user_id", me().get("id")));
            case "/tbk/category": return tbkCategories();
            case "/tbk/items": return ok(page(goodsRows(sortDesc(list(st.getJSONArray("goods")), "volume"))));
            case "/tbk/items/keyword": return goodsSearch();
            case "/tbk/items/detail": return goodsDetail();
            case "/tbk/items/desc": return ok(goods(need("goods_id")).getJSONArray("desc"));
            case "/tbk/orders": return tbkOrders();
            case "/mall/category": me(); return ok(st.getJSONArray("mall_categories"));
            case "/mall/shop": return ok(shopRows(list(st.getJSONArray("shops"))));
            case "/mall/shop/status": return shopStatus();
            case "/mall/shop/detail": return ok(shopRow(shop(need("shop_id"))));
            case "/mall/shop/focus": return post ? toggle("follows", "shop_id", shop(need("shop_id")).get("id"), "关注")
                    : ok(page(shopRows(joinMine("follows", "shop_id", "shops"))));
            case "/mall/item/favorate": return post ? toggle("favourites", "item_id", item(need("item_id")).get("id"), "收藏")
                    : ok(page(itemRows(joinMine("favourites", "item_id", "items"))));
            case "/mall/item/category": return itemsByCategory();
            case "/mall/item/search": return itemSearch();
            case "/mall/item/own": return itemsOf(null);
            case "/mall/item/shop": return itemsOf(shop(need("shop_id")).get("id"));
            case "/mall/orders": return orders();
            case "/mall/orders/review": return review();
            case "/mall/kaidian": return kaidian();
            default: return reply("404", "没有这个接口: " + path, null);
        }
    }

    // ---- index ----

    private JSONObject taokouling() {
        String text = s("para");
        for (JSONObject g : list(st.getJSONArray("goods"))) {
            String code = g.getString("code");
            if (!text.isEmpty() && (code != null && text.contains(code) || text.contains(g.getString("goods_title")))) {
                return ok(obj("goods_id", g.getString("goods_id"), "goods_title", g.getString("goods_title"),
                        "goods_image", g.getString("goods_image")));
            }
        }
        return reply("201", "未找到相关商品", null);
    }

    // ---- account ----

    private JSONObject captcha() {
        String phone = need("phone");
        if (!phone.matches("1\\d{10}")) return reply("211", "手机号格式不正确", null);
        int len = 4 + rnd.nextInt(3);
        StringBuilder code = new StringBuilder().append(1 + rnd.nextInt(9));
        while (code.length() < len) code.append(rnd.nextInt(10));
        st.getJSONObject("captchas").put(phone, code.toString());
        System.out.println("captcha " + phone + " " + code);
        return reply("200", "验证码已发送", null);
    }

    private void checkCaptcha(String phone) {
        String code = st.getJSONObject("captchas").getString(phone);
        if (code == null || !code.equals(need("code"))) throw new Fail("201", "验证码错误");
        st.getJSONObject("captchas").remove(phone);
    }

    private JSONObject signUp() {
        String phone = need("phone"), password = need("password");
        if (first("users", "phone", phone) != null) return reply("202", "该手机号已经注册", null);
        checkCaptcha(phone);
        JSONObject inviter = s("inviter_id").isEmpty() ? null : first("users", "invite_code", s("inviter_id"));
        int id = nextId("users", "id");
        JSONObject u = obj("id", id, "phone", phone, "password", password, "token", UUID.randomUUID().toString(),
                "name", "用户" + phone.substring(phone.length() - 4), "avatar", "http://img.example/avatar.png",
                "level", "普通会员", "balance", 0, "points", 0, "invite_code", "A" + (1000 + id),
                "inviter", inviter == null ? 0 : inviter.get("id"), "create_time", now());
        st.getJSONArray("users").add(u);
        return reply("200", "注册成功", obj("token", u.getString("token")));
    }

    private JSONObject signIn() {
        JSONObject u = first("users", "phone", need("phone"));
        if (u == null) return reply("202", "该手机号未注册", null);
        if (u.getString("password") == null || !u.getString("password").equals(need("password"))) {
            return reply("201", "密码错误", null);
        }
        if (u.getString("token") == null) u.put("token", UUID.randomUUID().toString());
        return reply("200", "登录成功", obj("token", u.getString("token")));
    }

    private JSONObject forget() {
        String phone = need("phone"), password = need("password");
        JSONObject u = first("users", "phone", phone);
        if (u == null) return reply("202", "手机号不存在", null);
        checkCaptcha(phone);
        u.put("password", password);
        return reply("200", "密码修改成功", null);
    }

    private JSONObject urls() {
        JSONObject u = me(), urls = new JSONObject(true);
        urls.putAll(st.getJSONObject("urls"));
        urls.put("share", urls.getString("share") + "?invite=" + inviteCode(u));
        return ok(urls);
    }

    private JSONObject info(JSONObject u) {
        double pending = 0, settled = 0;
        for (JSONObject o : where("tbk_orders", "user_id", u.get("id"))) {
            if (o.getIntValue("status") == 1) pending += commission(o);
            if (o.getIntValue("status") == 2) settled += commission(o);
        }
        return obj("name", u.getString("name"), "avatar", u.getString("avatar"), "phone", u.getString("phone"),
                "point", String.valueOf(u.getIntValue("points")), "invite_code", inviteCode(u),
                "account_balance", money(u.getDoubleValue("balance")), "for_rebate", money(pending),
                "out_rebate", money(settled), "all_rebate", money(pending + settled),
                "member_level", u.getString("level"));
    }

    private JSONObject avatar() {
        JSONObject u = me();
        u.put("avatar", "data:image/png;base64," + need("image"));
        return reply("200", "头像修改成功", obj("avatar", u.getString("avatar")));
    }

    private JSONObject name() {
        me().put("name", need("name"));
        return reply("200", "修改成功", null);
    }

    private JSONObject phone() {
        JSONObject u = me();
        String phone = need("phone");
        JSONObject other = first("users", "phone", phone);
        if (other != null && other != u) return reply("202", "该手机号已经注册", null);
        checkCaptcha(phone);
        u.put("phone", phone);
        return reply("200", "手机号修改成功", null);
    }

    private JSONObject mark() {
        JSONObject u = me();
        String today = LocalDate.now().toString();
        for (JSONObject s : where("signins", "user_id", u.get("id"))) {
            if (today.equals(s.getString("date"))) return reply("211", "今日已签到", null);
        }
        st.getJSONArray("signins").add(obj("user_id", u.get("id"), "date", today));
        u.put("points", u.getIntValue("points") + 10);
        return reply("200", "签到成功，积分+10", null);
    }

    private JSONObject lastWithdraw() {
        List<JSONObject> l = where("withdrawals", "user_id", me().get("id"));
        if (l.isEmpty()) return reply("201", "暂无提现记录", null);
        JSONObject w = l.get(l.size() - 1);
        return ok(obj("alipay_account", w.getString("alipay_account"), "user_name", w.getString("user_name")));
    }

    private JSONObject withdraw() {
        JSONObject u = me();
        double amount;
        try {
            amount = Double.parseDouble(s("amount"));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (!(amount >= 50)) return reply("211", "提现金额输入错误", null);
        if (amount > u.getDoubleValue("balance") + 1e-9) return reply("212", "账户金额不足", null);
        String account = need("alipay_account"), name = need("user_name");
        u.put("balance", Math.round((u.getDoubleValue("balance") - amount) * 100) / 100.0);
        st.getJSONArray("withdrawals").add(obj("user_id", u.get("id"), "amount", money(amount),
                "alipay_account", account, "user_name", name));
        st.getJSONArray("bills").add(obj("user_id", u.get("id"), "title", "提现", "amount", "-" + money(amount),
                "remark", "提现至支付宝 " + account, "create_time", now()));
        return reply("200", "申请已经提交，请耐心等候审核", null);
    }

    private JSONObject feedback() {
        JSONObject u = me();
        if (s("body").trim().isEmpty()) return reply("211", "请输入反馈内容", null);
        st.getJSONArray("feedback").add(obj("user_id", u.get("id"), "body", s("body")));
        return reply("200", "感谢您的反馈", null);
    }

    // ---- team, referral orders, partner levels, domains ----

    private JSONObject members() {
        String level = levelName(s("level"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : sortDesc(where("users", "inviter", me().get("id")), "create_time")) {
            if (level == null || level.equals(m.getString("level"))) {
                out.add(obj("id", m.get("id"), "name", m.getString("name"), "avatar", m.getString("avatar"),
                        "create_time", m.getString("create_time")));
            }
        }
        return ok(page(out));
    }

    private JSONObject memberStats() {
        List<JSONObject> team = where("users", "inviter", me().get("id"));
        JSONObject r = monthCounts(team);
        r.put("gold", count(team, "level", levelName("1")));
        r.put("honor", count(team, "level", levelName("2")));
        r.put("director", count(team, "level", levelName("3")));
        return ok(r);
    }

    private JSONObject orderStats() {
        return ok(monthCounts(where("tbk_orders", "user_id", me().get("id"))));
    }

    private JSONObject tbkOrders() {
        Object who = s("user_id").isEmpty() ? me().get("id") : s("user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : sortDesc(where("tbk_orders", "user_id", who), "create_time")) {
            if (!s("type").equals(o.getString("status"))) continue;
            JSONObject g = goods(o.getString("goods_id"));
            out.add(obj("order_id", o.getString("order_id"), "goods_title", g.getString("goods_title"),
                    "goods_image", g.getString("goods_image"), "create_time", o.getString("create_time"),
                    "order_amount", money(finalPrice(g)), "commission_amount", money(commission(o)),
                    "order_type", "1".equals(g.getString("is_tmall")) ? "天猫" : "淘宝"));
        }
        return ok(page(out));
    }

    private JSONObject pay() {
        JSONObject u = me();
        JSONObject level = first("levels", "id", need("member_level_id"));
        JSONObject mine = first("levels", "name", u.getString("level"));
        if (mine != null && mine.getIntValue("id") >= level.getIntValue("id")) {
            return reply("212", "您已经是" + u.getString("level") + "，无需升级", null);
        }
        String method = need("paymethod"), no = "HH" + System.currentTimeMillis() + rnd.nextInt(1000);
        String amount = money(level.getDoubleValue("recharge_amount")), info;
        if ("wxpay".equals(method)) {
            long ts = System.currentTimeMillis() / 1000;
            String nonce = hex(no + ts);
            info = "wx0000000000000000:1900000000:wx" + no + ":" + ts + ":" + nonce + ":Sign=WXPay:" + hex(nonce + no);
        } else {
            String biz = obj("out_trade_no", no, "total_amount", amount, "subject", "升级" + level.getString("name"))
                    .toJSONString();
            info = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&version=1.0&sign_type=RSA2"
                    + "&timestamp=" + enc(now()) + "&biz_content=" + enc(biz) + "&sign=" + enc(hex(biz));
        }
        // Billing stays in force: the order is recorded unpaid and nothing here upgrades the member.
        st.getJSONArray("payments").add(obj("out_trade_no", no, "user_id", u.get("id"), "level_id", level.get("id"),
                "amount", amount, "paymethod", method, "status", "unpaid"));
        return ok(info);
    }

    private JSONObject addDomain() {
        JSONObject u = me();
        String site = need("website_name"), domain = need("domain");
        if (first("domains", "domain", domain) != null) return reply("212", "该域名已被申请", null);
        st.getJSONArray("domains").add(obj("user_id", u.get("id"), "website_name", site, "domain", domain,
                "logo", "http://img.example/logo.png"));
        return reply("200", "申请成功", null);
    }

    // ---- coupon goods ----

    private JSONObject tbkCategories() {
        List<JSONObject> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JSONObject c : list(st.getJSONArray("tbk_categories"))) {
            // no type (the whole-network search tab): every keyword once
            if (s("type").isEmpty() ? seen.add(c.getString("keyword")) : s("type").equals(c.getString("type"))) {
                out.add(obj("title", c.getString("title"), "keyword", c.getString("keyword"), "img", c.getString("img")));
            }
        }
        return ok(out);
    }

    private JSONObject goodsSearch() {
        String kw = s("keyword").trim(), type = s("type");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : list(st.getJSONArray("goods"))) {
            if (!kw.isEmpty() && !g.getString("goods_title").contains(kw) && !g.getString("tags").contains(kw)) continue;
            if ("1".equals(type) && finalPrice(g) > 9.9 + 1e-9) continue;
            if ("2".equals(type) && g.getIntValue("rate") < 20) continue;
            l.add(g);
        }
        switch (s("order_type")) {
            case "2": l = sortDesc(l, "volume"); break;
            case "3": l.sort(Comparator.comparingDouble(this::finalPrice).reversed()); break;
            case "4": l.sort(Comparator.comparingDouble(this::finalPrice)); break;
            default: break;
        }
        return ok(page(goodsRows(l)));
    }

    private JSONObject goodsDetail() {
        JSONObject g = goods(need("goods_id")), r = goodsRow(g);
        JSONArray pics = new JSONArray();
        pics.add(g.getString("goods_image"));
        pics.addAll(g.getJSONArray("pics"));
        r.put("goods_small_images", pics);
        r.put("goods_url", "http://item.shop-union.example/item.htm?id=" + g.getString("goods_id"));
        return ok(r);
    }

    private List<JSONObject> goodsRows(List<JSONObject> l) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : l) out.add(goodsRow(g));
        return out;
    }

    private JSONObject goodsRow(JSONObject g) {
        double fin = finalPrice(g), expect = fin * g.getDoubleValue("rate") / 100;
        return obj("goods_id", g.getString("goods_id"), "goods_title", g.getString("goods_title"),
                "goods_image", g.getString("goods_image"), "goods_zk_final_price", money(g.getDoubleValue("zk_price")),
                "goods_final_price", money(fin), "coupon_amount", g.getString("coupon"),
                "is_tmall", g.getString("is_tmall"), "expect_commission", money(expect),
                "upgrade_commission", money(expect * 2), "goods_volume", g.getIntValue("volume"));
    }

    private double finalPrice(JSONObject g) {
        return g.getDoubleValue("zk_price") - g.getDoubleValue("coupon");
    }

    private double commission(JSONObject order) {
        JSONObject g = goods(order.getString("goods_id"));
        return Math.round(finalPrice(g) * g.getDoubleValue("rate")) / 100.0;
    }

    private JSONObject goods(String id) {
        JSONObject g = first("goods", "goods_id", id);
        if (g == null) throw new Fail("211", "商品不存在");
        return g;
    }

    // ---- micro-shop ----

    private JSONObject shopStatus() {
        JSONObject s = first("shops", "owner", me().get("id"));
        if (s == null) return reply("211", "未开店", null);
        return ok(obj("shop_id", s.getString("id")));
    }

    private JSONObject itemsByCategory() {
        List<JSONObject> l = filterItems(null, false, s("category_id"));
        switch (s("categroy_id")) {
            case "4": l = sortDesc(l, "sold_count"); break;
            case "5": l = sortDesc(l, "price"); break;
            case "6": l = sortDesc(l, "price"); Collections.reverse(l); break;
            default: break;
        }
        return ok(itemRows(l));
    }

    private JSONObject itemSearch() {
        String kw = s("keyword").trim();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject it : list(st.getJSONArray("items"))) {
            if (kw.isEmpty() || it.getString("title").contains(kw) || shopOf(it).getString("name").contains(kw)) l.add(it);
        }
        switch (s("type")) {
            case "3": l = sortDesc(l, "sold_count"); break;
            case "4": l = sortDesc(l, "price"); break;
            case "5": l = sortDesc(l, "price"); Collections.reverse(l); break;
            default: break;
        }
        return ok(page(itemRows(l)));
    }

    /** /mall/item/own (shopId null: the self-operated shops' items) and /mall/item/shop. */
    private JSONObject itemsOf(Object shopId) {
        List<JSONObject> l = filterItems(shopId, shopId == null, s("category_id"));
        if ("2".equals(s("type"))) l = sortDesc(l, "id");
        if ("3".equals(s("type"))) l = sortDesc(l, "sold_count");
        return ok(page(itemRows(l)));
    }

    private List<JSONObject> filterItems(Object shopId, boolean ownOnly, String categoryId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject it : list(st.getJSONArray("items"))) {
            if (shopId != null && !String.valueOf(shopId).equals(it.getString("shop_id"))) continue;
            if (ownOnly && shopOf(it).getIntValue("own") != 1) continue;
            if (!categoryId.isEmpty() && !categoryId.equals(it.getString("category_id"))) continue;
            l.add(it);
        }
        return l;
    }

    private List<JSONObject> itemRows(List<JSONObject> l) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject it : l) {
            boolean fav = user != null && mine("favourites", "item_id", it.get("id")) != null;
            out.add(obj("id", it.get("id"), "title", it.getString("title"), "image", it.getString("image"),
                    "price", money(it.getDoubleValue("price")), "point", it.getIntValue("point"),
                    "stock", it.getIntValue("stock"), "sold_count", it.getIntValue("sold_count"),
                    "express_fee", money(it.getDoubleValue("express_fee")),
                    "item_detail_url", "http://m.shop-union.example/item/" + it.get("id"),
                    "is_favorate", fav ? 1 : 0, "shop", shopRow(shopOf(it))));
        }
        return out;
    }

    private List<JSONObject> shopRows(List<JSONObject> l) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : l) out.add(obj("id", s.get("id"), "name", s.getString("name"), "image", s.getString("image")));
        return out;
    }

    private JSONObject shopRow(JSONObject s) {
        boolean focus = user != null && mine("follows", "shop_id", s.get("id")) != null;
        return obj("id", s.get("id"), "name", s.getString("name"), "image", s.getString("image"),
                "item_count", where("items", "shop_id", s.get("id")).size(),
                "focus_count", where("follows", "shop_id", s.get("id")).size(), "is_focus", focus ? "1" : "0");
    }

    private JSONObject shopOf(JSONObject item) {
        return shop(item.getString("shop_id"));
    }

    private JSONObject shop(String id) {
        JSONObject s = first("shops", "id", id);
        if (s == null) throw new Fail("211", "店铺不存在");
        return s;
    }

    private JSONObject item(String id) {
        JSONObject it = first("items", "id", id);
        if (it == null) throw new Fail("211", "商品不存在");
        return it;
    }

    /** Follow/favourite toggle: "200" now on, "201" now off. */
    private JSONObject toggle(String key, String field, Object id, String what) {
        JSONObject u = me(), link = mine(key, field, id);
        if (link != null) {
            st.getJSONArray(key).remove(link);
            return reply("201", "已取消" + what, null);
        }
        st.getJSONArray(key).add(obj("user_id", u.get("id"), field, id));
        return reply("200", what + "成功", null);
    }

    private JSONObject mine(String key, String field, Object id) {
        for (JSONObject l : where(key, "user_id", user.get("id"))) {
            if (String.valueOf(id).equals(l.getString(field))) return l;
        }
        return null;
    }

    /** The rows of `target` the user has linked through `key` (follows/favourites), newest link first. */
    private List<JSONObject> joinMine(String key, String field, String target) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : where(key, "user_id", me().get("id"))) out.add(0, first(target, "id", l.getString(field)));
        return out;
    }

    private JSONObject orders() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : sortDesc(where("orders", "user_id", me().get("id")), "create_time")) {
            if (!s("type").equals(o.getString("status"))) continue;
            JSONArray lines = new JSONArray();
            double total = o.getDoubleValue("express_fee");
            for (JSONObject line : list(o.getJSONArray("items"))) {
                JSONObject it = item(line.getString("item_id"));
                total += line.getDoubleValue("amount") * line.getIntValue("number");
                lines.add(obj("number", line.getIntValue("number"), "amount", money(line.getDoubleValue("amount")),
                        "item", obj("image", it.getString("image"), "title", it.getString("title"),
                                "sku", line.getString("sku"))));
            }
            out.add(obj("id", o.get("id"), "total_amount", money(total),
                    "express_fee", money(o.getDoubleValue("express_fee")), "pay_url", "http://m.shop-union.example/order/" + o.get("id"), "order_items", lines));
        }
        return ok(page(out));
    }

    private JSONObject review() {
        JSONObject u = me(), o = first("orders", "id", need("order_id"));
        if (s("comment").trim().isEmpty()) return reply("211", "请输入评价内容", null);
        if (o.getIntValue("status") != 3) return reply("213", "该订单不能评价", null);
        o.put("status", 4);
        st.getJSONArray("reviews").add(obj("order_id", o.get("id"), "user_id", u.get("id"), "comment", s("comment")));
        return reply("200", "评价成功", null);
    }

    private JSONObject kaidian() {
        JSONObject u = me();
        String name = need("name");
        int id = nextId("shops", "id");
        st.getJSONArray("shops").add(obj("id", id, "name", name, "image", "http://img.example/s" + id + ".png",
                "owner", u.get("id")));
        JSONObject app = obj("user_id", u.get("id"), "shop_id", id);
        app.putAll(p);
        st.getJSONArray("shop_applications").add(app);
        return reply("200", "开店成功", null);
    }

    // ---- helpers ----

    static JSONObject reply(String code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private static JSONObject ok(Object data) {
        return reply("200", "成功", data);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private String s(String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    private String need(String k) {
        if (s(k).trim().isEmpty()) throw new Fail("400", "缺少参数 " + k);
        return s(k).trim();
    }

    private JSONObject me() {
        if (user == null) throw new Fail("401", "请先登录");
        return user;
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    private List<JSONObject> where(String key, String field, Object value) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : list(st.getJSONArray(key))) {
            if (String.valueOf(value).equals(o.getString(field))) l.add(o);
        }
        return l;
    }

    private JSONObject first(String key, String field, Object value) {
        List<JSONObject> l = where(key, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    private int nextId(String key, String field) {
        int max = 0;
        for (JSONObject o : list(st.getJSONArray(key))) max = Math.max(max, o.getIntValue(field));
        return max + 1;
    }

    private static int count(List<JSONObject> l, String field, String value) {
        int n = 0;
        for (JSONObject o : l) if (value != null && value.equals(o.getString(field))) n++;
        return n;
    }

    /** Stable sort, largest first; numbers compare as numbers, the rest as text. */
    private static List<JSONObject> sortDesc(List<JSONObject> l, String field) {
        List<JSONObject> out = new ArrayList<>(l);
        out.sort((a, b) -> {
            Object x = a.get(field), y = b.get(field);
            if (x instanceof Number && y instanceof Number) {
                return Double.compare(((Number) y).doubleValue(), ((Number) x).doubleValue());
            }
            return String.valueOf(y).compareTo(String.valueOf(x));
        });
        return out;
    }

    private <T> List<T> page(List<T> l) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(s("page").trim()));
        } catch (NumberFormatException ignored) {
            // no page: the first
        }
        int from = Math.min(l.size(), (page - 1) * PAGE);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    private JSONObject monthCounts(List<JSONObject> l) {
        String thisMonth = YearMonth.now().toString(), lastMonth = YearMonth.now().minusMonths(1).toString();
        int a = 0, b = 0;
        for (JSONObject o : l) {
            String t = o.getString("create_time");
            if (t != null && t.startsWith(thisMonth)) a++;
            if (t != null && t.startsWith(lastMonth)) b++;
        }
        return obj("total", l.size(), "this_month", a, "last_month", b);
    }

    private String levelName(String id) {
        JSONObject l = id.isEmpty() ? null : first("levels", "id", id);
        return l == null ? null : l.getString("name");
    }

    private static String inviteCode(JSONObject u) {
        String c = u.getString("invite_code");
        return c != null ? c : "A" + (1000 + u.getIntValue("id"));
    }

    private static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(String s) {
        return UUID.nameUUIDFromBytes(s.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase(Locale.US);
    }
}

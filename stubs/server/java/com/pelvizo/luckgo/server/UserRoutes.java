// Stand-in for the shop server the app talks to (the real one can't be had here): computed from its seed data.
package com.pelvizo.luckgo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvizo.luckgo.server.ShopData.Address;
import com.pelvizo.luckgo.server.ShopData.Coupon;
import com.pelvizo.luckgo.server.ShopData.CouponPlan;
import com.pelvizo.luckgo.server.ShopData.Envelope;
import com.pelvizo.luckgo.server.ShopData.Journal;
import com.pelvizo.luckgo.server.ShopData.MemberLog;
import com.pelvizo.luckgo.server.ShopData.Message;
import com.pelvizo.luckgo.server.ShopData.MsgSort;
import com.pelvizo.luckgo.server.ShopData.Order;
import com.pelvizo.luckgo.server.ShopData.Prize;
import com.pelvizo.luckgo.server.ShopData.User;
import com.pelvizo.luckgo.server.ShopServer.ApiError;
import com.pelvizo.luckgo.server.ShopServer.Req;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.pelvizo.luckgo.server.ShopData.money;
import static com.pelvizo.luckgo.server.ShopData.now;
import static com.pelvizo.luckgo.server.ShopData.obj;
import static com.pelvizo.luckgo.server.ShopData.s;

/** Sign-in (WeChat, phone + SMS code), my dashboard, addresses, the wallet journal, messages and VIP. */
final class UserRoutes {

    private static final String MOBILE = "1\\d{10}";

    private final ShopServer server;
    private final ShopData d;
    private final SecureRandom random = new SecureRandom();

    UserRoutes(ShopServer server) {
        this.server = server;
        this.d = server.data;
        server.route("user/login", false, this::wechatLogin);
        server.route("user/send-login-sms", false, this::sendSms);
        server.route("user/login-by-phone", false, this::phoneLogin);
        server.route("user/logout", true, r -> d.tokens.remove(r.token) != null);
        server.route("my/info", true, this::myInfo);
        server.route("user/address-list", true, this::addressList);
        server.route("user/create-address", true, r -> saveAddress(r, null));
        server.route("user/update-address", true, r -> saveAddress(r, myAddress(r.user, r.need("address_id"))));
        server.route("user/delete-address", true, this::deleteAddress);
        server.route("user/wallet-fund-journal-list", true, this::journal);
        server.route("msg/index", true, this::messageSorts);
        server.route("msg/info", true, this::messageList);
        server.route("user/member", true, this::member);
        server.route("user/member-log", true, this::memberLog);
    }

    // ---- sign-in ----

    /** What the app keeps of a sign-in: the token and the user. */
    private Map<String, Object> signIn(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        d.tokens.put(token, u.id);
        return obj("user_token", token, "user_id", u.id, "nickname", u.nickname,
                "avatar", d.url(u.avatar), "gender", s(u.gender), "mobile", u.mobile);
    }

    private User newUser() {
        User u = new User();
        u.id = Integer.parseInt(d.nextId());
        u.balance = "0.00";
        u.avatar = "img/user-new.png";
        u.follows = new ArrayList<>();
        u.created_at = now();
        d.users.add(u);
        d.addMessage(u.id, "1", "10", null, "欢迎来到LuckGo，下单即可参与翻牌抽奖", null, null);
        return u;
    }

    /** user_info is the WeChat profile as JSON: openId, unionId, nickName, avatarUrl, gender. */
    private Object wechatLogin(Req r) {
        JsonObject info;
        try {
            info = new JsonParser().parse(r.need("user_info")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ShopServer.CODE_BAD_PARAM, "参数格式错误：user_info");
        }
        String openId = text(info, "openId"), unionId = text(info, "unionId");
        if (openId.isEmpty() && unionId.isEmpty()) throw new ApiError(ShopServer.CODE_BAD_PARAM, "微信授权信息不完整");
        User user = null;
        for (User u : d.users) {
            if (!unionId.isEmpty() && unionId.equals(u.union_id) || unionId.isEmpty() && openId.equals(u.open_id)) user = u;
        }
        if (user == null) {
            user = newUser();
            user.open_id = openId;
            user.union_id = unionId;
        }
        if (!text(info, "nickName").isEmpty()) user.nickname = text(info, "nickName");
        if (!text(info, "avatarUrl").isEmpty()) user.avatar = text(info, "avatarUrl");
        if (!text(info, "gender").isEmpty()) user.gender = Integer.parseInt(text(info, "gender"));
        return signIn(user);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A random 4-digit code for the number, printed here since no SMS is sent. */
    private Object sendSms(Req r) {
        String mobile = r.need("mobile");
        if (!mobile.matches(MOBILE)) throw new ApiError(ShopServer.CODE_BAD_PARAM, "手机号格式不正确");
        String code = String.format("%04d", random.nextInt(10000));
        d.smsCodes.put(mobile, code);
        System.out.println("[ShopServer] SMS code for " + mobile + ": " + code);
        return true;
    }

    /** The code must be the last one sent to that number; it works once. A new number makes a new user. */
    private Object phoneLogin(Req r) {
        String mobile = r.need("mobile");
        String code = r.need("code");
        if (!code.equals(d.smsCodes.get(mobile))) throw new ApiError(ShopServer.CODE_REFUSED, "验证码错误");
        d.smsCodes.remove(mobile);
        for (User u : d.users) if (mobile.equals(u.mobile)) return signIn(u);
        User u = newUser();
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(7);
        return signIn(u);
    }

    // ---- dashboard ----

    private Object myInfo(Req r) {
        User u = r.user;
        int unpaid = 0, envelopes = 0, prizes = 0;
        for (Order o : d.orders) {
            if (o.user_id == u.id && !"30".equals(o.orders_type) && "10".equals(o.pay_status)
                    && "10".equals(o.orders_status)) {
                unpaid++;
            }
        }
        for (Envelope e : d.envelopes) if (e.user_id == u.id && "10".equals(e.status)) envelopes++;
        for (Prize p : d.prizes) if (p.user_id == u.id && "10".equals(p.send_status)) prizes++;
        return obj("user_info", obj("id", u.id, "user_telphone", u.mobile, "wx_nickname", u.nickname,
                        "wx_avatar", d.url(u.avatar), "user_gender", u.gender, "number_follow", u.follows.size(),
                        "number_fans", u.fans),
                "un_pay_order", s(unpaid), "un_send_envelop", s(envelopes), "un_send_lottery_award", s(prizes),
                "fund_account", u.balance);
    }

    // ---- addresses ----

    private Address myAddress(User u, String id) {
        Address a = d.address(id);
        if (!a.user_id.equals(s(u.id))) throw ShopData.notFound("地址");
        return a;
    }

    private Object addressList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Address a : d.addresses) {
            if (!a.user_id.equals(s(r.user.id))) continue;
            if ("1".equals(a.is_default)) list.add(0, d.addressJson(a));
            else list.add(d.addressJson(a));
        }
        return list;
    }

    /** Creates (target null) or updates an address from the app's JSON; answers its id. */
    private Object saveAddress(Req r, Address target) {
        Address in;
        try {
            in = ShopData.GSON.fromJson(r.need("address"), Address.class);
        } catch (RuntimeException e) {
            throw new ApiError(ShopServer.CODE_BAD_PARAM, "参数格式错误：address");
        }
        if (in == null || blank(in.address_name)) throw new ApiError(ShopServer.CODE_BAD_PARAM, "请填写收货人");
        if (in.address_phone == null || !in.address_phone.matches(MOBILE)) {
            throw new ApiError(ShopServer.CODE_BAD_PARAM, "手机号格式不正确");
        }
        if (blank(in.address_address)) throw new ApiError(ShopServer.CODE_BAD_PARAM, "请填写详细地址");
        boolean isDefault = r.intOr("is_default", 0) == 1;
        Address a = target;
        if (a == null) {
            a = new Address();
            a.id = d.nextId();
            a.user_id = s(r.user.id);
            d.addresses.add(a);
        }
        a.address_name = in.address_name;
        a.address_phone = in.address_phone;
        a.address_province = in.address_province;
        a.address_city = in.address_city;
        a.address_county = in.address_county;
        a.address_address = in.address_address;
        if (isDefault) {
            for (Address other : d.addresses) if (other.user_id.equals(a.user_id)) other.is_default = "0";
        }
        a.is_default = isDefault ? "1" : "0";
        return a.id;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private Object deleteAddress(Req r) {
        Address a = myAddress(r.user, r.need("address_id"));
        d.addresses.remove(a);
        return a.id;
    }

    // ---- wallet ----

    /** type 0 all, 1 income, 2 spending; newest first. */
    private Object journal(Req r) {
        int type = r.intOr("type", 0);
        List<Journal> mine = new ArrayList<>();
        for (Journal j : d.journal) {
            if (j.user_id == r.user.id && (type == 0 || (type == 1) == "IN".equals(j.direct))) mine.add(j);
        }
        mine.sort(Comparator.comparingLong((Journal j) -> j.created_at).reversed());
        List<Object> list = new ArrayList<>();
        for (Journal j : mine) {
            list.add(obj("id", j.id, "remark", j.remark, "change_balance", j.change_balance, "direct", j.direct,
                    "created_at", s(j.created_at)));
        }
        return server.page(list, r);
    }

    // ---- messages ----

    private List<Message> messagesOf(User u, String sort) {
        List<Message> list = new ArrayList<>();
        for (Message m : d.messages) if (m.user_id == u.id && m.sort.equals(sort)) list.add(m);
        list.sort(Comparator.comparingLong((Message m) -> m.created_at).reversed());
        return list;
    }

    /** The categories with their newest message and unread count. */
    private Object messageSorts(Req r) {
        List<Object> list = new ArrayList<>();
        for (MsgSort sort : d.msg_sorts) {
            List<Message> mine = messagesOf(r.user, sort.sort_type);
            int unread = 0;
            for (Message m : mine) if (!m.read) unread++;
            Message last = mine.isEmpty() ? null : mine.get(0);
            list.add(obj("id", sort.sort_type, "name", sort.name, "photo", d.url(sort.photo), "sort_type", sort.sort_type,
                    "content", last == null ? "" : last.content, "msg_new_number", s(unread),
                    "created_at", last == null ? 0 : (int) last.created_at));
        }
        return list;
    }

    /** Pages from the newest back; each page oldest first, as the chat-like list shows them. The page served is read. */
    private Object messageList(Req r) {
        String sortId = r.need("sort_id");
        MsgSort sort = null;
        for (MsgSort x : d.msg_sorts) if (x.sort_type.equals(sortId)) sort = x;
        if (sort == null) throw ShopData.notFound("消息分类");
        Map<String, Object> page = server.page(messagesOf(r.user, sortId), r);
        List<Object> all = new ArrayList<>();
        for (Object o : (List<?>) page.get("list")) {
            Message m = (Message) o;
            m.read = true;
            String price = m.price;
            if (price == null && m.order_id != null) price = d.order(m.order_id).pay_money;
            String content = ShopData.GSON.toJson(obj("id", m.id, "title", m.title, "content", m.content,
                    "price", price, "photo", d.url(m.photo), "order_id", m.order_id, "award", m.award));
            all.add(obj("id", m.id, "user_id", s(m.user_id), "from_uid", "0", "from_name", sort.name,
                    "from_avatar", d.url(sort.photo), "msg_type_id", sortId, "msg_sort", sortId, "msg_type", m.msg_type,
                    "msg_content", content, "created_at", s(m.created_at), "updated_at", s(m.created_at)));
        }
        Collections.reverse(all);
        page.put("list", all);
        return page;
    }

    // ---- VIP ----

    private Object member(Req r) {
        User u = r.user;
        boolean member = d.isMember(u);
        int orderCount = 0;
        for (Order o : d.orders) if (o.user_id == u.id && !"30".equals(o.orders_type)) orderCount++;
        BigDecimal couponTotal = BigDecimal.ZERO;
        List<String> systemCoupons = new ArrayList<>();
        for (CouponPlan p : d.vip.coupons) {
            couponTotal = couponTotal.add(money(p.discount_money));
            systemCoupons.add(p.discount_money);
        }
        List<Object> coupons = new ArrayList<>();
        for (Coupon c : d.coupons) {
            if (c.user_id.equals(s(u.id))) {
                coupons.add(obj("discount_money", c.discount_money, "coupon_end_at", s(c.end_at),
                        "coupon_status", Integer.parseInt(d.couponStatus(c))));
            }
        }
        Map<String, Object> user = obj("id", u.id, "wx_openid", u.open_id, "wx_unionid", u.union_id,
                "user_status", 1, "user_gender", u.gender, "wx_avatar", d.url(u.avatar), "wx_nickname", u.nickname,
                "user_telphone", u.mobile, "number_group", 0, "number_fans", u.fans, "number_follow", u.follows.size(),
                "register_channel", 1, "number_order", orderCount, "member_invite_uid", 0, "member_invite_type", 0,
                "created_at", (int) u.created_at, "updated_at", (int) u.created_at, "is_del", 0, "msg_notice", "1",
                "is_member", member ? 1 : 0, "member_time_start", (int) u.member_start,
                "member_time_end", (int) u.member_end, "member_time_first", (int) u.member_first,
                "invite_uid", 0, "invite_type", 0);
        Map<String, Object> plan = obj("member_open_price", d.vip.open_price, "member_renew_price", d.vip.renew_price,
                "member_deduct", d.vip.member_deduct, "coupon_total", couponTotal.stripTrailingZeros().toPlainString(),
                "member_now_open_price", member ? d.vip.renew_price : d.vip.open_price);
        return obj("user", user, "member", plan, "coupon_list", coupons, "system_coupon", systemCoupons,
                "member_desc", d.vip.desc);
    }

    private Object memberLog(Req r) {
        List<MemberLog> mine = new ArrayList<>();
        for (MemberLog l : d.member_logs) if (l.user_id == r.user.id) mine.add(l);
        mine.sort(Comparator.comparingLong((MemberLog l) -> l.created_at).reversed());
        List<Object> list = new ArrayList<>();
        for (MemberLog l : mine) {
            list.add(obj("id", l.id, "user_id", s(l.user_id), "order_id", l.order_id, "goods_id", "0", "type", l.type,
                    "pay_price", l.pay_price, "invite_type", "0", "invite_uid", "0", "is_del", "0",
                    "created_at", s(l.created_at), "updated_at", s(l.created_at), "pay_time", s(l.created_at)));
        }
        return obj("page_from", "", "is_last_page", true, "list", list);
    }
}

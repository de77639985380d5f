// Stand-in for the shop server the app talks to (the real one can't be had here): computed from its seed data.
package com.pelvizo.luckgo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvizo.luckgo.server.ShopServer.ApiError;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's whole state, in memory. It is read from /server-data.json (relative times
 * such as "ago" and "ends_in" become absolute at load) and changed only by the routes.
 */
final class ShopData {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---- seed-shaped state (field names are the seed file's keys) ----
    int page_size;
    String pay_appid, pay_mch_id, pay_key;
    List<Channel> channels;
    List<Category> categories;
    List<Carriage> carriages;
    List<Supply> supplies;
    List<Goods> goods;
    List<Group> groups;
    List<Lottery> lotteries;
    Vip vip;
    List<User> users;
    List<Address> addresses;
    List<Coupon> coupons;
    List<Order> orders;
    List<Dispute> disputes;
    List<Prize> prizes;
    List<Envelope> envelopes;
    List<Journal> journal;
    List<MsgSort> msg_sorts;
    List<Message> messages;
    List<MemberLog> member_logs;

    // ---- runtime only ----
    transient String host;                       // "http://127.0.0.1:PORT/"
    transient Map<String, Integer> tokens;       // token -> user id
    transient Map<String, String> smsCodes;      // mobile -> last code sent
    transient Map<String, byte[]> uploads;       // "upload/N-name" -> bytes
    transient long seq = 1000;                   // ids of everything created at run time

    static class Channel { int id; String name; }
    static class Category { String id, parent_id, name, image; }
    static class Carriage { String id, name; Map<String, BigDecimal> remote; BigDecimal add; }
    static class Supply {
        String id, title, province, city, area, address, contact_name, contact_telphone, after_sale_phone, avatar,
                lottery_id, return_contact, return_phone, return_address;
    }
    static class Spec { String id, item1, item2, price; int stock; }
    static class Goods {
        String id, supply_id, channel_id, carriage_id, cat_1, cat_2, title, summary, price;
        int sales;
        List<String> spec_names, pics, details;
        List<Spec> specs;
    }
    static class Group {
        String id, supply_id, channel_id, type, title, desc, lottery_id, user_deduct, member_deduct;
        int limit, recommend, buyers;
        long ends_in, end_at, created_at;
        List<String> goods;
    }
    static class Rule { String id, title, description; }
    static class Award {
        String id, level, name, img, description, rule_ids, task_type, task_name, task_money;
        int task_limit, task_days;
    }
    static class Lottery { String id, title, description, content; List<Rule> rules; List<Award> awards; }
    static class CouponPlan { String discount_money, limit_money; int valid_days; }
    static class Vip { String open_price, renew_price, member_deduct; int days; List<CouponPlan> coupons; List<String> desc; }
    static class User {
        int id, gender, fans;
        String token, mobile, nickname, avatar, open_id, union_id, balance;
        long ago, created_at, member_ends_in, member_start, member_end, member_first;
        List<String> follows;
    }
    static class Address {
        String id, user_id, is_default, address_name, address_phone, address_province, address_city, address_county,
                address_address;
    }
    static class Coupon {
        String id, user_id, discount_money, limit_money, status, order_id;
        long ago, ends_in, created_at, end_at, use_at;
    }
    static class Line {
        String id, goods_id, spec_id, title, price, spec1, item1, spec2, item2;
        int number;
    }
    static class Trace { String context; long ago, time; }
    static class Logistics { String company, number; List<Trace> content; }
    static class Order {
        String id, order_num, orders_type, group_id, group_type, supply_id, address_id, coupon_id, task_id, dispute_id,
                transaction_id, complaint;
        int user_id;
        String pay_status, send_status, orders_status, after_sale_status, award_status;
        String total_money, carriage_fee, member_deduct, group_deduct, coupon_deduct, wallet_deduct, pay_money;
        long ago, created_at, pay_time, send_at, receive_at, success_at, last_dispute_at;
        Address address;
        List<Line> lines;
        Logistics logistics;
    }
    static class DisputeLog { String type, status, operator; long ago, created_at; }
    static class Dispute {
        String id, order_id, type, after_sale_status, reason, state, desc, amount, phone, reject, reject_desc, msg,
                express_company, express_number, express_desc;
        int user_id, number;
        long ago, created_at, updated_at;
        List<String> apply_pic, express_pic, reject_pic;
        List<DisputeLog> logs;
    }
    static class Helper { String nickname, avatar, award_money, uid; long ago, created_at; }
    static class Task {
        String id, type, name, status, award_money, order_id;
        int limit;
        long ends_in, start_at, end_at;
        List<Helper> helpers;
    }
    static class Prize {
        String id, order_id, lottery_id, award_id, rule_id, send_status, address_id;
        int user_id;
        long ago, created_at, time_apply, time_send, time_arrive;
        List<List<String>> cards;
        Address address;
        Task task;
    }
    static class Envelope {
        String id, title, money, status, sender, sender_avatar;
        int user_id;
        long ago, created_at;
        Task task;
    }
    static class Journal { String id, remark, change_balance, direct; int user_id; long ago, created_at; }
    static class MsgSort { String sort_type, name, photo; }
    static class Message {
        String id, sort, msg_type, title, content, price, photo, order_id;
        int user_id;
        boolean read;
        long ago, created_at;
        List<String> award;
    }
    static class MemberLog { String id, order_id, type, pay_price; int user_id; long ago, created_at; }

    /** What an order costs, before carriage. */
    static class Fee {
        BigDecimal total, member, group, coupon, wallet, noCouponWallet, pay;
        int count;
        Coupon usedCoupon;
    }

    static ShopData load() {
        try (Reader in = new InputStreamReader(ShopData.class.getResourceAsStream("/server-data.json"),
                StandardCharsets.UTF_8)) {
            ShopData d = GSON.fromJson(in, ShopData.class);
            d.init();
            return d;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /server-data.json", e);
        }
    }

    /** Back to the seed state; the host stays. */
    void reset() {
        ShopData fresh = load();
        for (java.lang.reflect.Field f : ShopData.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) || f.getName().equals("host")) continue;
            try {
                f.set(this, f.get(fresh));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void init() {
        long now = now();
        tokens = new HashMap<>();
        smsCodes = new HashMap<>();
        uploads = new HashMap<>();
        for (User u : users) {
            u.created_at = now - u.ago;
            if (u.follows == null) u.follows = new ArrayList<>();
            if (u.token != null && !u.token.isEmpty()) tokens.put(u.token, u.id);
            if (u.member_ends_in > 0) {
                u.member_end = now + u.member_ends_in;
                u.member_start = u.member_first = u.created_at;
            }
        }
        for (Group g : groups) {
            g.end_at = now + g.ends_in;
            g.created_at = Math.min(now, g.end_at) - 7 * 86400;
        }
        for (Coupon c : coupons) {
            c.created_at = now - c.ago;
            c.end_at = now + c.ends_in;
        }
        for (Order o : orders) {
            o.created_at = now - o.ago;
            o.order_num = orderNum(o.id, o.created_at);
            o.group_id = o.group_id == null ? "0" : o.group_id;
            Group g = "0".equals(o.group_id) ? null : group(o.group_id);
            o.group_type = g == null ? "10" : g.type;
            o.address = copy(address(o.address_id));
            List<Line> lines = new ArrayList<>();
            for (Line l : o.lines) lines.add(line(l.goods_id, l.spec_id, l.number));
            o.lines = lines;
            for (int i = 0; i < lines.size(); i++) lines.get(i).id = o.id + i;
            o.supply_id = goods(lines.get(0).goods_id).supply_id;
            Fee fee = fee(null, g, lines, null);
            applyFee(o, fee, carriage(o.address.address_province, lines));
            if ("20".equals(o.pay_status)) {
                o.pay_time = o.created_at + 60;
                o.transaction_id = transactionId(o);
            }
            if (o.logistics != null) {
                o.send_at = o.created_at + 7200;
                for (Trace t : o.logistics.content) t.time = now - t.ago;
            }
            if ("30".equals(o.send_status)) o.receive_at = o.success_at = Math.min(now, o.created_at + 3 * 86400);
            if (o.dispute_id == null) o.dispute_id = "0";
        }
        for (Dispute d : disputes) {
            Order o = order(d.order_id);
            d.created_at = d.updated_at = now - d.ago;
            d.amount = o.pay_money;
            for (DisputeLog l : d.logs) l.created_at = now - l.ago;
            o.last_dispute_at = d.created_at;
        }
        for (Prize p : prizes) {
            p.created_at = now - p.ago;
            initTask(p.task, p.created_at, now);
            p.address = p.address_id == null ? null : copy(address(p.address_id));
            if (p.address != null) p.time_apply = p.created_at + 3600;
            if ("30".equals(p.send_status)) p.time_send = p.created_at + 86400;
        }
        for (Envelope e : envelopes) {
            e.created_at = now - e.ago;
            initTask(e.task, e.created_at, now);
        }
        for (Journal j : journal) j.created_at = now - j.ago;
        for (Message m : messages) m.created_at = now - m.ago;
        for (MemberLog l : member_logs) l.created_at = now - l.ago;
    }

    private static void initTask(Task t, long start, long now) {
        t.start_at = start;
        t.end_at = now + t.ends_in;
        for (Helper h : t.helpers) h.created_at = now - h.ago;
    }

    // ---- ids, times, money ----

    String nextId() {
        return String.valueOf(++seq);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String orderNum(String id, long createdAt) {
        return "LG" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(createdAt * 1000))
                + String.format("%06d", Long.parseLong(id));
    }

    static String transactionId(Order o) {
        return "4200" + o.pay_time + String.format("%06d", Long.parseLong(o.id));
    }

    static BigDecimal money(String s) {
        return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    static String fmt(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : host + path;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String s(long n) {
        return String.valueOf(n);
    }

    static ApiError notFound(String what) {
        return new ApiError(ShopServer.CODE_NOT_FOUND, what + "不存在");
    }

    // ---- lookups (an unknown id is a 10001 error) ----

    User userById(int id) {
        for (User u : users) if (u.id == id) return u;
        throw notFound("用户");
    }

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : userById(id);
    }

    Supply supply(String id) {
        for (Supply s : supplies) if (s.id.equals(id)) return s;
        throw notFound("店铺");
    }

    Goods goods(String id) {
        for (Goods g : goods) if (g.id.equals(id)) return g;
        throw notFound("商品");
    }

    Group group(String id) {
        for (Group g : groups) if (g.id.equals(id)) return g;
        throw notFound("活动");
    }

    Lottery lottery(String id) {
        for (Lottery l : lotteries) if (l.id.equals(id)) return l;
        throw notFound("抽奖");
    }

    Award award(Lottery l, String id) {
        for (Award a : l.awards) if (a.id.equals(id)) return a;
        throw notFound("奖品");
    }

    Carriage carriageTemplate(String id) {
        for (Carriage c : carriages) if (c.id.equals(id)) return c;
        throw notFound("运费模板");
    }

    Address address(String id) {
        for (Address a : addresses) if (a.id.equals(id)) return a;
        throw notFound("地址");
    }

    Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        throw notFound("订单");
    }

    /** The user's own order; someone else's is as unknown as a missing one. */
    Order myOrder(User u, String id) {
        Order o = order(id);
        if (o.user_id != u.id) throw notFound("订单");
        return o;
    }

    Dispute dispute(String id) {
        for (Dispute d : disputes) if (d.id.equals(id)) return d;
        throw notFound("售后申请");
    }

    Prize prize(User u, String id) {
        for (Prize p : prizes) if (p.id.equals(id) && p.user_id == u.id) return p;
        throw notFound("奖品记录");
    }

    Envelope envelope(User u, String id) {
        for (Envelope e : envelopes) if (e.id.equals(id) && e.user_id == u.id) return e;
        throw notFound("红包");
    }

    static Address copy(Address a) {
        return GSON.fromJson(GSON.toJson(a), Address.class);
    }

    // ---- goods, specs, groups ----

    Spec spec(Goods g, String specId) {
        for (Spec s : g.specs) if (s.id.equals(specId)) return s;
        throw notFound("商品规格");
    }

    static BigDecimal minPrice(Goods g) {
        BigDecimal min = null;
        for (Spec s : g.specs) if (min == null || money(s.price).compareTo(min) < 0) min = money(s.price);
        return min == null ? money(g.price) : min;
    }

    static int stock(Goods g) {
        int n = 0;
        for (Spec s : g.specs) n += s.stock;
        return n;
    }

    static boolean active(Group g) {
        return g.end_at > now();
    }

    /** The running lottery group ("10") a goods belongs to, or null. */
    Group lotteryGroupOf(Goods goods) {
        for (Group g : groups) if ("10".equals(g.type) && active(g) && g.goods.contains(goods.id)) return g;
        return null;
    }

    boolean isMember(User u) {
        return u != null && u.member_end > now();
    }

    /** A priced order line; the spec must belong to the goods. */
    Line line(String goodsId, String specId, int number) {
        if (number < 1) throw new ApiError(ShopServer.CODE_BAD_PARAM, "购买数量不正确");
        Goods g = goods(goodsId);
        Spec s = spec(g, specId);
        Line l = new Line();
        l.goods_id = g.id;
        l.spec_id = s.id;
        l.number = number;
        l.title = g.title;
        l.price = s.price;
        l.spec1 = g.spec_names.isEmpty() ? "" : g.spec_names.get(0);
        l.item1 = s.item1;
        l.spec2 = g.spec_names.size() > 1 ? g.spec_names.get(1) : "";
        l.item2 = s.item2 == null ? "" : s.item2;
        return l;
    }

    /**
     * Goods total, then member, group and coupon deductions, then the wallet pays what it can of the
     * rest. A coupon that is not the user's, used, expired or above the total is refused.
     */
    Fee fee(User u, Group g, List<Line> lines, String couponId) {
        Fee f = new Fee();
        f.total = BigDecimal.ZERO;
        for (Line l : lines) {
            f.total = f.total.add(money(l.price).multiply(BigDecimal.valueOf(l.number)));
            f.count += l.number;
        }
        boolean member = isMember(u);
        f.member = member ? money(vip.member_deduct) : BigDecimal.ZERO;
        f.group = BigDecimal.ZERO;
        if (g != null && !"10".equals(g.type) && f.count >= g.limit) {
            f.group = money(g.user_deduct).add(member ? money(g.member_deduct) : BigDecimal.ZERO);
        }
        f.coupon = BigDecimal.ZERO;
        if (couponId != null && !couponId.isEmpty()) {
            Coupon c = null;
            for (Coupon x : coupons) if (x.id.equals(couponId) && u != null && x.user_id.equals(s(u.id))) c = x;
            if (c == null) throw notFound("优惠券");
            if (!"10".equals(couponStatus(c)) || money(c.limit_money).compareTo(f.total) > 0) {
                throw new ApiError(ShopServer.CODE_REFUSED, "该优惠券不可用");
            }
            f.coupon = money(c.discount_money);
            f.usedCoupon = c;
        }
        BigDecimal rest = f.total.subtract(f.member).subtract(f.group).max(BigDecimal.ZERO);
        BigDecimal balance = u == null ? BigDecimal.ZERO : money(u.balance);
        f.noCouponWallet = balance.min(rest);
        rest = rest.subtract(f.coupon).max(BigDecimal.ZERO);
        f.wallet = balance.min(rest);
        f.pay = rest.subtract(f.wallet);
        return f;
    }

    /** Extra carriage for a province: each template's remote fee plus "add" per further item. */
    BigDecimal carriage(String province, List<Line> lines) {
        Map<String, Integer> countByTemplate = new LinkedHashMap<>();
        for (Line l : lines) countByTemplate.merge(goods(l.goods_id).carriage_id, l.number, Integer::sum);
        BigDecimal fee = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> e : countByTemplate.entrySet()) {
            if (e.getKey() != null) fee = fee.add(carriage(carriageTemplate(e.getKey()), province, e.getValue()));
        }
        return fee;
    }

    static BigDecimal carriage(Carriage c, String province, int count) {
        BigDecimal base = province == null ? null : c.remote.get(province);
        return base == null ? BigDecimal.ZERO : base.add(c.add.multiply(BigDecimal.valueOf(Math.max(0, count - 1))));
    }

    static void applyFee(Order o, Fee f, BigDecimal carriage) {
        o.total_money = fmt(f.total);
        o.member_deduct = fmt(f.member);
        o.group_deduct = fmt(f.group);
        o.coupon_deduct = fmt(f.coupon);
        o.wallet_deduct = fmt(f.wallet);
        o.carriage_fee = carriage.toPlainString();
        o.pay_money = fmt(f.pay.add(carriage));
    }

    String couponStatus(Coupon c) {
        return "10".equals(c.status) && c.end_at <= now() ? "30" : c.status;
    }

    /** A task past its end while still running has failed; its envelope or prize has expired. */
    void expire() {
        long now = now();
        for (Envelope e : envelopes) {
            if ("0".equals(e.task.status) && e.task.end_at <= now) {
                e.task.status = "2";
                if ("10".equals(e.status) || "20".equals(e.status)) e.status = "40";
            }
        }
        for (Prize p : prizes) {
            if ("0".equals(p.task.status) && p.task.end_at <= now) {
                p.task.status = "2";
                if ("10".equals(p.send_status) || "20".equals(p.send_status)) p.send_status = "50";
            }
        }
    }

    void addJournal(User u, String remark, BigDecimal amount, boolean in) {
        Journal j = new Journal();
        j.id = nextId();
        j.user_id = u.id;
        j.remark = remark;
        j.change_balance = fmt(amount);
        j.direct = in ? "IN" : "OUT";
        j.created_at = now();
        journal.add(j);
        u.balance = fmt(in ? money(u.balance).add(amount) : money(u.balance).subtract(amount));
    }

    void addMessage(int userId, String sort, String type, String title, String content, String orderId,
                    List<String> award) {
        Message m = new Message();
        m.id = nextId();
        m.user_id = userId;
        m.sort = sort;
        m.msg_type = type;
        m.title = title;
        m.content = content;
        m.order_id = orderId;
        if (orderId != null) m.photo = goods(order(orderId).lines.get(0).goods_id).pics.get(0);
        m.award = award;
        m.created_at = now();
        messages.add(m);
    }

    // ---- JSON pieces shared by several answers ----

    List<Object> pics(List<String> paths) {
        List<Object> list = new ArrayList<>();
        for (String p : paths) list.add(obj("url", url(p), "type", 1, "width", 750, "height", 750));
        return list;
    }

    Map<String, Object> supplyJson(Supply s, User u) {
        int count = 0;
        for (Goods g : goods) if (g.supply_id.equals(s.id)) count++;
        return obj("id", s.id, "supply_title", s.title, "supply_city", s.city, "supply_province", s.province,
                "supply_area", s.area, "supply_address", s.address, "contact_name", s.contact_name,
                "contact_telphone", s.contact_telphone, "supply_status", "10", "after_sale_phone", s.after_sale_phone,
                "goods_total", s(count), "supply_avatar", url(s.avatar), "created_at", "0", "updated_at", "0",
                "is_del", "0", "follow_status", u != null && u.follows.contains(s.id));
    }

    Map<String, Object> groupJson(Group g) {
        return obj("id", g.id, "supply_id", g.supply_id, "channel_id", g.channel_id, "group_title", g.title,
                "group_desc", g.desc, "group_type", g.type, "group_status", active(g) ? "10" : "20",
                "lottery_id", g.lottery_id, "index_recommend", s(g.recommend), "number_now", s(g.buyers),
                "deduct_number_limit", s(g.limit), "user_deduct", g.user_deduct, "member_deduct", g.member_deduct,
                "group_endtime", s(g.end_at), "created_at", s(g.created_at), "updated_at", s(g.created_at),
                "is_del", "0");
    }

    /** A goods tile inside a group (home, shop and group pages). */
    Map<String, Object> groupGoodsJson(Group grp, Goods g) {
        return obj("goods_id", g.id, "group_id", grp.id, "group_type", grp.type, "goods_title", g.title,
                "goods_summary", g.summary, "min_price", fmt(minPrice(g)), "goods_pics", pics(g.pics));
    }

    /** A goods row; detail images only where the bean has them as a list. */
    Map<String, Object> goodsJson(Goods g, boolean withDetails) {
        Map<String, Object> m = obj("id", g.id, "supply_id", g.supply_id, "channel_id", g.channel_id,
                "carriage_id", g.carriage_id, "goods_title", g.title, "goods_summary", g.summary,
                "goods_price", g.price, "min_price", fmt(minPrice(g)), "goods_spec", String.join(",", g.spec_names),
                "goods_status", "10", "number_sales", s(g.sales), "number_all", s(stock(g)),
                "number_order", s(g.sales), "cat_0", "0", "cat_1", g.cat_1, "cat_2", g.cat_2, "cat_3", "0",
                "cat_4", "0", "is_del", "0", "created_at", "0", "updated_at", "0", "goods_pics", pics(g.pics));
        if (withDetails) m.put("goods_details_imgs", pics(g.details));
        return m;
    }

    /** Spec names, the values of each axis in seed order, and every combination with price and stock. */
    Map<String, Object> specJson(Goods g) {
        LinkedHashSet<String> v1 = new LinkedHashSet<>(), v2 = new LinkedHashSet<>();
        List<Object> all = new ArrayList<>();
        String n1 = g.spec_names.isEmpty() ? "" : g.spec_names.get(0);
        String n2 = g.spec_names.size() > 1 ? g.spec_names.get(1) : "";
        for (Spec s : g.specs) {
            if (!s.item1.isEmpty()) v1.add(s.item1); // a goods without specs has one implicit spec "0"
            if (s.item2 != null && !s.item2.isEmpty()) v2.add(s.item2);
            all.add(obj("id", s.id, "goods_id", g.id, "spec1", n1, "spec2", n2, "item1", s.item1,
                    "item2", s.item2 == null ? "" : s.item2, "spec_price", s.price, "stock_count", s(s.stock),
                    "is_del", "0", "created_at", "0", "updated_at", "0"));
        }
        return obj("spec_list", g.spec_names.isEmpty() ? null : g.spec_names, "spec1_list", new ArrayList<>(v1),
                "spec2_list", new ArrayList<>(v2), "all", all);
    }

    Map<String, Object> addressJson(Address a) {
        if (a == null) a = new Address();
        return obj("id", a.id, "user_id", a.user_id, "is_default", a.is_default, "address_name", a.address_name,
                "address_phone", a.address_phone, "address_province", a.address_province,
                "address_city", a.address_city, "address_county", a.address_county,
                "address_address", a.address_address == null ? "" : a.address_address);
    }

    Map<String, Object> orderGoodsJson(Order o, Line l) {
        Goods g = goods(l.goods_id);
        return obj("id", l.id, "order_id", o.id, "user_id", s(o.user_id), "goods_id", l.goods_id,
                "goods_title", l.title, "goods_number", s(l.number), "goods_price", l.price, "spec_price", l.price,
                "goods_spec_id", l.spec_id, "spec1", l.spec1, "item1", l.item1, "spec2", l.spec2, "item2", l.item2,
                "cat_2", g.cat_2, "fans_commission", "0.00", "shop_commission", "0.00", "system_commission", "0.00",
                "user_rebate", "0.00", "is_del", "0", "created_at", s(o.created_at), "updated_at", s(o.created_at),
                "goods_pics", pics(g.pics));
    }

    List<Object> orderGoodsJson(Order o) {
        List<Object> list = new ArrayList<>();
        for (Line l : o.lines) list.add(orderGoodsJson(o, l));
        return list;
    }

    /** The order fields the list, detail and lottery beans share. */
    Map<String, Object> orderJson(Order o) {
        Supply s = o.supply_id == null ? null : supply(o.supply_id);
        return obj("id", o.id, "order_num", o.order_num, "user_id", s(o.user_id), "supply_id", o.supply_id,
                "shop_id", o.supply_id, "supply_title", s == null ? "" : s.title,
                "supply_avatar", s == null ? "" : url(s.avatar), "group_id", o.group_id, "group_type", o.group_type,
                "orders_type", o.orders_type, "address_id", o.address_id, "pay_status", o.pay_status,
                "send_status", o.send_status, "orders_status", o.orders_status,
                "after_sale_status", o.after_sale_status, "award_status", o.award_status,
                "dispute_id", o.dispute_id, "total_money", o.total_money, "carriage_fee", o.carriage_fee,
                "member_deduct", o.member_deduct, "group_deduct", o.group_deduct, "coupon_deduct", o.coupon_deduct,
                "coupon_id", o.coupon_id == null ? "0" : o.coupon_id, "wallet_deduct", o.wallet_deduct,
                "pay_money", o.pay_money, "return_money", "0.00", "return_wallet", "0.00",
                "pay_channel", o.pay_time > 0 ? "10" : "0",
                "transaction_id", o.transaction_id == null ? "" : o.transaction_id, "pay_time", s(o.pay_time),
                "send_at", s(o.send_at), "receive_at", s(o.receive_at), "order_success_at", s(o.success_at),
                "last_dispute_at", s(o.last_dispute_at), "user_task_id", o.task_id == null ? "0" : o.task_id,
                "can_commission", "0", "commission_cal_status", "0", "commission_settle_status", "0",
                "commission_type", "0", "commission_uid", "0", "mendacious_status", "0", "delay_status", "0",
                "remark", "", "is_del", "0", "created_at", s(o.created_at), "updated_at", s(o.created_at));
    }
}

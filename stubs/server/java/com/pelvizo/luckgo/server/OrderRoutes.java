// Stand-in for the shop server the app talks to (the real one can't be had here): computed from its seed data.
package com.pelvizo.luckgo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvizo.luckgo.server.ShopData.Address;
import com.pelvizo.luckgo.server.ShopData.Coupon;
import com.pelvizo.luckgo.server.ShopData.CouponPlan;
import com.pelvizo.luckgo.server.ShopData.Envelope;
import com.pelvizo.luckgo.server.ShopData.Fee;
import com.pelvizo.luckgo.server.ShopData.Group;
import com.pelvizo.luckgo.server.ShopData.Line;
import com.pelvizo.luckgo.server.ShopData.MemberLog;
import com.pelvizo.luckgo.server.ShopData.Order;
import com.pelvizo.luckgo.server.ShopData.Prize;
import com.pelvizo.luckgo.server.ShopData.Spec;
import com.pelvizo.luckgo.server.ShopData.Trace;
import com.pelvizo.luckgo.server.ShopData.User;
import com.pelvizo.luckgo.server.ShopServer.ApiError;
import com.pelvizo.luckgo.server.ShopServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.pelvizo.luckgo.server.ShopData.fmt;
import static com.pelvizo.luckgo.server.ShopData.money;
import static com.pelvizo.luckgo.server.ShopData.now;
import static com.pelvizo.luckgo.server.ShopData.obj;
import static com.pelvizo.luckgo.server.ShopData.s;

/** Checkout (fees, carriage, order creation, WeChat pay parameters, pay success), my orders, VIP orders. */
final class OrderRoutes {

    private final ShopServer server;
    private final ShopData d;

    OrderRoutes(ShopServer server) {
        this.server = server;
        this.d = server.data;
        server.route("goods/get-pre-order-fee", false, r -> feeJson(r.need("id"), r.user, singleFee(r)));
        server.route("group/get-pre-order-fee", false,
                r -> feeJson(r.need("group_id"), r.user, d.fee(r.user, groupOf(r), groupLines(r), r.get("coupon_id"))));
        server.route("goods/get-carriage-fee", false, r -> ShopData.carriage(
                d.carriageTemplate(r.need("carriage_id")), r.get("address_province"), r.needInt("goods_num")).toPlainString());
        server.route("group/get-carriage-fee", false, r -> d.carriage(r.get("address_province"), groupLines(r)).toPlainString());
        server.route("goods/create-order", true, this::createSingle);
        server.route("group/create-order", true, this::createGroup);
        server.route("user/create-order", true, this::createVip);
        server.route("goods/re-pay", true, this::rePay);
        server.route("goods/pay-success", true, this::paySuccess);
        server.route("goods/cancel-order", true, this::cancel);
        server.route("goods/confirm-receive", true, this::confirmReceive);
        server.route("my/order", true, this::myOrders);
        server.route("my/order-detail", true, this::orderDetail);
        server.route("dispute/order-express-complain-detail", true, r -> complaintJson(d.myOrder(r.user, r.need("order_id"))));
        server.route("dispute/order-express-complain", true, this::complain);
    }

    // ---- prices ----

    private List<Line> singleLines(Req r) {
        return Collections.singletonList(d.line(r.need("id"), r.need("spec_id"), r.needInt("num")));
    }

    private Fee singleFee(Req r) {
        List<Line> lines = singleLines(r);
        return d.fee(r.user, d.lotteryGroupOf(d.goods(lines.get(0).goods_id)), lines, r.get("coupon_id"));
    }

    private Group groupOf(Req r) {
        return d.group(r.need("group_id"));
    }

    /** The "goods" field: a JSON array of {id, number, spec_id}. */
    private List<Line> groupLines(Req r) {
        JsonArray array;
        try {
            array = new JsonParser().parse(r.need("goods")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(ShopServer.CODE_BAD_PARAM, "参数格式错误：goods");
        }
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : array) {
            JsonObject item = e.getAsJsonObject();
            if (!item.has("id") || !item.has("spec_id") || !item.has("number")) {
                throw new ApiError(ShopServer.CODE_BAD_PARAM, "参数格式错误：goods");
            }
            lines.add(d.line(item.get("id").getAsString(), item.get("spec_id").getAsString(),
                    item.get("number").getAsInt()));
        }
        if (lines.isEmpty()) throw new ApiError(ShopServer.CODE_REFUSED, "请选择商品");
        return lines;
    }

    private Map<String, Object> feeJson(String id, User u, Fee f) {
        List<Object> coupons = new ArrayList<>();
        if (u != null) {
            for (Coupon c : d.coupons) {
                if (c.user_id.equals(s(u.id))) coupons.add(couponJson(c, c == f.usedCoupon));
            }
        }
        String balance = u == null ? "0.00" : u.balance;
        return obj("id", id, "total_money", fmt(f.total), "pay_money", fmt(f.pay), "member_deduct", fmt(f.member),
                "coupon_deduct", fmt(f.coupon), "wallet_deduct", fmt(f.wallet),
                "no_use_coupon_wallet_deduct", fmt(f.noCouponWallet), "fund_wallet_balance", balance,
                "member_commission", "0.00", "group_deduct", fmt(f.group), "is_member", d.isMember(u) ? 1 : 0,
                "coupon_list", coupons,
                "member_deduct_desc", Arrays.asList("会员每单立减" + d.vip.member_deduct + "元", "开通会员后下单自动抵扣"),
                "coupon_deduct_desc", Arrays.asList("会员代金券满额可用，每单限用一张", "过期的代金券不可使用"),
                "wallet_deduct_desc", Arrays.asList("零钱自动抵扣订单金额", "当前零钱余额" + balance + "元"),
                "group_deduct_desc", Arrays.asList("批发活动满件数后每单立减", "会员在立减基础上再减"));
    }

    private Map<String, Object> couponJson(Coupon c, boolean selected) {
        return obj("id", c.id, "user_id", c.user_id, "discount_money", c.discount_money,
                "limit_money", c.limit_money, "limit_category_id", "0", "coupon_status", d.couponStatus(c),
                "coupon_end_at", s(c.end_at), "coupon_use_at", s(c.use_at),
                "order_id", c.order_id == null ? "0" : c.order_id, "is_del", "0", "created_at", s(c.created_at),
                "updated_at", s(c.created_at), "selected", selected);
    }

    // ---- orders ----

    private Object createSingle(Req r) {
        List<Line> lines = singleLines(r);
        return create(r, d.lotteryGroupOf(d.goods(lines.get(0).goods_id)), lines, "10");
    }

    private Object createGroup(Req r) {
        Group g = groupOf(r);
        if (!ShopData.active(g)) throw new ApiError(ShopServer.CODE_REFUSED, "活动已结束");
        List<Line> lines = groupLines(r);
        int count = 0;
        for (Line l : lines) {
            if (!g.goods.contains(l.goods_id)) throw new ApiError(ShopServer.CODE_REFUSED, "商品不在该活动中");
            count += l.number;
        }
        if (count < g.limit) throw new ApiError(ShopServer.CODE_REFUSED, "至少选择" + g.limit + "件商品");
        return create(r, g, lines, "20");
    }

    /** Prices the order, takes stock, coupon and wallet, and answers what the pay path needs. */
    private Object create(Req r, Group g, List<Line> lines, String type) {
        User u = r.user;
        Address addr = orderAddress(r);
        Map<Spec, Integer> wanted = new HashMap<>();
        for (Line l : lines) wanted.merge(d.spec(d.goods(l.goods_id), l.spec_id), l.number, Integer::sum);
        for (Map.Entry<Spec, Integer> e : wanted.entrySet()) {
            if (e.getKey().stock < e.getValue()) throw new ApiError(ShopServer.CODE_REFUSED, "库存不足");
        }
        Fee f = d.fee(u, g, lines, r.get("coupon_id"));
        Order o = new Order();
        o.id = d.nextId();
        o.user_id = u.id;
        o.orders_type = type;
        o.group_id = g == null ? "0" : g.id;
        o.group_type = g == null ? "10" : g.type;
        o.supply_id = d.goods(lines.get(0).goods_id).supply_id;
        o.address_id = addr.id;
        o.address = ShopData.copy(addr);
        o.lines = new ArrayList<>(lines);
        for (int i = 0; i < lines.size(); i++) lines.get(i).id = o.id + i;
        o.created_at = now();
        o.order_num = ShopData.orderNum(o.id, o.created_at);
        o.pay_status = o.send_status = o.orders_status = "10";
        o.after_sale_status = o.award_status = o.dispute_id = "0";
        ShopData.applyFee(o, f, d.carriage(addr.address_province, lines));
        for (Map.Entry<Spec, Integer> e : wanted.entrySet()) e.getKey().stock -= e.getValue();
        if (f.usedCoupon != null) {
            f.usedCoupon.status = "20";
            f.usedCoupon.order_id = o.id;
            f.usedCoupon.use_at = o.created_at;
            o.coupon_id = f.usedCoupon.id;
        }
        if (f.wallet.signum() > 0) d.addJournal(u, "订单抵扣", f.wallet, false);
        String taskId = r.get("task_id");
        if (taskId != null && runningBuyTask(u, taskId)) o.task_id = taskId;
        d.orders.add(o);
        return createdJson(o);
    }

    /** The picked address of the user; without an id, the one the app sends as JSON. */
    private Address orderAddress(Req r) {
        String id = r.get("address_id");
        if (id != null && !id.isEmpty()) {
            Address a = d.address(id);
            if (!a.user_id.equals(s(r.user.id))) throw ShopData.notFound("地址");
            return a;
        }
        String json = r.get("address");
        Address a = json == null || json.isEmpty() ? null : ShopData.GSON.fromJson(json, Address.class);
        if (a == null || a.address_address == null || a.address_address.isEmpty()) {
            throw new ApiError(ShopServer.CODE_MISSING, "请选择收货地址");
        }
        return a;
    }

    private boolean runningBuyTask(User u, String taskId) {
        for (Envelope e : d.envelopes) {
            if (e.user_id == u.id && e.task.id.equals(taskId) && "30".equals(e.task.type) && "0".equals(e.task.status)) {
                return true;
            }
        }
        for (Prize p : d.prizes) {
            if (p.user_id == u.id && p.task.id.equals(taskId) && "30".equals(p.task.type) && "0".equals(p.task.status)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> createdJson(Order o) {
        boolean needPay = money(o.pay_money).signum() > 0;
        return obj("need_pay", needPay, "order_id", o.id, "pay_info", needPay ? payInfo(o) : null);
    }

    /** WeChat app-pay parameters for the order, signed the way the app checks them (MD5 with the key). */
    private Map<String, Object> payInfo(Order o) {
        String nonce = md5(o.id + ":" + System.nanoTime());
        String timestamp = s(now());
        String prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + md5(o.order_num).substring(0, 18);
        String sign = md5("appid=" + d.pay_appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + d.pay_mch_id + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + d.pay_key).toUpperCase();
        return obj("appid", d.pay_appid, "mch_id", d.pay_mch_id, "prepay_id", prepayId, "nonce_str", nonce,
                "timestamp", timestamp, "package", "Sign=WXPay", "sign", sign);
    }

    private static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean unpaid(Order o) {
        return "10".equals(o.pay_status) && "10".equals(o.orders_status);
    }

    private Object rePay(Req r) {
        Order o = d.myOrder(r.user, r.need("order_id"));
        if (!unpaid(o)) throw new ApiError(ShopServer.CODE_REFUSED, "订单无需支付");
        return createdJson(o);
    }

    /** The app's word that WeChat paid: the order is paid; a VIP order makes the user a member. */
    private Object paySuccess(Req r) {
        User u = r.user;
        Order o = d.myOrder(u, r.need("order_id"));
        if ("30".equals(o.pay_status)) throw new ApiError(ShopServer.CODE_REFUSED, "订单已取消");
        if ("10".equals(o.pay_status)) {
            o.pay_status = "20";
            o.pay_time = now();
            o.transaction_id = ShopData.transactionId(o);
            if ("30".equals(o.orders_type)) {
                makeMember(u, o);
            } else {
                for (Line l : o.lines) d.goods(l.goods_id).sales += l.number;
                if (!"0".equals(o.group_id)) d.group(o.group_id).buyers++;
                d.addMessage(u.id, "2", "30", o.lines.get(0).title, "订单支付成功，商家将尽快发货", o.id, null);
            }
        }
        return obj("order_id", o.id, "group_id", Integer.parseInt(o.group_id));
    }

    private void makeMember(User u, Order o) {
        long now = now();
        boolean renew = d.isMember(u);
        if (renew) {
            u.member_end += d.vip.days * 86400L;
        } else {
            u.member_start = now;
            u.member_end = now + d.vip.days * 86400L;
            if (u.member_first == 0) u.member_first = now;
        }
        for (CouponPlan p : d.vip.coupons) {
            Coupon c = new Coupon();
            c.id = d.nextId();
            c.user_id = s(u.id);
            c.discount_money = p.discount_money;
            c.limit_money = p.limit_money;
            c.status = "10";
            c.created_at = now;
            c.end_at = now + p.valid_days * 86400L;
            d.coupons.add(c);
        }
        MemberLog log = new MemberLog();
        log.id = d.nextId();
        log.user_id = u.id;
        log.order_id = o.id;
        log.type = renew ? "20" : "10";
        log.pay_price = o.pay_money;
        log.created_at = now;
        d.member_logs.add(log);
        d.addMessage(u.id, "1", "10", null, renew ? "会员续费成功" : "会员开通成功，优惠券已发放", null, null);
    }

    /** Buying VIP: no goods, the open or renew price of the plan. */
    private Object createVip(Req r) {
        User u = r.user;
        Order o = new Order();
        o.id = d.nextId();
        o.user_id = u.id;
        o.orders_type = "30";
        o.group_id = "0";
        o.group_type = "10";
        o.lines = new ArrayList<>();
        o.created_at = now();
        o.order_num = ShopData.orderNum(o.id, o.created_at);
        o.pay_status = o.send_status = o.orders_status = "10";
        o.after_sale_status = o.award_status = o.dispute_id = "0";
        String price = d.isMember(u) ? d.vip.renew_price : d.vip.open_price;
        o.total_money = o.pay_money = fmt(money(price));
        o.member_deduct = o.group_deduct = o.coupon_deduct = o.wallet_deduct = "0.00";
        o.carriage_fee = "0";
        d.orders.add(o);
        return createdJson(o);
    }

    /** An unpaid order is cancelled; stock, coupon and wallet go back. */
    private Object cancel(Req r) {
        User u = r.user;
        Order o = d.myOrder(u, r.need("order_id"));
        if (!unpaid(o)) throw new ApiError(ShopServer.CODE_REFUSED, "订单当前状态不能取消");
        o.pay_status = "30";
        for (Line l : o.lines) d.spec(d.goods(l.goods_id), l.spec_id).stock += l.number;
        for (Coupon c : d.coupons) {
            if (c.id.equals(o.coupon_id)) {
                c.status = "10";
                c.order_id = null;
                c.use_at = 0;
            }
        }
        if (money(o.wallet_deduct).signum() > 0) d.addJournal(u, "订单取消退回", money(o.wallet_deduct), true);
        return o.id;
    }

    /** A shipped order is received and completed; a "buy" task it carries is done. */
    private Object confirmReceive(Req r) {
        User u = r.user;
        Order o = d.myOrder(u, r.need("order_id"));
        if (!"20".equals(o.pay_status) || !"20".equals(o.send_status) || !"10".equals(o.orders_status)) {
            throw new ApiError(ShopServer.CODE_REFUSED, "订单当前状态不能确认收货");
        }
        if (!"0".equals(o.after_sale_status)) throw new ApiError(ShopServer.CODE_REFUSED, "订单售后处理中");
        o.send_status = "30";
        o.orders_status = "20";
        o.receive_at = o.success_at = now();
        if (o.task_id != null) {
            for (Envelope e : d.envelopes) {
                if (e.user_id == u.id && e.task.id.equals(o.task_id) && "0".equals(e.task.status)) {
                    e.task.status = "1";
                    e.task.order_id = o.id;
                    e.status = "30";
                    d.addJournal(u, "红包奖励", money(e.money), true);
                }
            }
            for (Prize p : d.prizes) {
                if (p.user_id == u.id && p.task.id.equals(o.task_id) && "0".equals(p.task.status)) {
                    p.task.status = "1";
                    p.task.order_id = o.id;
                    p.send_status = "21";
                    p.time_apply = now();
                }
            }
        }
        d.addMessage(u.id, "2", "30", o.lines.get(0).title, "确认收货成功，快去翻牌抽奖吧", o.id, null);
        return o.id;
    }

    /** Tabs: 0 all, 5 unpaid, 10 to ship, 20 shipped, 40 completed, 50 after-sale. Newest first. */
    private Object myOrders(Req r) {
        int type = r.intOr("type", 0);
        List<Order> mine = new ArrayList<>();
        for (Order o : d.orders) {
            if (o.user_id != r.user.id || "30".equals(o.orders_type)) continue;
            boolean open = "10".equals(o.orders_status) && "0".equals(o.after_sale_status);
            boolean in;
            switch (type) {
                case 5: in = open && "10".equals(o.pay_status); break;
                case 10: in = open && "20".equals(o.pay_status) && "10".equals(o.send_status); break;
                case 20: in = open && "20".equals(o.pay_status) && "20".equals(o.send_status); break;
                case 40: in = "20".equals(o.orders_status); break;
                case 50: in = !"0".equals(o.after_sale_status); break;
                default: in = true;
            }
            if (in) mine.add(o);
        }
        mine.sort(Comparator.comparingLong((Order o) -> o.created_at).reversed());
        List<Object> list = new ArrayList<>();
        for (Order o : mine) {
            Map<String, Object> m = d.orderJson(o);
            m.put("goods_list", d.orderGoodsJson(o));
            list.add(m);
        }
        return server.page(list, r);
    }

    private Object orderDetail(Req r) {
        Order o = d.myOrder(r.user, r.need("order_id"));
        Map<String, Object> info = d.orderJson(o);
        int count = 0;
        for (Line l : o.lines) count += l.number;
        if (!o.lines.isEmpty()) {
            Line first = o.lines.get(0);
            info.put("goods_id", first.goods_id);
            info.put("goods_title", first.title);
            info.put("goods_price", first.price);
            info.put("goods_number", s(first.number));
            info.put("item1", first.item1);
            info.put("item2", first.item2);
        }
        Map<String, Object> supply = o.supply_id == null ? obj() : obj("id", o.supply_id,
                "supply_title", d.supply(o.supply_id).title, "supply_avatar", d.url(d.supply(o.supply_id).avatar));
        return obj("address_info", d.addressJson(o.address), "order_info", info,
                "goods_price_info", obj("goods_price_all", money(o.total_money).doubleValue(), "goods_number_all", count),
                "logistics_info", logisticsJson(o), "order_goods", d.orderGoodsJson(o),
                "dispute_info", obj("supply_info", supply));
    }

    private Map<String, Object> logisticsJson(Order o) {
        if (o.logistics == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Trace> traces = new ArrayList<>(o.logistics.content);
        traces.sort(Comparator.comparingLong((Trace t) -> t.time).reversed());
        List<Object> content = new ArrayList<>();
        for (Trace t : traces) content.add(obj("context", t.context, "ftime", format.format(new Date(t.time * 1000))));
        return obj("id", o.id, "order_id", o.id, "user_id", s(o.user_id), "supply_id", o.supply_id,
                "company", o.logistics.company, "number", o.logistics.number, "status", "1", "is_del", "0",
                "created_at", s(o.send_at), "updated_at", s(o.send_at), "content", content);
    }

    private Map<String, Object> complaintJson(Order o) {
        return obj("id", Integer.parseInt(o.id), "order_id", o.id, "order_num", o.order_num,
                "supply_id", o.supply_id, "user_id", s(o.user_id),
                "express_name", o.logistics == null ? "" : o.logistics.company,
                "express_num", o.logistics == null ? "" : o.logistics.number,
                "content", o.complaint == null ? "" : o.complaint, "created_at", (int) o.send_at,
                "updated_at", (int) now());
    }

    private Object complain(Req r) {
        Order o = d.myOrder(r.user, r.need("order_id"));
        if (o.logistics == null) throw new ApiError(ShopServer.CODE_REFUSED, "订单尚未发货");
        o.complaint = r.need("content");
        return complaintJson(o);
    }
}

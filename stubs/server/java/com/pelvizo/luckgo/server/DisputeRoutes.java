// Stand-in for the shop server the app talks to (the real one can't be had here): computed from its seed data.
package com.pelvizo.luckgo.server;

import com.google.gson.reflect.TypeToken;
import com.pelvizo.luckgo.server.ShopData.Dispute;
import com.pelvizo.luckgo.server.ShopData.DisputeLog;
import com.pelvizo.luckgo.server.ShopData.Line;
import com.pelvizo.luckgo.server.ShopData.Order;
import com.pelvizo.luckgo.server.ShopData.Supply;
import com.pelvizo.luckgo.server.ShopData.User;
import com.pelvizo.luckgo.server.ShopServer.ApiError;
import com.pelvizo.luckgo.server.ShopServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.pelvizo.luckgo.server.ShopData.fmt;
import static com.pelvizo.luckgo.server.ShopData.money;
import static com.pelvizo.luckgo.server.ShopData.now;
import static com.pelvizo.luckgo.server.ShopData.obj;
import static com.pelvizo.luckgo.server.ShopData.s;

/**
 * After-sale disputes. after_sale_status: 1 refund asked, 9 return asked, 4/15 refused by the shop,
 * 5 platform asked, 10 shop agreed to a return, 11 return shipped, 14 cancelled by the buyer.
 * The history log uses the app's (type, status) pairs: 1/3 apply (0 asked, 1 agreed, 2 refused,
 * 4 cancelled), 2 platform, 4 return shipped.
 */
final class DisputeRoutes {

    private static final String[][] TYPES = {{"1", "仅退款"}, {"3", "退货退款"}};
    private static final String[][] REASONS = {{"1", "不想要了"}, {"2", "商品质量问题"}, {"3", "发错货"}, {"4", "其他"}};
    private static final List<String> CLOSED = Arrays.asList("3", "7", "8", "12", "13", "14", "16");

    private final ShopData d;

    DisputeRoutes(ShopServer server) {
        this.d = server.data;
        server.route("dispute/apply-data", true, this::applyData);
        server.route("dispute/add-apply", true, this::addApply);
        server.route("dispute/modify-apply", true, this::modifyApply);
        server.route("dispute/platform-involved", true, this::platform);
        server.route("dispute/urge", true, this::urge);
        server.route("dispute/cancel", true, this::cancel);
        server.route("dispute/upload-file", true, this::upload);
        server.route("dispute/history", true, this::history);
        server.route("dispute/detail", true, r -> detailJson(myDispute(r.user, r.need("dispute_id"))));
        server.route("dispute/submit-logistics", true, this::submitLogistics);
    }

    private Order paidOrder(Req r) {
        Order o = d.myOrder(r.user, r.need("order_id"));
        if (!"20".equals(o.pay_status) || !"10".equals(o.orders_status)) {
            throw new ApiError(ShopServer.CODE_REFUSED, "该订单不能申请售后");
        }
        return o;
    }

    private Dispute myDispute(User u, String id) {
        Dispute dsp = d.dispute(id);
        if (dsp.user_id != u.id) throw ShopData.notFound("售后申请");
        return dsp;
    }

    private static int count(Order o) {
        int n = 0;
        for (Line l : o.lines) n += l.number;
        return n;
    }

    private Object applyData(Req r) {
        Order o = paidOrder(r);
        return obj("phone", r.user.mobile, "return_money", o.pay_money, "total_goods_number", s(count(o)),
                "type", options(TYPES), "reason", options(REASONS));
    }

    private static List<Object> options(String[][] pairs) {
        List<Object> list = new ArrayList<>();
        for (String[] p : pairs) list.add(obj("key", p[0], "value", p[1]));
        return list;
    }

    private static String label(String[][] pairs, String key, String what) {
        for (String[] p : pairs) if (p[0].equals(key)) return p[1];
        throw new ApiError(ShopServer.CODE_BAD_PARAM, "请选择" + what);
    }

    private Object addApply(Req r) {
        Order o = paidOrder(r);
        if (!"0".equals(o.after_sale_status) && !"14".equals(o.after_sale_status)) {
            throw new ApiError(ShopServer.CODE_REFUSED, "该订单已在售后中");
        }
        Dispute dsp = new Dispute();
        dsp.id = d.nextId();
        dsp.order_id = o.id;
        dsp.user_id = r.user.id;
        dsp.created_at = now();
        dsp.express_pic = new ArrayList<>();
        dsp.reject_pic = new ArrayList<>();
        dsp.logs = new ArrayList<>();
        fill(dsp, o, r);
        d.disputes.add(dsp);
        o.dispute_id = dsp.id;
        return obj("dispute_id", dsp.id);
    }

    private Object modifyApply(Req r) {
        Dispute dsp = myDispute(r.user, r.need("dispute_id"));
        if (!Arrays.asList("1", "9", "4", "15").contains(dsp.after_sale_status)) {
            throw new ApiError(ShopServer.CODE_REFUSED, "当前状态不能修改申请");
        }
        fill(dsp, d.order(dsp.order_id), r);
        return obj("dispute_id", dsp.id);
    }

    /** Checks and takes the application fields; the shop has to answer again. */
    private void fill(Dispute dsp, Order o, Req r) {
        String type = r.need("apply_type");
        label(TYPES, type, "售后类型");
        String reason = label(REASONS, r.need("apply_reason"), "售后原因");
        int number = r.needInt("apply_number");
        if (number < 1 || number > count(o)) throw new ApiError(ShopServer.CODE_BAD_PARAM, "售后数量不正确");
        BigDecimal amount;
        try {
            amount = money(r.need("apply_money"));
        } catch (NumberFormatException e) {
            throw new ApiError(ShopServer.CODE_BAD_PARAM, "退款金额不正确");
        }
        if (amount.signum() <= 0 || amount.compareTo(money(o.pay_money)) > 0) {
            throw new ApiError(ShopServer.CODE_BAD_PARAM, "退款金额不正确");
        }
        dsp.type = type;
        dsp.reason = reason;
        dsp.state = r.get("apply_receive_desc") == null ? "" : r.get("apply_receive_desc");
        dsp.desc = r.need("apply_desc");
        dsp.number = number;
        dsp.amount = fmt(amount);
        dsp.phone = r.get("apply_phone") == null ? r.user.mobile : r.get("apply_phone");
        String files = r.get("apply_file");
        dsp.apply_pic = files == null || files.isEmpty() ? new ArrayList<>()
                : ShopData.GSON.fromJson(files, new TypeToken<ArrayList<String>>() { }.getType());
        dsp.reject = dsp.reject_desc = dsp.msg = null;
        setStatus(dsp, o, "1".equals(type) ? "1" : "9");
        log(dsp, type, "0");
    }

    private void setStatus(Dispute dsp, Order o, String status) {
        dsp.after_sale_status = status;
        dsp.updated_at = now();
        o.after_sale_status = status;
        o.last_dispute_at = dsp.updated_at;
    }

    private void log(Dispute dsp, String type, String status) {
        DisputeLog l = new DisputeLog();
        l.type = type;
        l.status = status;
        l.operator = "0";
        l.created_at = now();
        dsp.logs.add(l);
    }

    private Object platform(Req r) {
        Dispute dsp = myDispute(r.user, r.need("dispute_id"));
        if (!"4".equals(dsp.after_sale_status) && !"15".equals(dsp.after_sale_status)) {
            throw new ApiError(ShopServer.CODE_REFUSED, "商家拒绝后才能申请平台介入");
        }
        setStatus(dsp, d.order(dsp.order_id), "5");
        log(dsp, "2", "0");
        return obj("dispute_id", dsp.id);
    }

    private Object urge(Req r) {
        Dispute dsp = myDispute(r.user, r.need("dispute_id"));
        if (!Arrays.asList("1", "9", "11").contains(dsp.after_sale_status)) {
            throw new ApiError(ShopServer.CODE_REFUSED, "当前状态无需催处理");
        }
        return "已提醒商家";
    }

    private Object cancel(Req r) {
        Dispute dsp = myDispute(r.user, r.need("dispute_id"));
        if (!Arrays.asList("1", "4", "9", "10", "15").contains(dsp.after_sale_status)) {
            throw new ApiError(ShopServer.CODE_REFUSED, "当前状态不能撤销申请");
        }
        setStatus(dsp, d.order(dsp.order_id), "14");
        log(dsp, dsp.type, "4");
        return dsp.id;
    }

    /** Keeps the uploaded picture and answers the address it is served at. */
    private Object upload(Req r) {
        if (r.files.isEmpty()) throw new ApiError(ShopServer.CODE_MISSING, "缺少参数apply_file");
        String part = r.files.containsKey("apply_file") ? "apply_file" : r.files.keySet().iterator().next();
        if (!isImage(r.files.get(part))) throw new ApiError(ShopServer.CODE_BAD_PARAM, "请上传图片");
        String name = r.fileNames.get(part).replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "upload/" + d.nextId() + "-" + name;
        d.uploads.put(path, r.files.get(part));
        return d.url(path);
    }

    private static boolean isImage(byte[] bytes) {
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes)) != null;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private Object submitLogistics(Req r) {
        Order o = d.myOrder(r.user, r.need("order_id"));
        Dispute dsp = "0".equals(o.dispute_id) ? null : d.dispute(o.dispute_id);
        if (dsp == null || !"10".equals(dsp.after_sale_status)) {
            throw new ApiError(ShopServer.CODE_REFUSED, "商家同意退货后才能填写物流单号");
        }
        dsp.express_company = r.need("express_name");
        dsp.express_number = r.need("express_number");
        dsp.express_desc = r.get("express_desc");
        String files = r.get("express_file");
        dsp.express_pic = files == null || files.isEmpty() ? new ArrayList<>()
                : ShopData.GSON.fromJson(files, new TypeToken<ArrayList<String>>() { }.getType());
        setStatus(dsp, o, "11");
        log(dsp, "4", "0");
        return obj("dispute_id", dsp.id);
    }

    private Map<String, Object> extend(Dispute dsp) {
        Supply s = d.supply(d.order(dsp.order_id).supply_id);
        return obj("reason", dsp.reason, "desc", dsp.desc, "number", dsp.number, "state", dsp.state,
                "amount", dsp.amount, "reject", dsp.reject, "reject_desc", dsp.reject_desc, "phone", dsp.phone,
                "express_number", dsp.express_number, "express_company", dsp.express_company,
                "express_desc", dsp.express_desc, "msg", dsp.msg, "address", s.return_address,
                "contact", s.return_contact, "supply_phone", s.return_phone, "apply_pic", dsp.apply_pic,
                "express_pic", dsp.express_pic, "reject_pic", dsp.reject_pic);
    }

    private Object detailJson(Dispute dsp) {
        Order o = d.order(dsp.order_id);
        Map<String, Object> info = obj("id", Integer.parseInt(dsp.id), "user_id", dsp.user_id,
                "supply_id", Integer.parseInt(o.supply_id), "status", CLOSED.contains(dsp.after_sale_status) ? 1 : 0,
                "type", Integer.parseInt(dsp.type), "is_del", 0, "created_at", (int) dsp.created_at,
                "updated_at", (int) dsp.updated_at, "order_id", Integer.parseInt(o.id), "extend", extend(dsp),
                "apply_reason", dsp.reason, "refuse_reason", dsp.reject,
                "after_sale_status", Integer.parseInt(dsp.after_sale_status));
        return obj("supply_info", d.supplyJson(d.supply(o.supply_id), null), "dispute_info", info);
    }

    /** Every step of every dispute of the order, oldest first. */
    private Object history(Req r) {
        Order o = d.myOrder(r.user, r.need("order_id"));
        User u = r.user;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Dispute dsp : d.disputes) {
            if (!dsp.order_id.equals(o.id)) continue;
            for (DisputeLog l : dsp.logs) {
                list.add(obj("id", dsp.id + "-" + dsp.logs.indexOf(l), "dispute_id", dsp.id, "order_id", o.id,
                        "user_id", s(u.id), "supply_id", o.supply_id, "type", l.type, "status", l.status,
                        "operator", l.operator, "is_del", "0", "created_at", s(l.created_at),
                        "updated_at", s(l.created_at), "extend", extend(dsp)));
            }
        }
        list.sort(Comparator.comparingLong(m -> Long.parseLong((String) m.get("created_at"))));
        Map<String, Object> user = obj("id", u.id, "wx_nickname", u.nickname, "wx_avatar", d.url(u.avatar),
                "user_telphone", u.mobile, "user_gender", u.gender, "is_member", d.isMember(u) ? 1 : 0,
                "member_time_end", (int) u.member_end, "created_at", (int) u.created_at);
        return obj("user_info", user, "supply_info", d.supplyJson(d.supply(o.supply_id), u),
                "dispute_list", list);
    }
}

// Stand-in for the shop server the app talks to (the real one can't be had here): computed from its seed data.
package com.pelvizo.luckgo.server;

import com.pelvizo.luckgo.server.ShopData.Address;
import com.pelvizo.luckgo.server.ShopData.Award;
import com.pelvizo.luckgo.server.ShopData.Envelope;
import com.pelvizo.luckgo.server.ShopData.Helper;
import com.pelvizo.luckgo.server.ShopData.Lottery;
import com.pelvizo.luckgo.server.ShopData.Order;
import com.pelvizo.luckgo.server.ShopData.Prize;
import com.pelvizo.luckgo.server.ShopData.Rule;
import com.pelvizo.luckgo.server.ShopData.Task;
import com.pelvizo.luckgo.server.ShopData.User;
import com.pelvizo.luckgo.server.ShopServer.ApiError;
import com.pelvizo.luckgo.server.ShopServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.pelvizo.luckgo.server.ShopData.fmt;
import static com.pelvizo.luckgo.server.ShopData.money;
import static com.pelvizo.luckgo.server.ShopData.now;
import static com.pelvizo.luckgo.server.ShopData.obj;
import static com.pelvizo.luckgo.server.ShopData.s;

/**
 * The card lottery of a completed order, the prizes it gives (send_status 10 to claim, 20 claiming,
 * 21 to ship, 30 shipped, 40 received, 50 expired) and red packets (10 unopened, 20 opened,
 * 30 withdrawn, 40 expired). Each prize and red packet carries a task: 10 claim or withdraw,
 * 20 invite helpers, 30 buy something (done when that order is received).
 */
final class RewardRoutes {

    private static final String[] SUITS = {"heart", "spade", "diamond", "club"};

    private final ShopServer server;
    private final ShopData d;

    RewardRoutes(ShopServer server) {
        this.server = server;
        this.d = server.data;
        server.route("lottery/show", true, this::show);
        server.route("lottery/do", true, this::draw);
        server.route("lottery/my", true, this::myPrizes);
        server.route("lottery/info", true, this::prizeInfo);
        server.route("lottery/receive", true, this::receive);
        server.route("lottery/confirm-receive", true, this::confirmPrize);
        server.route("lottery/create-task", true, this::createTask);
        server.route("envelope/my", true, this::myEnvelopes);
        server.route("envelope/detail", true, r -> envelopeJson(d.envelope(r.user, r.need("id"))));
        server.route("envelope/open", true, this::open);
        server.route("envelope/withdraw", true, this::withdraw);
    }

    private Order goodsOrder(Req r) {
        Order o = d.myOrder(r.user, r.need("order_id"));
        if (o.lines.isEmpty()) throw new ApiError(ShopServer.CODE_REFUSED, "该订单没有抽奖");
        return o;
    }

    private Lottery lotteryOf(Order o) {
        String id = "0".equals(o.group_id) ? d.supply(o.supply_id).lottery_id : d.group(o.group_id).lottery_id;
        return d.lottery(id);
    }

    private Object show(Req r) {
        Order o = goodsOrder(r);
        Lottery l = lotteryOf(o);
        List<Object> awards = new ArrayList<>();
        for (Award a : l.awards) {
            awards.add(obj("id", a.id, "lottery_id", l.id, "award_name", a.name, "award_img", d.url(a.img),
                    "award_description", a.level + "：" + a.description));
        }
        List<Object> rules = new ArrayList<>();
        for (Rule rule : l.rules) {
            rules.add(obj("id", rule.id, "title", rule.title, "description", rule.description, "type", "1",
                    "is_del", "0", "created_at", "0", "updated_at", "0"));
        }
        List<Prize> won = new ArrayList<>();
        for (Prize p : d.prizes) if (p.lottery_id.equals(l.id)) won.add(p);
        won.sort(Comparator.comparingLong((Prize p) -> p.created_at).reversed());
        List<Object> winners = new ArrayList<>();
        for (Prize p : won) {
            User u = d.userById(p.user_id);
            Award a = d.award(l, p.award_id);
            winners.add(obj("wx_avatar", d.url(u.avatar), "wx_nickname", u.nickname, "award_name", a.level + a.name,
                    "prize_number", p.cards, "created_at", s(p.created_at)));
        }
        return obj("order_info", obj("order_goods", d.orderGoodsJson(o)), "lottery_content", l.content,
                "lottery_award", awards, "lottery_rule", rules, "lottery_prize_user", winners);
    }

    /**
     * Three cards from a deck shuffled by the order id, so an order always draws the same hand.
     * The hand names a rule; the award listing that rule is won. A second draw is refused.
     */
    private Object draw(Req r) {
        User u = r.user;
        Order o = goodsOrder(r);
        if (!"20".equals(o.orders_status)) throw new ApiError(ShopServer.CODE_REFUSED, "确认收货后才能抽奖");
        if (!"0".equals(o.award_status)) throw new ApiError(ShopServer.CODE_REFUSED, "该订单已抽过奖");
        List<Integer> deck = new ArrayList<>();
        for (int i = 0; i < 52; i++) deck.add(i);
        Collections.shuffle(deck, new Random(String.valueOf(o.id).hashCode()));
        List<List<String>> cards = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            cards.add(Arrays.asList(SUITS[deck.get(i) / 13], String.valueOf(deck.get(i) % 13 + 1)));
        }
        String rule = hand(cards);
        Lottery l = lotteryOf(o);
        Award award = null;
        for (Award a : l.awards) {
            if (rule != null && Arrays.asList(a.rule_ids.split(",")).contains(rule)) award = a;
        }
        if (award == null) {
            o.award_status = "1";
            return obj("is_prize", 0, "cards", cards);
        }
        o.award_status = "2";
        Prize p = new Prize();
        p.id = d.nextId();
        p.user_id = u.id;
        p.order_id = o.id;
        p.lottery_id = l.id;
        p.award_id = award.id;
        p.rule_id = rule;
        p.send_status = "10";
        p.cards = cards;
        p.created_at = now();
        p.task = new Task();
        p.task.id = d.nextId();
        p.task.type = award.task_type;
        p.task.name = award.task_name;
        p.task.status = "0";
        p.task.limit = award.task_limit;
        p.task.award_money = award.task_money;
        p.task.start_at = p.created_at;
        p.task.end_at = p.created_at + award.task_days * 86400L;
        p.task.helpers = new ArrayList<>();
        d.prizes.add(p);
        d.addMessage(u.id, "3", "50", o.lines.get(0).title, "恭喜您翻牌中奖", o.id,
                Collections.singletonList(award.level + " " + award.name));
        return obj("is_prize", 1, "cards", cards, "award", obj("id", award.id, "award_name", award.name,
                "award_img", d.url(award.img), "award_level_name", award.level, "award_description", award.description));
    }

    /** Rule id of a hand: 1 three of a kind, 2 straight flush, 3 flush, 4 straight, 5 pair, else none. */
    static String hand(List<List<String>> cards) {
        int[] n = new int[3];
        for (int i = 0; i < 3; i++) n[i] = Integer.parseInt(cards.get(i).get(1));
        Arrays.sort(n);
        boolean flush = cards.get(0).get(0).equals(cards.get(1).get(0)) && cards.get(1).get(0).equals(cards.get(2).get(0));
        boolean straight = n[1] == n[0] + 1 && n[2] == n[1] + 1;
        if (n[0] == n[2]) return "1";
        if (flush && straight) return "2";
        if (flush) return "3";
        if (straight) return "4";
        if (n[0] == n[1] || n[1] == n[2]) return "5";
        return null;
    }

    private Object myPrizes(Req r) {
        int status = r.intOr("status", 0);
        List<Prize> mine = new ArrayList<>();
        for (Prize p : d.prizes) {
            if (p.user_id == r.user.id && (status == 0 || s(status).equals(p.send_status))) mine.add(p);
        }
        mine.sort(Comparator.comparingLong((Prize p) -> p.created_at).reversed());
        List<Object> list = new ArrayList<>();
        for (Prize p : mine) {
            Order o = d.order(p.order_id);
            Award a = d.award(d.lottery(p.lottery_id), p.award_id);
            list.add(obj("id", p.id, "lottery_id", p.lottery_id, "user_id", s(p.user_id), "rule_id", p.rule_id,
                    "award_id", p.award_id, "goods_id", o.lines.get(0).goods_id, "group_id", o.group_id,
                    "shop_id", o.supply_id, "order_id", o.id, "time_apply", s(p.time_apply),
                    "time_send", s(p.time_send), "time_arrive", s(p.time_arrive), "send_status", p.send_status,
                    "lottery_type", "1", "prize_number", ShopData.GSON.toJson(p.cards), "is_prize", "1",
                    "is_del", "0", "created_at", s(p.created_at), "updated_at", s(p.created_at),
                    "user_task_status", p.task.status, "lottery_endtime", s(p.task.end_at),
                    "address_id", p.address_id == null ? "0" : p.address_id, "user_task_id", p.task.id,
                    "award_name", a.name, "award_img", d.url(a.img), "award_level_name", a.level));
        }
        return server.page(list, r);
    }

    /** A prize by its id, or the prize of an order. */
    private Prize findPrize(Req r) {
        String id = r.get("award_log_id");
        if (id != null && !id.isEmpty()) return d.prize(r.user, id);
        String orderId = r.need("order_id");
        for (Prize p : d.prizes) if (p.order_id.equals(orderId) && p.user_id == r.user.id) return p;
        throw ShopData.notFound("奖品记录");
    }

    private Object prizeInfo(Req r) {
        Prize p = findPrize(r);
        Order o = d.order(p.order_id);
        Award a = d.award(d.lottery(p.lottery_id), p.award_id);
        Task t = p.task;
        Map<String, Object> task = obj("id", t.id, "task_id", a.id, "task_type", t.type, "status", t.status,
                "award_money", t.award_money, "start_at", s(t.start_at), "end_at", s(t.end_at),
                "created_at", s(t.start_at), "updated_at", s(t.start_at), "lottery_award_log_id", p.id,
                "is_del", "0", "user_id", s(p.user_id));
        Map<String, Object> info = obj("id", Integer.parseInt(a.id), "task_name", t.name,
                "task_type", Integer.parseInt(t.type), "limit_complete_num", t.limit, "limit_complete_at", (int) t.end_at,
                "is_del", 0, "created_at", 0, "updated_at", 0);
        Map<String, Object> log = obj("id", Integer.parseInt(p.id), "user_id", p.user_id,
                "lottery_id", Integer.parseInt(p.lottery_id), "award_id", Integer.parseInt(p.award_id),
                "rule_id", Integer.parseInt(p.rule_id), "order_id", Integer.parseInt(o.id),
                "goods_id", Integer.parseInt(o.lines.get(0).goods_id), "group_id", Integer.parseInt(o.group_id),
                "shop_id", Integer.parseInt(o.supply_id), "send_status", Integer.parseInt(p.send_status),
                "time_apply", (int) p.time_apply, "time_send", (int) p.time_send, "time_arrive", (int) p.time_arrive,
                "lottery_endtime", (int) t.end_at, "user_task_status", Integer.parseInt(t.status),
                "user_task_id", Integer.parseInt(t.id), "address_id", p.address_id == null ? 0 : Integer.parseInt(p.address_id),
                "is_prize", 1, "lottery_type", 1, "prize_number", ShopData.GSON.toJson(p.cards), "is_del", 0,
                "created_at", (int) p.created_at, "updated_at", (int) p.created_at);
        Map<String, Object> award = obj("id", Integer.parseInt(a.id), "lottery_id", Integer.parseInt(p.lottery_id),
                "award_name", a.name, "award_img", d.url(a.img), "award_level_name", a.level,
                "award_description", a.description, "award_type", Integer.parseInt(a.task_type), "rule_ids", a.rule_ids,
                "prize_ids", "", "weight", 1, "is_del", 0, "created_at", 0, "updated_at", 0);
        return obj("user_task", task, "task_info", info, "lottery_award_log", log, "award_info", award,
                "address", d.addressJson(p.address), "user_task_log", helpers(t));
    }

    private List<Object> helpers(Task t) {
        List<Object> list = new ArrayList<>();
        for (Helper h : t.helpers) {
            list.add(obj("wx_nickname", h.nickname, "wx_avatar", d.url(h.avatar), "award_money", h.award_money,
                    "register_uid", h.uid, "created_at", s(h.created_at)));
        }
        return list;
    }

    /** The delivery address of a prize; for a "claim" task that completes it. */
    private Object receive(Req r) {
        Prize p = d.prize(r.user, r.need("award_log_id"));
        if (!"0".equals(p.task.status)) throw new ApiError(ShopServer.CODE_REFUSED, "奖品已领取或已过期");
        if (p.address != null) throw new ApiError(ShopServer.CODE_REFUSED, "已填写收货地址");
        Address a;
        String id = r.get("address_id");
        if (id != null && !id.isEmpty()) {
            a = d.address(id);
            if (!a.user_id.equals(s(r.user.id))) throw ShopData.notFound("地址");
        } else {
            a = ShopData.GSON.fromJson(r.need("address"), Address.class);
        }
        p.address = ShopData.copy(a);
        p.address_id = a.id;
        p.time_apply = now();
        if ("10".equals(p.task.type)) {
            p.task.status = "1";
            p.send_status = "21";
        }
        return "";
    }

    private Object confirmPrize(Req r) {
        Prize p = d.prize(r.user, r.need("award_log_id"));
        if (!"30".equals(p.send_status)) throw new ApiError(ShopServer.CODE_REFUSED, "奖品尚未发货");
        p.send_status = "40";
        p.time_arrive = now();
        return true;
    }

    private Object createTask(Req r) {
        Prize p = d.prize(r.user, r.need("award_log_id"));
        if (!"10".equals(p.send_status)) throw new ApiError(ShopServer.CODE_REFUSED, "奖品已在领取中");
        p.send_status = "20";
        return true;
    }

    private Object myEnvelopes(Req r) {
        int status = r.intOr("status", 0);
        List<Envelope> mine = new ArrayList<>();
        for (Envelope e : d.envelopes) {
            if (e.user_id == r.user.id && (status == 0 || s(status).equals(e.status))) mine.add(e);
        }
        mine.sort(Comparator.comparingLong((Envelope e) -> e.created_at).reversed());
        List<Object> list = new ArrayList<>();
        for (Envelope e : mine) {
            list.add(obj("id", e.id, "user_task_id", e.task.id, "envelope_title", e.title, "envelope_money", e.money,
                    "envelope_status", e.status, "envelope_endtime", s(e.task.end_at), "created_at", s(e.created_at)));
        }
        return server.page(list, r);
    }

    private Object envelopeJson(Envelope e) {
        Task t = e.task;
        BigDecimal helped = BigDecimal.ZERO;
        for (Helper h : t.helpers) helped = helped.add(money(h.award_money));
        return obj("status", e.status, "have_award_money_total", fmt(helped),
                "sender_info", obj("title", e.sender, "avatar", d.url(e.sender_avatar)),
                "task_info", obj("task_name", t.name, "task_type", t.type, "limit_complete_num", s(t.limit)),
                "user_task", obj("id", Integer.parseInt(t.id), "task_id", Integer.parseInt(t.type),
                        "task_type", Integer.parseInt(t.type), "status", Integer.parseInt(t.status),
                        "award_money", e.money, "start_at", (int) t.start_at, "end_at", (int) t.end_at,
                        "order_id", t.order_id == null ? 0 : Integer.parseInt(t.order_id)),
                "user_task_log", helpers(t));
    }

    private Object open(Req r) {
        Envelope e = d.envelope(r.user, r.need("id"));
        if (!"10".equals(e.status)) throw new ApiError(ShopServer.CODE_REFUSED, "红包已拆开或已过期");
        e.status = "20";
        return true;
    }

    /** An opened "withdraw" red packet goes to the small-change wallet. */
    private Object withdraw(Req r) {
        String taskId = r.need("user_task_id");
        Envelope e = null;
        for (Envelope x : d.envelopes) if (x.user_id == r.user.id && x.task.id.equals(taskId)) e = x;
        if (e == null) throw ShopData.notFound("红包任务");
        if (!"10".equals(e.task.type) || !"20".equals(e.status) || !"0".equals(e.task.status)) {
            throw new ApiError(ShopServer.CODE_REFUSED, "该红包不能提现");
        }
        e.task.status = "1";
        e.status = "30";
        d.addJournal(r.user, "红包提现", money(e.money), true);
        return true;
    }
}

// Stand-in for the shop server the app talks to (the real one can't be had here): computed from its seed data.
package com.pelvizo.luckgo.server;

import com.pelvizo.luckgo.server.ShopData.Award;
import com.pelvizo.luckgo.server.ShopData.Carriage;
import com.pelvizo.luckgo.server.ShopData.Category;
import com.pelvizo.luckgo.server.ShopData.Channel;
import com.pelvizo.luckgo.server.ShopData.Envelope;
import com.pelvizo.luckgo.server.ShopData.Goods;
import com.pelvizo.luckgo.server.ShopData.Group;
import com.pelvizo.luckgo.server.ShopData.Lottery;
import com.pelvizo.luckgo.server.ShopData.Prize;
import com.pelvizo.luckgo.server.ShopData.Supply;
import com.pelvizo.luckgo.server.ShopData.Task;
import com.pelvizo.luckgo.server.ShopData.User;
import com.pelvizo.luckgo.server.ShopServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.pelvizo.luckgo.server.ShopData.fmt;
import static com.pelvizo.luckgo.server.ShopData.money;
import static com.pelvizo.luckgo.server.ShopData.obj;
import static com.pelvizo.luckgo.server.ShopData.s;

/** Browsing: home groups, shops, goods, group pages, search by category, follow and share. */
final class CatalogRoutes {

    /** The channel id the home screen sends to get the tab list. */
    private static final int ALL_CHANNELS = 99;

    private final ShopServer server;
    private final ShopData d;

    CatalogRoutes(ShopServer server) {
        this.server = server;
        this.d = server.data;
        server.route("group/list", false, this::groupList);
        server.route("group/detail", false, this::groupDetail);
        server.route("goods/detail", false, this::goodsDetail);
        server.route("goods/get-spec-list", false, r -> d.specJson(d.goods(r.need("goods_id"))));
        server.route("supply/index", false, this::supplyIndex);
        server.route("supply/goods-list", false, this::supplyGoods);
        server.route("user/follow", true, r -> follow(r, true));
        server.route("user/un-follow", true, r -> follow(r, false));
        server.route("search/channel-list", false, this::searchChannels);
        server.route("search/category-tab", false, this::searchTabs);
        server.route("search/category-goods", false, this::searchGoods);
        server.route("my/share-goods-info", true, this::shareGoods);
        server.route("my/share-user-task", true, this::shareTask);
    }

    /** Running groups of a channel (99: of all), with the channel tabs. */
    private Object groupList(Req r) {
        int channel = r.needInt("channel_id");
        boolean known = channel == ALL_CHANNELS;
        List<Object> tabs = new ArrayList<>();
        for (Channel c : d.channels) {
            tabs.add(obj("id", c.id, "name", c.name, "selected", tabs.isEmpty()));
            known |= c.id == channel;
        }
        if (!known) throw ShopData.notFound("频道");
        List<Object> list = new ArrayList<>();
        for (Group g : d.groups) {
            if (ShopData.active(g) && (channel == ALL_CHANNELS || g.channel_id.equals(String.valueOf(channel)))) {
                list.add(homeGroup(g, r.user));
            }
        }
        return obj("group_list", server.page(list, r), "channel_list", tabs);
    }

    private Map<String, Object> homeGroup(Group g, User u) {
        Supply s = d.supply(g.supply_id);
        Map<String, Object> m = d.groupJson(g);
        m.put("supply_title", s.title);
        m.put("supply_city", s.city);
        m.put("supply_avatar", d.url(s.avatar));
        m.put("lottery_title", d.lottery(g.lottery_id).title);
        m.put("follow", u != null && u.follows.contains(s.id));
        m.put("goods_list", groupGoods(g));
        return m;
    }

    private List<Object> groupGoods(Group g) {
        List<Object> list = new ArrayList<>();
        for (String id : g.goods) list.add(d.groupGoodsJson(g, d.goods(id)));
        return list;
    }

    private Object groupDetail(Req r) {
        Group g = d.group(r.need("group_id"));
        return obj("supply_info", d.supplyJson(d.supply(g.supply_id), r.user), "group_info", d.groupJson(g),
                "group_goods", groupGoods(g));
    }

    /** Goods with specs, its shop, its running (lottery) group and awards, and other goods of the shop. */
    private Object goodsDetail(Req r) {
        Goods g = d.goods(r.need("id"));
        User u = r.user;
        Group grp = d.lotteryGroupOf(g);
        Lottery lottery = grp == null ? null : d.lottery(grp.lottery_id);
        // without a running lottery group, the running group the goods is in (the group screens read its terms)
        Group shown = grp;
        for (Group o : d.groups) if (shown == null && ShopData.active(o) && o.goods.contains(g.id)) shown = o;
        List<Object> awards = new ArrayList<>();
        if (lottery != null) {
            for (Award a : lottery.awards) {
                awards.add(obj("id", a.id, "lottery_id", lottery.id, "weight", "1", "award_level_name", a.level,
                        "award_description", a.description, "award_img", d.url(a.img), "award_name", a.name,
                        "rule_ids", a.rule_ids, "prize_ids", "", "created_at", "0", "updated_at", "0",
                        "is_del", "0"));
            }
        }
        List<Object> recommend = new ArrayList<>();
        for (Goods other : d.goods) {
            if (other.supply_id.equals(g.supply_id) && !other.id.equals(g.id)) recommend.add(d.goodsJson(other, true));
        }
        Carriage c = g.carriage_id == null ? null : d.carriageTemplate(g.carriage_id);
        String balance = u == null ? "0.00" : u.balance;
        return obj("member_share_return_coin", "0", "wallet_deduct", balance, "is_member", d.isMember(u) ? 1 : 0,
                "fund_account", money(balance).intValue(),
                "group_info", shown == null ? null : d.groupJson(shown), "lottery_award_list", awards,
                "lottery_info", lottery == null ? null : lotteryInfo(lottery),
                "goods_info", d.goodsJson(g, true), "goods_spec_list", d.specJson(g),
                "supply_info", d.supplyJson(d.supply(g.supply_id), u),
                "recommend_list", obj("is_last_page", true, "page_from", "", "list", recommend),
                "carriage_info", c == null ? null : obj("id", c.id, "name", c.name, "supply_id", g.supply_id,
                        "type", "1", "is_del", "0", "created_at", "0", "updated_at", "0"));
    }

    private static Map<String, Object> lotteryInfo(Lottery l) {
        return obj("id", Integer.parseInt(l.id), "lottery_title", l.title, "lottery_description", l.description,
                "created_at", 0, "updated_at", 0, "is_del", 0);
    }

    /** The shop page: the shop, its lottery group, its wholesale group, and a first page of its goods. */
    private Object supplyIndex(Req r) {
        Supply s = d.supply(r.need("id"));
        Group lotteryGroup = shopGroup(s, true);
        Group batch = shopGroup(s, false);
        return obj("supply", d.supplyJson(s, r.user),
                "group_info", lotteryGroup == null ? null : d.groupJson(lotteryGroup),
                "group_goods_list", lotteryGroup == null ? null : groupGoods(lotteryGroup),
                "lottery_info", lotteryGroup == null ? null : lotteryInfo(d.lottery(lotteryGroup.lottery_id)),
                "batch_group_info", batch == null ? null : d.groupJson(batch),
                "batch_group_goods_list", batch == null ? null : groupGoods(batch),
                "goods_list", server.page(shopGoods(s), r));
    }

    /** The shop's running group of that kind ending last, else the one that ended last. */
    private Group shopGroup(Supply s, boolean lottery) {
        Group best = null;
        for (Group g : d.groups) {
            if (!g.supply_id.equals(s.id) || "10".equals(g.type) != lottery) continue;
            if (best == null || ShopData.active(g) && !ShopData.active(best)
                    || ShopData.active(g) == ShopData.active(best) && g.end_at > best.end_at) {
                best = g;
            }
        }
        return best;
    }

    private List<Object> shopGoods(Supply s) {
        List<Object> list = new ArrayList<>();
        for (Goods g : d.goods) if (g.supply_id.equals(s.id)) list.add(d.goodsJson(g, false));
        return list;
    }

    private Object supplyGoods(Req r) {
        return server.page(shopGoods(d.supply(r.need("id"))), r);
    }

    private Object follow(Req r, boolean follow) {
        Supply s = d.supply(r.need("uid"));
        r.user.follows.remove(s.id);
        if (follow) r.user.follows.add(s.id);
        return true;
    }

    private Object searchChannels(Req r) {
        List<String> top = new ArrayList<>();
        List<Object> sub = new ArrayList<>();
        for (Category c : d.categories) {
            if (!"0".equals(c.parent_id)) continue;
            top.add(c.name);
            List<Object> content = new ArrayList<>();
            for (Category child : children(c.id)) {
                content.add(obj("id", child.id, "category_name", child.name, "image", d.url(child.image)));
            }
            sub.add(obj("id", c.id, "title", c.name, "content", content));
        }
        return obj("channel_top", top, "channel_sub", sub);
    }

    private Object searchTabs(Req r) {
        Category c = category(r.need("category_id"));
        List<Object> list = new ArrayList<>();
        for (Category child : children(c.id)) {
            list.add(obj("id", child.id, "parent_id", child.parent_id, "category_name", child.name, "alias", "",
                    "image", d.url(child.image)));
        }
        return list;
    }

    /** Goods of a category (top or sub), as the search list shows them: sales under number_all. */
    private Object searchGoods(Req r) {
        Category c = category(r.need("category_id"));
        List<Object> list = new ArrayList<>();
        for (Goods g : d.goods) {
            if (c.id.equals(g.cat_1) || c.id.equals(g.cat_2)) {
                list.add(obj("id", g.id, "goods_title", g.title, "min_price", fmt(ShopData.minPrice(g)),
                        "goods_price", g.price, "number_all", s(g.sales), "goods_pics", d.pics(g.pics)));
            }
        }
        return server.page(list, r);
    }

    private Category category(String id) {
        for (Category c : d.categories) if (c.id.equals(id)) return c;
        throw ShopData.notFound("分类");
    }

    private List<Category> children(String parentId) {
        List<Category> list = new ArrayList<>();
        for (Category c : d.categories) if (parentId.equals(c.parent_id)) list.add(c);
        return list;
    }

    private Object shareGoods(Req r) {
        Goods g = d.goods(r.need("goods_id"));
        return obj("share_title", g.title, "share_summary", g.summary, "share_image", d.url(g.pics.get(0)),
                "share_link", d.host + "share/goods/" + g.id + "?uid=" + r.user.id);
    }

    /** Invite text for one of the user's prize or red-packet tasks. */
    private Object shareTask(Req r) {
        String id = r.need("user_task_id");
        Task task = null;
        for (Prize p : d.prizes) if (p.user_id == r.user.id && p.task.id.equals(id)) task = p.task;
        for (Envelope e : d.envelopes) if (e.user_id == r.user.id && e.task.id.equals(id)) task = e.task;
        if (task == null) throw ShopData.notFound("任务");
        return obj("share_title", r.user.nickname + "邀请你助力", "share_summary", task.name,
                "share_image", d.url(r.user.avatar), "share_link", d.host + "share/task/" + task.id);
    }
}

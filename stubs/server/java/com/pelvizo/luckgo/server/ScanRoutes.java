// Stand-in for the shop server the app talks to (the real one can't be had here): computed from its seed data.
package com.pelvizo.luckgo.server;

import com.pelvizo.luckgo.server.ShopData.Award;
import com.pelvizo.luckgo.server.ShopData.Group;
import com.pelvizo.luckgo.server.ShopData.Supply;
import com.pelvizo.luckgo.server.ShopServer.Req;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import static com.pelvizo.luckgo.server.ShopData.obj;

/**
 * A shop's QR code: what scanning it shows (scan/scan-code) and the shop's running group
 * (group/scan). A running lottery group ("10") makes the gift a prize (scan_type 2), else a running
 * wholesale group makes it a red packet (scan_type 1), else there is only the welcome (scan_type 0).
 */
final class ScanRoutes {

    private final ShopData d;

    ScanRoutes(ShopServer server) {
        this.d = server.data;
        server.route("scan/scan-code", false, this::scanCode);
        server.route("group/scan", false, r -> {
            Supply s = shop(r.need("shop_id"));
            Group g = running(s, "10") != null ? running(s, "10") : running(s, "20");
            if (g == null) throw ShopData.notFound("活动");
            return d.groupJson(g);
        });
    }

    /** The shop by its id, or by the MD5 of its id as a QR code may carry it. */
    private Supply shop(String id) throws Exception {
        for (Supply s : d.supplies) {
            String md5 = String.format("%032x", new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(s.id.getBytes(StandardCharsets.UTF_8))));
            if (s.id.equals(id) || md5.equalsIgnoreCase(id)) return s;
        }
        throw ShopData.notFound("店铺");
    }

    private Group running(Supply s, String type) {
        for (Group g : d.groups) if (g.supply_id.equals(s.id) && type.equals(g.type) && ShopData.active(g)) return g;
        return null;
    }

    private Object scanCode(Req r) throws Exception {
        Supply s = shop(r.need("shop_id"));
        Group lottery = running(s, "10"), batch = running(s, "20");
        String welcome = "欢迎光临" + s.title;
        Map<String, Object> scan;
        if (lottery != null) {
            Award a = d.lottery(lottery.lottery_id).awards.get(0);
            scan = obj("scan_type", 2, "task_type", 30, "photo", d.url(a.img), "content_pop", a.level + " " + a.name,
                    "content_list", welcome + "，" + lottery.title + "下单即可翻牌，最高赢" + a.name);
        } else if (batch != null) {
            scan = obj("scan_type", 1, "task_type", 20, "content_envelope", batch.user_deduct,
                    "content_list", welcome + "，" + batch.title + "满" + batch.limit + "件立减" + batch.user_deduct + "元");
        } else {
            scan = obj("scan_type", 0, "task_type", 10, "content_list", welcome);
        }
        scan.put("content_time", ShopData.s(ShopData.now()));
        return obj("scan_info", scan,
                "shop_info", obj("id", Integer.parseInt(s.id), "shop_title", s.title, "shop_photo", d.url(s.avatar)));
    }
}

// Stand-in for the vendor's banner service (/sight/api/v1/banners): banners published with POST, listed a page at a time.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.num;
import static server.ReplacementServer.obj;
import static server.ReplacementServer.str;

/** GET answers the bare JSON array the app parses; POST {pictureUrl, jumpAddress, bannerType} publishes one. */
final class BannerHandler extends ReplacementServer.Api {
    private final List<Map<String, Object>> banners = new ArrayList<>();
    private long nextId = 1;

    String[] paths() {
        return new String[]{"/sight/api/v1/banners"};
    }

    Object serve(ReplacementServer.Req r) {
        if (!r.path.equals("/sight/api/v1/banners")) return notFound();
        if (r.method.equals("POST")) {
            JsonObject b = r.json();
            Map<String, Object> banner = obj("id", nextId++, "pictureUrl", str(b, "pictureUrl"),
                    "jumpAddress", str(b, "jumpAddress"), "bannerType", str(b, "bannerType"));
            banners.add(banner);
            return banner;
        }
        return ReplacementServer.page(banners, num(r.query.get("pageNum"), 1), num(r.query.get("pageSize"), 10));
    }
}

// Stand-in for the vendor's device guide service (/sight/api/v1/device-guidances): guides published with POST, the series tree and each guide's pages read back.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.num;
import static server.ReplacementServer.obj;
import static server.ReplacementServer.str;

/**
 * POST {series, typeCode, display, lowestAppVersion, imageS3Url, imageList: [url], guidanceText:
 * {language: [text]}} publishes a guide. The list groups guides by series under one root; a
 * guide's detail is given in the asked language, else in the first language it has. With no guide
 * published the list is empty.
 */
final class DeviceGuideHandler extends ReplacementServer.Api {
    private final Map<Long, JsonObject> guides = new LinkedHashMap<>();
    private final Map<String, Long> seriesIds = new LinkedHashMap<>();
    private long nextId = 1;

    String[] paths() {
        return new String[]{"/sight/api/v1/device-guidances"};
    }

    Object serve(ReplacementServer.Req r) {
        if (r.method.equals("POST")) {
            JsonObject guide = r.json();
            long id = nextId++;
            guide.addProperty("id", id);
            seriesIds.computeIfAbsent(String.valueOf(str(guide, "series")), s -> nextId++);
            guides.put(id, guide);
            return guide;
        }
        if (r.path.equals("/sight/api/v1/device-guidances")) {
            List<Object> series = new ArrayList<>();
            seriesIds.forEach((name, id) -> {
                List<Object> types = new ArrayList<>();
                for (JsonObject g : guides.values()) {
                    if (!name.equals(String.valueOf(str(g, "series")))) continue;
                    types.add(obj("id", g.get("id").getAsLong(), "typeCode", str(g, "typeCode"), "display", str(g, "display"),
                            "lowestAppVersion", str(g, "lowestAppVersion"), "imageS3Url", str(g, "imageS3Url")));
                }
                series.add(obj("id", id, "typeCode", name, "children", types));
            });
            return series.isEmpty() ? List.of() : List.of(obj("children", series));
        }
        JsonObject guide = guides.get((long) num(r.path.substring("/sight/api/v1/device-guidances/".length()), -1));
        if (guide == null) return notFound();
        String language = r.query.getOrDefault("language", "");
        JsonObject texts = guide.has("guidanceText") ? guide.getAsJsonObject("guidanceText") : new JsonObject();
        if (!texts.has(language) && !texts.keySet().isEmpty()) language = texts.keySet().iterator().next();
        List<Object> pages = new ArrayList<>(), images = new ArrayList<>();
        if (texts.has(language)) for (JsonElement t : texts.getAsJsonArray(language)) pages.add(obj("guidanceText", t.getAsString()));
        if (guide.has("imageList")) for (JsonElement i : guide.getAsJsonArray("imageList")) images.add(obj("imageUrl", i.getAsString()));
        return obj("id", guide.get("id").getAsLong(), "language", language, "imageList", images, "guidanceText", pages);
    }
}

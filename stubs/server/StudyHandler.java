// Stand-in for the vendor's academy catalogue service (/sight/api/v1/device/stages|types, /sight/api/v1/media/…): stages, device types, documents and videos published with POST, listed a page at a time, files served back.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.num;
import static server.ReplacementServer.obj;
import static server.ReplacementServer.str;

/**
 * POST /sight/api/v1/device/stages {name, enable} and /sight/api/v1/device/types {name, typeCode, children} publish a
 * stage or a device-type tree; GET lists them. POST /sight/api/v1/media/documents or /videos {title, remarks,
 * deviceTypeId, stageId, content} publishes an item; its content (text) is kept and served at
 * /sight/api/v1/media/files/{id}, which becomes the item's url, size and MD5. GET lists a page
 * {total, pageNum, pageSize, totalPages, list}, filtered by deviceTypeId and stageId when given. GET videos/{id} is one
 * video; POST documents/{id}/increase-views counts a view.
 */
final class StudyHandler extends ReplacementServer.Api {
    private static final String MEDIA = "/sight/api/v1/media/";
    private final List<JsonObject> stages = new ArrayList<>(), types = new ArrayList<>();
    private final Map<Long, JsonObject> documents = new LinkedHashMap<>(), videos = new LinkedHashMap<>();
    private final Map<Long, byte[]> files = new LinkedHashMap<>();
    private long nextId = 1;

    String[] paths() {
        return new String[]{"/sight/api/v1/device/stages", "/sight/api/v1/device/types", MEDIA};
    }

    Object serve(ReplacementServer.Req r) throws Exception {
        boolean post = r.method.equals("POST");
        if (r.path.startsWith("/sight/api/v1/device/")) {
            List<JsonObject> list = r.path.endsWith("stages") ? stages : types;
            if (!post) return list;
            JsonObject item = r.json();
            item.addProperty("id", nextId++);
            list.add(item);
            return item;
        }
        String[] parts = r.path.substring(MEDIA.length()).split("/");
        Map<Long, JsonObject> items = parts[0].equals("documents") ? documents : parts[0].equals("videos") ? videos : null;
        if (parts[0].equals("files") && parts.length == 2) {
            byte[] data = files.get((long) num(parts[1], -1));
            if (data == null) return notFound();
            ReplacementServer.Reply file = new ReplacementServer.Reply(200, data, "application/octet-stream");
            file.held = true; // a test may hold the academy's downloads back (ReplacementServer.fileGate)
            return file;
        }
        if (items == null) return notFound();
        if (parts.length == 1 && post) return publish(r, items);
        if (parts.length == 1) return page(r, items);
        JsonObject item = items.get((long) num(parts[1], -1));
        if (item == null) return notFound();
        if (parts.length == 3 && parts[2].equals("increase-views") && post) {
            item.addProperty("viewsAmount", item.get("viewsAmount").getAsLong() + 1);
            return new ReplacementServer.Reply(200, new byte[0], "application/json");
        }
        return parts.length == 2 ? item : notFound();
    }

    private JsonObject publish(ReplacementServer.Req r, Map<Long, JsonObject> items) throws Exception {
        JsonObject item = r.json();
        long id = nextId++;
        item.addProperty("id", id);
        item.addProperty("viewsAmount", 0);
        if (item.has("content")) {
            byte[] data = item.remove("content").getAsString().getBytes(StandardCharsets.UTF_8);
            files.put(id, data);
            item.addProperty("url", r.url(MEDIA + "files/" + id));
            item.addProperty("size", data.length);
            StringBuilder md5 = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) md5.append(String.format("%02x", b));
            item.addProperty("md5", md5.toString());
        }
        items.put(id, item);
        return item;
    }

    private Map<String, Object> page(ReplacementServer.Req r, Map<Long, JsonObject> items) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject item : items.values()) {
            if (!matches(item, "deviceTypeId", r.query.get("deviceTypeId")) || !matches(item, "stageId", r.query.get("stageId"))) continue;
            all.add(item);
        }
        int pageNum = num(r.query.get("pageNum"), 1), pageSize = Math.max(num(r.query.get("pageSize"), 10), 1);
        return obj("total", all.size(), "pageNum", pageNum, "pageSize", pageSize,
                "totalPages", (all.size() + pageSize - 1) / pageSize, "list", ReplacementServer.page(all, pageNum, pageSize));
    }

    private static boolean matches(JsonObject item, String key, String wanted) {
        return wanted == null || num(wanted, -1) == num(str(item, key), -2);
    }
}

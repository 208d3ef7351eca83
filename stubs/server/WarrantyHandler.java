// Stand-in for the vendor's product registration service (/sight/api/v1/devices, /sight/api/v1/product-registration-applications): devices bound to an account, registrations with an invoice picture and their review.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.blank;
import static server.ReplacementServer.num;
import static server.ReplacementServer.obj;
import static server.ReplacementServer.str;

/**
 * Needs the account's access token (HTTP 401 without). A bound device starts UNACTIVATED; a
 * registration (invoice picture and the device's data) makes an application under review
 * ("REVIEWED") and the device UNDER_REVIEW. An operator's review (POST
 * .../product-registration-applications/{id}/review with applyState PASSED or REJECTED) activates
 * the device or leaves it unactivated. A device bound to another account is refused with code 103014
 * (binding and registration). A registration sets the warranty's end time a year on, the review's pass a year
 * from the review; isWarrantyFailure holds once the warranty's end time is past (or there is none).
 * Writes answer code -100 on success, as the app expects.
 */
final class WarrantyHandler extends ReplacementServer.Api {
    private static final String DEVICES = "/sight/api/v1/devices", APPLICATIONS = "/sight/api/v1/product-registration-applications";
    private static final long WARRANTY_MILLIS = 365L * 24 * 3600 * 1000;

    private static final class Application {
        int id, picture;
        String serialNumber, state = "REVIEWED", comments = "";
        long created, audited;
    }

    private static final class Holder {
        final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
        final List<Application> applications = new ArrayList<>();
    }

    private final AccountHandler accounts;
    private final ReplacementServer.Files files;
    private final Map<AccountHandler.Account, Holder> holders = new LinkedHashMap<>();
    private int nextId = 1;

    WarrantyHandler(AccountHandler accounts, ReplacementServer.Files files) {
        this.accounts = accounts;
        this.files = files;
    }

    String[] paths() {
        return new String[]{DEVICES, APPLICATIONS};
    }

    Object serve(ReplacementServer.Req r) {
        if (r.path.startsWith(APPLICATIONS + "/")) return review(r);
        AccountHandler.Account account = accounts.signedIn(r);
        if (account == null) return AccountHandler.error(401, 100006, "access token invalid");
        Holder mine = holders.computeIfAbsent(account, a -> new Holder());
        if (r.path.equals(APPLICATIONS)) {
            List<Object> list = new ArrayList<>();
            for (int i = mine.applications.size() - 1; i >= 0; i--) list.add(history(r, mine, mine.applications.get(i)));
            return list;
        }
        String path = r.path.substring(DEVICES.length());
        switch (path) {
            case "": {
                List<Map<String, Object>> all = new ArrayList<>(mine.devices.values());
                int pageNum = num(r.query.get("pageNum"), 1), pageSize = num(r.query.get("pageSize"), 10);
                return obj("code", 0, "message", "", "pageNum", pageNum, "pageSize", pageSize,
                        "totalPages", pageSize <= 0 ? 1 : Math.max(1, (all.size() + pageSize - 1) / pageSize), "total", all.size(),
                        "list", ReplacementServer.page(warranty(all), pageNum, pageSize));
            }
            case "/binding-user": {
                List<Object> results = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(new String(r.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray()) {
                    JsonObject d = e.getAsJsonObject();
                    String sn = str(d, "serialNumber");
                    if (blank(sn)) {
                        results.add(obj("isUpCloudSuccess", false, "code", 100400, "message", "serialNumber required"));
                        continue;
                    }
                    if (boundElsewhere(mine, sn)) {
                        results.add(obj("device", obj("serialNumber", sn), "isUpCloudSuccess", false, "code", 103014, "message", "bound by another account"));
                        continue;
                    }
                    Map<String, Object> device = mine.devices.computeIfAbsent(sn, k -> obj("serialNumber", k, "warrantyStatus", "UNACTIVATED", "warrantyEndTime", ""));
                    for (String key : new String[]{"alias", "picture", "deviceModelCode", "fpgaVersion", "firmwareCode", "firmwareVersion"}) {
                        if (str(d, key) != null) device.put(key, str(d, key));
                    }
                    results.add(obj("device", warranty(List.of(device)).get(0), "isUpCloudSuccess", true, "code", 0, "message", ""));
                }
                return results;
            }
            case "/find-by-sn": {
                Map<String, Object> device = mine.devices.get(r.query.get("serialNumber"));
                return device != null ? warranty(List.of(device)).get(0) : AccountHandler.error(400, 100402, "no such device");
            }
            case "/unbinding-user": {
                if (mine.devices.remove(str(r.json(), "sn")) == null) return AccountHandler.error(400, 100402, "no such device");
                return obj("code", -100, "message", "unbound");
            }
            case "/product-registration":
                return register(r, mine);
            default:
                return notFound();
        }
    }

    /** The device the account holds under that serial number, or null. */
    Map<String, Object> device(AccountHandler.Account account, String sn) {
        Holder holder = holders.get(account);
        return holder == null ? null : holder.devices.get(sn);
    }

    /** Sets each device's isWarrantyFailure from its end time now. */
    private static List<Map<String, Object>> warranty(List<Map<String, Object>> devices) {
        for (Map<String, Object> d : devices) {
            long end;
            try {
                end = Long.parseLong(String.valueOf(d.get("warrantyEndTime")));
            } catch (NumberFormatException e) {
                end = 0;
            }
            d.put("isWarrantyFailure", end < System.currentTimeMillis());
        }
        return devices;
    }

    private boolean boundElsewhere(Holder mine, String sn) {
        for (Holder holder : holders.values()) if (holder != mine && holder.devices.containsKey(sn)) return true;
        return false;
    }

    private Object register(ReplacementServer.Req r, Holder mine) {
        JsonObject request = null;
        ReplacementServer.Part invoice = null;
        for (ReplacementServer.Part part : r.parts()) {
            if ("upCloudRequest".equals(part.name)) request = JsonParser.parseString(part.text()).getAsJsonObject();
            else if ("file".equals(part.name)) invoice = part;
        }
        String sn = request == null ? null : str(request, "serialNumber");
        if (blank(sn) || invoice == null || invoice.data.length == 0) {
            return AccountHandler.error(400, 100400, "upCloudRequest with serialNumber and file required");
        }
        // The app reads a refusal from the answer's code, as for a successful write.
        if (boundElsewhere(mine, sn)) return obj("code", 103014, "message", "bound by another account");
        for (Application a : mine.applications) {
            if (a.serialNumber.equals(sn) && !a.state.equals("REJECTED")) return AccountHandler.error(400, 100400, "device already registered or under review");
        }
        Map<String, Object> device = mine.devices.computeIfAbsent(sn, k -> obj("serialNumber", k));
        for (String key : new String[]{"alias", "picture", "deviceModelCode", "fpgaVersion", "firmwareCode", "firmwareVersion"}) {
            if (str(request, key) != null) device.put(key, str(request, key));
        }
        device.put("warrantyStatus", "UNDER_REVIEW");
        Application a = new Application();
        a.id = nextId++;
        a.serialNumber = sn;
        a.picture = files.put(invoice.data, "image/jpeg");
        a.created = System.currentTimeMillis();
        device.put("warrantyEndTime", String.valueOf(a.created + WARRANTY_MILLIS));
        warranty(List.of(device));
        mine.applications.add(a);
        Map<String, Object> answer = new LinkedHashMap<>(device);
        answer.put("code", -100);
        answer.put("message", "submitted");
        return answer;
    }

    /** The operator's decision on an application (no account: the reviewer isn't the applicant). */
    private Object review(ReplacementServer.Req r) {
        String[] rest = r.path.substring(APPLICATIONS.length() + 1).split("/");
        int id = num(rest[0], -1);
        JsonObject body = r.json();
        String state = str(body, "applyState");
        if (rest.length != 2 || !rest[1].equals("review") || !("PASSED".equals(state) || "REJECTED".equals(state))) {
            return AccountHandler.error(400, 100400, "POST {id}/review with applyState PASSED or REJECTED");
        }
        for (Holder holder : holders.values()) {
            for (Application a : holder.applications) {
                if (a.id != id) continue;
                if (!a.state.equals("REVIEWED")) return AccountHandler.error(400, 100400, "application is " + a.state);
                a.state = state;
                a.comments = str(body, "reviewComments") == null ? "" : str(body, "reviewComments");
                a.audited = System.currentTimeMillis();
                Map<String, Object> device = holder.devices.get(a.serialNumber);
                if (device != null) {
                    device.put("warrantyStatus", state.equals("PASSED") ? "ACTIVATED" : "UNACTIVATED");
                    if (state.equals("PASSED")) device.put("warrantyEndTime", String.valueOf(a.audited + WARRANTY_MILLIS));
                }
                return obj("code", -100, "message", "reviewed");
            }
        }
        return AccountHandler.error(400, 100402, "no such application");
    }

    private Map<String, Object> history(ReplacementServer.Req r, Holder holder, Application a) {
        Map<String, Object> device = holder.devices.getOrDefault(a.serialNumber, obj());
        return obj("id", a.id, "serialNumber", a.serialNumber, "applyState", a.state,
                "invoicePictureUrl", r.url("/files/" + a.picture), "reviewComments", a.comments,
                "picture", device.getOrDefault("picture", ""), "alias", device.getOrDefault("alias", ""),
                "auditTime", a.audited == 0 ? null : String.valueOf(a.audited), "createTime", String.valueOf(a.created));
    }
}

// Stand-in for the vendor's warranty device service (/sight/api/v1/devices): devices bound to an account by cloud sync, found by serial, listed and unbound.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.num;
import static server.ReplacementServer.obj;

/**
 * Needs the account's access token (HTTP 401 without). A synced device is bound to the account with
 * a warranty of one year from the sync ("ACTIVATED"); a device bound to another account is refused
 * with code 103014. A serial the account has not bound is not found (code 100400). Unbinding answers
 * code -100 on success, as the app expects.
 */
final class WarrantyDeviceHandler extends ReplacementServer.Api {
    static final long YEAR = 365L * 24 * 3600 * 1000;

    private static final class Device {
        AccountHandler.Account owner;
        String serialNumber, alias, deviceModelCode, firmwareVersion;
        long warrantyEnd;
    }

    private final AccountHandler accounts;
    private final Map<String, Device> devices = new LinkedHashMap<>();

    WarrantyDeviceHandler(AccountHandler accounts) {
        this.accounts = accounts;
    }

    String[] paths() {
        return new String[]{"/sight/api/v1/devices"};
    }

    Object serve(ReplacementServer.Req r) {
        AccountHandler.Account account = accounts.signedIn(r);
        if (account == null) return AccountHandler.error(401, 100006, "access token invalid");
        String path = r.path.substring("/sight/api/v1/devices".length());
        switch (path) {
            case "/binding-user": {
                List<Object> results = new ArrayList<>();
                JsonElement body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
                JsonArray list = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
                for (JsonElement e : list) results.add(bind(account, e.getAsJsonObject()));
                return results;
            }
            case "/find-by-sn": {
                String sn = r.query.get("serialNumber");
                Device d = devices.get(sn);
                if (d == null || d.owner != account) return AccountHandler.error(400, 100400, "device not bound to this account");
                return detail(d);
            }
            case "/unbinding-user": {
                Device d = devices.get(text(r.json(), "sn"));
                if (d == null || d.owner != account) return obj("code", 100400, "message", "device not bound to this account");
                devices.remove(d.serialNumber);
                return obj("code", -100, "message", "unbound");
            }
            case "": {
                List<Device> mine = new ArrayList<>();
                for (Device d : devices.values()) if (d.owner == account) mine.add(d);
                int pageNum = num(r.query.get("pageNum"), 1), pageSize = num(r.query.get("pageSize"), 10);
                List<Object> page = new ArrayList<>();
                for (Device d : ReplacementServer.page(mine, pageNum, pageSize)) page.add(detail(d));
                return obj("code", 0, "message", "", "pageNum", pageNum, "pageSize", pageSize, "total", mine.size(), "list", page);
            }
            default:
                return AccountHandler.error(404, 404, "no such resource");
        }
    }

    private Object bind(AccountHandler.Account account, JsonObject upload) {
        String sn = text(upload, "serialNumber");
        Device d = devices.get(sn);
        if (d != null && d.owner != account) {
            return obj("device", obj("serialNumber", sn), "isUpCloudSuccess", false, "code", 103014, "message", "bound by another account");
        }
        if (d == null) {
            d = new Device();
            d.owner = account;
            d.serialNumber = sn;
            d.warrantyEnd = System.currentTimeMillis() + YEAR;
            devices.put(sn, d);
        }
        d.alias = text(upload, "alias");
        d.deviceModelCode = text(upload, "deviceModelCode");
        d.firmwareVersion = text(upload, "firmwareVersion");
        return obj("device", detail(d), "isUpCloudSuccess", true, "code", 0, "message", "");
    }

    private static Map<String, Object> detail(Device d) {
        return obj("serialNumber", d.serialNumber, "alias", d.alias, "deviceModelCode", d.deviceModelCode,
                "firmwareVersion", d.firmwareVersion, "warrantyEndTime", String.valueOf(d.warrantyEnd),
                "warrantyStatus", "ACTIVATED", "isRecovery", false, "isExtendedWarranty", false,
                "isWarrantyFailure", d.warrantyEnd < System.currentTimeMillis());
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

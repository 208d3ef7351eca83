// Stand-in for the vendor's app version service (/sight/api/v1/versions) and device firmware update service (/v3/packages, /upgrade/package/query).
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static server.ReplacementServer.obj;
import static server.ReplacementServer.str;

/**
 * POST /sight/api/v1/versions {platform, latestVersion, lowestVersion} publishes an app release;
 * compatibility answers whether appVersion is at least the lowest supported one. POST /v3/packages
 * {firmwareCode, version, packageUrl, md5} publishes firmware; the package queries answer
 * {packageInfo} for the firmware code (null when none is published).
 */
final class AppUpdateHandler extends ReplacementServer.Api {
    private final Map<String, JsonObject> releases = new HashMap<>();
    private final Map<String, Map<String, Object>> packages = new HashMap<>();

    String[] paths() {
        return new String[]{"/sight/api/v1/versions", "/v3/packages", "/upgrade/package/query"};
    }

    Object serve(ReplacementServer.Req r) {
        if (r.method.equals("POST")) {
            JsonObject b = r.json();
            if (r.path.equals("/sight/api/v1/versions")) {
                releases.put(str(b, "platform"), b);
                return b;
            }
            if (!r.path.equals("/v3/packages")) return notFound();
            Map<String, Object> info = obj("firmwareCode", str(b, "firmwareCode"), "version", str(b, "version"),
                    "packageUrl", str(b, "packageUrl"), "md5", str(b, "md5"));
            packages.put(str(b, "firmwareCode"), info);
            return info;
        }
        if (r.path.equals("/sight/api/v1/versions/compatibility")) {
            String version = r.query.get("appVersion");
            JsonObject release = releases.get(r.query.get("platform"));
            if (release == null) return obj("isCompatible", true, "latestVersion", version);
            String lowest = str(release, "lowestVersion");
            return obj("isCompatible", lowest == null || compare(version, lowest) >= 0, "latestVersion", str(release, "latestVersion"));
        }
        String code = r.query.get("firmwareCode");
        if (r.path.startsWith("/v3/packages/")) {
            String[] parts = r.path.substring("/v3/packages/".length()).replaceFirst("^v2/", "").split("/");
            if (parts.length != 2) return notFound();
            code = parts[0];
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("packageInfo", packages.get(code));
        return answer;
    }

    /** Compares dotted versions number by number: 1.10 is newer than 1.9. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? ReplacementServer.num(x[i], 0) : 0, i < y.length ? ReplacementServer.num(y[i], 0) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}

// Stand-in for the vendor's app version service (/sight/api/v1/versions) and device firmware update service (/v3/packages, /upgrade/package/query, the package files at /firmware/).
package server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.obj;
import static server.ReplacementServer.str;

/**
 * POST /sight/api/v1/versions {platform, latestVersion, lowestVersion} publishes an app release;
 * compatibility answers whether appVersion is at least the lowest supported one. POST /v3/packages
 * {firmwareCode, version, packageUrl, md5} publishes firmware (or {firmwareCode, version, package}: the
 * package's Base64 bytes, then served at /firmware/{n}/{firmwareCode}.dav with their MD5); the package
 * queries answer {packageInfo} for the firmware code (null when none is published).
 */
final class AppUpdateHandler extends ReplacementServer.Api {
    private final Map<String, JsonObject> releases = new HashMap<>();
    private final Map<String, Map<String, Object>> packages = new HashMap<>();
    private final List<byte[]> packageFiles = new ArrayList<>();

    String[] paths() {
        return new String[]{"/sight/api/v1/versions", "/v3/packages", "/upgrade/package/query", "/firmware/"};
    }

    Object serve(ReplacementServer.Req r) throws Exception {
        if (r.method.equals("POST")) {
            JsonObject b = r.json();
            if (r.path.equals("/sight/api/v1/versions")) {
                releases.put(str(b, "platform"), b);
                return b;
            }
            if (!r.path.equals("/v3/packages")) return notFound();
            String url = str(b, "packageUrl"), md5 = str(b, "md5"), file = str(b, "package");
            if (file != null) {
                byte[] data = Base64.getDecoder().decode(file);
                packageFiles.add(data);
                url = r.url("/firmware/" + packageFiles.size() + "/" + str(b, "firmwareCode") + ".dav");
                md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
            }
            Map<String, Object> info = obj("firmwareCode", str(b, "firmwareCode"), "version", str(b, "version"),
                    "packageUrl", url, "md5", md5);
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
        if (r.path.startsWith("/firmware/")) {
            int n = ReplacementServer.num(r.path.split("/")[2], 0);
            return n < 1 || n > packageFiles.size() ? notFound() : new ReplacementServer.Reply(200, packageFiles.get(n - 1), "application/octet-stream");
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

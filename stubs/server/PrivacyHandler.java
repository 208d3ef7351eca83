// Stand-in for the vendor's policy service (/datacenter/api/v1/policies): policy versions published with POST, the current one and the history read back.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.obj;
import static server.ReplacementServer.str;

/**
 * POST {bizCode, policyType, policyUrl} publishes the next version of that policy. A version is its
 * publishing time in milliseconds (the app shows it as the policy's date), one above the last at least.
 * current-version answers the newest (code 0) or code 100404 when none is published;
 * historical-versions answers, newest first, the versions older than currentVersion.
 */
final class PrivacyHandler extends ReplacementServer.Api {
    private final List<Map<String, Object>> versions = new ArrayList<>();

    String[] paths() {
        return new String[]{"/datacenter/api/v1/policies"};
    }

    Object serve(ReplacementServer.Req r) {
        if (r.method.equals("POST") && r.path.equals("/datacenter/api/v1/policies")) {
            JsonObject b = r.json();
            String biz = str(b, "bizCode") != null ? str(b, "bizCode") : "sight";
            List<Map<String, Object>> same = of(biz, str(b, "policyType"), Long.MAX_VALUE);
            long version = same.isEmpty() ? System.currentTimeMillis() : Math.max(System.currentTimeMillis(), (Long) same.get(0).get("version") + 1);
            Map<String, Object> policy = obj("code", 0, "message", "", "bizCode", biz, "version", version,
                    "policyUrl", str(b, "policyUrl"), "policyType", str(b, "policyType"));
            versions.add(policy);
            return policy;
        }
        String biz = r.query.get("bizCode"), type = r.query.get("policyType");
        switch (r.path) {
            case "/datacenter/api/v1/policies/current-version": {
                List<Map<String, Object>> same = of(biz, type, Long.MAX_VALUE);
                return same.isEmpty() ? obj("code", 100404, "message", "no " + type + " policy published") : same.get(0);
            }
            case "/datacenter/api/v1/policies/historical-versions":
                return of(biz, type, version(r.query.get("currentVersion")));
            default:
                return notFound();
        }
    }

    private static long version(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }

    /** Versions of one policy below the given version, newest first. */
    private List<Map<String, Object>> of(String biz, String type, long below) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : versions) {
            if (v.get("bizCode").equals(biz) && String.valueOf(v.get("policyType")).equals(type) && (Long) v.get("version") < below) list.add(0, v);
        }
        return list;
    }
}

// Stand-in for the vendor's payment service (/sight/api/v1/payment, default currency): a product catalogue and orders that stay unpaid.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import static server.ReplacementServer.num;
import static server.ReplacementServer.obj;
import static server.ReplacementServer.str;

/**
 * POST .../payment/products (a product as the app reads it) and .../payment/promotions fill the
 * catalogue. Orders need the account's access token; nothing here takes money, so every order
 * stays CREATE_ORDER (unpaid).
 */
final class PaymentHandler extends ReplacementServer.Api {
    private static final String BASE = "/sight/api/v1/payment";
    private final AccountHandler accounts;
    private final List<JsonObject> products = new ArrayList<>(), promotions = new ArrayList<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();

    PaymentHandler(AccountHandler accounts) {
        this.accounts = accounts;
    }

    String[] paths() {
        return new String[]{BASE, "/sight/api/v1/users/default-currency"};
    }

    Object serve(ReplacementServer.Req r) {
        String now = String.valueOf(System.currentTimeMillis());
        if (r.method.equals("POST") && r.path.equals(BASE + "/products")) {
            JsonObject product = r.json();
            product.addProperty("id", String.valueOf(products.size() + 1));
            product.addProperty("createTime", now);
            product.addProperty("lastModifyTime", now);
            products.add(product);
            return product;
        }
        if (r.path.equals(BASE + "/promotions")) {
            if (r.method.equals("POST")) promotions.add(r.json());
            return promotions;
        }
        if (r.path.equals(BASE + "/products")) {
            int pageNum = num(r.query.get("pageNum"), 1), pageSize = num(r.query.get("pageSize"), 10);
            return obj("pageNum", pageNum, "pageSize", pageSize, "total", products.size(),
                    "totalPages", pageSize <= 0 ? 1 : Math.max(1, (products.size() + pageSize - 1) / pageSize),
                    "list", ReplacementServer.page(products, pageNum, pageSize));
        }
        if (r.path.equals(BASE + "/products/currencies")) return new ArrayList<>(currencies());
        AccountHandler.Account account = accounts.signedIn(r);
        if (account == null) return AccountHandler.error(401, 100006, "access token invalid");
        if (r.path.equals("/sight/api/v1/users/default-currency")) {
            String currency = account.profile.get("currency");
            return obj("currency", currency != null ? currency : currencies().isEmpty() ? "" : currencies().first());
        }
        if (r.method.equals("POST") && r.path.equals(BASE + "/orders")) {
            JsonObject order = r.json();
            String code = str(order, "productCode");
            if (products.stream().noneMatch(p -> String.valueOf(code).equals(str(p, "productCode")))) {
                return AccountHandler.error(400, 100400, "no such product");
            }
            String id = UUID.randomUUID().toString().replace("-", ""), trade = "T" + id.substring(0, 12);
            orders.put(id, obj("id", id, "createTime", now, "lastModifyTime", now, "ezvizOrderId", id, "ezvizTradeOrder", trade,
                    "userEmail", account.email, "syUserEmail", account.email, "ssoUserId", account.ssoUserId, "productCode", code,
                    "did", order.has("deviceId") ? order.get("deviceId").getAsInt() : 0, "syProductType", code, "orderStatus", "CREATE_ORDER"));
            return obj("cashUrl", r.url(BASE + "/cashier/" + id), "orderId", id, "tradeOrder", trade);
        }
        String prefix = BASE + "/orders/", suffix = "/order-status";
        if (r.path.startsWith(prefix) && r.path.endsWith(suffix)) {
            Map<String, Object> order = orders.get(r.path.substring(prefix.length(), r.path.length() - suffix.length()));
            return order != null && order.get("ssoUserId").equals(account.ssoUserId) ? order : AccountHandler.error(400, 100402, "no such order");
        }
        return notFound();
    }

    /** The currency codes the prices name, upper case (prices name them in lower case, as the app compares). */
    private TreeSet<String> currencies() {
        TreeSet<String> set = new TreeSet<>();
        for (JsonObject p : products) {
            if (p.has("prices")) for (JsonElement price : p.getAsJsonArray("prices")) set.add(String.valueOf(str(price.getAsJsonObject(), "currency")).toUpperCase(Locale.ROOT));
        }
        return set;
    }
}

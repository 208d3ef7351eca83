// Stand-in for the vendor's warranty appeal service (/sight/api/v1/appeals): appeals submitted with photos, listed, read and revoked per account.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.blank;
import static server.ReplacementServer.num;
import static server.ReplacementServer.obj;

/**
 * Needs the account's access token (HTTP 401 without). A new appeal is under review ("REVIEWED");
 * only such an appeal can be revoked ("REVOKE"), and a device has at most one under review. A
 * submit answers code -100 on success, as the app expects; other failures carry code 100400 or
 * 100402 (not this account's). An appeal's detail carries what the registration service holds for its
 * serial number (the device's alias, picture and warranty end).
 */
final class AppealHandler extends ReplacementServer.Api {
    private static final class Appeal {
        long id;
        AccountHandler.Account owner;
        String serialNumber, reason, state = "REVIEWED";
        long created, modified;
        final List<Integer> images = new ArrayList<>();
    }

    private final AccountHandler accounts;
    private final ReplacementServer.Files files;
    private final WarrantyHandler warranty;
    private final List<Appeal> appeals = new ArrayList<>();
    private long nextId = 1;

    AppealHandler(AccountHandler accounts, ReplacementServer.Files files, WarrantyHandler warranty) {
        this.accounts = accounts;
        this.files = files;
        this.warranty = warranty;
    }

    String[] paths() {
        return new String[]{"/sight/api/v1/appeals"};
    }

    Object serve(ReplacementServer.Req r) {
        AccountHandler.Account account = accounts.signedIn(r);
        if (account == null) return AccountHandler.error(401, 100006, "access token invalid");
        List<Appeal> mine = new ArrayList<>();
        for (Appeal a : appeals) if (a.owner == account) mine.add(0, a);
        String path = r.path.substring("/sight/api/v1/appeals".length());
        if (path.isEmpty()) {
            int pageNum = num(r.query.get("pageNum"), 1), pageSize = num(r.query.get("pageSize"), 10);
            List<Object> list = new ArrayList<>();
            for (Appeal a : ReplacementServer.page(mine, pageNum, pageSize)) list.add(detail(r, a));
            return obj("code", 0, "message", "", "pageNum", pageNum, "pageSize", pageSize,
                    "totalPages", pageSize <= 0 ? 1 : Math.max(1, (mine.size() + pageSize - 1) / pageSize), "total", mine.size(), "list", list);
        }
        if (path.equals("/warranty-appeal")) return submit(r, account, mine);
        if (path.equals("/find-by-sn")) {
            for (Appeal a : mine) if (a.serialNumber.equals(r.query.get("sn"))) return detail(r, a);
            return obj();
        }
        boolean revoke = path.startsWith("/revoke-appeal/");
        long id = num(path.substring(revoke ? "/revoke-appeal/".length() : 1), -1);
        Appeal appeal = mine.stream().filter(a -> a.id == id).findFirst().orElse(null);
        if (appeal == null) return AccountHandler.error(400, 100402, "no such appeal");
        if (!revoke) return detail(r, appeal);
        if (!appeal.state.equals("REVIEWED")) return AccountHandler.error(400, 100400, "appeal is " + appeal.state);
        appeal.state = "REVOKE";
        appeal.modified = System.currentTimeMillis();
        return obj("code", 0, "message", "");
    }

    private Object submit(ReplacementServer.Req r, AccountHandler.Account account, List<Appeal> mine) {
        Appeal appeal = new Appeal();
        List<ReplacementServer.Part> images = new ArrayList<>();
        for (ReplacementServer.Part part : r.parts()) {
            if ("sn".equals(part.name)) appeal.serialNumber = part.text().trim();
            else if ("appealReason".equals(part.name)) appeal.reason = part.text().trim();
            else if ("files".equals(part.name)) images.add(part);
        }
        if (blank(appeal.serialNumber) || blank(appeal.reason) || images.isEmpty()) {
            return AccountHandler.error(400, 100400, "sn, appealReason and files required");
        }
        for (Appeal a : mine) {
            if (a.serialNumber.equals(appeal.serialNumber) && a.state.equals("REVIEWED")) {
                return AccountHandler.error(400, 100400, "an appeal for this device is under review");
            }
        }
        for (ReplacementServer.Part part : images) appeal.images.add(files.put(part.data, "image/jpeg"));
        appeal.id = nextId++;
        appeal.owner = account;
        appeal.created = appeal.modified = System.currentTimeMillis();
        appeals.add(appeal);
        return obj("code", -100, "message", "submitted", "id", appeal.id);
    }

    private Map<String, Object> detail(ReplacementServer.Req r, Appeal a) {
        List<Object> images = new ArrayList<>();
        for (int file : a.images) images.add(obj("appealId", a.id, "imageS3Url", r.url("/files/" + file)));
        Map<String, Object> device = warranty.device(a.owner, a.serialNumber);
        if (device == null) device = obj();
        return obj("code", 0, "message", "", "id", a.id, "serialNumber", a.serialNumber, "appealReason", a.reason,
                "alias", device.getOrDefault("alias", ""), "devicePicture", device.getOrDefault("picture", ""),
                "warrantyEndTime", device.getOrDefault("warrantyEndTime", ""),
                "appealState", a.state, "appealImages", images, "reviewComments", "",
                "createTime", String.valueOf(a.created), "lastModifyTime", String.valueOf(a.modified));
    }
}

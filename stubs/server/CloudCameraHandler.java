// Stand-in for the vendor's trail-camera cloud (DeviceConsumer, UserConsumer, TransactionConsumer, CameraManager, sdk) and the cameras that report to it (/sim/camera).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import static server.ReplacementServer.blank;
import static server.ReplacementServer.num;
import static server.ReplacementServer.obj;

/**
 * Form posts in, {statu, errCode, msg, content} out; statu "0" is success. Cloud users are the
 * product accounts (AccountHandler): by email and password, or by a one-time access code. The
 * app-key check is a licence check and always refuses (flag 1). A simulated camera uploads
 * pictures with POST /sim/camera/upload?serial=..&name=..[&video=1][&battery=..&csq=..&version=..]
 * (body: the file; a video is the recording, frames of a length and a JPEG each, whose first frame
 * is its preview picture) and /sim/camera/firmware?version=.. publishes the cameras' latest firmware.
 * A picture's full copy (hdUrl) comes with setHdImgV2; a video's file is its play URL from the start.
 */
final class CloudCameraHandler extends ReplacementServer.Api {
    // This server's rules: the plan a device gets when bound, a user's starting balance, the page size
    static final int PLAN_DAYS = 30, PLAN_PICS = 500, PLAN_CLOUD_DAYS = 30, START_HD_PICS = 10, START_HD_VIDEOS = 2, PAGE = 50, AREA = 1;
    static final int ERR_PARAM = 1000, ERR_LOGIN = 1001, ERR_TOKEN = 1002, ERR_DEVICE = 2001, ERR_BOUND = 2002,
            ERR_SETTING = 2003, ERR_TAG = 2004, ERR_BALANCE = 3001;
    /** The file type of a video: the app shows types 0, 1, 8 and 9 as pictures and any other as a video. */
    static final int VIDEO_TYPE = 2;
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /** settype -> config key, for settings that take a number. */
    private static final Map<String, String> NUMBERS = new HashMap<>();
    /** settype -> {flag key, value key}: "off" clears the flag and keeps the value. */
    private static final Map<String, String[]> SWITCHED = new HashMap<>();

    static {
        String[] numbers = {"video", "video", "image", "image", "multishot", "Multishot", "videosize", "videosize",
                "pirsentivity", "pirsensitivity", "neightMode", "nightmode", "ledNumber", "ledNumber", "dateStyle", "dateStyle",
                "maxnum", "Maxnum", "sdcycleFlag", "Sdcycle", "gpsFlag", "gpsFlag", "antiTheft", "antiTheft"};
        for (int i = 0; i < numbers.length; i += 2) NUMBERS.put(numbers[i], numbers[i + 1]);
        SWITCHED.put("timelapseFlag", new String[]{"Timelapseflag", "Timelapsevalue"});
        SWITCHED.put("delayFlag", new String[]{"delayflag", "Delayvalue"});
        SWITCHED.put("timerFlag", new String[]{"Timerflag", "Timervalue"});
        SWITCHED.put("timerFlag2", new String[]{"Timerflag2", "Timervalue2"});
        SWITCHED.put("dailyreportFlag", new String[]{"Dailyreportflag", "Dailyreportvalue"});
    }

    private static final class User {
        final int uid;
        final String email;
        String pushToken = "";
        int hdPic = START_HD_PICS, hdVideo = START_HD_VIDEOS;
        final Map<Integer, String> tags = new TreeMap<>();
        final List<Map<String, Object>> notices = new ArrayList<>();

        User(int uid, String email) {
            this.uid = uid;
            this.email = email;
        }
    }

    private static final class Device {
        int did;
        String serial, name = "", version = "", upgradeTo;
        User owner;
        long boundAt, lastSeen;
        JsonObject config = new JsonObject(), report = new JsonObject();
    }

    private static final class Picture {
        int id, file, preview, hd, videoFlag;
        Device device;
        long time;
        String name;
        boolean video;
        final Set<Integer> tags = new TreeSet<>();
    }

    private final AccountHandler accounts;
    private final ReplacementServer.Files files;
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Picture> pictures = new ArrayList<>();
    private String latestFirmware;
    private int nextDid = 1, nextPicture = 1, nextTag = 1, nextNotice = 1;

    CloudCameraHandler(AccountHandler accounts, ReplacementServer.Files files) {
        this.accounts = accounts;
        this.files = files;
    }

    String[] paths() {
        return new String[]{"/DeviceConsumer/", "/UserConsumer/", "/TransactionConsumer/", "/CameraManager/", "/sdk/", "/sim/camera/"};
    }

    static Map<String, Object> ok(Object content) {
        return obj("statu", "0", "errCode", 0, "msg", "", "content", content);
    }

    static Map<String, Object> fail(int code, String message) {
        return obj("statu", "1", "errCode", code, "msg", message);
    }

    Object serve(ReplacementServer.Req r) {
        if (r.path.startsWith("/sim/camera/")) return camera(r);
        Map<String, String> f = r.form();
        switch (r.path) {
            case "/sdk/sdkVersion/appKeyCheck":
                return ok(obj("flag", 1, "newVersion", ""));
            case "/CameraManager/appUser/getServerByUserV2":
            case "/CameraManager/appUser/getServerByCountryCode":
                return ok(obj("domainName", r.host()));
            case "/UserConsumer/user/newLogin":
                return login(f.get("userEmail"), f.get("userPwd"));
            case "/UserConsumer/user/hkUserLogin":
                return login(f.get("accessCode"), "");
            default:
                break;
        }
        String token = f.get("userToken");
        User u = token == null ? null : sessions.get(token);
        if (u == null || !String.valueOf(u.uid).equals(f.get("uid"))) return fail(ERR_TOKEN, "login expired, log in again");
        int jetLag = num(f.get("jetLag"), 0);
        switch (r.path) {
            case "/UserConsumer/user/logout":
                sessions.remove(token);
                return ok(null);
            case "/UserConsumer/user/updateToken":
                u.pushToken = f.get("token");
                return ok(null);
            case "/TransactionConsumer/userInfo/queryBalance":
                return ok(obj("hdPic", u.hdPic, "hdVideo", u.hdVideo));
            case "/DeviceConsumer/device/WhDeviceListForPC": {
                List<Object> list = new ArrayList<>();
                for (Device d : devices.values()) if (d.owner == u) list.add(cameraInfo(r, d, jetLag));
                return list.isEmpty() ? fail(20023, "No device") : ok(list); // the app takes 20023 as an account without cameras
            }
            case "/DeviceConsumer/device/verifyBinding":
            case "/DeviceConsumer/device/bindDevice":
                return bind(u, f, r.path.endsWith("bindDevice"));
            case "/DeviceConsumer/notice/queryNotification": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> n : u.notices) {
                    boolean anyDevice = blank(f.get("did")) || "0".equals(f.get("did"));
                    if (!anyDevice && !f.get("did").equals(String.valueOf(n.get("did")))) continue;
                    Map<String, Object> copy = new LinkedHashMap<>(n);
                    copy.put("time", time((Long) n.get("timeStamp"), jetLag));
                    list.add(0, copy);
                }
                return ok(obj("nikcName", u.email, "list", list));
            }
            case "/DeviceConsumer/device/listDeviceImage":
                return listPictures(r, u, f, jetLag);
            case "/DeviceConsumer/image/delImageV2":
                for (Picture p : mine(u, f.get("ids"))) remove(p);
                return ok(null);
            case "/DeviceConsumer/image/setHdImgV2":
            case "/DeviceConsumer/image/setVideo":
                return upgradePictures(u, mine(u, f.get("ids")), r.path.endsWith("setVideo"));
            case "/DeviceConsumer/imgTag/getTagList": {
                List<Object> list = new ArrayList<>();
                u.tags.forEach((id, name) -> list.add(obj("id", id, "tagName", name, "tagType", 0)));
                return ok(list);
            }
            case "/DeviceConsumer/imgTag/addTag": {
                String name = f.get("tagName");
                if (blank(name)) return fail(ERR_PARAM, "tag name required");
                if (u.tags.containsValue(name.trim())) return fail(ERR_TAG, "tag exists");
                u.tags.put(nextTag++, name.trim());
                return ok(null);
            }
            case "/DeviceConsumer/imgTag/delTag": {
                Set<Integer> ids = ids(f.get("tagIds"));
                u.tags.keySet().removeAll(ids);
                for (Picture p : pictures) if (p.device.owner == u) p.tags.removeAll(ids);
                return ok(null);
            }
            case "/DeviceConsumer/imgTag/setImgTag":
            case "/DeviceConsumer/imgTag/delImgTag": {
                Set<Integer> tagIds = ids(f.get("tagIds"));
                if (!u.tags.keySet().containsAll(tagIds)) return fail(ERR_TAG, "no such tag");
                boolean add = r.path.endsWith("setImgTag");
                for (Picture p : mine(u, f.get(add ? "imgIds" : "imgId"))) {
                    if (add) p.tags.addAll(tagIds);
                    else p.tags.removeAll(tagIds);
                }
                return ok(null);
            }
            default:
                break;
        }
        Device d = null;
        String key = f.get("id") != null ? f.get("id") : f.get("did") != null ? f.get("did") : f.get("dserial");
        for (Device x : devices.values()) if (x.owner == u && (String.valueOf(x.did).equals(key) || x.serial.equals(key))) d = x;
        if (d == null) return fail(ERR_DEVICE, "no such device");
        switch (r.path) {
            case "/DeviceConsumer/device/getDeviceStateNew":
                return ok(status(d, jetLag));
            case "/DeviceConsumer/device/getDeviceConfigAndMobile": {
                JsonObject config = d.config.deepCopy();
                config.addProperty("did", d.did);
                if (d.report.has("mobile")) config.add("mobile", d.report.get("mobile"));
                return ok(config);
            }
            case "/DeviceConsumer/device/setDeviceConfig":
                return setting(d, f.get("settype"), f.get("setvaue"));
            case "/DeviceConsumer/device/setDeviceTimeZone":
                d.config.addProperty("timezoneType", num(f.get("type"), 1));
                d.config.addProperty("timezone", f.get("timezone"));
                return ok(null);
            case "/DeviceConsumer/device/newSetTime":
                d.config.addProperty("synchTime", f.get("date"));
                return ok(null);
            case "/DeviceConsumer/device/setDeviceInfo":
                if (blank(f.get("pointname"))) return fail(ERR_PARAM, "name required");
                d.name = f.get("pointname").trim();
                return ok(null);
            case "/DeviceConsumer/device/resetDevice":
                release(d, "reset and unbound");
                return ok(null);
            case "/DeviceConsumer/device/newUnBindDevice": {
                AccountHandler.Account a = accounts.check(f.get("userEmail"), ReplacementServer.decrypt(f.get("passWord")));
                if (a == null || a.id != u.uid) return fail(ERR_LOGIN, "wrong account or password");
                release(d, "unbound");
                return ok(null);
            }
            case "/DeviceConsumer/device/getLatestDeviceVersionByDid":
                return ok(obj("flag", latestFirmware != null && !latestFirmware.equals(d.version) ? 1 : 0,
                        "versionName", latestFirmware != null ? latestFirmware : d.version));
            case "/DeviceConsumer/device/setDeviceOtaUpgrade":
                if (latestFirmware == null || !latestFirmware.equals(f.get("latestVersion"))) return fail(ERR_PARAM, "no such version");
                d.upgradeTo = latestFirmware;
                return ok(null);
            case "/TransactionConsumer/devicePlan/queryQueuePlanByDid":
                return ok(List.of(obj("cloudDays", PLAN_CLOUD_DAYS, "createTime", time(d.boundAt, 0), "name", "Free",
                        "partyCount", 0, "pic", PLAN_PICS, "planDays", PLAN_DAYS, "planType", 0)));
            default:
                return notFound();
        }
    }

    private Object login(String name, String password) {
        AccountHandler.Account a = blank(password) ? accounts.redeem(name) : accounts.check(name, ReplacementServer.decrypt(password));
        if (a == null) return fail(ERR_LOGIN, "wrong account or password");
        User u = users.computeIfAbsent(a.id, id -> new User((int) a.id, a.email));
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        return ok(obj("uid", u.uid, "areaId", AREA, "userToken", token, "email", a.email));
    }

    private Object bind(User u, Map<String, String> f, boolean bind) {
        String serial = f.get("info");
        if (blank(serial)) return fail(ERR_PARAM, "camera code required");
        Device d = devices.computeIfAbsent(serial.trim(), s -> newDevice(s));
        if (d.owner != null) return fail(ERR_BOUND, d.owner == u ? "already bound to you" : "bound to another account");
        if (!bind) return ok(null);
        d.owner = u;
        d.boundAt = System.currentTimeMillis();
        d.name = blank(f.get("pointname")) ? d.serial : f.get("pointname").trim();
        if (f.get("timezone") != null) d.config.addProperty("timezone", f.get("timezone"));
        notice(d, "bound");
        return ok(null);
    }

    private Device newDevice(String serial) {
        Device d = new Device();
        d.did = nextDid++;
        d.serial = serial;
        return d;
    }

    /** The device leaves its owner: its settings and cloud pictures go. */
    private void release(Device d, String what) {
        notice(d, what);
        for (Picture p : new ArrayList<>(pictures)) if (p.device == d) remove(p);
        d.owner = null;
        d.config = new JsonObject();
    }

    private void notice(Device d, String what) {
        d.owner.notices.add(obj("id", String.valueOf(nextNotice++), "info", d.name + " " + what, "type", 1, "uid", d.owner.uid,
                "did", d.did, "timeStamp", System.currentTimeMillis(), "msisdn", "", "pointName", d.name));
    }

    private Object setting(Device d, String type, String value) {
        if (value == null) return fail(ERR_PARAM, "value required");
        if (NUMBERS.containsKey(type)) {
            int n = num(value, Integer.MIN_VALUE);
            if (n == Integer.MIN_VALUE) return fail(ERR_SETTING, type + " takes a number");
            d.config.addProperty(NUMBERS.get(type), n);
        } else if (SWITCHED.containsKey(type)) {
            String[] keys = SWITCHED.get(type);
            boolean realTime = type.equals("dailyreportFlag") && value.equals("realTime");
            boolean on = !value.equals("off") && !realTime;
            d.config.addProperty(keys[0], on ? 1 : 0);
            if (on || realTime) d.config.addProperty(keys[1], realTime ? "0000" : value);
        } else if (type != null && type.equals("dailyReportValue")) {
            d.config.addProperty("Dailyreportvalue", value);
        } else {
            return fail(ERR_SETTING, "unknown setting " + type);
        }
        return ok(null);
    }

    private Object listPictures(ReplacementServer.Req r, User u, Map<String, String> f, int jetLag) {
        String did = f.get("did"), start = f.get("startTime"), end = f.get("endTime");
        int cursor = num(f.get("imgId"), Integer.MAX_VALUE);
        Set<Integer> tags = ids(f.get("tagIds"));
        List<Object> page = new ArrayList<>();
        int total = 0;
        for (int i = pictures.size() - 1; i >= 0; i--) {
            Picture p = pictures.get(i);
            String time = time(p.time, jetLag);
            if (p.device.owner != u || !blank(did) && !did.equals(String.valueOf(p.device.did)) && !did.equals(p.device.serial)) continue;
            if (!tags.isEmpty() && p.tags.stream().noneMatch(tags::contains)) continue;
            if (!blank(start) && time.compareTo(start) < 0 || !blank(end) && time.compareTo(end) > 0 && !time.startsWith(end)) continue;
            total++;
            if (p.id < cursor && page.size() < PAGE) page.add(pictureModel(r, p, u, jetLag));
        }
        Map<String, Object> answer = ok(page);
        answer.putAll(obj("pageNow", 1, "pageSize", PAGE, "countPage", (total + PAGE - 1) / PAGE, "countSize", total));
        return answer;
    }

    private Object upgradePictures(User u, List<Picture> chosen, boolean video) {
        List<Picture> todo = new ArrayList<>();
        for (Picture p : chosen) if ((video ? p.videoFlag : p.hd) == 0) todo.add(p);
        if (todo.size() > (video ? u.hdVideo : u.hdPic)) return fail(ERR_BALANCE, "balance too low");
        for (Picture p : todo) {
            if (video) p.videoFlag = 1;
            else p.hd = 1;
        }
        if (video) u.hdVideo -= todo.size();
        else u.hdPic -= todo.size();
        return ok(null);
    }

    /** The simulated cameras' side. */
    private Object camera(ReplacementServer.Req r) {
        if (r.path.equals("/sim/camera/firmware")) {
            latestFirmware = r.query.get("version");
            return obj("version", latestFirmware);
        }
        String serial = r.query.get("serial");
        if (!r.path.equals("/sim/camera/upload") || blank(serial)) return notFound();
        Device d = devices.computeIfAbsent(serial.trim(), s -> newDevice(s));
        if (d.owner == null) return ReplacementServer.Reply.json(409, obj("message", "camera not bound"));
        long used = pictures.stream().filter(p -> p.device == d && p.time >= d.boundAt).count();
        if (used >= PLAN_PICS) return ReplacementServer.Reply.json(409, obj("message", "plan used up"));
        r.query.forEach((k, v) -> {
            if (!k.equals("serial") && !k.equals("name") && !k.equals("video")) {
                d.report.add(k, num(v, Integer.MIN_VALUE) == Integer.MIN_VALUE ? new JsonPrimitive(v) : new JsonPrimitive(num(v, 0)));
            }
        });
        if (d.report.has("version")) d.version = d.report.get("version").getAsString();
        if (d.upgradeTo != null) {
            d.version = d.upgradeTo;
            d.upgradeTo = null;
        }
        Picture p = new Picture();
        p.id = nextPicture++;
        p.device = d;
        p.time = d.lastSeen = System.currentTimeMillis();
        p.video = "1".equals(r.query.get("video"));
        p.name = r.query.getOrDefault("name", p.id + (p.video ? ".mp4" : ".jpg"));
        p.file = files.put(r.body, p.video ? "video/mp4" : "image/jpeg");
        p.preview = p.video ? firstFrame(r.body, p.file) : p.file;
        pictures.add(p);
        return obj("id", p.id);
    }

    private Map<String, Object> cameraInfo(ReplacementServer.Req r, Device d, int jetLag) {
        Picture last = null;
        int count = 0;
        for (Picture p : pictures) if (p.device == d) { last = p; count++; }
        long expires = d.boundAt + PLAN_DAYS * DAY;
        Map<String, Object> plan = obj("name", "Free", "expireDays", (int) Math.max(0, (expires - System.currentTimeMillis()) / DAY),
                "usedPic", count, "pic", PLAN_PICS, "usedParty", 0, "partyCount", 0, "expireTimeStamp", expires, "cloudDays", PLAN_CLOUD_DAYS);
        return obj("devid", d.did, "serial", d.serial, "serialNumber", d.serial, "fid", d.owner.uid, "pointname", d.name,
                "photoNum", count, "lastImgTimeStamp", last == null ? 0 : last.time, "lastImgUrl", last == null ? null : r.url("/files/" + last.preview),
                "online", System.currentTimeMillis() - d.lastSeen < DAY ? 1 : 0, "shareType", 0, "masterEmail", d.owner.email,
                "areaId", AREA, "devicePlan", plan, "info", status(d, jetLag));
    }

    private JsonObject status(Device d, int jetLag) {
        JsonObject status = d.report.deepCopy();
        int total = 0, today = 0;
        String day = time(System.currentTimeMillis(), jetLag).substring(0, 10);
        for (Picture p : pictures) {
            if (p.device != d) continue;
            total++;
            if (time(p.time, jetLag).startsWith(day)) today++;
        }
        status.addProperty("did", d.did);
        status.addProperty("id", d.did);
        status.addProperty("pointName", d.name);
        status.addProperty("pictotal", total);
        status.addProperty("sendpics", today);
        status.addProperty("day", day);
        if (d.lastSeen > 0) status.addProperty("loginTime", time(d.lastSeen, jetLag));
        return status;
    }

    private Map<String, Object> pictureModel(ReplacementServer.Req r, Picture p, User u, int jetLag) {
        List<Object> tags = new ArrayList<>();
        for (int id : p.tags) tags.add(obj("id", id, "tagName", u.tags.get(id), "tagType", 0));
        String url = r.url("/files/" + p.preview), file = r.url("/files/" + p.file);
        long age = (System.currentTimeMillis() - p.time) / DAY;
        return obj("id", p.id, "did", p.device.did, "dserial", p.device.serial, "ctime", time(p.time, jetLag), "ctimeStamp", p.time,
                "filename", p.name, "url", url, "hdUrl", p.hd == 1 || p.video ? file : "", "isvideo", p.video ? 1 : 0,
                "fileType", p.video ? VIDEO_TYPE : 0, "imgTags", tags, "deviceName", p.device.name, "high_flag", p.hd, "hdImgFlag", p.hd,
                "videoFlag", p.videoFlag, "expireDays", (int) Math.max(0, PLAN_CLOUD_DAYS - age));
    }

    private void remove(Picture p) {
        pictures.remove(p);
        files.remove(p.file);
        files.remove(p.preview);
    }

    /** The recording's first frame as a picture of its own; a recording that doesn't start with one is its own preview. */
    private int firstFrame(byte[] video, int file) {
        int size = video.length < 4 ? -1 : java.nio.ByteBuffer.wrap(video).getInt();
        if (size <= 0 || size > video.length - 4) return file;
        return files.put(java.util.Arrays.copyOfRange(video, 4, 4 + size), "image/jpeg");
    }

    private List<Picture> mine(User u, String ids) {
        Set<Integer> wanted = ids(ids);
        List<Picture> list = new ArrayList<>();
        for (Picture p : pictures) if (p.device.owner == u && wanted.contains(p.id)) list.add(p);
        return list;
    }

    private static Set<Integer> ids(String list) {
        Set<Integer> ids = new TreeSet<>();
        if (list != null) for (String s : list.split(",")) if (num(s, -1) >= 0) ids.add(num(s, -1));
        return ids;
    }

    /** The time as the caller's clock shows it, jetLag minutes ahead of UTC. */
    private static String time(long millis, int jetLag) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis + jetLag * 60_000L));
    }
}

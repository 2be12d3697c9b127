/* Stand-in for the app's backend services: the endpoints of common/URL.java, the captive portal,
   the probe page and the news search API, with real logic over the seed data held in memory. */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.server.Seed.Account;
import stubs.server.Seed.Hotspot;
import stubs.server.Seed.News;
import stubs.server.Seed.Notice;
import stubs.server.Seed.Release;
import stubs.server.Server.Part;
import stubs.server.Server.Reply;
import stubs.server.Server.Req;

class Api {
    private static final String[] PLATFORMS = {"QQSId", "WXOpenId", "WBId"};
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Seed seed;
    private final Usage usage;
    /** path of the base URL, e.g. /hzdd-wifi */
    private final String ctx;
    /** URL path -> bytes: generated pictures, release files, uploads */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** upload id -> its URL */
    private final Map<Long, String> uploads = new HashMap<Long, String>();
    private final List<Map<String, Object>> suggestions = new ArrayList<Map<String, Object>>();
    private long nextUserId, nextFileId = 1;
    private boolean portalOnline;

    Api(Seed seed) {
        this.seed = seed;
        ctx = URI.create(seed.base).getPath();
        usage = new Usage(seed);
        for (Account a : seed.accounts) {
            nextUserId = Math.max(nextUserId, a.id);
        }
        for (Map.Entry<String, String[]> e : seed.pictures.entrySet()) {
            files.put(ctx + "/pictures/" + e.getKey() + ".png", png(e.getValue()));
        }
        for (Release r : seed.releases) {
            files.put(ctx + "/download/" + r.file, releaseBytes(r));
        }
    }

    Reply dispatch(Req r) {
        if ("www.126.com".equalsIgnoreCase(r.host)) {
            return probe();
        }
        byte[] file = files.get(r.path);
        if (file != null) {
            String type = URLConnection.guessContentTypeFromName(r.path);
            return new Reply(200, type == null ? "application/octet-stream" : type, file);
        }
        if (r.path.endsWith("/portal/loginUser")) {
            return portal(r);
        }
        if (r.path.endsWith("/channel_news/search_news")) {
            return news(r);
        }
        String[] seg = r.path.split("/");
        if (seg.length < 2) {
            return Reply.html(404, "<html><body>404</body></html>");
        }
        try {
            return call(seg[seg.length - 2], seg[seg.length - 1], r);
        } catch (NumberFormatException e) {
            return fail("参数错误");
        }
    }

    private Reply call(String controller, String op, Req r) {
        int kind = Usage.kind(controller);
        if (kind >= 0) {
            String account = r.p("account");
            if ("selectDayFlow.do".equals(op)) {
                int size = r.p("size").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(r.p("size"));
                return ok("", usage.dayFlow(account, kind, size));
            }
            int days = "loadDayList.do".equals(op) ? 1 : "loadWeekList.do".equals(op) ? 7
                    : "loadMonthList.do".equals(op) ? 30 : 0;
            return days > 0 ? ok("", usage.list(account, kind, days)) : Reply.html(404, "404");
        }
        switch (controller + "/" + op) {
            case "clientUserMobileController/register.do": return register(r);
            case "clientUserMobileController/login.do": return login(r);
            case "clientUserMobileController/resetPassword.do": return resetPassword(r);
            case "clientUserMobileController/updatePassword.do": return updatePassword(r);
            case "clientUserMobileController/loadIndexMessage.do": return indexMessage(r);
            case "clientUserMobileController/updateHeadPortrait.do": return headPortrait(r);
            case "thirdPartyLandingMobileController/selectThirdParty.do": return selectThirdParty(r);
            case "thirdPartyLandingMobileController/selectPhone.do": return selectPhone(r);
            case "thirdPartyLandingMobileController/saveThirdParty.do": return saveThirdParty(r);
            case "attachmentController/fileUpload.do": return upload(r);
            case "carouselfigureMobileController/loadCarouselfigureMobile.do": return carousel();
            case "publicServiceAdvertisingMobileController/loadList.do": return notices(r);
            case "publicServiceAdvertisingMobileController/loadFormView.do": return notice(r);
            case "aboutUsMobileController/loadAboutUs.do": return ok("", seed.about);
            case "suggestionMobileController/addSuggestion.do": return suggestion(r);
            case "sysVersionMobileController/updateSysVersion.do": return checkVersion(r);
            case "sysVersionMobileController/loadVersionMsg.do": return ok("", newest().versionNo);
            case "wifiMessageMobileController/getWifiMessage.do": return hotspotsInBounds(r);
            case "wifiMessageMobileController/getWifiMessageList.do": return hotspotsNearby(r);
            case "sSIDMobileController/getSSID.do": return ok("", seed.ssids);
            default: return Reply.html(404, "<html><body>404 " + r.path + "</body></html>");
        }
    }

    // ---- accounts ----

    private Reply register(Req r) {
        if (r.p("loginname").isEmpty() || r.p("password").isEmpty()) {
            return fail("账号和密码不能为空");
        }
        if (find(r.p("loginname")) != null) {
            return fail("该账号已被注册");
        }
        Account a = create(r.p("loginname"), r.p("password"));
        a.phoneKey = r.p("phoneKey");
        return ok("注册成功", String.valueOf(a.id));
    }

    private Reply login(Req r) {
        Account a = find(r.p("loginname"));
        if (a == null) {
            return fail("账号不存在");
        }
        if (!a.password.equalsIgnoreCase(r.p("password"))) {
            return fail("密码错误");
        }
        if (!r.p("phoneKey").isEmpty()) {
            a.phoneKey = r.p("phoneKey");
        }
        return ok("登录成功", a.id);
    }

    private Reply resetPassword(Req r) {
        Account a = find(r.p("loginname"));
        if (a == null) {
            return fail("账号不存在");
        }
        if (r.p("password").isEmpty()) {
            return fail("密码不能为空");
        }
        a.password = r.p("password");
        return ok("重置密码成功", null);
    }

    private Reply updatePassword(Req r) {
        Account a = user(r.p("userId"));
        if (a == null) {
            return fail("用户不存在");
        }
        if (!a.password.equalsIgnoreCase(r.p("oldPassword"))) {
            return fail("原密码错误");
        }
        if (r.p("password").isEmpty()) {
            return fail("新密码不能为空");
        }
        a.password = r.p("password");
        return ok("修改密码成功", null);
    }

    private Reply indexMessage(Req r) {
        Account a = user(r.p("userId"));
        if (a == null) {
            return fail("用户不存在");
        }
        return ok("", map("id", a.id, "loginname", a.loginname, "isDefaultHead", a.head == null ? 1 : 0,
                "headPortrait", a.head == null ? "" : a.head));
    }

    private Reply headPortrait(Req r) {
        Account a = user(r.p("userId"));
        String url = uploads.get(Long.parseLong(r.p("picId")));
        if (a == null || url == null) {
            return fail(a == null ? "用户不存在" : "图片不存在");
        }
        a.head = url;
        return ok("保存成功", map("headPortrait", url));
    }

    // ---- third-party bindings ----

    private Reply selectThirdParty(Req r) {
        String platform = platform(r);
        if (platform == null) {
            return fail("缺少第三方账号");
        }
        Long id = bindings(platform).get(r.p(platform));
        Account a = id == null ? null : byId(id);
        return a == null ? fail("该账号尚未绑定手机号") : ok("登录成功", credentials(a));
    }

    private Reply selectPhone(Req r) {
        String platform = platform(r);
        Account a = find(r.p("loginname"));
        if (platform == null || a == null) {
            return fail(platform == null ? "缺少第三方账号" : "该手机号尚未注册");
        }
        bindings(platform).put(r.p(platform), a.id);
        return ok("绑定成功", credentials(a));
    }

    private Reply saveThirdParty(Req r) {
        String platform = platform(r);
        if (platform == null || r.p("loginname").isEmpty() || r.p("password").isEmpty()) {
            return fail("缺少账号信息");
        }
        Account a = find(r.p("loginname"));
        if (a == null) {
            a = create(r.p("loginname"), r.p("password"));
            String head = r.headers.getFirst("headimgurl");
            a.head = head == null || head.isEmpty() ? null : head;
        } else if (!a.password.equalsIgnoreCase(r.p("password"))) {
            return fail("密码错误");
        }
        bindings(platform).put(r.p(platform), a.id);
        return ok("绑定成功", credentials(a));
    }

    private static String platform(Req r) {
        for (String p : PLATFORMS) {
            if (!r.p(p).isEmpty()) {
                return p;
            }
        }
        return null;
    }

    private Map<String, Long> bindings(String platform) {
        Map<String, Long> m = seed.bindings.get(platform);
        if (m == null) {
            m = new HashMap<String, Long>();
            seed.bindings.put(platform, m);
        }
        return m;
    }

    private static Map<String, Object> credentials(Account a) {
        return map("id", a.id, "loginname", a.loginname, "password", a.password);
    }

    private Account create(String loginname, String password) {
        Account a = new Account();
        a.id = ++nextUserId;
        a.loginname = loginname;
        a.password = password;
        seed.accounts.add(a);
        return a;
    }

    private Account find(String loginname) {
        for (Account a : seed.accounts) {
            if (a.loginname.equals(loginname)) {
                return a;
            }
        }
        return null;
    }

    private Account byId(long id) {
        for (Account a : seed.accounts) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** The app may send the id as "3" or "3.0". */
    private Account user(String id) {
        return id.isEmpty() ? null : byId((long) Double.parseDouble(id));
    }

    // ---- files ----

    private Reply upload(Req r) {
        String folder = r.p("path").replaceAll("[^A-Za-z0-9_-]", "");
        Map<String, Object> first = null;
        for (Part part : r.files) {
            if (!"files".equals(part.name)) {
                continue;
            }
            long id = nextFileId++;
            String name = id + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "/files/" + (folder.isEmpty() ? "" : folder + "/") + name;
            files.put(ctx + path, part.data);
            uploads.put(id, seed.base + path);
            if (first == null) {
                first = map("id", id, "fileName", part.fileName, "path", seed.base + path, "size", part.data.length);
            }
        }
        return first == null ? fail("没有上传文件") : ok("上传成功", first);
    }

    // ---- content ----

    private String picture(String name) {
        return name == null ? "" : seed.base + "/pictures/" + name + ".png";
    }

    private Reply carousel() {
        List<String> urls = new ArrayList<String>();
        for (String name : seed.carousel) {
            urls.add(picture(name));
        }
        return ok("", urls);
    }

    private Reply notices(Req r) {
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < seed.notices.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return seed.notices.get(b).createTime.compareTo(seed.notices.get(a).createTime);
            }
        });
        List<Object> list = new ArrayList<Object>();
        for (int i : page(order, r)) {
            Notice n = seed.notices.get(i);
            list.add(map("id", i + 1, "title", n.title, "loginname", n.loginname, "createTime", n.createTime,
                    "path", picture(n.picture)));
        }
        return ok("", list);
    }

    private Reply notice(Req r) {
        int id = Integer.parseInt(r.p("id"));
        if (id < 1 || id > seed.notices.size()) {
            return Reply.html(404, "<html><body><p>公告不存在</p></body></html>");
        }
        Notice n = seed.notices.get(id - 1);
        return Reply.html(200, "<html><head><meta charset=\"UTF-8\"><title>" + n.title + "</title></head><body>"
                + "<h3>" + n.title + "</h3><p>" + n.loginname + " " + n.createTime + "</p>"
                + (n.picture == null ? "" : "<img src=\"" + picture(n.picture) + "\"/>")
                + "<p>" + (n.content == null ? n.title : n.content) + "</p></body></html>");
    }

    private Reply suggestion(Req r) {
        Account a = user(r.p("userId"));
        if (a == null || r.p("content").isEmpty()) {
            return fail(a == null ? "用户不存在" : "意见内容不能为空");
        }
        suggestions.add(map("userId", a.id, "content", r.p("content"), "time", System.currentTimeMillis()));
        return ok("提交成功", null);
    }

    // ---- versions ----

    private Release newest() {
        Release best = seed.releases.get(0);
        for (Release r : seed.releases) {
            if (compareVersions(r.versionNo, best.versionNo) > 0) {
                best = r;
            }
        }
        return best;
    }

    private Reply checkVersion(Req r) {
        Release n = newest();
        if (compareVersions(n.versionNo, r.p("versionNo")) <= 0) {
            return fail("当前已是最新版本");
        }
        String url = seed.base + "/download/" + n.file;
        return ok("发现新版本" + n.versionNo, map("versionNo", n.versionNo, "size", n.size, "content", n.content,
                "appPath", url, "downloadUrl", url));
    }

    /** Compares dotted version numbers part by part ("1.10" > "1.9", "1.2" == "1.2.0"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    // ---- hotspots ----

    private Reply hotspotsInBounds(Req r) {
        double minLat = Double.parseDouble(r.p("minLat")), maxLat = Double.parseDouble(r.p("maxLat"));
        double minLng = Double.parseDouble(r.p("minLng")), maxLng = Double.parseDouble(r.p("maxLng"));
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < seed.hotspots.size(); i++) {
            Hotspot h = seed.hotspots.get(i);
            if (h.lat >= minLat && h.lat <= maxLat && h.lng >= minLng && h.lng <= maxLng
                    && h.address.contains(r.p("searchStr"))) {
                list.add(spot(i, r));
            }
        }
        return ok("", list);
    }

    private Reply hotspotsNearby(Req r) {
        final double lat = Double.parseDouble(r.p("searchLat")), lng = Double.parseDouble(r.p("searchLng"));
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < seed.hotspots.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                Hotspot x = seed.hotspots.get(a), y = seed.hotspots.get(b);
                return Double.compare(distance(lat, lng, x.lat, x.lng), distance(lat, lng, y.lat, y.lng));
            }
        });
        List<Object> list = new ArrayList<Object>();
        for (int i : page(order, r)) {
            list.add(spot(i, r));
        }
        return ok("", list);
    }

    /** One hotspot as the app reads it, its distance measured from the user's lat / lng. */
    private Map<String, Object> spot(int i, Req r) {
        Hotspot h = seed.hotspots.get(i);
        double d = distance(Double.parseDouble(r.p("lat")), Double.parseDouble(r.p("lng")), h.lat, h.lng);
        return map("id", i + 1, "lat", String.valueOf(h.lat), "lng", String.valueOf(h.lng),
                "address", h.address, "distance", (int) Math.round(d));
    }

    /** Haversine distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The page'th slice of rows items (page from 1); empty past the end. */
    private static <T> List<T> page(List<T> all, Req r) {
        int page = r.p("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.p("page")));
        int rows = r.p("rows").isEmpty() ? 20 : Math.max(1, Integer.parseInt(r.p("rows")));
        int from = Math.min(all.size(), (page - 1) * rows);
        return all.subList(from, Math.min(all.size(), from + rows));
    }

    // ---- captive portal, probe page, news API ----

    private Reply portal(Req r) {
        Account a = find(r.p("username"));
        if (a == null || !a.password.equalsIgnoreCase(r.p("password"))) {
            return Reply.html(200, "<html><body><p>认证失败：账号或密码错误</p></body></html>");
        }
        portalOnline = true;
        return Reply.html(200, "<html><body><p>" + a.loginname + " 认证成功，您已可以上网</p></body></html>");
    }

    /**
     * Every path on this host gets one of two fixed pages, picked by whether any portal login has
     * succeeded since the server started; the real site serves its own pages whatever the network
     * state.
     */
    private Reply probe() {
        if (portalOnline) {
            return Reply.html(200, "<html><head><title>126网易免费邮</title></head><body><p>欢迎使用126邮箱</p></body></html>");
        }
        return Reply.html(200, "<html><head><title>城市WiFi认证</title></head><body>"
                + "<form method=\"post\" action=\"http://172.16.15.189/portal/loginUser\">"
                + "<input type=\"hidden\" name=\"key\" value=\"portal\"/>"
                + "账号<input name=\"username\"/>密码<input type=\"password\" name=\"password\"/>"
                + "<input type=\"submit\" value=\"登录\"/></form></body></html>");
    }

    /**
     * No showapi_appid or showapi_sign is checked here, where the ShowAPI service rejects calls
     * without them; results come only from seed titles that contain the title parameter.
     */
    private Reply news(Req r) {
        List<Integer> hits = new ArrayList<Integer>();
        for (int i = 0; i < seed.news.size(); i++) {
            if (seed.news.get(i).title.contains(r.p("title"))) {
                hits.add(i);
            }
        }
        int rows = r.p("rows").isEmpty() ? 20 : Integer.parseInt(r.p("rows"));
        List<Object> list = new ArrayList<Object>();
        for (int i : page(hits, r)) {
            News n = seed.news.get(i);
            List<Object> images = new ArrayList<Object>();
            if (n.picture != null) {
                images.add(map("url", picture(n.picture)));
            }
            list.add(map("title", n.title, "source", n.source, "pubDate", n.pubDate,
                    "link", String.format(seed.newsLink, i + 1), "imageurls", images));
        }
        Object pagebean = map("allNum", hits.size(), "allPages", (hits.size() + rows - 1) / rows,
                "currentPage", r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page")), "maxResult", rows,
                "contentlist", list);
        return Reply.json(gson.toJson(map("showapi_res_code", 0, "showapi_res_error", "",
                "showapi_res_body", map("ret_code", 0, "pagebean", pagebean))));
    }

    // ---- helpers ----

    private Reply ok(String message, Object object) {
        return Reply.json(gson.toJson(map("success", true, "message", message, "object", object)));
    }

    private Reply fail(String message) {
        return Reply.json(gson.toJson(map("success", false, "message", message, "object", null)));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A solid-colour PNG from [width, height, "#RRGGBB"]. */
    private static byte[] png(String[] spec) {
        BufferedImage img = new BufferedImage(Integer.parseInt(spec[0]), Integer.parseInt(spec[1]),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(spec[2]));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The release file: exactly size bytes from a generator seeded with its name. */
    private static byte[] releaseBytes(Release r) {
        byte[] b = new byte[r.size];
        long x = r.file.hashCode();
        for (int i = 0; i < b.length; i++) {
            x = x * 6364136223846793005L + 1442695040888963407L;
            b[i] = (byte) (x >>> 56);
        }
        return b;
    }
}

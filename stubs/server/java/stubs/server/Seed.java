/* Stand-in for the app's backend data: the shape of stubs/server/seed.json, read with Gson. */
package stubs.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

class Seed {
    String base, newsLink;
    List<Account> accounts;
    /** platform parameter (QQSId, WXOpenId, WBId) -> third-party id -> user id */
    Map<String, Map<String, Long>> bindings;
    List<Ssid> ssids;
    /** picture name -> [width, height, colour] */
    Map<String, String[]> pictures;
    List<String> carousel;
    /** series name -> picture name */
    Map<String, String> icons;
    Map<String, String> about;
    List<Release> releases;
    List<Notice> notices;
    List<Hotspot> hotspots;
    List<News> news;
    /** loginname -> accounting records */
    Map<String, List<Use>> usage;

    static class Account {
        long id;
        String loginname, password, phoneKey, head;
    }

    static class Ssid {
        String ssid, ssPassword;
    }

    static class Release {
        String versionNo, file, content;
        int size;
    }

    static class Notice {
        String title, loginname, createTime, picture, content;
    }

    static class Hotspot {
        double lat, lng;
        String address;
    }

    static class News {
        String title, source, pubDate, picture;
    }

    /** d days before today, starting in hour h; hours online and MB transferred. */
    static class Use {
        int d, h;
        String app, term, svc;
        double hours, mb;
    }

    static Seed load(String path) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Seed.class);
        }
    }
}

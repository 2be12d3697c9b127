/* Plain stand-in for ShareSDK's Sina Weibo platform (cn.sharesdk.sina.weibo): only the members this app calls. */
package cn.sharesdk.sina.weibo;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context, NAME);
    }

    @Override
    protected HashMap<String, Object> user(PlatformDb db) {
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("id", db.getUserId());
        m.put("screen_name", db.getUserName());
        m.put("profile_image_url", db.getUserIcon());
        return m;
    }
}

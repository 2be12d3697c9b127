/* Plain stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends): only the members this app calls. */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

/**
 * Reports the account stored on the phone as openid, nickname and headimgurl, each null when
 * unset.
 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, NAME);
    }

    @Override
    protected HashMap<String, Object> user(PlatformDb db) {
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("openid", db.getUserId());
        m.put("nickname", db.getUserName());
        m.put("headimgurl", db.getUserIcon());
        return m;
    }
}

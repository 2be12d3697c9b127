/* Plain stand-in for ShareSDK (cn.sharesdk): only the members this app calls. */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static Context context;

    public static void initSDK(Context c) {
        context = c.getApplicationContext();
    }

    /** No web authorization page here, so there are no cookies to clear. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }

    /** A platform over the account the phone holds; null for a platform not offered. */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) return new QQ(context);
        if (Wechat.NAME.equals(name)) return new Wechat(context);
        return SinaWeibo.NAME.equals(name) ? new SinaWeibo(context) : null;
    }
}

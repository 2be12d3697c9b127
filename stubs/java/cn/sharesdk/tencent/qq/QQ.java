/* Plain stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq): only the members this app calls. */
package cn.sharesdk.tencent.qq;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

public class QQ extends Platform {
    public static final String NAME = "QQ";
    /** The app's QQ AppId (ShareSDK.xml in the real SDK); QQ's picture addresses carry it. */
    private static final String APP_ID = "100000000";

    public QQ(Context context) {
        super(context, NAME);
    }

    /** QQ's picture addresses end in /AppId/openid/100. */
    @Override
    protected HashMap<String, Object> user(PlatformDb db) {
        String face = "/" + APP_ID + "/" + db.getUserId() + "/100";
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("nickname", db.getUserName() != null ? db.getUserName() : "");
        m.put("figureurl_qq_2", db.getUserIcon() != null ? db.getUserIcon() : "http://q.qlogo.cn/qqapp" + face);
        m.put("figureurl_2", "http://qzapp.qlogo.cn/qzapp" + face);
        return m;
    }
}

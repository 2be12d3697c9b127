/* Plain stand-in for ShareSDK (cn.sharesdk): only the members this app calls. */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

/** The platform account the phone holds, kept in the preferences file "sharesdk_" + platform name. */
public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(Context context, String platform) {
        prefs = context.getSharedPreferences("sharesdk_" + platform, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    /** A null value removes the key. */
    public void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }
}

/* Plain stand-in for ShareSDK (cn.sharesdk): only the members this app calls. */
package cn.sharesdk.framework;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

/** Authorizes with the account the phone holds in getDb(); answers off the main thread, as the SDK does. */
public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.name = name;
        db = new PlatformDb(context, name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No client app or web page here, so the choice between them changes nothing. */
    public void SSOSetting(boolean disabled) {
    }

    /** Drops the authorization; the account on the phone stays. */
    public void removeAccount() {
        db.put("token", null);
    }

    public void authorize() {
        answer(ACTION_AUTHORIZING);
    }

    /** The authorized user's profile (authorizing first); other accounts are not known here. */
    public void showUser(String account) {
        answer(ACTION_USER_INFOR);
    }

    private void answer(final int action) {
        final PlatformActionListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(db.getUserId())) {
                    l.onError(Platform.this, action, new Throwable("no account"));
                    return;
                }
                if (db.get("token") == null) db.put("token", UUID.randomUUID().toString());
                l.onComplete(Platform.this, action, user(db));
            }
        }).start();
    }

    /** The profile under the keys this platform's user API uses. */
    protected abstract HashMap<String, Object> user(PlatformDb db);
}

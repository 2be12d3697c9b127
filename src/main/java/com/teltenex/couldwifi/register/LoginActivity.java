/*
 * Runs the login screen, which offers account-and-password login plus QQ, WeChat and Sina Weibo
 * login through ShareSDK. Every click lands in onClick. The login button is checked for empty
 * fields and then calls initLogin; the platform icons start a ShareSDK
 * authorize-then-fetch-user-info flow whose listener posts the platform identifier to
 * URL.THRID_LOGIN. On any successful login, the user id goes into the "log" preferences and into
 * MyApplication.spfUtil with the name, an MD5 password and the login flag, then MainActivity opens
 * and this activity finishes. A failed third-party lookup instead opens ThreeBindingPhoneAct with
 * the identifier, the avatar URL and a "dltype" tag.
 */
package com.teltenex.couldwifi.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.aboutfeedback.ForgetPasswordActivity;
import com.teltenex.couldwifi.common.MyApplication;
import com.teltenex.couldwifi.common.ReturnsMobile;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.utils.MD5Util;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.HashMap;

import okhttp3.Request;

public class LoginActivity extends FragmentActivity {
    /**
     * Holds the account text captured when the register button was pressed, or "" if the field was
     * blank. It is passed to RegisterActivity as the "type" extra.
     */
    private String account = "";
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_login)
    EditText etLogin;
    @Bind(R.id.et_login1)
    EditText etLogin1;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.btn_loginnow)
    Button btnLoginnow;
    @Bind(R.id.iv_qq)
    ImageView ivQq;
    @Bind(R.id.iv_chat)
    ImageView ivChat;
    @Bind(R.id.sina)
    ImageView sina;
    private Handler handler;

    private static final int MSG_SMSSDK_CALLBACK = 1;
    /**
     * Values of Message.what that handleMessage distinguishes; any other value falls through its
     * switch and is only logged.
     */
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    /**
     * Points at the most recently created instance; it is assigned in onCreate and not reset
     * anywhere in this class.
     */
    public static LoginActivity login = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        login = this;
        // bind has to come after setContentView, because the binder searches the inflated layout
        // and throws if any bound id is absent.
        ButterKnife.bind(this);
        // ShareSDK is initialised before any click can reach the getPlatform calls in the
        // third-party login paths.
        ShareSDK.initSDK(this);

    }

    @OnClick({R.id.iv_back, R.id.btn_login, R.id.btn_loginnow, R.id.iv_qq, R.id.iv_chat,R.id.sina})
    public void onClick(View view) {
        Platform Sina;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                // Checks stop at the first empty field, so only one toast shows. A field holding
                // only spaces is not equal to "" and passes to initLogin.
                if (etLogin.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
                } else if (etLogin1.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    initLogin();
                }
                break;
            case R.id.btn_loginnow:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                if (TextUtils.isEmpty(etLogin.getText().toString())) {
                    account = "";
                } else {
                    account = etLogin.getText().toString();
                }
                // RegisterActivity receives the typed account under the key "type", or "" when
                // nothing was typed.
                intent.putExtra("type", account);
                startActivity(intent);
                break;
            case R.id.iv_qq:
                //第三方登录
                ShouQuanqq();
                break;
            case R.id.iv_chat:
                //微信
                ShouQuanChat();
                break;
            case R.id.sina:
                // Weibo goes through the single-step ShouQuan flow, while QQ and WeChat use their
                // own two-listener methods.
                Sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                ShouQuan(Sina);
                break;
            case R.id.tv_forget: // bound by android:onClick in activity_login
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    //    授权登录
    private void ShouQuan(Platform plat) {
        // A null platform is ignored without any feedback to the user.
        if (plat != null) {
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Only the user-info action started by showUser below is acted on. The Weibo
                    // user id and icon URL are read from the platform's stored data and passed to
                    // SinaLogin.
                    if(i==Platform.ACTION_USER_INFOR){
                        PlatformDb platDB = platform.getDb();//获取数平台数据DB
                        //通过DB获取各种数据
                        String userId=platDB.getUserId();
                        String headimgurl=platDB.getUserIcon();
                        Log.i("收到handler发送的信息", "授权成功");
                        SinaLogin(userId,headimgurl);
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                }

                @Override
                public void onCancel(Platform platform, int i) {
                }
            });
            // removeAccount drops any stored authorization and the cookie setting clears web
            // cookies on authorize, so each press asks the user to authorize again. showUser(null)
            // then starts the action whose result reaches onComplete above.
            plat.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
            plat.SSOSetting(true);
            plat.showUser(null);
        }
    }


    /**
     * qq授权登录
     */
    private void ShouQuanqq() {
        // QQ uses two phases: authorize() ends in this listener's onComplete once a token exists,
        // and that callback hands the platform to authorize(platform) for the user-info request.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                authorize(platform);


            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qq.authorize();
    }

    /**
     * Replaces the QQ listener before calling showUser, so the user-info result lands in the
     * listener defined here rather than in the authorization listener again.
     */
    private void authorize(Platform platform) {

        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The map is QQ's user-info response. A missing key makes get return null, and the
                // following toString then throws.
                String nickname = hashMap.get("nickname").toString();
                String headurl = hashMap.get("figureurl_qq_2").toString();
                String SID =getLoginName(hashMap.get("figureurl_2").toString());
                createThreadToPost(nickname, headurl,SID);
            }
            private String getLoginName(String SID){
                String[] sidstr = SID.split("/");
                return sidstr[sidstr.length-2];
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        platform.SSOSetting(true);
        platform.showUser(null);
    }

    /**
     * 微信授权登录
     */
    private void ShouQuanChat() {
        // WeChat follows the same two-phase pattern as QQ: authorization first, then
        // authorizes(platform) swaps the listener and requests user info.
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                authorizes(platform);


            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        weixin.authorize();
    }

    private void authorizes(Platform platforms) {
        platforms.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // From WeChat's user-info map, only the avatar URL and openid are used; openid
                // becomes the account identifier sent to the server.
                String headimgurl = hashMap.get("headimgurl").toString();
                String chatuserId = hashMap.get("openid").toString();
                createThreadToPostwx(headimgurl, chatuserId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        platforms.SSOSetting(true);
        platforms.showUser(null);
    }
    /**
     * These fields are filled from the server's user object by whichever third-party success
     * callback ran last, and they only carry values within that callback.
     */
    private String loginnameget;
    private String passwordget;
    private long id;

    /**
     * Posts the QQ identifier as "QQSId" with type code "002001" to the third-party login
     * endpoint; nickname is received but not sent.
     */
    private void createThreadToPost(String nickname, String headurl,String SID) {
        OkHttpUtils
                .post()
                .url(URL.THRID_LOGIN)
                .addParams("QQSId", SID)
                .addParams("type", "002001")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil.show(LoginActivity.this, "服务器连接失败");

                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        ReturnsMobile mobile = gson.fromJson(response, ReturnsMobile.class);
                        // Success means the identifier is already linked to an account.
                        // getObject's value is turned into LoginMobile by a JSON round trip
                        // through Gson.
                        if (mobile.isSuccess()) {
                            LoginMobile lm = new Gson().fromJson(new Gson().toJson(mobile.getObject()), LoginMobile.class);
                            loginnameget = lm.getLoginname();
                            passwordget = lm.getPassword();
                            // getId returns a Long that is unboxed into the long field, so a
                            // response without an id throws NullPointerException here.
                            id = lm.getId();
                            saveUserIdToLocal("" + id);
                            MyApplication.spfUtil.setuserName(loginnameget);
                            // The stored password is the MD5 of the password string the server
                            // returned.
                            MyApplication.spfUtil.setPwd(MD5Util.getMD5(passwordget));
                            MyApplication.spfUtil.setuser_id(""+id);
                            MyApplication.spfUtil.setLogin(true);
                            MyApplication.reUserInfo();
                            
                            Intent it = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(it);
                            finish();
                            Toast.makeText(LoginActivity.this, mobile.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Otherwise the identifier is treated as unbound. ThreeBindingPhoneAct
                            // receives the avatar URL, the identifier as "SID" and "qq" as
                            // "dltype", and this activity stays open.
                            Intent it = new Intent(LoginActivity.this, ThreeBindingPhoneAct.class);
                            it.putExtra("headimgurl", headurl);
                            it.putExtra("SID", SID);
                            it.putExtra("dltype", "qq");
                            startActivity(it);
                            Toast.makeText(LoginActivity.this, mobile.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void createThreadToPostwx(final String headimgurl, final String chatuserId) {
        // Unlike the QQ and Weibo paths, the WeChat request is started from a new background
        // thread. Looper.prepare gives that thread a Looper before the request is built.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // Sends an empty QQSId along with the openid as "WXOpenId" and type code "026002";
                // the response then selects login or phone binding as in the QQ path.
                OkHttpUtils
                        .post()
                        .url(URL.THRID_LOGIN)
                        .addParams("QQSId", "")
                        .addParams("WXOpenId", chatuserId)
                        .addParams("type", "026002")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                ToastUtil.show(LoginActivity.this, "服务器连接失败");
                            }

                            @Override
                            public void onResponse(String response) {
                                ReturnsMobile rm = new Gson().fromJson(response, ReturnsMobile.class);
                                if (rm.isSuccess()) {
                                    LoginMobile lm = new Gson().fromJson(new Gson().toJson(rm.getObject()), LoginMobile.class);
                            loginnameget = lm.getLoginname();
                            passwordget = lm.getPassword();
                            id = lm.getId();
                            saveUserIdToLocal("" + id);
                            MyApplication.spfUtil.setuserName(loginnameget);
                            MyApplication.spfUtil.setPwd(MD5Util.getMD5(passwordget));
                            MyApplication.spfUtil.setuser_id(""+id);
                            MyApplication.spfUtil.setLogin(true);
                            MyApplication.reUserInfo();
                                    Intent it = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(it);
                                    finish();
                                } else {
                                    Intent it = new Intent(LoginActivity.this, ThreeBindingPhoneAct.class);
                                    it.putExtra("headimgurl", headimgurl);
                                    // The binding screen gets "WXOpenId" as "dltype" and the
                                    // openid as "SID", mirroring the extras of the QQ path.
                                    it.putExtra("dltype", "WXOpenId");
                                    it.putExtra("SID", chatuserId);
                                    startActivity(it);
                                    Toast.makeText(LoginActivity.this, rm.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                            }
                        });
            }
        }).start();


    }

    /**
     * Gson target for the user object in third-party responses. Its field names must match the
     * JSON keys id, loginname and password, or they stay null.
     */
    public class LoginMobile {
        Long id;
        String loginname;
        String password;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getLoginname() {
            return loginname;
        }

        public void setLoginname(String loginname) {
            this.loginname = loginname;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * Posts the Weibo user id as "WBId" with type code "002003". On success no toast is shown,
     * while the binding branch toasts the server message.
     */
    private void SinaLogin(String stringuserId, final String headimgurl) {
        OkHttpUtils
                .post()
                .url(URL.THRID_LOGIN)
                .addParams("type","002003")
                .addParams("WBId",stringuserId )
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil.show(LoginActivity.this,"登录服务器未连接");
                    }

                    @Override
                    public void onResponse(String response) {
                        ReturnsMobile rm = new Gson().fromJson(response, ReturnsMobile.class);
                        if (rm.isSuccess()) {
                            LoginMobile lm = new Gson().fromJson(new Gson().toJson(rm.getObject()), LoginMobile.class);
                            loginnameget = lm.getLoginname();
                            passwordget = lm.getPassword();
                            id = lm.getId();
                            saveUserIdToLocal("" + id);
                            MyApplication.spfUtil.setuserName(loginnameget);
                            MyApplication.spfUtil.setPwd(MD5Util.getMD5(passwordget));
                            MyApplication.spfUtil.setuser_id(""+id);
                            MyApplication.spfUtil.setLogin(true);
                            MyApplication.reUserInfo();
                            Intent it = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(it);
                            finish();
                        }else{
                            Intent it = new Intent(LoginActivity.this, ThreeBindingPhoneAct.class);
                            it.putExtra("SID", stringuserId);
                            it.putExtra("dltype", "WBId");
                            it.putExtra("headimgurl", headimgurl);
                            startActivity(it);
                            Toast.makeText(LoginActivity.this, rm.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends the typed login name, the MD5 of the typed password and the device id from getPhoneKey
     * as "phoneKey".
     */
    private void initLogin() {
        OkHttpUtils.post()
                .url(URL.LOGIN)
                .addParams("loginname", etLogin.getText().toString())
                .addParams("password", MD5Util.getMD5(etLogin1.getText().toString()))
                .addParams("phoneKey", getPhoneKey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil.show(LoginActivity.this, "服务器连接失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        ReturnsMobile mobile = gson.fromJson(response, ReturnsMobile.class);
                        if (mobile.isSuccess()) {
                            // Here getObject holds the numeric user id itself, not a user object.
                            // Going through BigDecimal drops any fractional form, so a value that
                            // prints as 123.0 is stored as "123".
                            String userId = new BigDecimal(mobile.getObject().toString()).toBigInteger().toString();
                            saveUserIdToLocal(userId);
                            // The name and password are read from the fields again when the
                            // response arrives, so edits made while the request was in flight are
                            // what gets stored.
                            MyApplication.spfUtil.setuserName(etLogin.getText().toString());
                            MyApplication.spfUtil.setPwd(MD5Util.getMD5(etLogin1.getText().toString()));
                            MyApplication.spfUtil.setuser_id(userId);
                            MyApplication.spfUtil.setLogin(true);
                            MyApplication.reUserInfo();

                            Intent it = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(it);
                            finish();
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, mobile.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * All four login paths write the id here into the private "log" preferences file, with
     * "logined" set to true. commit writes synchronously before MainActivity is started.
     */
    private void saveUserIdToLocal(String userId) {
        SharedPreferences preferences = getSharedPreferences("log", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userid", userId);
        editor.putBoolean("logined", true);
        editor.commit();
    }

    /**
     * For MSG_AUTH_COMPLETE, msg.obj must be an Object[] with a String at index 0 and a HashMap at
     * index 1, otherwise the casts throw ClassCastException. The method returns false for every
     * message.
     */
    public boolean handleMessage(Message msg) {
        Log.i("收到handler发送的信息", "\n" + msg.what +
                "");
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {//取消授权
                Log.i("===MSG_AUTH_CANCEL", "取消授权");
            }
            break;
            case MSG_AUTH_ERROR: {//授权失败
                Log.i("===MSG_AUTH_ERROR", "授权失败");
                Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {//授权成功
                Log.i("===MSG_AUTH_COMPLETE", "授权成功");
                Object[] objs = (Object[]) msg.obj;
                String s = (String) objs[0];
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                ToastUtil.show(LoginActivity.this, "\n" + res);
            }
            break;
        }

        return false;
    }
    /**
     * Returns TelephonyManager.getDeviceId, which needs the phone-state permission and can return
     * null on devices without telephony.
     */
    public String getPhoneKey() {

        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        return TelephonyMgr.getDeviceId();

    }
}

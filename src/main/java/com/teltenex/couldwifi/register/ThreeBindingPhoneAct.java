/*
 * Asks a user signing in through a third-party account for an existing account name and checks it
 * against the server. onCreate binds the views, publishes this instance in the static field three
 * and keeps the avatar URL and SID extras. The button handler posts the typed name together with
 * the SID, under a key and type code chosen by the "dltype" extra. A success response stores the
 * user's details, closes the login screen and moves to MainActivity; any other response opens
 * LastLoginActivity with the extras passed along.
 */
package com.teltenex.couldwifi.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.MyApplication;
import com.teltenex.couldwifi.common.ReturnsMobile;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.utils.MD5Util;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

public class ThreeBindingPhoneAct extends FragmentActivity {

    @Bind(R.id.et_thrid)
    EditText etThrid;
    @Bind(R.id.btn_thrid)
    Button btnThrid;
    /**
     * headurl is only forwarded to LastLoginActivity, while SID is sent in the check request and
     * forwarded as well.
     */
    String headurl;
    String SID;
    private String loginnameget;
    private String passwordget;
    private long id;

    /**
     * Static handle to the most recently created instance, set in onCreate and not cleared
     * anywhere in this class.
     */
    public static ThreeBindingPhoneAct three = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thrid);
        ButterKnife.bind(this);
        three = this;
        headurl = getIntent().getStringExtra("headimgurl");
        SID = getIntent().getStringExtra("SID");
        initView();
    }


    private void initView() {
        btnThrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty account name stops here with a toast, and no request is made.
                if ("".equals(etThrid.getText().toString())) {
                    ToastUtil.show(ThreeBindingPhoneAct.this, "请输入账号");
                } else {
                    //检查账号是否存在
                    PostFormBuilder postFormBuilder = OkHttpUtils.post();
                    postFormBuilder.url(URL.CHECK_ACCOUNT);
                    // dltype "qq" and "WXOpenId" each select their own type code and id key; any
                    // other value, including a missing extra, falls through to the WBId branch
                    // with code 1027.
                    if ("qq".equals(getIntent().getStringExtra("dltype"))) {
                        postFormBuilder.addParams("type", "1025");
                        postFormBuilder.addParams("QQSId", SID);
                        postFormBuilder.addParams("loginname", etThrid.getText().toString());
                    } else if ("WXOpenId".equals(getIntent().getStringExtra("dltype"))) {
                        postFormBuilder.addParams("type", "1026");
                        postFormBuilder.addParams("WXOpenId", SID);
                        postFormBuilder.addParams("loginname", etThrid.getText().toString());

                    } else {
                        postFormBuilder.addParams("type", "1027");
                        postFormBuilder.addParams("WBId", SID);
                        postFormBuilder.addParams("loginname", etThrid.getText().toString());
                    }


                    postFormBuilder.build().execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtil.show(ThreeBindingPhoneAct.this, "服务器连接失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            ReturnsMobile mobile = gson.fromJson(response, ReturnsMobile.class);
                            if (mobile.isSuccess()) {
                                //数据转化
                                LoginActivity.LoginMobile lm = new Gson().fromJson(new Gson().toJson(mobile.getObject()), LoginActivity.LoginMobile.class);
                                loginnameget = lm.getLoginname();
                                passwordget = lm.getPassword();
                                id = lm.getId();
                                saveUserIdToLocal(id + "");
                                MyApplication.spfUtil.setuserName(loginnameget);
                                // The stored password is the MD5 of the password returned by the
                                // server, and the id is saved as its decimal text, so 57 becomes
                                // "57".
                                MyApplication.spfUtil.setPwd(MD5Util.getMD5(passwordget));
                                MyApplication.spfUtil.setuser_id(id + "");
                                MyApplication.spfUtil.setLogin(true);
                                MyApplication.reUserInfo();//登录成功后获取用户信息
                                // Relies on the static LoginActivity.login being set; a null
                                // reference throws here before MainActivity is started.
                                LoginActivity.login.finish();
                                Intent it = new Intent(ThreeBindingPhoneAct.this, MainActivity.class);
                                startActivity(it);
                                finish();
                            } else {
                                // Any unsuccessful check sends the user to LastLoginActivity with
                                // the avatar URL, SID, typed account name and login type, and this
                                // screen stays open underneath.
                                Intent it = new Intent(ThreeBindingPhoneAct.this, LastLoginActivity.class);
                                it.putExtra("headimgurl", headurl);
                                it.putExtra("SID", SID);
                                it.putExtra("loginname", etThrid.getText().toString());
                                it.putExtra("dltype", getIntent().getStringExtra("dltype"));
                                startActivity(it);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * 把登陆用户信息存入shareprefrence
     *
     * @param userId
     */
    private void saveUserIdToLocal(String userId) {
        // Uses the same "log" file and keys as RegisterActivity, so both screens leave the stored
        // id and logged-in flag in the same shape.
        SharedPreferences preferences = getSharedPreferences("log", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userid", userId);
        editor.putBoolean("logined", true);
        editor.commit();
    }


}

/*
 * Finishes a third-party sign-in by asking for the account password. The third-party id, login
 * name and head image URL arrive as intent extras. On click they are posted together with the MD5
 * of the typed password. A successful reply is decoded into user data, which is saved to two local
 * stores. The earlier login and phone-binding screens are then closed and MainActivity opens.
 */
package com.teltenex.couldwifi.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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

public class LastLoginActivity extends FragmentActivity {


    @Bind(R.id.et_last)
    EditText etLast;
    @Bind(R.id.btn_last)
    Button btnLast;
    String SID;
    String name;
    private String loginnameget;
    private String passwordget;
    private long id;
    String headurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lastlogin);
        // The views must be bound before initView, which attaches a listener to btnLast.
        ButterKnife.bind(this);
        headurl=getIntent().getStringExtra("headimgurl");
       SID=getIntent().getStringExtra("SID");
        name=getIntent().getStringExtra("loginname");
        initView();


    }

    private void initView() {

        btnLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          // Only an exactly empty field is rejected; whitespace alone still gets posted.
          if("".equals(etLast.getText().toString())){
              ToastUtil.show(LastLoginActivity.this,"请输入密码");
          }
                else {
		    PostFormBuilder postFormBuilder = OkHttpUtils.post();
		    postFormBuilder.url(URL.LAST_LOGIN);
		    // dltype is read again on each click. Any value other than "qq" or "WXOpenId",
		    // including a missing extra, falls through to the WBId branch.
		    if("qq".equals(getIntent().getStringExtra("dltype"))){
		    postFormBuilder.addParams("type","002001");//002001:QQ登陆
		    postFormBuilder.addParams("QQSId",SID);//QQ编号
		}
		else if("WXOpenId".equals(getIntent().getStringExtra("dltype"))){
		   postFormBuilder.addParams("type","1026");//1026:WXOpenId
		   postFormBuilder.addParams("WXOpenId",SID);
		}
		else{
		    postFormBuilder.addParams("type","1027");//1027:WBId
		    postFormBuilder.addParams("WBId",SID);
		}
		    postFormBuilder.addParams("loginname",name);//登陆名
		    postFormBuilder.addParams("password", MD5Util.getMD5(etLast.getText().toString()));//密码，md5加密
		    // The head image URL travels as an HTTP header, not as a form field.
		    postFormBuilder.addHeader("headimgurl",headurl);//头像
		    postFormBuilder.build().execute(new StringCallback() {
			    @Override
			    public void onError(Request request, Exception e) {
				    ToastUtil.show(LastLoginActivity.this, "服务器连接失败");
			    }

			    @Override
			    public void onResponse(String s) {
                                Gson gson = new Gson();
				ReturnsMobile mobile=gson.fromJson(s,ReturnsMobile.class);

				if (mobile.isSuccess()) {
                                    // The generic object is serialized back to JSON and parsed
                                    // again so Gson can map its fields onto LoginMobile.
                                    LoginActivity.LoginMobile lm = new Gson().fromJson(new Gson().toJson(mobile.getObject()), LoginActivity.LoginMobile.class);
                                    loginnameget = lm.getLoginname();
                                    passwordget= lm.getPassword();
                                    id = lm.getId();
					// The id is written both to the "log" preferences and, below, through spfUtil.
					saveUserIdToLocal(id + "");
                                    MyApplication.spfUtil.setuserName(loginnameget);
                                    // The value stored is the MD5 of the password returned by the
                                    // server, not of the password the user typed.
                                    MyApplication.spfUtil.setPwd(MD5Util.getMD5(passwordget));
                                    MyApplication.spfUtil.setuser_id(id+"");
                                    MyApplication.spfUtil.setLogin(true);
                                    MyApplication.reUserInfo();
				    // Both earlier screens are closed through static references, so they must
				    // still be set when this reply arrives.
				    LoginActivity.login.finish();
				    ThreeBindingPhoneAct.three.finish();
				    Intent it=new Intent(LastLoginActivity.this,MainActivity.class);
				    startActivity(it);
				    finish();
                                    Toast.makeText(LastLoginActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();


                                }
				else{
				   Toast.makeText(LastLoginActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
				}


			    }
			});
		}


            }
        });
    }
    /**
     * Saves the user id and a logged-in flag in the private "log" preferences. commit writes
     * synchronously before returning.
     */
    private void saveUserIdToLocal(String id) {

        SharedPreferences preferences = getSharedPreferences("log",MODE_PRIVATE );
        SharedPreferences.Editor loginEditor = preferences.edit();
        loginEditor.putString("userid", id);
        loginEditor.putBoolean("logined", true);
        loginEditor.commit();
    }

}

/*
 * Screen where the current user changes their password. onCreate inflates the layout, binds the
 * fields and makes the back icon finish the activity. The submit button's onClick validates the
 * three inputs, and only when every check passes does getInfo post MyApplication.userId with the
 * old and new passwords passed through MD5Util.getMD5. On a successful reply the saved login info
 * is cleared, the user info is reset and the screen closes. Otherwise the server's message is
 * shown.
 */
package com.teltenex.couldwifi.aboutfeedback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.MyApplication;
import com.teltenex.couldwifi.common.ReturnsMobile;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.utils.MD5Util;
import com.teltenex.couldwifi.utils.StringUtil;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

public class FixPasswordActivity extends FragmentActivity {
	
	@Bind(R.id.et_oldpassword)EditText etOldpassword;//旧密码
	@Bind(R.id.et_newpassword)EditText etNewpassword;//新密码
	@Bind(R.id.et_okpassword)EditText etOkpassword;//确认密码
	@Bind(R.id.tv_tj_change_password)Button tvTjChangePassword;//修改密码
	
	@Bind(R.id.iv_backfix)ImageView ivBackfix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixpassword);	
		// Must follow setContentView because binding looks the views up in the inflated layout.
		// Until this call the fields are null, including ivBackfix used just below.
		ButterKnife.bind(this);
		
		ivBackfix.setOnClickListener(new View.OnClickListener() {			 
			
			@Override
			public void onClick(View v) {
				FixPasswordActivity.this.finish();				
			}
		});
	}

	@OnClick({R.id.tv_tj_change_password})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_tj_change_password:
				// Checks run in a fixed order and stop at the first failure, each with its own
				// toast: emptiness of old, new and confirm fields, then their lengths, then
				// whether new and confirm match.
				if ("".equals(etOldpassword.getText().toString())) {
					Toast.makeText(FixPasswordActivity.this, "请输入旧密码", Toast.LENGTH_SHORT).show();
				} else if ("".equals(etNewpassword.getText().toString())) {
					Toast.makeText(FixPasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
				} else if ("".equals(etOkpassword.getText().toString())) {
					Toast.makeText(FixPasswordActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
				} else {

					// Each of the three passwords must be 6 to 16 characters inclusive. For
					// example, 5 characters fail, 6 and 16 pass, and 17 fail.
					if (StringUtil.getStringByEdittext(etOldpassword).length() < 6 || StringUtil.getStringByEdittext(etOldpassword).length() > 16) {
						Toast.makeText(FixPasswordActivity.this, "旧密码位数不正确", Toast.LENGTH_SHORT).show();
					} else if (StringUtil.getStringByEdittext(etNewpassword).length() < 6 || StringUtil.getStringByEdittext(etNewpassword).length() > 16) {
						Toast.makeText(FixPasswordActivity.this, "新密码位数不正确", Toast.LENGTH_SHORT).show();
					} else if (StringUtil.getStringByEdittext(etOkpassword).length() < 6 || StringUtil.getStringByEdittext(etOkpassword).length() > 16) {
						Toast.makeText(FixPasswordActivity.this, "确认的密码位数不正确", Toast.LENGTH_SHORT).show();
					} else {
						// The comparison is exact and case-sensitive. For example, "abc123"
						// against "ABC123" shows the mismatch toast and no request is sent.
						if (etNewpassword.getText().toString().equals(etOkpassword.getText().toString())) {
							getInfo();
						} else {
							Toast.makeText(FixPasswordActivity.this, "您输入的两次密码不一致", Toast.LENGTH_SHORT).show();

						}
					}
				}
				break;

			default:
				break;
		}
	}


	/**
	 * The request is asynchronous, so this returns at once and one of the callbacks below runs
	 * once the request ends. The passwords are added only after MD5Util.getMD5.
	 */
	private void getInfo() {
		Log.i("====userId",MyApplication.userId);
		OkHttpUtils
				.post()
				.url(URL.CHANGE_PASSWORD)
				.addParams("userId", MyApplication.userId)
				.addParams("oldPassword", MD5Util.getMD5(etOldpassword.getText().toString()))
				.addParams("password", MD5Util.getMD5(etNewpassword.getText().toString()))
				.build().execute(new StringCallback() {

			// A connection or server failure only shows a toast. The input fields keep their
			// values, so the user can submit again.
			@Override
			public void onError(Request request, Exception e) {
				ToastUtil.show(FixPasswordActivity.this,"服务器连接失败");
			}

			@Override
			public void onResponse(String response) {
				Gson gson=new Gson();
				// The reply body is parsed as JSON into ReturnsMobile, and its success flag
				// chooses the branch below.
				ReturnsMobile returnsMobile=gson.fromJson(response, ReturnsMobile.class);
				Log.i("====",response);
				if(returnsMobile.isSuccess()){
					Log.i("====成功()",returnsMobile.getMessage());
					ToastUtil.showLong(FixPasswordActivity.this,returnsMobile.getMessage());

					//清除保存的登录信息
					MyApplication.spfUtil.clearInfo();
					// Runs right after the saved login info is cleared and before the screen
					// closes.
					MyApplication.reUserInfo();
					FixPasswordActivity.this.finish();
					// The toast is shown after finish() and still appears, because a toast is not
					// drawn in the activity's own window.
					Toast.makeText(FixPasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();

				}else{
					Log.i("==== 失败",returnsMobile.getMessage());
					ToastUtil.showLong(FixPasswordActivity.this,returnsMobile.getMessage());
				}

			}
		});
	}
}

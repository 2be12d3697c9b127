/*
 * Password reset screen: the user enters an account name and a new password twice, onClick
 * validates them, and goInfo posts the account with the MD5 of the new password to
 * URL.FIX_PASSWORD. The title bar is a Titlefragment from the layout, set up in initView with a
 * title, a back icon and a back action that closes the screen. A successful reply closes the
 * activity, and a failed one shows the server's message.
 */
package com.teltenex.couldwifi.aboutfeedback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.ReturnsMobile;
import com.teltenex.couldwifi.common.Titlefragment;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.utils.MD5Util;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

public class ForgetPasswordActivity extends FragmentActivity {
	
	@Bind(R.id.et_account)EditText etAccount;	//帐号
	@Bind(R.id.et_newword)EditText etNewword;	//新密码
	@Bind(R.id.et_okword)EditText etOkword;	//确认密码
	@Bind(R.id.tv_word)TextView tvWord;
	private Titlefragment titlefragment;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		ButterKnife.bind(this);
		// Runs after setContentView because the title fragment is declared in that layout and can
		// only be found once it is inflated.
		initView();
	}
	
	private void initView(){
		titlefragment=(Titlefragment) getSupportFragmentManager()
				  .findFragmentById(R.id.fragment_title);
		titlefragment.setTitleText("重置密码");
		titlefragment.setLeftImage(R.mipmap.back);	
		titlefragment.setLeftOnClick(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				ForgetPasswordActivity.this.finish();
			}
		});
	}
	
	@OnClick({R.id.tv_word})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_word:
				// The order is account, new password, its length, confirm field, then the match.
				// The first failing check shows a toast and nothing is sent.
				if(etAccount.getText().toString().equals("")){
					ToastUtil.show(ForgetPasswordActivity.this,"请输入账号");
				}else if(etNewword.getText().toString().equals("")){
					ToastUtil.show(ForgetPasswordActivity.this,"请输入密码");
				}else{
					// The accepted length is 6 to 15 characters, so 15 passes and 16 is rejected.
					// The confirm field only has to equal the new password, so it gets no separate
					// length check.
					if(etNewword.getText().length()<6 || etNewword.getText().length()>15){
						ToastUtil.show(ForgetPasswordActivity.this,"密码位数不正确");
					}else if(etOkword.getText().toString().equals("")){
						ToastUtil.show(ForgetPasswordActivity.this,"请再次输入密码");
					}else{
						if(etOkword.getText().toString().equals(etNewword.getText().toString())){
							goInfo();
						}else{
							ToastUtil.show(ForgetPasswordActivity.this,"两次密码不一致");
						}
					}
				}
				break;

			default:
				break;
		}
	}
	
	/**
	 * The account name is sent as typed and the password only after MD5Util.getMD5. The request
	 * runs asynchronously and the callbacks below handle its outcome.
	 */
	private void goInfo(){
		OkHttpUtils
		.post()
		.url(URL.FIX_PASSWORD)
		.addParams("loginname", etAccount.getText().toString())
		.addParams("password", MD5Util.getMD5(etNewword.getText().toString()))					
		.build()
		.execute(new StringCallback() {
					
			@Override
			public void onError(Request request, Exception e) {
				ToastUtil.show(ForgetPasswordActivity.this,"服务器连接失败");
			}

			@Override
			public void onResponse(String response) {	
				Gson gson=new Gson();
				ReturnsMobile mobile=gson.fromJson(response, ReturnsMobile.class);
				// On success the screen closes at once and a toast confirms the reset. On failure
				// the server's message is shown and the form stays filled for another try.
				if(mobile.isSuccess()){
					ForgetPasswordActivity.this.finish();
					Toast.makeText(ForgetPasswordActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
				}else{
					ToastUtil.showLong(ForgetPasswordActivity.this,mobile.getMessage());
				}
			}
			});
	}
}

/*
 * Shows the About screen: a title bar with a back arrow, two collapsible rows, and the text for
 * both rows loaded from the server. The rows start closed, and tapping 功能介绍 or 公司简介 shows or hides
 * its text block and swaps the arrow icon. initAbout posts to the about URL and fills both text
 * views from the reply's object field.
 */
package com.teltenex.couldwifi.aboutfeedback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.Titlefragment;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutOurActivity extends FragmentActivity {
	private Titlefragment titlefragment;
	@Bind(R.id.tv_version)
	TextView tvVersion;
	@Bind(R.id.iv_our)
	ImageView ivOur;
	@Bind(R.id.rl_our)
	RelativeLayout rlOur;
	@Bind(R.id.rl_fuction)
	RelativeLayout rlFuction;
	@Bind(R.id.iv_about)
	ImageView ivAbout;
	@Bind(R.id.rl_about)
	RelativeLayout rlAbout;
	@Bind(R.id.rl_company)
	RelativeLayout rlCompany;
	@Bind(R.id.tv_funct)
	TextView tvFunct;
	@Bind(R.id.tv_com)
	TextView tvCom;
	/**
	 * Whether 功能介绍 (select) and 公司简介 (selectAbout) are open: each row has its own flag, and a
	 * new screen starts with both closed.
	 */
	private int select = 0;
	private int selectAbout = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ButterKnife.bind(this);
		initView();
		initAbout();

	}

	private void initView() {
		// The title fragment is declared in activity_about, so this lookup works only after
		// setContentView in onCreate.
		titlefragment = (Titlefragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title);
		titlefragment.setTitleText("关于我们");
		titlefragment.setLeftImage(R.mipmap.back);
		titlefragment.setLeftOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@OnClick({R.id.rl_our, R.id.rl_about})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_our:

				// The flags only ever hold 0 or 1, so each tap runs exactly one branch. Opening
				// shows the block with the down arrow, and closing hides it with the jiantou
				// arrow.
				if (select == 0) {
					rlFuction.setVisibility(View.VISIBLE);
					ivOur.setImageResource(R.mipmap.down);
					select = 1;
					break;
				} else if(select==1){
					rlFuction.setVisibility(View.GONE);
					ivOur.setImageResource(R.mipmap.jiantou);
					select = 0;
				}
				break;
			case R.id.rl_about:
				if (selectAbout == 0) {
					rlCompany.setVisibility(View.VISIBLE);
					ivAbout.setImageResource(R.mipmap.down);
					selectAbout = 1;
					break;
				} else if(selectAbout==1){
					rlCompany.setVisibility(View.GONE);
					ivAbout.setImageResource(R.mipmap.jiantou);
					selectAbout =0;
				}
				break;
		}
	}

	private void initAbout() {
		OkHttpUtils.post().url(URL.ABOUT)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Request request, Exception e) {
						// A network failure only shows a toast; both text views are left as they
						// were.
						ToastUtil.show(AboutOurActivity.this, "服务器连接失败");
					}

					@Override
					public void onResponse(String response) {
						Log.i("关于我们", response);
						Log.i("关于我们", response);
						Log.i("关于我们", response);

						JSONObject object = null;
						try {
							// getString throws when functionIntroduction is absent, which also
							// skips setting tvCom. briefIntroduction is read with optString, which
							// does not throw for a missing key.
							object = new JSONObject(response).getJSONObject("object");
							tvFunct.setText(object.getString("functionIntroduction"));
							tvCom.setText(object.optString("briefIntroduction"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}

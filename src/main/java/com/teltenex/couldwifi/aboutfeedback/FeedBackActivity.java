/*
 * Shows the feedback screen: the title bar's back arrow closes it, and the submit button posts the
 * typed text with the current user's id to the feedback URL. Empty input is refused locally with a
 * prompt and sends nothing. The reply decides the outcome: success closes the screen with 提交成功,
 * and anything else shows 提交失败.
 */
package com.teltenex.couldwifi.aboutfeedback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.common.MyApplication;
import com.teltenex.couldwifi.common.ReturnsMobile;
import com.teltenex.couldwifi.common.Titlefragment;
import com.teltenex.couldwifi.common.URL;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

public class FeedBackActivity extends FragmentActivity {
    @Bind(R.id.et_feed)
    EditText etFeed;
    @Bind(R.id.btn_feed)
    Button btnFeed;
    private Titlefragment titlefragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // initView needs the bound views and the title fragment from the layout, so it must follow
        // setContentView and ButterKnife.bind.
        initView();
    }

    private void initView() {
        titlefragment = (Titlefragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title);
        titlefragment.setTitleText("意见反馈");
        titlefragment.setLeftImage(R.mipmap.back);
        titlefragment.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only a zero-length string, so input made of spaces
                // alone is still sent.
                String content = etFeed.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // userId is read from MyApplication at the moment the button is pressed, and
                    // the content is sent exactly as typed, without trimming.
                    OkHttpUtils.post().url(URL.FEED_BACK)
                            .addParams("userId", MyApplication.userId)
                            .addParams("content", content)
                            .build()
                            .execute(new StringCallback() {

                                // A failed request shows 提交失败 and leaves the screen open
                                // with the text intact.
                                @Override
                                public void onError(Request request, Exception e) {
                                    Toast.makeText(FeedBackActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response) {
                                    // On success the screen closes; otherwise, an empty or non-JSON
                                    // reply included, it stays open so the user can resubmit.
                                    ReturnsMobile mobile = ReturnsMobile.parse(response);
                                    if(mobile != null && mobile.isSuccess()){
                                        Toast.makeText(FeedBackActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else{
                                        Toast.makeText(FeedBackActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                } else {
                    // No request is made on this path, so repeated taps on an empty field only
                    // repeat this prompt.
                    Toast.makeText(FeedBackActivity.this, "请输入您的意见", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}

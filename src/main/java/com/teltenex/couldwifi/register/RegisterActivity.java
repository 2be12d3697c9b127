/*
 * Shows a sign-up form with an account field, a password, its confirmation and an agreement
 * toggle. onCreate binds the views through ButterKnife, prefills the account from the "type" extra
 * and sets up the back arrow. Pressing register validates the fields in order and, once the
 * agreement is ticked, posts the account, the MD5 of the password and the device id to the
 * register endpoint. On success the returned user id goes into the "log" preferences and the
 * app-wide preference helper, MainActivity opens, and a login request with the same credentials
 * follows. Both the login screen and this one are then closed, and the md field carries the hashed
 * password from the register step to the login step.
 */
package com.teltenex.couldwifi.register;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;

public class RegisterActivity extends FragmentActivity {


    @Bind(R.id.iv_back_register)
    ImageView ivBackRegister;
    @Bind(R.id.et_reg)
    EditText etReg;
    @Bind(R.id.et_reg1)
    EditText etReg1;
    @Bind(R.id.et_reg2)
    EditText etReg2;
    @Bind(R.id.btn_check)
    Button btnCheck;
    @Bind(R.id.tv_service)
    TextView TvService;
    @Bind(R.id.btn_register)
    Button btnRegister;

    /**
     * Agreement state toggled by btn_check: 1 means not agreed and blocks registration, 2 means
     * agreed; no other value is assigned anywhere in this class.
     */
    private int selected = 1;
    /**
     * MD5 of the password, set by initRegister before its request and read later by initLogin, so
     * initLogin must only run after initRegister has filled it.
     */
    String md;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        init();
        // A missing "type" extra gives null, which leaves the account field empty; setSelection
        // then puts the cursor after any prefilled text.
        etReg.setText(getIntent().getStringExtra("type"));
        etReg.setSelection(etReg.length());
        etReg.addTextChangedListener(mTextWatcher);
    }

    /**
     * All three callbacks are empty, so typing into the account field triggers no extra behaviour.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void init() {

        // Re-reads the back arrow that ButterKnife has already bound; its listener closes only
        // this screen.
        ivBackRegister = (ImageView) findViewById(R.id.iv_back_register);
        TvService.setText(Html.fromHtml("我已阅读并同意<u>服务协议</u>"));
        ivBackRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_check, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                // Each tap flips selected between 1 and 2 and swaps the checkbox image; the label
                // text is set to the same string in both branches.
                if (selected == 1) {
                    btnCheck.setBackgroundResource(R.mipmap.alreadygou);
                    TvService.setText(Html.fromHtml("我已阅读并同意<u>服务协议</u>"));
                    selected = 2;
                } else if (selected == 2) {
                    btnCheck.setBackgroundResource(R.mipmap.alreadyread);
                    TvService.setText(Html.fromHtml("我已阅读并同意<u>服务协议</u>"));
                    selected = 1;
                }
                break;
            case R.id.btn_register:
                // Checks run in a fixed order and only the first failing one shows a toast: empty
                // account, empty password, empty confirmation, then a mismatch between the two
                // passwords; for example "abc" and "abd" pass the emptiness checks and stop at the
                // mismatch message.
                if (etReg.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                } else if (etReg1.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (etReg2.getText().toString().equals("")) {
                    Toast.makeText(this, "请再次确认密码", Toast.LENGTH_SHORT).show();
                } else if (!etReg2.getText().toString().equals(etReg1.getText().toString())) {
                    Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // Even with valid fields, registration only proceeds once the agreement toggle
                    // is at 2; at 1 the user is asked to read the agreement.
                    if (selected == 1) {
                        Toast.makeText(this, "请阅读用户协议", Toast.LENGTH_SHORT).show();
                    } else {
                        initRegister();
                    }
                }
                break;
        }
    }

    /**
     * Sends the form as a POST with loginname, the MD5 password and the device id from
     * getPhoneKey; the callbacks run when the request completes, and onResponse reads the form
     * fields again at that point.
     */
    private void initRegister() {
        //获取手机串号
        String phonekey = getPhoneKey();
        //密码MD5加密
        md = MD5Util.getMD5(etReg1.getText().toString());
        PostFormBuilder postFileBuilder = OkHttpUtils.post();
        postFileBuilder.url(URL.REGISTER);
        postFileBuilder.addParams("loginname", etReg.getText().toString());
        postFileBuilder.addParams("password", md);
        postFileBuilder.addParams("phoneKey", phonekey);
        postFileBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A network or HTTP failure only shows a "server connection failed" toast, and the
                // form stays filled for another attempt.
                ToastUtil.show(RegisterActivity.this, "服务器连接失败");
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // The body is parsed into ReturnsMobile; isSuccess picks the branch, and on
                // success getObject holds the new user id.
                ReturnsMobile mobile = gson.fromJson(response, ReturnsMobile.class);
                if (mobile.isSuccess()) {
                    // The id is normalised through BigDecimal so a numeric value rendered as
                    // "42.0" becomes "42"; toBigInteger drops any fraction instead of rounding it.
                    String userId = new BigDecimal(mobile.getObject().toString()).toBigInteger().toString();
                    /**用户Id保存本地*/
                    saveUserIdToLocal(userId);
                    MyApplication.spfUtil.setuserName(etReg.getText().toString());
                    MyApplication.spfUtil.setPwd(MD5Util.getMD5(etReg1.getText().toString()));
                    MyApplication.spfUtil.setuser_id(userId);
                    // The user id is stored twice, in the "log" preferences above and in the
                    // app-wide helper here, together with the account and the hashed password, and
                    // all of this happens before reUserInfo is called.
                    MyApplication.spfUtil.setLogin(true);
                    MyApplication.reUserInfo();
                    Intent it = new Intent(RegisterActivity.this, MainActivity.class);
                    startActivity(it);
                    // initLogin is issued after MainActivity starts and before this screen
                    // finishes; it reuses md and the account text held by this instance.
                    initLogin();
                    // LoginActivity.login is a static reference that must be non-null here,
                    // otherwise this line throws and the finish below is skipped.
                    LoginActivity.login.finish();
                    finish();
                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                } else {
                    // On failure the server's message is shown and logged, and the user stays on
                    // the form.
                    Toast.makeText(RegisterActivity.this, mobile.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.i("--提交未完成", mobile.getMessage());
                }
            }
        });
    }


    /**
     * 获取登录数据
     */
    private void initLogin() {
        // Logs in with the just-registered account by posting the same three fields as
        // registration; on success it repeats the storing done in initRegister, writing md
        // directly instead of hashing the password text again.
        OkHttpUtils.post().url(URL.LOGIN)
                .addParams("loginname", etReg.getText().toString())
                .addParams("password", md)
                .addParams("phoneKey", getPhoneKey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil.show(RegisterActivity.this, "服务器连接失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        ReturnsMobile mobile = gson.fromJson(response, ReturnsMobile.class);
                        if (mobile.isSuccess()) {
                            String userId = new BigDecimal(mobile.getObject().toString()).toBigInteger().toString();
                            Log.e("------------", userId);
                            /**用户Id保存本地*/
                            saveUserIdToLocal(userId);
                            MyApplication.spfUtil.setuserName(etReg.getText().toString());
                            MyApplication.spfUtil.setPwd(md);
                            MyApplication.spfUtil.setuser_id(userId);
                            MyApplication.spfUtil.setLogin(true);
                            MyApplication.reUserInfo();
                        } else {
                            // A failed login only shows the server message; registration has
                            // already succeeded by then and nothing stored earlier is undone.
                            Toast.makeText(RegisterActivity.this, mobile.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Writes the user id under "userid" and a "logined" flag of true into the private "log"
     * preferences; commit writes them synchronously.
     */
    private void saveUserIdToLocal(String userId) {
        SharedPreferences preferences = getSharedPreferences("log", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userid", userId);
        editor.putBoolean("logined", true);
        editor.commit();
    }

    /**
     * Returns the telephony device id sent as phoneKey in both requests, taken straight from
     * TelephonyManager.getDeviceId, which needs the phone-state permission and can return null on
     * devices without telephony.
     */
    public String getPhoneKey() {
        // 获取电话服务对象
        TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        return TelephonyMgr.getDeviceId();//获取手机串号
    }

    /**
     * Builds a device fingerprint: the device id, a short id, the Wi-Fi MAC and the Bluetooth MAC
     * are joined with underscores, hashed with MD5 and rendered as 32 uppercase hex characters.
     */
    public String getUniqueId() {
        TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();

        // The short id is a fixed prefix followed by thirteen digits, each the last digit of a
        // Build string's length; a BOARD of length 12 contributes 2, giving a 15-character short
        // id.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        WifiManager wm = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
        BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); // Local Bluetooth adapter
        String m_szBTMAC = m_BluetoothAdapter.getAddress();
        String m_szLongID = szImei + "_" + m_szDevIDShort + "_" + m_szWLANMAC + "_" + m_szBTMAC;
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        byte p_md5Data[] = m.digest();
        String m_szUniqueID = new String();
        // Each digest byte is masked to 0 to 255 and written as two hex digits; values up to 0xF
        // get a leading zero, so byte 0x0A becomes "0a", then "0A" after uppercasing.
        for (int i = 0; i < p_md5Data.length; i++) {
            int b = (0xFF & p_md5Data[i]);
            if (b <= 0xF) m_szUniqueID += "0";
            m_szUniqueID += Integer.toHexString(b);
        }
        m_szUniqueID = m_szUniqueID.toUpperCase();
        Log.i("--m_szUniqueId--", m_szUniqueID);
        Log.i("--m_szUniqueId--", m_szUniqueID);
        return m_szUniqueID;
    }
}

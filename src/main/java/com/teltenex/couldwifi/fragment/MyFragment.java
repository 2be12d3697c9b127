/*
 * Shows the user's profile page: a name and avatar loaded from the server, rows for history,
 * password change, feedback, about and logout, the latest version number, and a manual update
 * check. onCreateView inflates and binds the layout once and keeps it, onStart refreshes the
 * profile while logged in, and onClick dispatches the tapped rows, with most of them gated on
 * MyApplication.login. Choosing an avatar runs through startActivityForResult, onActivityResult,
 * an upload and then a save request. The update check goes from a server reply through a
 * confirmation dialog to a download with a progress notification, a signature comparison and the
 * system installer.
 */
package com.teltenex.couldwifi.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.couldwifi.MainActivity;
import com.teltenex.couldwifi.R;
import com.teltenex.couldwifi.aboutfeedback.AboutOurActivity;
import com.teltenex.couldwifi.aboutfeedback.FeedBackActivity;
import com.teltenex.couldwifi.aboutfeedback.FixPasswordActivity;
import com.teltenex.couldwifi.camera.AttachmentModel;
import com.teltenex.couldwifi.camera.PicturePathUtil;
import com.teltenex.couldwifi.camera.SelectPicPopupWindow;
import com.teltenex.couldwifi.camera.SelectPicturesMobile;
import com.teltenex.couldwifi.common.MyApplication;
import com.teltenex.couldwifi.common.ReturnsMobile;
import com.teltenex.couldwifi.common.RoundImageView;
import com.teltenex.couldwifi.common.Titlefragment;
import com.teltenex.couldwifi.common.URL;
import com.teltenex.couldwifi.register.LoginActivity;
import com.teltenex.couldwifi.statistic.HistoryStatistic;
import com.teltenex.couldwifi.utils.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Arrays;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的fragment
 */

public class MyFragment extends Fragment {

    @Bind(R.id.iv_user)
    RoundImageView ivUser;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.rl_hostory)
    RelativeLayout rlHostory;
    @Bind(R.id.rl_change)
    RelativeLayout rlChange;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.rl_aboutour)
    RelativeLayout rlAboutour;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.rl_version)
    RelativeLayout rlVersion;
    @Bind(R.id.btn_out)
    Button btnOut;

    /**
     * The root view is kept across onDestroyView so a returning fragment reuses the same inflated
     * layout instead of building and loading it again.
     */
    private View view;
    private Titlefragment titlefragment;
    /**
     * One Intent is shared by several click cases; the code here only calls setClass on it before
     * each launch.
     */
    Intent intent =new Intent();
    /**
     * The logout dialog is kept in a field so that its button listeners can dismiss it.
     */
    private AlertDialog myDialog;
    private AttachmentModel attm = new AttachmentModel();
    /**
     * Holds the reply of the latest update check, which the confirm button of its dialog reads
     * later.
     */
    private ReturnsMobile msg;
    /**
     * Download size from the update reply, used as the progress maximum and percentage divisor in
     * downloadAPK; because it is static, every instance shares it.
     */
    public static int totle = 0;
    private String oldversion;
    private JSONObject jsonObject;
    /**
     * Set to 4 when the avatar picker opens and passed through changePic, whose reply only updates
     * the avatar when the value is 4.
     */
    int number;
    /**
     * Bitmap and file path of the picked picture: the path is uploaded, and the bitmap is shown
     * once the upload reply arrives.
     */
    Bitmap image;
    String pic;

    /**
     * Creates a fresh fragment with no arguments on every call.
     */
    public static MyFragment getInstance() {
        return new MyFragment();
    }

    @Override
    public void onStart() {
        // Runs on every start, so the login state is read again after returning from the login or
        // logout screens; when logged in, the stored name shows at once and the server's loginname
        // replaces it when initMy's reply arrives.
        super.onStart();
        if (MyApplication.login){
            initMy();
            tvUser.setText(MyApplication.spfUtil.getuserName());
            btnOut.setBackgroundResource(R.mipmap.outlogin);
        }else{
            // Underlined text marks the name as a link to the login screen.
            tvUser.setText(Html.fromHtml("<u>去登录</u>"));
            btnOut.setBackgroundResource(R.mipmap.weilogin);
            // This replaces the click handler the view binder put on tv_user. onClick has no
            // tv_user case anyway.
            tvUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }
            });
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and bound again, so the title and both requests run only on
        // the first creation.
        if (view != null) {
            ButterKnife.bind(this, view);
            return view;
        }
        // On first creation initMy runs here whatever the login state, and onStart calls it again
        // when logged in.
        view = inflater.inflate(R.layout.layout_myfragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        initMy();
        initVersion();
        return view;
    }

    /**
     * Asks the server for the latest version text and shows its "object" field in tv_num; a
     * network error leaves tv_num unchanged.
     */
    private void initVersion() {
        OkHttpUtils
                .post()
                .url(URL.LOAD_VERSION)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        if (getView() == null) return; // the screen was left before the reply
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws when "object" is absent, so tv_num keeps its
                            // previous text.
                            tvNum.setText(jsonObject.getString("object"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * The cast and setTitleText need a Titlefragment placed under fragment_title in the inflated
     * layout.
     */
    private void initView() {
        //设置标题
        titlefragment = (Titlefragment) getChildFragmentManager().findFragmentById(R.id.fragment_title);
        titlefragment.setTitleText("我");
    }

    /**
     * Requests the profile of MyApplication.userId and fills the name and avatar. A JSONException
     * leaves both views as they are, and a reply after the screen was left is dropped.
     */
    private void initMy(){
        //用户信息
        OkHttpUtils
                .post()
                .url(URL.MYFRAGMENT)
                .addParams("userId", MyApplication.userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (getView() == null) return;
                        ToastUtil.show(getActivity(),"服务器连接失败");
                    }
                    @Override
                    public void onResponse(String response) {
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The "object" value is turned back into text and parsed again, so it
                            // works whether the server sends it as a nested object or as a JSON
                            // string.
                            JSONObject object=new JSONObject(jsonObject.get("object").toString());
                            tvUser.setText(object.optString("loginname"));
                            // An isDefaultHead of 1 shows the bundled default picture, and any
                            // other value loads headPortrait through the shared ImageLoader; a
                            // missing key throws into the catch and changes nothing further.
                            if (object.getInt("isDefaultHead")==1){
                                ivUser.setImageResource(R.mipmap.tou);
                            }else{
                                ImageLoader.getInstance().displayImage(object.getString("headPortrait"),ivUser);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Cases that need an account check MyApplication.login at tap time and otherwise open
     * LoginActivity with a toast; the about and version rows work without login.
     */
    @OnClick({R.id.iv_user, R.id.tv_user, R.id.rl_hostory, R.id.rl_change, R.id.rl_feedback, R.id.rl_aboutour, R.id.rl_version, R.id.btn_out})
    public void onClick( View view) {
        switch (view.getId()) {
            case R.id.iv_user://头像
                if (MyApplication.login){
                    // Request code 4 is the only one onActivityResult handles; number is set right
                    // after the call, and the result only arrives in a later callback.
                    startActivityForResult(new Intent(getActivity(), SelectPicPopupWindow.class),4);
                    number=4;
                }else{
                    intent.setClass(getActivity(),LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(getActivity(),"您还未登录，请登录",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_hostory://历史统计
                if (MyApplication.login){
                    intent.setClass(getActivity(),HistoryStatistic.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(),LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(getActivity(),"您还未登录，请登录",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_change://修改密码
                if (MyApplication.login){
                    intent.setClass(getActivity(),FixPasswordActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(),LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(getActivity(),"您还未登录，请登录",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_feedback://意见反馈
                if (MyApplication.login){
                    intent.setClass(getActivity(),FeedBackActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(),LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(getActivity(),"您还未登录，请登录",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_aboutour://关于我们
                intent.setClass(getActivity(),AboutOurActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_version://版本检查
                CheckUpdate();
                break;
            // The dialog's close icon only dismisses it, while its confirm button clears stored
            // and in-memory user info and restarts MainActivity in a new task with the old task
            // cleared.
            case R.id.btn_out://退出登录
                if (MyApplication.login){
                    myDialog = new AlertDialog.Builder(getActivity(),R.style.resources_dialog).create();
                    myDialog.show();
                    myDialog.getWindow().setContentView(R.layout.markman);
                    myDialog.getWindow().findViewById(R.id.iv_mark).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.getWindow().findViewById(R.id.btn_mark).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApplication.spfUtil.clearInfo();
                            MyApplication.reUserInfo();
                            myDialog.dismiss();
                            Intent itz = new Intent(getActivity(),MainActivity.class);
                            itz.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(itz);
                        }
                    });
                    break;
                    }else{
                        // Logged-out users get a local Intent to LoginActivity, not the shared
                        // field.
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        Toast.makeText(getActivity(),"您还未登录，请登录",Toast.LENGTH_SHORT).show();
                        break;
                    }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with a non-null data Intent is handled; any other result does
        // nothing.
        if (data != null) {
            switch (requestCode) {
                case 4:
                    SelectPicturesMobile mobile = PicturePathUtil.getPicturePath(getActivity(), data);
                    if (mobile == null) break; // no picture came back
                    pic = mobile.getImagePath();
                    image = mobile.getBitmap();
                    // number is passed by value here, so the upload reply compares against the
                    // value the picker set.
                    changePic(pic,number);
                    break;
            }
        }

    }

    //更换头像
    private void changePic(String pic, final int number) {
        // Sends the picked image as a multipart field named files under the fixed name heads.jpg,
        // with num and path form fields; the reply's object.id identifies the stored picture.
        File file = new File(pic);
        OkHttpUtils.post()
                .url(URL.PHOTOPIC)
                .addFile("files","heads.jpg",file)
                .addParams("num", "1")
                .addParams("path", "carouselfigure")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil.show(getActivity(),"服务器连接失败");
                    }

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject jo =new JSONObject(object.get("object").toString());
                            // The stored picture's id, used both for attm and for the save request
                            // that links the picture to the user.
                            final Long picid =jo.getLong("id");
                            Log.i("====number===","\n"+number);
                            if (number == 4) {
                                attm.setId(jo.getLong("id"));
                                // The local bitmap shows as soon as the upload reply parses,
                                // before the save request runs and whatever its outcome.
                                ivUser.setImageBitmap(image);
                                initSave(picid);
                                Log.i("===picid======","\n"+picid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i("======e=====","\n"+e);
                        }
                    }
//保存用户头像
                    private void initSave(Long picid) {
                        // Links the uploaded picture to MyApplication.userId; picid+"" sends the
                        // id in decimal, e.g. 1024 becomes "1024". A successful reply is not read.
                        Log.i("==Long===picid======","\n"+picid);
                        OkHttpUtils
                                .post()
                                .url(URL.SAVE)
                                .addParams("userId", MyApplication.userId)
                                .addParams("picId", picid+"")
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        ToastUtil.show(getActivity(),"服务器连接失败");
                                    }
                                    @Override
                                    public void onResponse(String response) {
                                    }
                                });
                    }
                });
    }

    //检查版本
    private void CheckUpdate() {
        // The builder is created first so that versionNo is added only when the installed package
        // info is found; otherwise the request goes out without it.
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(URL.UPDATE);
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            // versionName is the version string from the manifest, not the integer versionCode.
            oldversion = packInfo.versionName;
            postFormBuilder.addParams("versionNo", oldversion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.show(getActivity(), "服务器连接失败");
            }

            @Override
            public void onResponse(String response) {
                msg = ReturnsMobile.parse(response);
                // An empty or non-JSON reply is a failed check.
                if (msg == null) {
                    ToastUtil.show(getActivity(), "服务器连接失败");
                    return;
                }
                // A successful reply is read as a newer version being available; otherwise the
                // server's message is shown instead.
                if (msg.isSuccess()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("温馨提示");
                    builder.setMessage("检查有新版本,是否更新！");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Gson serializes getObject's value back into JSON so that size
                                // and appPath can be read; a missing field skips the download, but
                                // the dialog still closes.
                                jsonObject = new JSONObject(new Gson().toJson(msg.getObject()));
                                // totle is set before the download starts because onLoading
                                // divides by it.
                                totle = jsonObject.getInt("size");
                                downloadAPK(jsonObject.getString("appPath"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(getActivity(), msg.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void goInfo() {
    }

    /**
     * 加载通知栏和安装包
     *
     * @param url
     */
    private void downloadAPK(String url) {
        // The notification is posted under id 0 at 0 of 100, and each progress update replaces it
        // under the same id.
        final NotificationManager nm = (NotificationManager) getActivity()
                .getSystemService(getActivity().NOTIFICATION_SERVICE);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getActivity());
        mBuilder.setSmallIcon(R.mipmap.logo);
        mBuilder.setContentTitle("云上无线");
        mBuilder.setContentText("下载进度");
        mBuilder.setProgress(100, 0, false);
        Notification notification = mBuilder.build();
        // FLAG_AUTO_CANCEL lets a tap remove the notification; plain assignment overwrites any
        // flags the builder had set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        nm.notify(0, notification);
        HttpUtils http = new HttpUtils();
        // The package is saved to a fixed file at the root of external storage.
        http.download(url, Environment.getExternalStorageDirectory().getAbsolutePath() + "/云上无线.apk", false, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
                Toast.makeText(getActivity(), "开始下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Toast.makeText(getActivity(), "下载成功", Toast.LENGTH_SHORT).show();
                // The file is found again by the same fixed path and installed only if
                // hasSameSignature accepts it; otherwise it is deleted.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/云上无线.apk");
                if (hasSameSignature(file)) {
                    installAPK(file);
                } else {
                    file.delete();
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Progress scales against totle from the update reply, not the total passed in;
                // e.g. totle 2000000 and current 500000 gives 500000*100/2000000 = 25%, computed
                // in long arithmetic because current is long.
                mBuilder.setProgress(totle, (int) current, false);
                mBuilder.setContentText("下载进度" + current * 100 / totle + "%");
                nm.notify(0, mBuilder.build());
            }
        });
    }

    private boolean hasSameSignature(File apk) {
        // Returns true only when the archive parses, carries at least one signature and declares
        // this app's package name, and its signature array equals the installed one element by
        // element in the same order; any missing piece or failed lookup gives false.
        PackageManager pm = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装
     *
     * @param t
     */
    private void installAPK(File t) {
        // Hands the file to the activity that handles the package-archive MIME type, normally the
        // system installer.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(t), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound fields while the cached root view survives, which is why the profile and
        // version callbacks check getView() before using them.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

/*
 * Wraps one private SharedPreferences file, named by the flag argument, with typed getters and
 * setters for login state, CID, first-login flag, avatar, user name, user id and password. The
 * constructor creates one editor and every setter reuses it, writing one key and committing at
 * once. Getters return a fixed default when a key is absent.
 */
package com.teltenex.couldwifi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用于读取SharedPreferences的工具类
 */
public class SharePreferenceUtil {
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * 构造方法
     *
     * @param context
     * @param flag
     */
    public SharePreferenceUtil(Context context, String flag) {
        // Instances built with the same flag open the same file, so they see each other's values.
        sp = context.getSharedPreferences(flag, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    //存入是否登陆
    public void setLogin(boolean login) {
        editor.putBoolean("login", login);
        // commit writes synchronously, so the value is stored before setLogin returns.
        editor.commit();
    }
    //读取是否登陆
    public boolean getLogin() {
        return sp.getBoolean("login", false);
    }


    //存入CID
    public void setCID(String CID) {
        editor.putString("CID", CID);
        editor.commit();
    }
    //读取CID
    public String getCID() {
        // CID defaults to an empty string, while the avatar, name, id and password getters default
        // to null, so callers must handle both.
        return sp.getString("CID", "");
    }


    //存入是否第一次登陆
    public void setFirst(boolean first) {
        editor.putBoolean("first", first);
        editor.commit();
    }

    //读取是否第一次登陆
    public boolean getFirst() {
        // Defaults to true, so before any setFirst call the app reads this as a first login.
        return sp.getBoolean("first", true);
    }


    //存入用户头像
    public void setheadpicture(String headpicture) {
        editor.putString("headpicture", headpicture);
        editor.commit();
    }

    //读取用户头像
    public String getHeadpicture() {
        return sp.getString("headpicture", null);
    }


    //存入用户名字
    public void setuserName(String useName) {
        editor.putString("userName", useName);
        editor.commit();
    }

    //读取用户名字
    public String getuserName() {
        return sp.getString("userName", null);
    }


    //存入用户id
    public void setuser_id(String user_id) {
        editor.putString("user_id", user_id);
        editor.commit();
    }

    //读取用户id
    public String getuser_id() {
        return sp.getString("user_id", null);
    }


    //存入用密码
    public void setPwd(String pwd) {
        editor.putString("password", pwd);
        editor.commit();
    }

    //读取用户密码
    public String getPwd() {
        return sp.getString("password", null);
    }



    //清除配置文件中所有信息
    public void clearInfo() {
        // Removes every key in this file, so afterwards each getter returns its default and
        // getFirst is true again.
        editor.clear();
        editor.commit();
    }

}

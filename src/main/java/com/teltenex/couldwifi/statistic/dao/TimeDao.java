/*
 * Formats the current date as yyyy-MM-dd text, stores it in the shared static field and returns
 * it.
 */
package com.teltenex.couldwifi.statistic.dao;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeDao extends Activity {
    public static String time;


    public static String getdata() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        time= df.format(new Date());
        return time;
    }
}

/*
 * Small string helpers for joining a list with commas and for reading or testing the text of an
 * EditText.
 */
package com.teltenex.couldwifi.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.List;

public class StringUtil {

    public static String CommaSeparated(List<String> Strings) {
        StringBuffer sb = new StringBuffer();
        for (String str : Strings) {
            sb.append(str + ",");
        }
        // Only the trailing comma is removed. For example, ["a","b"] builds "a,b," and returns
        // "a,b", while an empty list returns "".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static String getStringByEdittext(EditText view) {
        return view.getText().toString();
    }

    /**
     * 判断EditText里的字符串是否不为空
     *
     * @param view
     * @return
     */
    public static boolean editextIsNotEmpty(EditText view) {
        // A null view counts as empty here, unlike getStringByEdittext.
        if (view != null) {
            if (!TextUtils.isEmpty(view.getText().toString()))
                return true;
        }
        return false;
    }

}

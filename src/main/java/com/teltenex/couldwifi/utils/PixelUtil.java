package com.teltenex.couldwifi.utils;

import android.content.Context;

public class PixelUtil {

    /**
     * dp to pixels on this screen, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

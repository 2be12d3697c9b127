/*
 * Builds image views for a cycling view pager: each one is inflated from the simple_image layout
 * and given a URL for ImageLoader to fill in asynchronously.
 */
package com.teltenex.couldwifi.provider.viewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.teltenex.couldwifi.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewFactory {

    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = null;
        // A null context skips both steps, so callers receive null and must check for it.
        if (context != null) {
            //加载布局
            imageView = (ImageView) LayoutInflater.from(context)
                    .inflate(R.layout.simple_image, null);
            //加载图片
            ImageLoader.getInstance().displayImage(url,imageView);
        }
        return imageView;
    }
}

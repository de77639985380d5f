/*
 * Lets the banner widget draw each slide through Glide, passing along whatever path object the
 * banner holds.
 */
package com.pelvizo.luckgo.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Description : 自定义Banner图片加载者
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * Glide ties the request to the given context's lifecycle. The path is handed over untouched,
     * so any source Glide accepts can be used.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        /*
          启用glide
         */
        Glide.with(context).load(path).into(imageView);
    }
}

/*
 * Shows a row of small circular avatars, loaded by Glide from URLs and stacked inside a
 * FrameLayout so each one partly covers the one before it. setAvatarUrlList is the only entry
 * point: it creates one ImageView per URL, offsets it by its index and starts an image load into
 * it.
 */
package com.pelvizo.luckgo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvizo.luckgo.R;

import java.util.List;

public class AvatarListView extends FrameLayout {

    private List<String> mAvatarUrlList;

    public AvatarListView(Context context) {
        super(context);
        init();
    }

    public AvatarListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AvatarListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AvatarListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
    }

    /**
     * Each URL gets its own new ImageView appended to this layout, and a null list throws at
     * size(). In a FrameLayout, children added later draw on top of earlier ones.
     */
    public void setAvatarUrlList(List<String> avatarUrlList) {
        mAvatarUrlList = avatarUrlList;
        for (int i = 0; i < avatarUrlList.size(); i++) {
            String item = avatarUrlList.get(i);
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(ConvertUtils.dp2px(26), ConvertUtils.dp2px(26));
            // Each 26dp avatar starts 8dp after the previous one, so neighbours overlap by 18dp.
            // For example, the third avatar (i = 2) sits 16dp from the left edge.
            params.leftMargin = ConvertUtils.dp2px(8) * i;
            imageView.setLayoutParams(params);
            // A fresh circle transform with a 1dp white border is built per image. It runs after
            // centerCrop, so the image fills the square before it is cut to a circle.
            GlideCircleTransform transform = new GlideCircleTransform(getContext());
            transform.setBorderWidth(ConvertUtils.dp2px(1));
            transform.setBorderColor(getResources().getColor(R.color.app_color_white));
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(transform);
            Glide.with(getContext())
                    .load(item)
                    .apply(options)
                    .into(imageView);
            addView(imageView);
        }
        requestLayout();
    }
}

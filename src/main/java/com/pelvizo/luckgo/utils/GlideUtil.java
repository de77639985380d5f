/*
 * Wraps Glide so callers load a URL into an ImageView with one static call per display style. Each
 * method builds a RequestOptions (placeholder, crop or rounding transformation, no crossfade) and
 * starts a Glide request bound to the given Context. The list loaders walk a list of URLs, and
 * loadOneImage moves on to the next URL when a load fails. clearMemory acts on Glide's memory
 * cache, while pause and resume act on the request manager of the given Context, so requests
 * paused through one Context continue only after resume is called with that same Context.
 */
package com.pelvizo.luckgo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.LGApplication;
import com.pelvizo.luckgo.widget.GlideCircleTransform;
import com.pelvizo.luckgo.widget.RoundedCornersTransformation;

import java.util.List;

/**
 * Glide 封装
 */

public class GlideUtil {
    private static final String TAG = "GlideUtil";

    /**
     * 加载图片
     */
    public static void loadImageView(Context mContext, String url, ImageView mImageView) {
        // Shows ic_default_image while loading and crops the image to fill the view; dontAnimate
        // makes the image replace the placeholder without a crossfade.
        RequestOptions mOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_image)
                .centerCrop()
                .dontAnimate();

        Glide.with(mContext)
                .load(url)
                .apply(mOptions)
                .into(mImageView);
    }


    /**
     * 跳过内存缓存加载图片
     */
    public static void loadImageViewWarp(Context mContext, String url, ImageView mImageView) {
        // Unlike loadImageView there is no centerCrop here. skipMemoryCache makes each load bypass
        // the in-memory cache, while the disk cache keeps Glide's default strategy.
        RequestOptions mOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_image)
                .skipMemoryCache(true)
                .dontAnimate();
        Glide.with(mContext)
                .load(url)
                .apply(mOptions)
                .into(mImageView);
    }

    /**
     * 加载图片
     */
    public static void loadImageViewRound(Context mContext, String url, ImageView mImageView) {
        // No placeholder is set here, unlike loadImageView. The transform gets the transparent
        // color resource and 4 dp converted to pixels, with all four setExceptCorner flags false.
        GlideCircleTransform glideCircleTransform = new GlideCircleTransform(LGApplication.getContext(), LGApplication.getContext().getResources().getColor(R.color.transparent), ConvertUtils.dp2px(4));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        RequestOptions mOptions = new RequestOptions()
                .centerCrop()
                .transform(glideCircleTransform)
                .dontAnimate();

        Glide.with(mContext)
                .load(url)
                .apply(mOptions)
                .into(mImageView);
    }

    /**
     * 加载图片
     */
    public static void loadImageViewRoundTop(Context mContext, String url, ImageView mImageView) {

        // MultiTransformation applies CenterCrop first and then RoundedCornersTransformation to
        // the cropped bitmap. The arguments 16 and 0 are passed as raw ints and are not converted
        // with dp2px, as the GlideCircleTransform calls are.
        RequestOptions mOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_image)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(16,
                        0)))
                .dontAnimate();

        Glide.with(mContext)
                .load(url)
                .apply(mOptions)
                .into(mImageView);
    }

    /**
     * 加载图片
     */
    public static void loadImageViewRoundTop6(Context mContext, String url, ImageView mImageView) {
        // Uses the same transform type as loadImageViewRound, but with 16 dp, only the last two
        // setExceptCorner flags true, and the default placeholder.
        GlideCircleTransform glideCircleTransform = new GlideCircleTransform(LGApplication.getContext(), LGApplication.getContext().getResources().getColor(R.color.transparent), ConvertUtils.dp2px(16));
        glideCircleTransform.setExceptCorner(false, false, true,
                true);
        RequestOptions mOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_image)
                .centerCrop()
                .transform(glideCircleTransform)
                .dontAnimate();

        Glide.with(mContext)
                .load(url)
                .apply(mOptions)
                .into(mImageView);
    }


    /**
     * @param mContext
     * @param url       图片url
     * @param mImageView 要显示的位置
     * @功能 加载圆形图片
     */
    public static void loadCircleImg(final Context mContext, final String url, final ImageView mImageView) {
        final RequestOptions myOptions1 = new RequestOptions()
                .placeholder(R.drawable.ic_default_image);
        // circleCropTransform crops the bitmap to a circle, and no placeholder is applied to this
        // request.
        RequestOptions mRequestOptions = RequestOptions.circleCropTransform().dontAnimate();

        Glide.with(mContext)
                .load(url)
                .apply(mRequestOptions)
                .into(mImageView);

    }

    /**
     * 清理缓存
     */
    public static void clearMemory(Context context) {
        // Glide's clearMemory must run on the main thread. It empties only the memory cache and
        // leaves disk-cached files in place.
        Glide.get(context).clearMemory();
    }

    /**
     * 加载一组中指定位置的圆形图片
     */
    public static void loadOneCircleImg(final Context mContext, final List<String> imgUrl,
                                        final ImageView imageView, final int index, boolean isCache) {
        // With isCache true the image may be read from and written to both the memory and disk
        // caches. With false, both caches are bypassed and every call fetches the URL again. index
        // must lie within imgUrl, or get throws IndexOutOfBoundsException.
        RequestOptions options = new RequestOptions().dontAnimate();
        options
                .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .circleCrop()
                .skipMemoryCache(!isCache);

        Glide.with(mContext)
                .load(imgUrl.get(index))
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片
     */
    public static void loadImgList(Context mContext, List<String> imgUrl, ImageView imageView,
                                   boolean isCache) {
        // An empty list starts no request and leaves the view untouched; otherwise loading begins
        // at the first URL.
        if (imgUrl.size() > 0) {
            loadOneImage(mContext, imgUrl, imageView, 0, isCache);
        }
    }


    /**
     * 依次加载列表中的图片，加载失败时尝试下一张
     */
    private static void loadOneImage(final Context mContext, final List<String> imgUrl, final ImageView imageView,
                                     final int index, final boolean isCache) {

        // The same drawable serves as placeholder and as error image, so the view shows it while a
        // URL loads and after the last URL fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image).dontAnimate();

        RequestListener listener = new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                // The retry is posted to a Handler on the current thread's Looper, so the next
                // request starts after Glide has finished this failure callback. With three URLs
                // that all fail, index 0 moves to 1 and 1 moves to 2. At 2, next becomes 3, which
                // exceeds size minus one, so the chain stops.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        int next = index + 1;
                        if (next > imgUrl.size() - 1) {
                            return;
                        }
                        loadOneImage(mContext, imgUrl, imageView, next, isCache);
                    }
                });
                // Returning false lets Glide put the error drawable on the view; a posted retry
                // later replaces it with a new request.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide set the loaded drawable on the view as usual.
                return false;
            }
        };

        Glide.with(mContext).load(imgUrl.get(index))
                .listener(listener).apply(options).into(imageView);
    }


    /**
     * 恢复Glide请求
     *
     * @param context
     */

    public static void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * 暂停Glide请求
     *
     * @param context
     */

    public static void pause(Context context) {
        // Requests paused here stay pending until resume is called for the same Context.
        Glide.with(context).pauseRequests();
    }
}

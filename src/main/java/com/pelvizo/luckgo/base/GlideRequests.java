package com.pelvizo.luckgo.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * {@link RequestManager} that returns {@link GlideRequest} instead of
 * {@link com.bumptech.glide.RequestBuilder} and applies {@link GlideOptions}.
 */
public class GlideRequests extends com.bumptech.glide.RequestManager {

    public GlideRequests(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Provides a type safe equivalent to {@link #as(Class)} using {@link GlideRequest}.
     *
     * @param resourceClass See {@link #as(Class)}.
     * @param <ResourceType> See {@link #as(Class)}
     * @see #as(Class)
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Every typed request starts here. The casts in the overrides below work because the base
        // builders route through as(Class), which returns a GlideRequest.
        return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
    }

    /**
     * Provides a type safe equivalent to {@link #applyDefaultRequestOptions(RequestOptions)}.
     *
     * @see #applyDefaultRequestOptions(RequestOptions)
     */
    @NonNull
    @Override
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Only the return type narrows; the defaults are merged as the base class does it.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * Provides a type safe equivalent to {@link #setDefaultRequestOptions(RequestOptions)}.
     *
     * <p>{@link #setDefaultRequestOptions} is otherwise identical to {@link #applyDefaultRequestOptions}, but mutates the existing defaults instead of
     * returning a new clone with the given {@link RequestOptions} applied.
     *
     * @see #setDefaultRequestOptions(RequestOptions)
     */
    @NonNull
    @Override
    public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Replaces the defaults and returns this manager for chaining.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * @return A new {@link GlideRequest} with the result of the request transcoded to a {@link
     * android.graphics.Bitmap} using the built in transcoder.
     * @see com.bumptech.glide.RequestManager#asBitmap()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // The cast relies on super.asBitmap() building its request through the as() override
        // above.
        return (GlideRequest) super.asBitmap();
    }

    /**
     * @return A new {@link GlideRequest} with the result of the request transcoded to a {@link
     * GifDrawable} using the built in transcoder.
     * @see com.bumptech.glide.RequestManager#asGif()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest) super.asGif();
    }

    /**
     * @return A new {@link GlideRequest} with the result of the request transcoded to a {@link
     * Drawable} using the built in transcoder.
     * @see com.bumptech.glide.RequestManager#asDrawable()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    /**
     * @see com.bumptech.glide.RequestManager#load(Bitmap)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    /**
     * @see com.bumptech.glide.RequestManager#load(Drawable)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    /**
     * @see com.bumptech.glide.RequestManager#load(String)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        // A null string is passed on to Glide as a null model.
        return (GlideRequest) super.load(string);
    }

    /**
     * @see com.bumptech.glide.RequestManager#load(Uri)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    /**
     * @see com.bumptech.glide.RequestManager#load(File)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest) super.load(file);
    }

    /**
     * @see com.bumptech.glide.RequestManager#load(Integer)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
            @RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    /**
     * @deprecated Prefer loading URLs as {@link String}s.
     * @see com.bumptech.glide.RequestManager#load(URL)
     */
    @CheckResult
    @Deprecated
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {
        // Kept only to match the base signature; string URLs are preferred.
        return (GlideRequest) super.load(url);
    }

    /**
     * @see com.bumptech.glide.RequestManager#load(byte[])
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest) super.load(model);
    }

    /**
     * @see com.bumptech.glide.RequestManager#load(Object)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        // Catch-all model overload; Glide picks a loader from the runtime type of model.
        return (GlideRequest) super.load(model);
    }

    /**
     * @see com.bumptech.glide.RequestManager#downloadOnly()
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest) super.downloadOnly();
    }

    /**
     * @see com.bumptech.glide.RequestManager#download(Object)
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        // Loads the source into a file in the cache instead of decoding it.
        return (GlideRequest) super.download(model);
    }

    /**
     * @see com.bumptech.glide.RequestManager#asFile()
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest) super.asFile();
    }

    /**
     * Wraps options that are not yet {@link GlideOptions} before storing them.
     *
     * @param requestOptions Options, some of which will override any defaults that are a part of
     *                       {@link GlideRequest}.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options already of the generated type are stored as given; any other options are copied
        // into a new GlideOptions first.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // The subclass overrides on GlideRequest expect GlideOptions, so plain options are
            // wrapped before they are stored.
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }
}

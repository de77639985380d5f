/*
 * Shows the loading footer row of a multitype list and tints its indeterminate spinner with the
 * app color from SettingUtil each time the row is bound. The holder finds the ProgressBar once,
 * and binding picks a way to tint it by API level.
 */
package com.pelvizo.luckgo.binder;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.bean.LoadingBean;
import com.pelvizo.luckgo.utils.SettingUtil;

import me.drakeet.multitype.ItemViewBinder;

public class LoadingViewBinder extends ItemViewBinder<LoadingBean, LoadingViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected LoadingViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_loading, parent, false);
        return new LoadingViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull LoadingViewBinder.ViewHolder holder, @NonNull LoadingBean item) {
        // The color is read on every bind rather than cached, so a changed setting shows the next
        // time the row is bound.
        int color = SettingUtil.getInstance().getColor();
        // Below API 21 the tint goes through a DrawableCompat wrapper, the support-library way to
        // tint drawables on older releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)    {
            Drawable drawable = DrawableCompat.wrap(holder.progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(drawable, color);
            // The wrapper carries the tint, so it is what the progress bar keeps.
            holder.progressBar.setIndeterminateDrawable(drawable);
        }
        else {
            // On API 21 and up, a SRC_IN color filter paints the spinner's shape in the color and
            // keeps its alpha.
            holder.progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor, so binding does no view search.
         */
        private ProgressBar progressBar;

        ViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_footer);
        }
    }
}

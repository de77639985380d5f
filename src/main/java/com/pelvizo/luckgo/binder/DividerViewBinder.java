/*
 * Renders a DividerBean as a plain colored strip in a multitype RecyclerView list.
 * onCreateViewHolder builds a bare View with no layout, and onBindViewHolder colors and sizes it
 * from the bean on every bind.
 */
package com.pelvizo.luckgo.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvizo.luckgo.bean.DividerBean;

import me.drakeet.multitype.ItemViewBinder;

public class DividerViewBinder extends ItemViewBinder<DividerBean, DividerViewBinder.ViewHolder> {

    private Context mContext;

    public DividerViewBinder(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Created in code from the stored context rather than inflated, so the inflater and parent
        // go unused.
        View view = new View(mContext);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DividerBean item) {
        holder.itemView.setBackgroundColor(item.getColor());
        // The strip is full width and as tall as the bean's height in pixels, so a height of 2
        // gives a 2-pixel line. The params are replaced on each bind, so a recycled view takes the
        // new height.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.getHeight()));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Each row has a title, a "more" area and one hand-built tile per sub category. The "more" area
 * and every tile open SearchTabActivity with the channel's title and numeric id. A tile also
 * passes its own index within the channel. Tile images are sized from a screen width that is
 * measured once, in the constructor.
 */
package com.pelvizo.luckgo.modules.search.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.search.bean.SearchChannelResponseBean;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

/**
 * Lists the channels of the search page, each with its sub categories laid out in a flexbox.
 */
public class ContentRecyclerViewAdapter extends BaseQuickAdapter<SearchChannelResponseBean.ChannelSubBean, BaseViewHolder> {

    private int screenWidth;

    public ContentRecyclerViewAdapter(Context context, int layoutResId,
                                      @Nullable List<SearchChannelResponseBean.ChannelSubBean> data) {
        super(layoutResId, data);
        // Measured once here. Each tile image is set to a square one fifth of this width.
        screenWidth = RxDeviceTool.getScreenWidth(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchChannelResponseBean.ChannelSubBean item) {
        RelativeLayout rl_search_more_layout = helper.getView(R.id.rl_search_more_layout);
        rl_search_more_layout.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SearchTabActivity.class);
            intent.putExtra("params_intent_extra_title", item.title);
            // The id arrives as a string. Integer.parseInt throws NumberFormatException if it is
            // null or not a number, so the click fails in that case.
            intent.putExtra("params_intent_extra_category_id", Integer.parseInt(item.id));
            ActivityUtils.startActivity(intent);
        });
        TextView tv_content_title = helper.getView(R.id.tv_content_title);
        tv_content_title.setText(item.title);

        FlexboxLayout fbl_layout = helper.getView(R.id.fbl_content_layout);
        // Holders are recycled, so tiles left from the row previously bound here are removed
        // before the new ones are added.
        fbl_layout.removeAllViews();
        if (item.content != null) {
            for (int i = 0; i < item.content.size(); i++) {
                SearchChannelResponseBean.ChannelSubBean.ContentBean contentBean = item.content.get(i);
                // The index is written to the bean so the click listener below can read it back
                // when the tile is tapped.
                contentBean.positiion = i;
                View itemView = mLayoutInflater.inflate(R.layout.item_search_content_list_item_layout, null);
                TextView tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
                ImageView iv_goods_image = itemView.findViewById(R.id.iv_goods_image);
                LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) iv_goods_image.getLayoutParams());
                // For example, a screen 1080 px wide gives each image 216 × 216 px.
                layoutParams.width = screenWidth / 5;
                layoutParams.height = screenWidth / 5;
                tv_goods_name.setText(contentBean.category_name);
                GlideUtil.loadImageView(mContext, contentBean.image, iv_goods_image);
                // The listener captures item and contentBean, so each tile opens the tab screen
                // for its own channel and index.
                itemView.setOnClickListener(view -> {
                    Intent intent = new Intent(itemView.getContext(), SearchTabActivity.class);
                    intent.putExtra("params_intent_extra_category_id", Integer.parseInt(item.id));
                    intent.putExtra("params_intent_extra_title", item.title);
                    intent.putExtra("params_intent_extra_index", contentBean.positiion);
                    ActivityUtils.startActivity(intent);
                });
                fbl_layout.addView(itemView);
            }
        }
    }
}

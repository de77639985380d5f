/*
 * Renders the left category column and highlights the selected row. convert styles each row from
 * its isSelected flag. setSelectedPosition moves that flag from the previous row to the new one
 * and redraws only those two rows.
 */
package com.pelvizo.luckgo.modules.search.ui;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.search.bean.SearchCategoryBean;

import java.util.List;

/**
 * @Description: 左侧分类栏
 */
public class CategoryRecyclerViewAdapter extends BaseQuickAdapter<SearchCategoryBean, BaseViewHolder> {

    /**
     * Index of the row currently flagged as selected. It starts at 0, which matches the list
     * SearchFragment builds with only its first entry selected.
     */
    private int prePosition = 0;

    public CategoryRecyclerViewAdapter(int layoutResId, @Nullable List<SearchCategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCategoryBean item) {
        TextView tv_category_name = helper.getView(R.id.tv_category_name);
        tv_category_name.setText(item.title);
        View view_flag = helper.getView(R.id.view_flag);
        LinearLayout ll_category_layout = helper.getView(R.id.ll_category_layout);
        // Both branches set all three views, because a recycled holder still carries the styling
        // of the row it showed before.
        if (item.isSelected) {
            view_flag.setVisibility(View.VISIBLE);
            ll_category_layout.setBackgroundColor(mContext.getResources().getColor(R.color.app_color_white));
            tv_category_name.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
        } else {
            view_flag.setVisibility(View.INVISIBLE);
            ll_category_layout.setBackgroundColor(mContext.getResources().getColor(R.color.app_color_layout_bg));
            tv_category_name.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
        }

    }

    public void setSelectedPosition(int position) {
        // Selecting the current index again does nothing. For example, moving from 0 to 3 clears
        // row 0, flags row 3 and redraws only rows 0 and 3. An index outside the data makes get
        // throw.
        if (prePosition != position) {
            getData().get(prePosition).isSelected = false;
            notifyItemChanged(prePosition);

            prePosition = position;
            getData().get(prePosition).isSelected = true;
            notifyItemChanged(position);
        }
    }

}

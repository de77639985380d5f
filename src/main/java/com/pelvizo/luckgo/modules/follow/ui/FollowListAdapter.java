/*
 * Supplies follow-list rows for FollowBean items using the layout id it is given. convert binds no
 * bean fields, so each row shows its layout unchanged.
 */
package com.pelvizo.luckgo.modules.follow.ui;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.modules.follow.bean.FollowBean;

import java.util.List;

public class FollowListAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {
    /**
     * A null list is accepted; BaseQuickAdapter then starts with an empty list of its own.
     */
    public FollowListAdapter(int layoutResId, @Nullable List<FollowBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FollowBean bean) {
        
    }
}

/*
 * Shows a single channel as one row of a list. newInstance stores the ChannelSubBean as a
 * Parcelable in the arguments. onCreateView inflates the layout, binds views with ButterKnife,
 * then reads the channel back and passes it to the same content adapter the search page uses. The
 * fragment must be created through newInstance, because initView reads the arguments without
 * checking them.
 */
package com.pelvizo.luckgo.modules.search.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.search.bean.SearchChannelResponseBean;

import java.util.List;

/**
 * @Description: 常规不带header的Fragment
 */
public class ContentFragment extends QMUIFragment {

    /**
     * Bundle key for the channel; newInstance writes it and initView reads it.
     */
    public static final String PARAMS_EXTRA_CHANNEL_SUB_DATA = "params_extra_channel_sub_data";

    @BindView(R.id.rcv_recycler_view)
    RecyclerView mRecyclerView;

    private ContentRecyclerViewAdapter mAdapter;
    private SearchChannelResponseBean.ChannelSubBean mChannelSubBean;

    public static ContentFragment newInstance(SearchChannelResponseBean.ChannelSubBean channelSubBean) {
        Bundle args = new Bundle();
        ContentFragment fragment = new ContentFragment();
        args.putParcelable(PARAMS_EXTRA_CHANNEL_SUB_DATA, channelSubBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search_list, null);
        // Binding has to happen before initView, which uses mRecyclerView.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        mChannelSubBean = getArguments().getParcelable(PARAMS_EXTRA_CHANNEL_SUB_DATA);
        // The channel is wrapped in a one-element list, so the adapter draws exactly one section
        // with the channel's title and its tiles.
        initRecyclerView(java.util.Collections.singletonList(mChannelSubBean));
    }

    /**
     * Shows the channel's sub categories with the search page's content adapter.
     */
    private void initRecyclerView(List<SearchChannelResponseBean.ChannelSubBean> contentBeans) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ContentRecyclerViewAdapter(getContext(), R.layout.item_search_content_layout, contentBeans);
        mRecyclerView.setAdapter(mAdapter);
    }

}

/*
 * Shows the message home screen, a list of message categories that the user can refresh by pulling
 * down. initView sets the title, creates an empty adapter, adds a 1dp divider and registers this
 * fragment as the adapter's tap listener. initData requests the category list on the io scheduler
 * and handles the result on the main thread. The subscription is disposed at ON_DESTROY, so late
 * responses do not touch a destroyed view. A tap opens MessageListActivity with request code 1401,
 * and returning from it calls initData again so that unread counts are reloaded from the server.
 */
package com.pelvizo.luckgo.modules.message.ui;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseFragment;
import com.pelvizo.luckgo.modules.message.api.MessageApi;
import com.pelvizo.luckgo.modules.message.bean.MessageBean;
import com.pelvizo.luckgo.utils.decoration.SpacesItemDecoration;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 消息
 */
public class MessageHomeFragment extends BaseFragment implements MessageHomeRecyclerViewAdapter.OnHandleRefreshListener {

    @BindView(R.id.tb_message_top_bar)
    QMUITopBar mTopBar;

    @BindView(R.id.srl_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rcv_recycler_view)
    RecyclerView mMessageRecyclerView;

    private MessageHomeRecyclerViewAdapter mAdapter;

    public static MessageHomeFragment newInstance() {
        return new MessageHomeFragment();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_message_home_layout;
    }

    @Override
    protected void initView(View contentView) {
        mTopBar.setTitle(R.string.title_message);
        // A null list starts the adapter empty. It stays empty until the first successful fetch
        // replaces its data, and the network-error check in onFailed relies on that empty state.
        mAdapter = new MessageHomeRecyclerViewAdapter(R.layout.item_message_home_recycler_layout, null);
        // 设置RecyclerView间隔
        mMessageRecyclerView.addItemDecoration(new SpacesItemDecoration(0, ConvertUtils.dp2px(1), getResources().getColor(R.color.app_color_window_background)));
        mMessageRecyclerView.setAdapter(mAdapter);
        // Register the listener before any rows can be tapped, or a tap would be silently ignored.
        mAdapter.setHandleRefreshListener(this);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        // Each fetch returns the whole category list, so only pull-down refresh is offered and
        // there is no paging.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public Object getPresenter() {
        return null;
    }

    @Override
    public void initData() throws NullPointerException {
        // The request runs on the io scheduler and its callbacks run on the main thread. Binding
        // to ON_DESTROY drops the callback if the fragment is gone.
        RetrofitFactory.getRetrofit().create(MessageApi.class)
                .getMessageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new XConsumer<List<MessageBean>>() {
                    @Override
                    public void onSuccess(List<MessageBean> data) {
                        // Clears any error view left by an earlier failed load before new data is
                        // shown.
                        hideNetError();
                        updateMessageData(data);
                        // The refresh indicator is finished on both success and failure; without
                        // this call the spinner would keep running.
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        mRefreshLayout.finishRefresh();
                        // -1: 网络异常，列表为空时显示网络错误
                        if (code == NETWORK_ERROR && mAdapter != null && mAdapter.getData().size() <= 0) {
                            // The error view only replaces the list when nothing is on screen.
                            // After a failed refresh, rows that are already loaded stay visible.
                            onShowNetError();
                        }
                    }
                });
    }

    private void updateMessageData(List<MessageBean> messageBeans) {
        // The null check guards calls made before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.setNewData(messageBeans);
        }
    }

    @Override
    public void onHandleRefresh(String title, String messageType) {
        // The title and messageType come from the tapped row's name and sort_type.
        // MessageListActivity reads them back under the same keys.
        Intent intent = new Intent(mContext, MessageListActivity.class);
        intent.putExtra(MessageListActivity.PARAMS_INTENT_EXTRA_TITLE, title);
        intent.putExtra(MessageListActivity.PARAMS_INTENT_EXTRA_MESSAGE_TYPE, messageType);
        startActivityForResult(intent, 1401);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded whatever resultCode is returned, so unread counts come back from
        // the server after the user views a category.
        if (requestCode == 1401) {
            initData();
        }
    }
}

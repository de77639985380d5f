/*
 * Shows the messages of one category, older pages inserted at the top as the user scrolls up.
 * initView reads the title and type from the intent and turns on the adapter's up-fetch. The
 * up-fetch listener calls doLoadData(true), and initData loads the first page with an empty
 * cursor. Each response supplies page_from as the cursor for the next request, and is_last_page
 * turns up-fetch off. Pull-to-refresh and load-more are disabled, so paging happens only through
 * up-fetch.
 */
package com.pelvizo.luckgo.modules.message.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseListActivity;
import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.modules.message.api.MessageApi;
import com.pelvizo.luckgo.modules.message.bean.MessageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageListActivity extends BaseListActivity {

    public static final String PARAMS_INTENT_EXTRA_TITLE = "params_intent_extra_title";

    public static final String PARAMS_INTENT_EXTRA_MESSAGE_TYPE = "params_intent_extra_message_type";

    /**
     * Paging cursor: empty for the first request, then replaced by the page_from of each
     * successful response.
     */
    private String page_from;

    private String mMessageType;
    private String mTitle;

    /**
     * Holds the size of the most recent page, used to place the scroll after the first load.
     */
    private int position;

    /**
     * 是否为向上加载更早的数据
     */
    private boolean isLoadData;

    @Override
    protected BaseQuickAdapter getRecycleViewAdapter() {
        mRecycleViewAdapter = new MessageRecyclerViewAdapter(null);
        return mRecycleViewAdapter;
    }

    @Override
    protected void initView() {
        super.initView();

        mTitle = getIntent().getStringExtra(PARAMS_INTENT_EXTRA_TITLE);
        mTopBar.setTitle(mTitle);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        mMessageType = getIntent().getStringExtra(PARAMS_INTENT_EXTRA_MESSAGE_TYPE);

        mRecycleViewAdapter.setUpFetchEnable(true);
        // Up-fetch starts when the list nears its top, from adapter position 2.
        mRecycleViewAdapter.setStartUpFetchPosition(2);
        mRecycleViewAdapter.setUpFetchListener(() -> doLoadData(true, mMessageType));
    }

    @Override
    protected void initData() throws NullPointerException {
        doLoadData(false, mMessageType);
    }

    public void doLoadData(boolean loadMore, String messageType) {
        isLoadData = loadMore;
        if (!loadMore) {
            // A first load restarts paging from the newest page.
            page_from = "";
        }
        // Marked as fetching so the adapter does not start another up-fetch while this request is
        // pending.
        mRecycleViewAdapter.setUpFetching(true);
        RetrofitFactory.getRetrofit().create(MessageApi.class)
                .getMessageModelInfo(messageType, page_from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<BasePageListBean<MessageModel>>() {
                    @Override
                    public void onSuccess(BasePageListBean<MessageModel> data) {
                        // Once the last page arrives, no further up-fetch is triggered.
                        if (data.is_last_page) {
                            mRecycleViewAdapter.setUpFetchEnable(false);
                        }
                        page_from = data.page_from;
                        onHandleResult(data.list);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // Cleared on failure so that the next scroll to the top can retry.
                        mRecycleViewAdapter.setUpFetching(false);
                        if (code == NETWORK_ERROR) {
                            onShowNetError();
                        }
                    }
                });
    }

    private void onHandleResult(List<MessageModel> list) {
        position = list.size();
        if (mRecycleViewAdapter != null && !list.isEmpty()) {
            // Prepends the page above the existing rows. For example, with 20 rows shown, a page
            // of 10 takes positions 0 to 9 and the old rows move to 10 to 29.
            mRecycleViewAdapter.addData(0, list);
            // Up-fetching is cleared when data arrived or the request failed; an empty page leaves
            // it set, so no further fetch starts.
            mRecycleViewAdapter.setUpFetching(false);
        } else {
            showEmptyLayout();
        }
        if (!isLoadData) {
            // Only after the first load: a page of 20 scrolls to position 19, the last row at the
            // bottom of the list.
            mRecyclerView.scrollToPosition(position - 1);
        }
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }
}

/*
 * Shows a paged list of prizes for one tab, loaded through PrizePresenter and displayed with
 * PrizeRecyclerViewAdapter. newInstance stores the tab value in the fragment's arguments. Each
 * page load reads that value back and passes it with the page number to the presenter, whose
 * results reach handleListData through onLoadSuccess. The adapter calls back into
 * gotoPrizeDetailActivity, which opens PrizeDetailActivity2 for a result, and the list is
 * refreshed when that screen returns.
 */
package com.pelvizo.luckgo.modules.prize.ui;

import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseListFragment;
import com.pelvizo.luckgo.modules.prize.bean.PrizeContentBean;
import com.pelvizo.luckgo.modules.prize.presenter.IPrizeContract;
import com.pelvizo.luckgo.modules.prize.presenter.PrizePresenter;

import java.util.List;

public class PrizeListFragment extends BaseListFragment<IPrizeContract.Presenter, PrizeContentBean, BaseViewHolder>
        implements IPrizeContract.View, PrizeRecyclerViewAdapter.OnRefreshListener {
    /**
     * Arguments key for the tab value written by newInstance and read in onLoadData.
     */
    private static final String PARAMS_EXTRA_TAB_CONTENT = "params_extra_tab_content";
    /**
     * Tab value last read from the arguments; it is -1 when the key is absent.
     */
    private int mState;
    /**
     * Request code that lets onActivityResult recognise a return from the detail screen.
     */
    private final static int REQUEST_CODE_FOR_PRIZE_DETAIL = 1103;

    @Override
    protected void initData() throws NullPointerException {

    }

    public static PrizeListFragment newInstance(int content) {
        Bundle bundle = new Bundle();
        PrizeListFragment fragment = new PrizeListFragment();
        bundle.putInt(PARAMS_EXTRA_TAB_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public PrizePresenter getPresenter() {
        // Each call builds a new presenter that reports back to this fragment as its view.
        return new PrizePresenter(this);
    }

    @Override
    protected BaseQuickAdapter<PrizeContentBean, BaseViewHolder> getRecycleViewAdapter() {
        // The adapter starts with no data, and pages arrive later through handleListData.
        // Registering this fragment as the listener is what lets row and label taps open the
        // detail screen.
        mRecycleViewAdapter = new PrizeRecyclerViewAdapter(R.layout.item_prize_list_item, null);
        ((PrizeRecyclerViewAdapter) mRecycleViewAdapter).setRefreshListener(this);
        return mRecycleViewAdapter;
    }

    @Override
    public void onLoadData(final int page) {
        // Requires arguments set through newInstance. If the key is absent, the tab value falls
        // back to -1 before it is sent to the presenter.
        mState = getArguments().getInt(PARAMS_EXTRA_TAB_CONTENT, -1);
        mPresenter.doLoadData(page, mState);
    }

    @Override
    public void onLoadSuccess(List<PrizeContentBean> data) {
        handleListData(data);
    }

    @Override
    public void gotoPrizeDetailActivity(String prizeId) {
        Intent intent = new Intent(mContext, PrizeDetailActivity2.class);
        // Extra key under which the prize id is passed to the detail screen.
        intent.putExtra("param_intent_extra_prize_id", prizeId);
        startActivityForResult(intent, REQUEST_CODE_FOR_PRIZE_DETAIL);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code, including a cancel, triggers a refresh, because
        // resultCode is not checked.
        if (requestCode == REQUEST_CODE_FOR_PRIZE_DETAIL) {
            onRefreshView();
        }
    }

}

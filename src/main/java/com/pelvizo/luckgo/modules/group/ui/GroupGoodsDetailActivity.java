/*
 * Shows the detail page for one goods item whose id arrives in an intent extra. initView reads
 * that id, hides the bottom bar, and sets up a two-column grid list together with the back and
 * share buttons. initData then requests the detail on an io thread and receives it on the main
 * thread. The result is kept in mCurrentDetailBean, flattened into mGoodsBeanList and handed to
 * the adapter. getGoodsDetailData reads mCurrentGoodsId, so initView must run before initData, or
 * the request is sent with a null id.
 */
package com.pelvizo.luckgo.modules.group.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.modules.goods.api.GoodsApi;
import com.pelvizo.luckgo.modules.goods.bean.GoodsDetailBean;
import com.pelvizo.luckgo.modules.goods.bean.GoodsMultiBean;
import com.pelvizo.luckgo.modules.goods.bean.IntentGoodsBean;
import com.pelvizo.luckgo.modules.goods.ui.GoodsRecyclerViewAdapter;
import com.pelvizo.luckgo.modules.share.ShareManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupGoodsDetailActivity extends BaseActivity implements GoodsRecyclerViewAdapter.LayoutHandlerListener {

    private GoodsRecyclerViewAdapter mAdapter;

    public static final String PARAMS_INTENT_EXTRA_GOODS_ID = "params_intent_extra_goods_id";

    /**
     * Holds the detail from the last successful request; it is null before then, and the share
     * button checks for that.
     */
    private IntentGoodsBean mIntentGoodsBean = new IntentGoodsBean();
    private String mCurrentGoodsId;
    /**
     * Backing list for the adapter, reused across loads; convertData empties it before refilling
     * it.
     */
    private List<GoodsMultiBean> mGoodsBeanList = new ArrayList<>();
    private GoodsDetailBean mCurrentDetailBean;

    @BindView(R.id.ll_detail_bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.iv_back)
    ImageView mBackImage;
    @BindView(R.id.iv_share_image)
    ImageView mShareImage;
    @BindView(R.id.rl_detail_top_bar)
    RelativeLayout mTopBarLayout;
    @BindView(R.id.ll_detail_bottom_buy)
    LinearLayout mBuyLayout;
    @BindView(R.id.tv_total_price)
    TextView mTotalPrice;
    @BindView(R.id.tv_total_rebate)
    TextView mTotalRebate;
    @BindView(R.id.rv_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_shop)
    TextView mShopTextView;
    @BindView(R.id.tv_shop_follow)
    TextView mShopFollow;

    /**
     * Copied from the shop's follow status on each successful load.
     */
    private boolean isFollow;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_goods_detail_layout2;
    }

    @TargetApi(23)
    @Override
    protected void initView() {
        // A missing extra leaves this null.
        mCurrentGoodsId = getIntent().getStringExtra(PARAMS_INTENT_EXTRA_GOODS_ID);
        mBottomLayout.setVisibility(View.GONE);
        initRecyclerView();
        mBackImage.setOnClickListener(v -> {
            finish();
        });
        mShareImage.setOnClickListener(v -> {
            // Sharing does nothing until the detail request has succeeded.
            if (mCurrentDetailBean == null) return;
            ShareManager.getInstance().showSimpleBottomSheetGrid(GroupGoodsDetailActivity.this, mCurrentDetailBean.goods_info.id, ShareManager.TYPE_GOODS);
        });
    }

    @Override
    protected void initData() throws NullPointerException {
        // The request reads mCurrentGoodsId, so it depends on initView having set it.
        getGoodsDetailData();
    }

    @SuppressLint("CheckResult")
    private void getGoodsDetailData() {
        // Because of observeOn(mainThread), onSuccess runs on the UI thread, so the adapter and
        // fields can be touched directly there. A failed request never reaches onSuccess, so the
        // list stays empty and sharing stays disabled.
        RetrofitFactory.getRetrofit().create(GoodsApi.class)
                .getGoodsDetailBean(mCurrentGoodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<GoodsDetailBean>() {
                    @Override
                    public void onSuccess(GoodsDetailBean bean) {
                        mCurrentDetailBean = bean;
                        setDetailData();
                    }
                });
    }

    private void setDetailData() {
        // The rows are rebuilt first, then the follow flag is read. supply_info must be non-null
        // here, or this throws after the rows are already built.
        convertData();
        isFollow = mCurrentDetailBean.supply_info.follow_status;
        // The adapter is created in initRecyclerView; this guard only matters if setDetailData
        // runs before that.
        if (mAdapter != null) {
            mAdapter.setNewData(mGoodsBeanList);
        }
    }

    private void convertData() {
        mGoodsBeanList.clear();
        // The banner row wraps the same goods_info object as the row after it. The list therefore
        // always ends up with two rows: the banner at position 0, then the goods info at position
        // 1.
        GoodsDetailBean.BannerBean bannerBean = new GoodsDetailBean.BannerBean();
        bannerBean.goods_info = mCurrentDetailBean.goods_info;
        mGoodsBeanList.add(bannerBean);
        mGoodsBeanList.add(mCurrentDetailBean.goods_info);
    }

    private void initRecyclerView() {
        // The adapter starts with no data; rows arrive through setNewData when the request
        // succeeds.
        mAdapter = new GoodsRecyclerViewAdapter(null);
        mAdapter.setListener(this);
        // Each row spans two columns. Two rows with span size 1 share a row, while span size 2
        // fills the width.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mAdapter.getItemViewType(position);
                // view types 5 and 7 take half the row, everything else spans the full width
                if (viewType == GoodsMultiBean.TYPE_LOTTERY_GOODS) {
                    return 1;
                } else if (viewType == GoodsMultiBean.TYPE_GOODS) {
                    return 1;
                }
                return 2;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                mLayoutManager.getChildAt(firstVisibleItem);
                View itemViewFirst = mLayoutManager.findViewByPosition(firstVisibleItem);
                // The bar is transparent only while the first row sits flush at the top. For
                // example, at rest its top is 0, so the bar is transparent. After scrolling 10 px
                // its top is -10, so the bar turns white, and it stays white once position 0
                // leaves the screen.
                if (firstVisibleItem == 0) {
                    if (itemViewFirst.getTop() == 0) {
                        mTopBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        mTopBarLayout.setBackgroundColor(getResources().getColor(R.color.app_color_white));
                    }
                } else {
                    mTopBarLayout.setBackgroundColor(getResources().getColor(R.color.app_color_white));
                }
            }
        });
    }

    @Override
    public void showSelectSpecDialog() {

    }
}

/*
 * Shows one supplier's shop page as a list of mixed row kinds. initView reads the supplier id and
 * title from the intent, wires pull-to-refresh to initData and load-more to getShopMoreDate, and
 * installs the adapter. initData fetches supply/index, saves the paging cursor mPageFrom and lets
 * setShopData rebuild mShopMultiBeanList from scratch. getShopMoreDate sends the id and that
 * cursor to supply/goods-list and appends one all-goods row per page. Both requests run on the io
 * scheduler and deliver results on the main thread.
 */
package com.pelvizo.luckgo.modules.shop.ui;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.shop.api.ShopApi;
import com.pelvizo.luckgo.modules.shop.bean.ShopIndexBean;
import com.pelvizo.luckgo.modules.shop.bean.ShopMultiBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VIP商家列表活动。
 */
public class ShopHomeActivity extends BaseActivity {

    /**
     * Callers must put the supplier id under this key; if it is missing, mSupplyId is null and is
     * sent as id in both requests.
     */
    public static final String INTENT_EXTRA_SHOP_SUPPLY_ID = "intent_extra_shop_supply_id";
    public static final String INTENT_EXTRA_SHOP_SUPPLY_TITLE = "intent_extra_shop_supply_title";
    @BindView(R.id.tb_vip_top_bar)
    QMUITopBar mTopBar;

    @BindView(R.id.srl_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rcv_vip_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created with null data; rows arrive only when setShopData calls setNewData.
     */
    private ShopRecyclerViewAdapter mAdapter;
    private String mSupplyId;
    /**
     * This is the single list the adapter shows: setShopData clears and refills it, and
     * getShopMoreDate appends to it.
     */
    private List<ShopMultiBean> mShopMultiBeanList = new ArrayList<>();
    /**
     * Stays null until a first-screen response arrives; after that, each response replaces it with
     * its own page_from.
     */
    private String mPageFrom = null;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_shop_home_layout;
    }

    @Override
    protected void initView() {
        // 接收传递过来的商家ID
        mSupplyId = getIntent().getStringExtra(INTENT_EXTRA_SHOP_SUPPLY_ID);
        String shopTitle = getIntent().getStringExtra(INTENT_EXTRA_SHOP_SUPPLY_TITLE);

        // 渲染标题
        mTopBar.setTitle(shopTitle);
        // The back button closes the screen.
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        // Refresh swipe control.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // initData only starts an asynchronous request, so finishRefresh on the next line
                // closes the indicator before any data arrives.
                initData();
                mRefreshLayout.finishRefresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each pull requests the page after mPageFrom.
                getShopMoreDate();
            }
        });

        // 设置一个支持多样式的适配器。
        mAdapter = new ShopRecyclerViewAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        // Each row takes the full width, one per line.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() throws NullPointerException {
        // 加载数据
        RetrofitFactory.getRetrofit().create(ShopApi.class)
                .getSupplyHomeIndex(mSupplyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<ShopIndexBean>() {
                    @Override
                    public void onSuccess(ShopIndexBean shopIndexBean) {
                        // Without goods_list the cursor stays null; setShopData then turns load
                        // more off.
                        if (shopIndexBean.goods_list != null && shopIndexBean.goods_list.is_last_page) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Saves the cursor that the next getShopMoreDate call sends.
                        mPageFrom = shopIndexBean.goods_list == null ? null : shopIndexBean.goods_list.page_from;
                        // setShopData replaces all rows, so a pull-to-refresh discards any pages
                        // appended earlier.
                        setShopData(shopIndexBean);
                    }

                    @Override
                    public void onFailed(int code, String failed) {
                        super.onFailed(code, failed);
                        // Any failure closes the whole screen, even when it comes from a
                        // pull-to-refresh.
                        finish();
                    }
                });
    }

    /**
     * 上拉加载更多
     */
    @SuppressLint("CheckResult")
    private void getShopMoreDate() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mSupplyId);
        // This value can be null when the first response had no goods_list.
        params.put("page_from", mPageFrom);
        RetrofitFactory.getRetrofit().create(ShopApi.class)
                .getSupplyGoodsList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<BasePageListBean<ShopIndexBean.CommonGoodsBean>>() {
                    @Override
                    public void onSuccess(BasePageListBean<ShopIndexBean.CommonGoodsBean> shopIndexBean) {
                        // The indicator is stopped first; when the page is the last one, the next
                        // call marks that no more data remains.
                        mRefreshLayout.finishLoadMore();
                        if (shopIndexBean!=null) {
                            if (shopIndexBean.is_last_page) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Advances the cursor so the next pull asks for the following page.
                            mPageFrom = shopIndexBean.page_from;
                            // The page becomes a single new row at the end of the list, trimmed to
                            // an even count.
                            mShopMultiBeanList.add(
                                    new ShopIndexBean.AllGoodsBean(
                                            handleCommonGoodsList(shopIndexBean.list)
                                    )
                            );
                            // Works because mShopMultiBeanList is the list that setShopData handed
                            // to the adapter.
                            mAdapter.notifyDataSetChanged();
                        }else{
                            // An empty body is treated as the end of paging.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFailed(int code, String failed) {
                        super.onFailed(code, failed);
                        // The cursor is left unchanged, so the next pull retries the same page.
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 设置新的vip数据
     *
     * @param shopIndexBean 商家首页数据
     */
    private void setShopData(ShopIndexBean shopIndexBean) {
        // A null response leaves the current rows untouched.
        if (shopIndexBean != null) {
            // Clearing first keeps a refresh from duplicating rows.
            mShopMultiBeanList.clear();
            //供应商信息
            mShopMultiBeanList.add(shopIndexBean.supply);

            // 将精选活动数据填充进去: 需要判断是否可以显示精选活动，如果时间超时了，便不予显示
            if (shopIndexBean.group_info != null && shopIndexBean.group_goods_list != null && shopIndexBean.group_goods_list.size() != 0
                    && Long.parseLong(shopIndexBean.group_info.group_endtime) * Constants.TIME_UNIT > System.currentTimeMillis()) {
                // 如果存在精选活动的话则显示，否则隐藏精选活动的任何信息
                mShopMultiBeanList.add(
                        new ShopIndexBean.ShopModuleTitleBean(
                                "精选活动",
                                Long.parseLong(shopIndexBean.group_info.group_endtime)
                        )
                );
                // 显示详细的活动信息
                mShopMultiBeanList.add(
                        new ShopIndexBean.DescriptionTextBean(
                                shopIndexBean.group_info.group_type,
                                shopIndexBean.lottery_info == null ? null : shopIndexBean.lottery_info.lottery_description
                        )
                );
                // Each goods item becomes its own row after the title and description.
                mShopMultiBeanList.addAll(shopIndexBean.group_goods_list);
            }

            // Uses the same rule as the selected-activity block: non-null info, a non-empty list
            // and an end time that has not yet passed.
            if (shopIndexBean.batch_group_info != null && shopIndexBean.batch_group_goods_list != null && shopIndexBean.batch_group_goods_list.size() != 0
                    && Long.parseLong(shopIndexBean.batch_group_info.group_endtime) * Constants.TIME_UNIT > System.currentTimeMillis()) {
                // 如果存在批发活动的话则显示，否则隐藏批发活动的任何信息
                mShopMultiBeanList.add(
                        new ShopIndexBean.ShopModuleTitleBean(
                                "批发活动",
                                Long.parseLong(shopIndexBean.batch_group_info.group_endtime)
                        )
                );
                // 显示详细的活动信息
                ShopIndexBean.DescriptionTextBean dtb = new ShopIndexBean.DescriptionTextBean(
                        shopIndexBean.batch_group_info.group_type,
                        shopIndexBean.batch_group_info.group_title
                );
                // For example, four wholesale goods give totalSize "4".
                dtb.totalSize = String.valueOf(shopIndexBean.batch_group_goods_list.size());
                dtb.limitNum = shopIndexBean.batch_group_info.deduct_number_limit;
                dtb.group_deduct = shopIndexBean.batch_group_info.user_deduct;
                dtb.member_deduct = shopIndexBean.batch_group_info.member_deduct;
                // Replaces the group_title passed to the constructor, so the row shows group_desc.
                dtb.description = shopIndexBean.batch_group_info.group_desc;
                // 填充批发主要数据
                mShopMultiBeanList.add(dtb);
                // Copies the top-level list into the row object, since this one row stands for the
                // whole wholesale goods block.
                shopIndexBean.batch_group_info.batch_group_goods_list = shopIndexBean.batch_group_goods_list;
                // 填充批发子数据
                mShopMultiBeanList.add(shopIndexBean.batch_group_info);
            }

            // 将全局商品信息填充进去
            if (shopIndexBean.goods_list != null && shopIndexBean.goods_list.list != null && shopIndexBean.goods_list.list.size() > 1) {
                mShopMultiBeanList.add(new ShopIndexBean.CommonModuleTitleBean("全部商品"));
                mShopMultiBeanList.add(
                        new ShopIndexBean.AllGoodsBean(
                                handleCommonGoodsList(shopIndexBean.goods_list.list)
                        )
                );
            } else {
                // With no goods section to page through, load more is turned off.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            // Notify data to be refreshed.
            mAdapter.setNewData(mShopMultiBeanList);
        }
    }

    // 商品两两成行展示，奇数个时去掉最后一个
    private List<ShopIndexBean.CommonGoodsBean> handleCommonGoodsList(List<ShopIndexBean.CommonGoodsBean> list) {
        // The list must not be null.
        int size = list.size();
        if (size % 2 == 0) {
            return list;
        } else {
            // For example, five goods give subList(0, 4), so four goods remain and the fifth is
            // dropped. The result is a view over the passed list, and an empty list is returned
            // unchanged.
            return list.subList(0, size - 1);
        }
    }
}

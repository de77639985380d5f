/*
 * Shows the user's delivery addresses in a pull-to-refresh list and lets them add, edit or pick
 * one. initView wires up the views and listeners, then initData loads the list from AddressApi. A
 * pull, or any return from the create or edit screen, loads the list again. The intent extra read
 * into mFrom decides whether tapping a row returns that address to the caller or opens it for
 * editing.
 */
package com.pelvizo.luckgo.modules.address.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.modules.address.api.AddressApi;
import com.pelvizo.luckgo.modules.address.bean.OrderAddress;
import com.pelvizo.luckgo.utils.CustomClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Description 管理配送地址
 */
public class AddressListManagerActivity extends BaseActivity {

    private DeliveryAddressListAdapter mAdapter;

    @BindView(R.id.tb_top_bar)
    QMUITopBar mTopBar;

    @BindView(R.id.srl_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rcy_delivery_address_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_add_new_address)
    TextView mCreateAddressButton;

    @BindView(R.id.tv_empty_no_data)
    TextView mEmptyTextView;

    /**
     * Callers set this to a non-zero int to open rows for editing. If it is left out it defaults
     * to 0, which is picking mode.
     */
    public static final String INTENT_EXTRA_FROM_TYPE = "intent_extra_from_type";

    /**
     * Used for both the create and the edit screen, so onActivityResult cannot tell which one
     * returned.
     */
    public static final int REQUEST_CODE_GET_ADDRESS = 100;
    /**
     * The picked address is stored under this key as a Parcelable, so callers read it with
     * getParcelableExtra.
     */
    public static final String INTENT_EXTRA_RESULT_DATA = "intent_extra_result_data";

    private int mFrom;

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.title_delivery_address);
        // The back arrow only closes the screen. In picking mode no result has been set, so the
        // caller gets RESULT_CANCELED.
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> {
            finish();
        });
        mFrom = getIntent().getIntExtra(INTENT_EXTRA_FROM_TYPE, 0);
        // Only pull-to-refresh is used, because the list request has no paging fields and returns
        // everything at once.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        // Starts with no data, and rows appear once initData succeeds.
        mAdapter = new DeliveryAddressListAdapter(R.layout.layout_delivery_address_list_item, null);
        // Set before any data arrives, so the empty adapter shows it straight away.
        mAdapter.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mAdapter);
        mCreateAddressButton.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent intent = new Intent(AddressListManagerActivity.this, CreateDeliveryAddressActivity.class);
                startActivityForResult(intent, REQUEST_CODE_GET_ADDRESS);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mFrom == 0: picking an address, hand it back to the caller; otherwise open it for editing
                if (mFrom == 0) {
                    Intent intent = new Intent();
                    // The cast chooses putExtra's Parcelable overload. OrderAddress is both
                    // Parcelable and Serializable, so the call would otherwise be ambiguous.
                    intent.putExtra(INTENT_EXTRA_RESULT_DATA, (Parcelable) mAdapter.getData().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(AddressListManagerActivity.this, CreateDeliveryAddressActivity.class);
                    // These two keys must match the ones CreateDeliveryAddressActivity reads to
                    // open in edit mode with this address.
                    intent.putExtra("params_extra_edit_flag", true);
                    intent.putExtra("params_extra_address_bean", (Parcelable) mAdapter.getItem(position));
                    startActivityForResult(intent, REQUEST_CODE_GET_ADDRESS);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code is, so a cancelled create or edit also triggers a
        // fetch.
        if (requestCode == REQUEST_CODE_GET_ADDRESS) {
            initData();
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_delivery_address;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() throws NullPointerException {
        // bindAutoDispose ties the subscription to this activity. Delivery on the main thread lets
        // the callbacks change views directly.
        RetrofitFactory.getRetrofit().create(AddressApi.class).getDeliveryAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<List<OrderAddress>>() {
                    @Override
                    public void onSuccess(List<OrderAddress> orderAddressList) {
                        // Stopped first on both paths, so the refresh header never keeps spinning.
                        mRefreshLayout.finishRefresh();
                        // A null list and an empty list are handled the same way. The data is
                        // cleared to null, and the empty view is set again and shown.
                        if (null == orderAddressList || orderAddressList.size() == 0) {
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(mEmptyView);
                            showEmptyView();
                        } else {
                            hideEmptyView();
                            mAdapter.setNewData(orderAddressList);
                        }
                    }
                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // Ends the refresh for every failure code. Only NETWORK_ERROR also
                        // switches to the network-error view; other codes rely on the base
                        // XConsumer handling.
                        mRefreshLayout.finishRefresh();
                        if (code == NETWORK_ERROR) {
                            onShowNetError();
                        }
                    }
                });
    }
}

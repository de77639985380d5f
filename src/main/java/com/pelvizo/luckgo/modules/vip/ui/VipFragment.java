/*
 * Membership page that fetches the user's member info and flattens it into an ordered list of
 * VipMultiBean rows in a two-column grid. The order is header, privilege title, privilege block,
 * coupon title, then coupons. Gift coupons are shown for non-members and the member's own coupons
 * for members. The fragment registers with EventBus in initView and re-runs initData when an
 * OpenVipSuccessEventBean arrives, rebuilding the rows. convertData needs mAdapter, which initView
 * creates.
 */
package com.pelvizo.luckgo.modules.vip.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseFragment;
import com.pelvizo.luckgo.modules.vip.api.VipApi;
import com.pelvizo.luckgo.modules.vip.bean.OpenVipSuccessEventBean;
import com.pelvizo.luckgo.modules.vip.bean.VipBean;
import com.pelvizo.luckgo.modules.vip.bean.VipMultiBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会员页
 */
public class VipFragment extends BaseFragment {
    @BindView(R.id.tb_vip_top_bar)
    QMUITopBar mTopBar;
    @BindView(R.id.rcv_vip_recycler_view)
    RecyclerView mVipRecyclerView;

    private VipRecyclerViewAdapter mAdapter;
    /**
     * Cleared and refilled on every convertData call, then handed to the adapter.
     */
    private List<VipMultiBean> mBeanList = new ArrayList<>();

    public static VipFragment newInstance() {
        Bundle args = new Bundle();
        VipFragment fragment = new VipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mTopBar.setTitle("会员");

        // 开通会员成功后需要重新获取会员信息，所以这里注册该事件
        EventBus.getDefault().register(this);

        // The adapter starts empty, which is what lets onFailed detect that no data has been shown
        // yet.
        mAdapter = new VipRecyclerViewAdapter(getActivity(), null);
        mVipRecyclerView.setAdapter(mAdapter);
        // 两列网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Example: two coupon rows each take 1 of the 2 spans and sit side by side, while the
        // header takes both spans and fills a row alone.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 代金券和商品占半行，其余独占一行
                int type = mAdapter.getItemViewType(position);
                if (type == VipMultiBean.TYPE_VIP_TICKET || type == VipMultiBean.TYPE_VIP_GOODS || type == VipMultiBean.TYPE_VIP_MEMBER_TICKET) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        mVipRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the destroyed fragment stops receiving
        // pay-success events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("---->", "onResume");
    }

    /**
     * On success, member status may have changed, so the whole page is fetched and rebuilt.
     */
    @Subscribe
    public void onPaySuccessEvent(OpenVipSuccessEventBean successEventBean) {
        if (successEventBean != null) {
            // 开通成功后重新获取会员信息
            initData();
        }
    }


    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_vip_layout;
    }

    @Override
    public void initData() throws NullPointerException {
        Log.i("---->", "initData");
        VipApi vipApi = RetrofitFactory.getRetrofit().create(VipApi.class);
        vipApi.getMineVIPInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<VipBean>() {
                    @Override
                    public void onSuccess(VipBean vipBean) {
                        // Clears any error view left by an earlier failed request before the rows
                        // are replaced.
                        hideNetError();
                        convertData(vipBean);
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        super.onFailed(code, errorMessage);
                        // -1 为网络错误
                        if (code == NETWORK_ERROR) {
                            // The error view appears only when nothing is displayed yet; a failed
                            // refetch keeps the previous content on screen.
                            if (mAdapter != null && mAdapter.getData().size() <= 0) {
                                onShowNetError();
                            }
                        }
                    }
                });
    }

    @Override
    public Object getPresenter() {
        return null;
    }

    /**
     * 数据转换
     */
    public void convertData(VipBean vipBean) {
        // Clearing first stops a refetch after a pay-success event from appending a second copy of
        // every row.
        mBeanList.clear();
        // 头部
        mBeanList.add(new VipBean.VipHeader(vipBean.user, vipBean.member));
        // 会员权益
        mBeanList.add(new VipBean.ModuleTitleBean("会员专属权益"));
        mBeanList.add(new VipBean.VipPrivilegeBean(vipBean.member_desc));
        // 代金券
        mBeanList.add(new VipBean.ModuleTitleBean("会员专属代金券"));
        // Needs vipBean.user to be non-null. With a null or empty source list, the coupon title is
        // shown with no coupons under it.
        if (vipBean.user.is_member == 0) { // 还不是会员
            if (vipBean.system_coupon != null && vipBean.system_coupon.size() != 0) { // 赠送给用户的代金券
                for (String ticket : vipBean.system_coupon) {
                    mBeanList.add(new VipBean.VipTicketBean(ticket));
                }
            }
        } else { // 如果已经是会员，则显示已选代金券
            if (vipBean.coupon_list != null && vipBean.coupon_list.size() != 0) {
                for (VipBean.VipMemberTicketBean bean : vipBean.coupon_list) {
                    mBeanList.add(bean);
                }
            }
        }
        // Replaces the adapter's contents with the rebuilt list and redraws the grid.
        mAdapter.setNewData(mBeanList);
    }
}

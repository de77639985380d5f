/*
 * Shows the coupons passed in through the Intent and returns the user's choice to the caller.
 * Tapping a usable coupon marks it as the only selected one, while tapping a used or expired one
 * shows a toast. A tap, the top-bar back button, the system back and the no-coupon button all go
 * through onSetActivityResult. It puts the current choice (null for none) in the result Intent
 * under PARAMS_INTENT_DATA_RESULT, sets result code 1003 and finishes.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.modules.order.bean.OrderPayResponseBean;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;

public class MemberCouponListActivity extends BaseActivity {

    @BindView(R.id.tb_top_bar)
    QMUITopBar mTopBar;
    @BindView(R.id.rcy_recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_confirm_button)
    TextView mNoUserCoupon;
    private MemberCouponListAdapter mAdapter;
    private ArrayList<OrderPayResponseBean.CouponBean> mCouponBeanList;
    /**
     * Coupon returned to the caller. It stays null until a usable coupon is tapped, and the
     * no-coupon button resets it to null.
     */
    private OrderPayResponseBean.CouponBean mSelectedCouponBean;

    /** 传递参数的Key */
    public static final String PARAMS_INTENT_EXTRA_COUPON_LIST = "params_intent_extra_coupon_list";

    public static final String PARAMS_INTENT_DATA_RESULT = "params_intent_data_result";


    @Override
    protected int attachLayoutId() {
        return R.layout.activity_member_coupon_list_layout;
    }

    @Override
    protected void initView() {

        mTopBar.setTitle("会员代金券");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> onSetActivityResult());
        // getParcelableArrayListExtra yields null when the extra is absent; the adapter
        // constructor accepts a @Nullable list.
        mCouponBeanList = getIntent().getParcelableArrayListExtra(PARAMS_INTENT_EXTRA_COUPON_LIST); // 获取列表的数据

        mAdapter = new MemberCouponListAdapter(R.layout.item_member_coupon_list_item, mCouponBeanList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onUpdateData(position);

            }
        });

        /** 不使用用户优惠券 */
        mNoUserCoupon.setOnClickListener(v->{
            mSelectedCouponBean = null;
            onSetActivityResult();
        });

    }

    private void onUpdateData(int position) {
        /** 获取优惠券数据 */
        OrderPayResponseBean.CouponBean couponBean = mAdapter.getItem(position);
            /** 该代金券已使用 */
            if (couponBean.coupon_status.equals("20")){
                RxToast.showToast("该代金券已使用");
            }else if (couponBean.coupon_status.equals("30")){
            /** 该代金券已过期 */
                RxToast.showToast("该代金券已过期");
            }else {
                /** 更新选择的代金券数据 */
              for (int i = 0; i < mAdapter.getData().size(); i++) {
                  // This loop keeps one selected flag. With three coupons and a tap on position 1,
                  // item 1 is selected and becomes the result, items 0 and 2 are cleared, and the
                  // refresh makes the check icons follow.
                  if (i==position){
                      mSelectedCouponBean = mAdapter.getData().get(i);
                      mSelectedCouponBean.selected = true;
                  }else {
                      mAdapter.getData().get(i).selected = false;
                  }
              }
              mAdapter.notifyDataSetChanged(); // 刷新界面
            }
            // This runs after every branch, so a tap on a used or expired coupon also closes the
            // screen. The caller then gets the earlier selection, or null if there was none.
            onSetActivityResult(); // 设置返回数据

    }

    @Override
    protected void doOnBackPressed() {
        onSetActivityResult(); // 设置返回数据
        super.doOnBackPressed();
    }

    /**
     * 设置Activity返回的数据
     */
    private void onSetActivityResult() {
        Intent intent = new Intent();
        intent.putExtra(PARAMS_INTENT_DATA_RESULT, (Parcelable) mSelectedCouponBean);
        setResult(1003, intent);
        finish();
    }



    @SuppressLint("CheckResult")
    @Override
    protected void initData() throws NullPointerException{




    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

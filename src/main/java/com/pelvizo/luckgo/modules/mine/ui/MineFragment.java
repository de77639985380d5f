/*
 * Shows the user's profile screen: name, id, avatar, a fund balance, and three rows of shortcuts
 * into the order, red-package and prize tab screens, each row with a badge for a pending count.
 * initView attaches the click listeners and then creates the badges. Data comes from
 * getMineInfoData, which calls the my/info endpoint and stores the reply in mCurrentInfoBean.
 * updateUI then fills the views, sets or hides the badges, and writes name, avatar and phone back
 * to the local DbManager record. Within this class the fetch is started only from
 * onActivityResult, when one of the three tab screens launched with a request code returns.
 */
package com.pelvizo.luckgo.modules.mine.ui;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseFragment;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.model.MyInfoModel;
import com.pelvizo.luckgo.modules.mine.api.MineApi;
import com.pelvizo.luckgo.modules.mine.bean.MineInfoBean;
import com.pelvizo.luckgo.modules.money.ui.SmallMoneyListActivity;
import com.pelvizo.luckgo.modules.order.ui.OrderTabActivity;
import com.pelvizo.luckgo.modules.prize.ui.PrizeTabActivity;
import com.pelvizo.luckgo.modules.redpackage.ui.RedPackageTabActivity;
import com.pelvizo.luckgo.modules.setting.SettingActivity;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment {


    /**
     * Request codes for the three tab screens; onActivityResult refetches only for these, while
     * the settings and small-money screens use plain startActivity and trigger no refresh.
     */
    private static final int REQUEST_CODE_FOR_ORDER = 1401;
    private static final int REQUEST_CODE_FOR_RED_PACKAGE = 1402;
    private static final int REQUEST_CODE_FOR_PRIZE = 1403;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_user_id)
    TextView mUserID;
    @BindView(R.id.iv_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.ll_small_money_layout)
    RelativeLayout mSmallMoneyLayout;
    @BindView(R.id.ll_red_package)
    LinearLayout mRedPackageLayout;
    @BindView(R.id.ll_order_layout)
    LinearLayout mOrderLayout;
    @BindView(R.id.ll_setting_layout)
    LinearLayout mSettingLayout;
    @BindView(R.id.tv_mine_small_money)
    TextView mSmallMoney;
    @BindView(R.id.ll_section)
    LinearLayout mPrizeLayout;

    // 我的红包一排相关控件
    @BindView(R.id.fl_red_package_wait_pay)
    FrameLayout mRedPackageWaitPay;
    @BindView(R.id.fl_red_package_receiving)
    FrameLayout mRedPackageReceiving;
    @BindView(R.id.fl_red_package_received)
    FrameLayout mRedPackageReceived;

    // 我的订单一排相关控件
    @BindView(R.id.fl_order_need_pay)
    FrameLayout mOrderNeedPay;
    @BindView(R.id.fl_order_need_post)
    FrameLayout mOrderNeedPost;
    @BindView(R.id.fl_order_need_receive)
    FrameLayout mOrderNeedReceive;

    // 我的奖品一排相关控件
    @BindView(R.id.fl_prize_wait_receive)
    FrameLayout mPrizeWaitReceive;
    @BindView(R.id.fl_prize_receiving)
    FrameLayout mPrizeReceiving;
    @BindView(R.id.fl_prize_received)
    FrameLayout mPrizeReceived;

    /**
     * Labels that the three badge views anchor to in initBadgeView; updateUI puts the pending
     * counts on them.
     */
    @BindView(R.id.tv_order_need_pay_text)
    TextView mOrderNeedPayText;

    @BindView(R.id.tv_red_package_wait_receive)
    TextView mRedPackageWaitText;

    @BindView(R.id.tv_prize_wait_receive)
    TextView mPrizeWaitText;

    /**
     * Created in initBadgeView, so they are null until initView has run; updateUI writes to them
     * without checks.
     */
    private QBadgeView mOrderBadgeView;
    private QBadgeView mRedPackageBadgeView;
    private QBadgeView mPrizeBadgeView;

    /**
     * Last my/info reply, null until the first successful fetch; updateUI and saveUserInfo require
     * both it and its user_info to be non-null.
     */
    private MineInfoBean mCurrentInfoBean;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    public Object getPresenter() {
        return null;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView(View view) {

        mSettingLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent settingIntent = new Intent(getContext(), SettingActivity.class);
                startActivity(settingIntent);
            }
        });
        mSmallMoneyLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent smallMoneyListIntent = new Intent(getContext(), SmallMoneyListActivity.class);
                startActivity(smallMoneyListIntent);
            }
        });
        // The whole row opens RedPackageTabActivity with no state extra, while the three cells
        // below pass params_intent_extra_package_state 1, 2 and 3; all use
        // REQUEST_CODE_FOR_RED_PACKAGE so returning triggers a refresh.
        mRedPackageLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent packageTabIntent = new Intent(getContext(), RedPackageTabActivity.class);
                startActivityForResult(packageTabIntent, REQUEST_CODE_FOR_RED_PACKAGE);
            }
        });
        mRedPackageWaitPay.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent redPackageTabIntent = new Intent(getContext(), RedPackageTabActivity.class);
                redPackageTabIntent.putExtra("params_intent_extra_package_state", 1);
                startActivityForResult(redPackageTabIntent, REQUEST_CODE_FOR_RED_PACKAGE);
            }
        });
        mRedPackageReceiving.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent redPackageTabIntent = new Intent(getContext(), RedPackageTabActivity.class);
                redPackageTabIntent.putExtra("params_intent_extra_package_state", 2);
                startActivityForResult(redPackageTabIntent, REQUEST_CODE_FOR_RED_PACKAGE);
            }
        });
        mRedPackageReceived.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent redPackageTabIntent = new Intent(getContext(), RedPackageTabActivity.class);
                redPackageTabIntent.putExtra("params_intent_extra_package_state", 3);
                startActivityForResult(redPackageTabIntent, REQUEST_CODE_FOR_RED_PACKAGE);
            }
        });
        // Same pattern for prizes: the row sends no extra and the cells send
        // params_intent_extra_prize_state 1, 2 and 3, all under REQUEST_CODE_FOR_PRIZE.
        mPrizeLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent prizeTabIntent = new Intent(getContext(), PrizeTabActivity.class);
                startActivityForResult(prizeTabIntent, REQUEST_CODE_FOR_PRIZE);
            }
        });
        mPrizeWaitReceive.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent prizeTabIntent = new Intent(getContext(), PrizeTabActivity.class);
                prizeTabIntent.putExtra("params_intent_extra_prize_state", 1);
                startActivityForResult(prizeTabIntent, REQUEST_CODE_FOR_PRIZE);
            }
        });
        mPrizeReceiving.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent prizeTabIntent = new Intent(getContext(), PrizeTabActivity.class);
                prizeTabIntent.putExtra("params_intent_extra_prize_state", 2);
                startActivityForResult(prizeTabIntent, REQUEST_CODE_FOR_PRIZE);
            }
        });
        mPrizeReceived.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent prizeTabIntent = new Intent(getContext(), PrizeTabActivity.class);
                prizeTabIntent.putExtra("params_intent_extra_prize_state", 3);
                startActivityForResult(prizeTabIntent, REQUEST_CODE_FOR_PRIZE);
            }
        });
        // Orders use a different extra key, params_intent_extra_index, with 1 for need-pay, 2 for
        // need-post and 3 for need-receive; all under REQUEST_CODE_FOR_ORDER.
        mOrderLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent orderTabIntent = new Intent(getContext(), OrderTabActivity.class);
                startActivityForResult(orderTabIntent, REQUEST_CODE_FOR_ORDER);
            }
        });
        mOrderNeedPay.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent orderTabIntent = new Intent(getContext(), OrderTabActivity.class);
                orderTabIntent.putExtra("params_intent_extra_index", 1);
                startActivityForResult(orderTabIntent, REQUEST_CODE_FOR_ORDER);

            }
        });
        mOrderNeedPost.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent orderTabIntent = new Intent(getContext(), OrderTabActivity.class);
                orderTabIntent.putExtra("params_intent_extra_index", 2);
                startActivityForResult(orderTabIntent, REQUEST_CODE_FOR_ORDER);
            }
        });
        mOrderNeedReceive.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent orderTabIntent = new Intent(getContext(), OrderTabActivity.class);
                orderTabIntent.putExtra("params_intent_extra_index", 3);
                startActivityForResult(orderTabIntent, REQUEST_CODE_FOR_ORDER);
            }
        });
        // 以上为Onclick区
        mTopBar.setTitle("我的");
        // Must follow view binding and come before any updateUI call, because updateUI writes to
        // the badge objects created here.
        initBadgeView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_ORDER || requestCode == REQUEST_CODE_FOR_PRIZE || requestCode == REQUEST_CODE_FOR_RED_PACKAGE)
            getMineInfoData();
    }

    /**
     * Anchors one badge to each pending label: the need-pay order text, the wait-receive
     * red-package text and the wait-receive prize text.
     */
    private void initBadgeView() {
        mOrderBadgeView = new QBadgeView(getContext());
        mOrderBadgeView.bindTarget(mOrderNeedPayText);
        mOrderBadgeView.setShowShadow(false);//badgeView 不显示阴影

        mRedPackageBadgeView = new QBadgeView(getContext());
        mRedPackageBadgeView.bindTarget(mRedPackageWaitText);
        mRedPackageBadgeView.setShowShadow(false);//badgeView 不显示阴影

        mPrizeBadgeView = new QBadgeView(getContext());
        mPrizeBadgeView.bindTarget(mPrizeWaitText);
        mPrizeBadgeView.setShowShadow(false);//badgeView 不显示阴影

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("---->", "MineFragment.OnResume");
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    /**
     * Builds MineApi from the shared Retrofit instance on each call, runs the request on the io
     * scheduler and delivers on the main thread, where updateUI may touch views. AutoDispose ties
     * the subscription to ON_DESTROY, so a reply arriving after the fragment is destroyed is
     * dropped; the returned Disposable is therefore not kept, and CheckResult is suppressed.
     * onSuccess receives the MineInfoBean payload rather than the ResultData wrapper.
     */
    @SuppressLint("CheckResult")
    public void getMineInfoData() {
        Log.i("--->", "MineFragment getdata");
        MineApi mineApi = RetrofitFactory.getRetrofit().create(MineApi.class);
        mineApi.getMineInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new XConsumer<MineInfoBean>() {
                    @Override
                    public void onSuccess(MineInfoBean mineInfoBean) {
                        // Stored first because updateUI and saveUserInfo both read the field
                        // instead of taking a parameter.
                        mCurrentInfoBean = mineInfoBean;
                        updateUI();
                    }
                });
    }

    /**
     * Loads the locally stored user record, overwrites nickname, avatar and phone from the latest
     * reply and saves it; other fields of the record are left as loaded.
     */
    private void saveUserInfo() {
        MyInfoModel userLocalInfo = DbManager.getUserInfo();
        userLocalInfo.setWx_nickname(mCurrentInfoBean.user_info.wx_nickname);
        userLocalInfo.setWx_avatar(mCurrentInfoBean.user_info.wx_avatar);
        userLocalInfo.setUser_telphone(mCurrentInfoBean.user_info.user_telphone);
        userLocalInfo.save();
    }

    /**
     * Fills the header and balance, then for each count either shows it as a badge or clears and
     * hides the badge, and finally persists the user details.
     */
    private void updateUI() {
        GlideUtil.loadCircleImg(mContext, mCurrentInfoBean.user_info.wx_avatar, mUserAvatar);
        // Falls back to the phone number when the nickname is null or empty.
        if (TextUtils.isEmpty(mCurrentInfoBean.user_info.wx_nickname))
            mUserName.setText(mCurrentInfoBean.user_info.user_telphone);
        else mUserName.setText(mCurrentInfoBean.user_info.wx_nickname);
        mUserID.setText(String.valueOf(mCurrentInfoBean.user_info.id));
        mSmallMoney.setText(String.valueOf(mCurrentInfoBean.fund_account));

        // A count shows only when it is non-empty and above zero: "3" shows a badge reading 3,
        // while "0", null or empty clears and hides it.
        if ((!TextUtils.isEmpty(mCurrentInfoBean.un_pay_order)) && Integer.parseInt(mCurrentInfoBean.un_pay_order) > 0)
            mOrderBadgeView.setBadgeText(mCurrentInfoBean.un_pay_order);
        else {
            mOrderBadgeView.setBadgeText(null);
            mOrderBadgeView.hide(true);
        }
        if ((!TextUtils.isEmpty(mCurrentInfoBean.un_send_envelop)) && Integer.parseInt(mCurrentInfoBean.un_send_envelop) > 0) {
            mRedPackageBadgeView.bindTarget(mRedPackageWaitText);
            mRedPackageBadgeView.setBadgeText(mCurrentInfoBean.un_send_envelop);
        } else {
            mRedPackageBadgeView.setBadgeText(null);
            mRedPackageBadgeView.hide(true);
        }
        if ((!TextUtils.isEmpty(mCurrentInfoBean.un_send_lottery_award)) && Integer.parseInt(mCurrentInfoBean.un_send_lottery_award) > 0)
            mPrizeBadgeView.setBadgeText(mCurrentInfoBean.un_send_lottery_award);
        else {
            mPrizeBadgeView.setBadgeText(null);
            mPrizeBadgeView.hide(true);
        }
        // Runs last, after the views are filled, and needs the same non-null user_info.
        saveUserInfo();
    }
}

/*
 * Shows the detail of one won prize and runs the action the user takes on it. initView reads the
 * award log id from the intent, prefills the delivery address from the locally stored user info,
 * and wires the back, address and action clicks. initData must come after initView because it
 * sends that id to fetch the detail; setPrizeDetailBean then lays out the countdown, award info,
 * button text and task-specific views from the task's status and type. Choosing an address opens
 * the address list for a result, and onActivityResult swaps in the chosen address. The address and
 * action clicks do nothing until the detail has loaded.
 */
package com.pelvizo.luckgo.modules.prize.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.model.MyInfoModel;
import com.pelvizo.luckgo.modules.address.bean.OrderAddress;
import com.pelvizo.luckgo.modules.address.ui.AddressListManagerActivity;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.prize.api.PrizeApi;
import com.pelvizo.luckgo.modules.prize.bean.PrizeDetailBean;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.pelvizo.luckgo.utils.StatuBarUtils;
import com.pelvizo.luckgo.widget.CountDownView;
import com.pelvizo.luckgo.widget.progressbar.ImageTextProgressBar;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractLotteryDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the award log id; the same value is sent as award_log_id both when
     * fetching the detail and when submitting the address.
     */
    public static final String PARAM_INTENT_EXTRA_PRIZE_ID = "param_intent_extra_prize_id";
    /**
     * Matched in onActivityResult to recognise the address picker's result.
     */
    public static final int REQUEST_CODE_GET_ADDRESS = 1002;

    @BindView(R.id.iv_back_image)
    protected ImageView mBackImage;
    @BindView(R.id.tv_award_level)
    protected TextView mAwardLevelText;
    @BindView(R.id.iv_prize_image)
    protected ImageView mImageView;
    @BindView(R.id.tv_rule_content)
    protected TextView mRuleContentText;
    @BindView(R.id.pb_helper_progress)
    protected ImageTextProgressBar mProgressBar;
    @BindView(R.id.ll_bottom_layout)
    protected LinearLayout mDetailBottomLayout;
    @BindView(R.id.rv_recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.cdv_count_down)
    protected CountDownView mCountDownView;
    @BindView(R.id.tv_prize_invalid)
    protected TextView mInvalidFlag;
    @BindView(R.id.btn_prize_receive)
    protected QMUIRoundButton mFunctionButton;
    @BindView(R.id.tv_prize_title)
    protected TextView mPrizeName;
    @BindView(R.id.tv_name_and_phone)
    protected TextView mNameAndPhone;
    @BindView(R.id.tv_address_detail)
    protected TextView mDetailAddress;
    @BindView(R.id.ll_address_layout)
    protected LinearLayout mAddressLayout;

    /**
     * Null when the launching intent lacks the extra, since getStringExtra returns null then.
     */
    private String mPrizeId;
    // 设置一个当前的Address对象
    private OrderAddress mCurrentAddress;
    /**
     * Set only by a successful non-null detail response; both click handlers return early while it
     * is null.
     */
    private PrizeDetailBean mPrizeDetailBean;
    /**
     * Rebuilt only when the detail has at least one helper log.
     */
    private PrizeDetailUserListAdapter mAdapter;

    @Override
    protected void initView() {
        StatuBarUtils.setWindowStatusBarColor(this, R.color.app_color_red_package);
        mPrizeId = getIntent().getStringExtra(PARAM_INTENT_EXTRA_PRIZE_ID);
        mBackImage.setOnClickListener(v -> finish());
        // Prefilling happens only when a stored profile exists and has a non-empty detail address;
        // otherwise mCurrentAddress stays null.
        MyInfoModel userInfo = DbManager.getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getMy_detail_address())) {
                mCurrentAddress = new OrderAddress(userInfo.getMy_address_id(),
                        userInfo.getMy_contact_name(),
                        userInfo.getUser_telphone(),
                        userInfo.getMy_province(),
                        userInfo.getMy_city(),
                        userInfo.getMy_district(),
                        userInfo.getMy_detail_address());
                setDeliveryAddressData(mCurrentAddress);
            }
        }
        // The chosen address comes back through onActivityResult under REQUEST_CODE_GET_ADDRESS.
        mAddressLayout.setOnClickListener(v -> {
            if (mPrizeDetailBean == null) return;
            // 只有未领取未过期的情况才可修改地址
            if (mPrizeDetailBean.user_task.status.equals("0")) {
                Intent intent = new Intent(this, AddressListManagerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_GET_ADDRESS);
            }
        });
        mFunctionButton.setOnClickListener(v -> {
            if (mPrizeDetailBean == null) return;
            // 根据任务类型执行不同的操作
            switch (mPrizeDetailBean.user_task.task_type) {
                // 好运气红包 提交用户的地址
                case "10":
                    // Submission happens only while the task is unclaimed (status "0"); claimed or
                    // expired type-10 tasks ignore the click.
                    if (mPrizeDetailBean.user_task.status.equals("0")) {
                        submitAddressInfo();
                    }
                    break;
                case "20":
                    break;
                // No status check here, so the click opens MainActivity in every status of a
                // type-30 task.
                case "30":
                    // 跳转首页进行购买
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("key_fragment_index", 0);
                    startActivity(intent);
                    break;
            }
        });
    }

    // 提交地址信息
    private void submitAddressInfo() {
        // Nothing is sent without an address; the toast asks the user to fill in a delivery
        // address first.
        if (mCurrentAddress == null) {
            RxToast.showToast("请先填写收货地址");
            return;
        }
        // Sends the award log id, the address id and the whole address serialized to JSON with
        // fastjson, so the request carries both the id and a full copy of the address.
        Map<String, Object> param = new HashMap<>();
        param.put("award_log_id", mPrizeId);
        param.put("address_id", mCurrentAddress.id);
        param.put("address", JSON.toJSONString(mCurrentAddress));
        RetrofitFactory.getRetrofit()
                .create(PrizeApi.class)
                .submitAddressInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // 该接口只是给地址，不给任何提示
                    }

                    // Only XConsumer's base failure handling runs; the screen is left unchanged.
                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GET_ADDRESS) {
            if (resultCode == RESULT_OK) {
                // The picker must return the address under the key intent_extra_result_data for it
                // to be picked up here.
                OrderAddress address = data.getParcelableExtra("intent_extra_result_data");
                setOrderAddressData(address);
            }
        }
    }

    private void setOrderAddressData(OrderAddress bean) {
        // 值不一样才进行改变，减少运算量
        if (mCurrentAddress == null || TextUtils.isEmpty(mCurrentAddress.address_province)
                || !mCurrentAddress.equals(bean)) {
            // Replaces the address when there is none yet, when the current one has no province,
            // or when OrderAddress.equals reports a difference. For example, a prefilled address
            // with an empty province is replaced even by an equal one.
            mCurrentAddress = bean;
            setDeliveryAddressData(mCurrentAddress);
        }
    }

    /**
     * A null address leaves both views unchanged. Name and phone are joined by four spaces, while
     * province, city, county and street are joined with no separator, so parts P, C, D and S
     * render as PCDS.
     */
    private void setDeliveryAddressData(OrderAddress address) {
        if (address != null) {
            mNameAndPhone.setText(new SpanUtils()
                    .append(address.address_name)
                    .append("    ")
                    .append(address.address_phone)
                    .create());
            mDetailAddress.setText(new SpanUtils()
                    .append(address.address_province)
                    .append(address.address_city)
                    .append(address.address_county)
                    .append(address.address_address)
                    .create());
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() throws NullPointerException {
        // A null response body is ignored, leaving the views unfilled and the clicks inactive;
        // failures get only XConsumer's default handling.
        HashMap<String, Object> param = new HashMap<>();
        param.put("award_log_id", mPrizeId);
        RetrofitFactory.getRetrofit()
                .create(PrizeApi.class)
                .getPrizeDetailData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<PrizeDetailBean>() {
                    @Override
                    public void onSuccess(PrizeDetailBean bean) {
                        if (bean != null) {
                            // Stored before the layout is filled so the click handlers act on the
                            // loaded detail.
                            mPrizeDetailBean = bean;
                            setPrizeDetailBean(bean);
                        }
                    }
                });
    }

    private void setPrizeDetailBean(PrizeDetailBean bean) {
        // 设置倒计时 ===> 任务状态0 倒计时 1 已领取 2 已过期
        switch (bean.user_task.status) {
            // A non-numeric end_at makes Long.parseLong throw NumberFormatException here.
            case "0":
                // end_at is in seconds; the countdown takes the end time in milliseconds.
                mCountDownView.initCountDown(Long.parseLong(bean.user_task.end_at) * Constants.TIME_UNIT);
                mInvalidFlag.setVisibility(View.GONE);
                break;
            // Claimed ("1") and expired ("2") look the same: the countdown is hidden and the
            // invalid flag is shown. Any other status changes neither view.
            case "1":
                mCountDownView.setVisibility(View.GONE);
                mInvalidFlag.setVisibility(View.VISIBLE);
                break;
            case "2":
                mCountDownView.setVisibility(View.GONE);
                mInvalidFlag.setVisibility(View.VISIBLE);
                break;
        }
        GlideUtil.loadCircleImg(mContext, bean.award_info.award_img, mImageView);
        // 设置等级
        mAwardLevelText.setText(bean.award_info.award_level_name);
        // 设置奖品名称
        mPrizeName.setText(bean.award_info.award_name);
        // 设置任务类型相关信息 ===> 任务类型10 领取红包 20 好友助力 30 商品购买
        if (bean.user_task.task_type.equals("10")) {
            // 设置功能按钮信息 ===> 看任务状态是否领取
            switch (bean.user_task.status) {
                case "0":
                    mFunctionButton.setText("立即领取");
                    break;
                case "1":
                    mFunctionButton.setText("查看零钱");
                    break;
                case "2":
                    mFunctionButton.setText("领取失败");
                    mFunctionButton.setEnabled(false);
                    break;
            }
            // 隐藏底部布局
            mDetailBottomLayout.setVisibility(View.GONE);
        } else if (bean.user_task.task_type.equals("20")) {
            switch (bean.user_task.status) {
                case "0":
                    mFunctionButton.setText("邀请好友助力");
                    // The rule text is made visible only for a friend-help task that is still
                    // running.
                    mRuleContentText.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    mFunctionButton.setText("查看奖品");
                    break;
                case "2":
                    mFunctionButton.setText("邀请失败");
                    mFunctionButton.setEnabled(false);
                    break;
            }
            // 这里设置好友助力还需要其他的RecyclerView和进度条
            mProgressBar.setVisibility(View.VISIBLE);
            // The progress text and the maximum come from limit_complete_num, the number of helpers
            // required; the progress is the number of helpers so far.
            mProgressBar.setTextContent(String.format(getResources().getString(R.string.text_friend_help_count), String.valueOf(bean.task_info
                    .limit_complete_num)));
            // For example, limit_complete_num 5 with 3 helper logs shows the bar at 3 of 5.
            mProgressBar.setMaxValue(bean.task_info.limit_complete_num);
            mProgressBar.setProgress(bean.user_task_log == null ? 0 : bean.user_task_log.size());
            mDetailBottomLayout.setVisibility(View.VISIBLE);
            // With no helper logs, the RecyclerView gets whatever mAdapter already holds, which is
            // null on the first load.
            if (bean.user_task_log != null && bean.user_task_log.size() != 0)
                mAdapter = new PrizeDetailUserListAdapter(this, R.layout.layout_friend_helper_red_package_item, bean.user_task_log);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // 这里设置商品购买任务也要设置RecyclerView
            switch (bean.user_task.status) {
                // This branch handles type 30 and any unrecognised type. Status 0 lists two
                // purchase rules: place and pay for any order on the platform, and the reward
                // arrives once receipt is confirmed with no return.
                case "0":
                    mFunctionButton.setText("购买商品");
                    List<String> list = new ArrayList<>();
                    list.add("1 平台任意商品下单并支付成功。");
                    list.add("2 确认收货后无退货即自动到账。");
                    mRecyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_red_package_text_item, list) {
                        @Override
                        protected void convert(BaseViewHolder helper, String item) {
                            helper.setText(R.id.tv_task_rule, item);
                        }
                    });
                    break;
                case "1":
                    mFunctionButton.setText("查看订单");
                    break;
                case "2":
                    // Unlike types 10 and 20, the expired state leaves the button enabled, so for
                    // type 30 a click still opens MainActivity.
                    mFunctionButton.setText("已过期");
                    break;
            }
            // Set after the switch for every status in this branch, so the purchase rules show
            // even for claimed or expired tasks.
            List<String> list = new ArrayList<>();
            list.add("1 平台任意商品下单并支付成功。");
            list.add("2 确认收货后无退货即自动到账。");
            mRecyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_red_package_text_item, list) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_task_rule, item);
                }
            });
        }
    }

}

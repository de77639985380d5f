/*
 * Loads one red packet's detail by id from RedPackageApi and renders it. initView reads the id
 * from the intent and wires the back and function buttons, initData fetches the detail, and
 * setDetailData fills the countdown, sender, amount, button label and bottom list from
 * user_task.status and task_type. The function button acts by task_type: 10 receives the award
 * into small change, 20 opens the invite share sheet, 30 stores the task id and opens
 * MainActivity. mRedPackageDetailBean holds the last loaded detail for the button, and returning
 * from the small-change list reloads everything.
 */
package com.pelvizo.luckgo.modules.redpackage.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.money.ui.SmallMoneyListActivity;
import com.pelvizo.luckgo.modules.redpackage.api.RedPackageApi;
import com.pelvizo.luckgo.modules.redpackage.bean.RedPackageDetailBean;
import com.pelvizo.luckgo.modules.share.ShareManager;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.pelvizo.luckgo.utils.StatuBarUtils;
import com.pelvizo.luckgo.widget.CountDownView;
import com.pelvizo.luckgo.widget.progressbar.ImageTextProgressBar;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包的详情Activity
 */
public class RedPackageDetailActivity extends BaseActivity {

    /**
     * Intent extra key carrying the red packet id as a String; RedPackageListFragment puts it when
     * opening this screen.
     */
    public static final String PARAMS_INTENT_EXTRA_RED_PACKAGE_ID = "params_intent_extra_red_package_id";

    /**
     * Request code for the small-change list; onActivityResult uses it to reload the detail on
     * return.
     */
    private static final int REQUEST_CODE_FOR_SMALL_MONEY = 1105;

    @BindView(R.id.tv_invalid_text)
    TextView mInvalidFlag;

    @BindView(R.id.cdv_count_down)
    CountDownView mCountDownView;

    @BindView(R.id.iv_back_image)
    ImageView mBackImage;

    @BindView(R.id.iv_user_header_image)
    ImageView mSenderImageView;

    @BindView(R.id.tv_sender_name)
    TextView mSenderName;

    @BindView(R.id.pb_helper_progress)
    ImageTextProgressBar mProgressBar;

    @BindView(R.id.btn_function_button)
    QMUIRoundButton mFunctionButton;

    @BindView(R.id.tv_task_des)
    TextView mRuleContentText;

    @BindView(R.id.ll_redPackage_bottom_layout)
    LinearLayout mDetailBottomLayout;

    @BindView(R.id.rcy_recycle_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_red_package_money)
    TextView mRedPackageMoney;

    @BindView(R.id.tv_module_title)
    TextView mModuleTitle;

    private String mRedPackageId;

    private RedPackageDetailAdapter mAdapter;

    /**
     * Set only in the success callback of initData; a failed reload keeps the previous detail.
     */
    private RedPackageDetailBean mRedPackageDetailBean;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_red_package_detail;
    }

    @Override
    protected void initView() {
        StatuBarUtils.setWindowStatusBarColor(this, R.color.app_color_red_package);
        // A missing or empty extra falls back to the id "1", so initData always has an id to
        // request.
        mRedPackageId = getIntent().getStringExtra(PARAMS_INTENT_EXTRA_RED_PACKAGE_ID);
        if (TextUtils.isEmpty(mRedPackageId)) {
            mRedPackageId = "1";
        }

        mBackImage.setOnClickListener(v -> finish());

        mFunctionButton.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                // mRedPackageDetailBean stays null until the first detail load succeeds; a tap
                // before then does nothing.
                if (mRedPackageDetailBean == null) return;
                // Task types other than 10, 20 and 30 make the button do nothing.
                switch (mRedPackageDetailBean.user_task.task_type) {
                    case 10:
                        // The button label doubles as state: a successful receive changes it to
                        // 查看零钱, so the next tap opens the small-change list instead of receiving
                        // again. setDetailData overwrites the label on each load.
                        if (mFunctionButton.getText().toString().equals("查看零钱")) {
                            Intent intent = new Intent(RedPackageDetailActivity.this, SmallMoneyListActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_FOR_SMALL_MONEY);
                        } else {
                            // user_task.id is sent as the task_id of the receive request.
                            receiveRedPackageMoney(String.valueOf(mRedPackageDetailBean.user_task.id));
                        }
                        break;
                    case 20:
                        // Passes the task id and TYPE_INVITE so the share sheet is built for
                        // inviting friends to help with this task.
                        ShareManager.getInstance().showSimpleBottomSheetGrid(RedPackageDetailActivity.this, String.valueOf(mRedPackageDetailBean.user_task.id), ShareManager.TYPE_INVITE);
                        break;
                    case 30:
                        // Saves the task id under sp_task_id in the default SPUtils store before
                        // opening MainActivity with key_fragment_index 0.
                        SPUtils.getInstance().put("sp_task_id", String.valueOf(mRedPackageDetailBean.user_task.id));
                        Intent intent = new Intent(RedPackageDetailActivity.this, MainActivity.class);
                        intent.putExtra("key_fragment_index", 0);
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers the reload, so status and label reflect what happened in the
        // small-change list.
        if (requestCode == REQUEST_CODE_FOR_SMALL_MONEY) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown started in setDetailData when the activity is destroyed.
        mCountDownView.cancel();
    }

    @Override
    protected void initData() throws NullPointerException {
        // The request runs on the io scheduler and is observed on the main thread;
        // as(bindAutoDispose()) ties the subscription to the base class's lifecycle binding.
        RetrofitFactory.getRetrofit().create(RedPackageApi.class)
                .getRedPackageDetail(mRedPackageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<RedPackageDetailBean>() {
                    @Override
                    public void onSuccess(RedPackageDetailBean redPackageDetailBean) {
                        // Stored before rendering so the function button can act on this detail.
                        mRedPackageDetailBean = redPackageDetailBean;
                        setDetailData(redPackageDetailBean);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // On failure only the error dialog is shown; the views and
                        // mRedPackageDetailBean keep their previous state, which is null on the
                        // first load.
                        showErrorDialog(RedPackageDetailActivity.this);
                    }
                });
    }

    /**
     * Asks the server to pay out the given task's award. Only a true result shows the toast and
     * relabels the button; false changes nothing here.
     */
    private void receiveRedPackageMoney(String task_id) {
        RetrofitFactory.getRetrofit().create(RedPackageApi.class)
                .receiveRedPackage(task_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            RxToast.showToast("提现成功");
                            mFunctionButton.setText("查看零钱");
                        }
                    }
                });

    }

    /**
     * 设置详情数据
     *
     * @param redPackageDetailBean
     */
    private void setDetailData(RedPackageDetailBean redPackageDetailBean) {

        // Status 0 starts the countdown and enables the button; 1 (已完成) and 2 (已过期) hide the
        // countdown, show the flag text and grey out and disable the button. Any other value
        // leaves these views as they were.
        switch (redPackageDetailBean.user_task.status) {
            case 0:
                // end_at is multiplied by Constants.TIME_UNIT before reaching the countdown view.
                mCountDownView.initCountDown(redPackageDetailBean.user_task.end_at * Constants.TIME_UNIT);
                mInvalidFlag.setVisibility(View.GONE);
                mFunctionButton.setEnabled(true);
                break;
            case 1:
                mCountDownView.setVisibility(View.GONE);
                mInvalidFlag.setVisibility(View.VISIBLE);
                mInvalidFlag.setText("已完成");
                mFunctionButton.setBackground(getResources().getDrawable(R.drawable.shape_grey_button_bg_24));
                mFunctionButton.setTextColor(getResources().getColor(R.color.app_color_gray_88));
                mFunctionButton.setEnabled(false);
                break;
            case 2:
                // Here the text is set before the visibility changes, unlike case 1; the visible
                // result is the same.
                mInvalidFlag.setText("已过期");
                mCountDownView.setVisibility(View.GONE);
                mInvalidFlag.setVisibility(View.VISIBLE);
                mFunctionButton.setBackground(getResources().getDrawable(R.drawable.shape_grey_button_bg_24));
                mFunctionButton.setTextColor(getResources().getColor(R.color.app_color_gray_88));
                mFunctionButton.setEnabled(false);
                break;

        }

        /**
         * 设置发送者的基本数据
         */
        GlideUtil.loadCircleImg(this, redPackageDetailBean.sender_info.avatar, mSenderImageView);
        // Sender avatar is loaded as a circle and name and award amount are shown for every task
        // type.
        mSenderName.setText(redPackageDetailBean.sender_info.title);
        mRedPackageMoney.setText(redPackageDetailBean.user_task.award_money);

        /**
         * 根据不同的类型来甄别红包
         */
        switch (redPackageDetailBean.user_task.task_type) {
            /**
             * 提现红包
             */
            case 10:
                // Withdrawal packets have no friend list or progress; only the button label
                // depends on status.
                mDetailBottomLayout.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                switch (redPackageDetailBean.user_task.status) {
                    case 0:
                        mFunctionButton.setText("立即提现到零钱");
                        break;
                    case 1:
                        mFunctionButton.setText("已完成");
                        break;
                    case 2:
                        mFunctionButton.setText("领取失败");
                        break;
                }
                break;
            /**
             * 好友助力
             */
            case 20:
                switch (redPackageDetailBean.user_task.status) {
                    case 0:
                        mFunctionButton.setText("邀请好友助力");
                        break;
                    case 1:
                        mFunctionButton.setText("已完成");
                        break;
                    case 2:
                        mFunctionButton.setText("邀请失败");
                        break;
                }
                // Made visible here, then shown or hidden again below depending on whether any
                // helper log entries exist.
                mDetailBottomLayout.setVisibility(View.VISIBLE);
                // limit_complete_num is a String: it is formatted into the rule text and parsed
                // for the progress maximum, so a non-numeric value makes Integer.parseInt throw
                // NumberFormatException. For example "5" with three log entries gives maximum 5
                // and progress 3.
                mRuleContentText.setText(String.format(getString(R.string.text_red_package_receive_rule), redPackageDetailBean.task_info.limit_complete_num));
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setMaxValue(Integer.parseInt(redPackageDetailBean.task_info.limit_complete_num));
                mProgressBar.setTextContent(String.format(getResources().getString(R.string.text_message_rebate_prise), redPackageDetailBean.have_award_money_total));
                // Progress counts helper log entries; a null log counts as 0.
                mProgressBar.setProgress(redPackageDetailBean.user_task_log == null ? 0 : redPackageDetailBean.user_task_log.size());
                if (redPackageDetailBean.user_task_log != null && redPackageDetailBean.user_task_log.size() != 0) {
                    mDetailBottomLayout.setVisibility(View.VISIBLE);
                    mModuleTitle.setText("好友列表");
                    // mAdapter is only rebuilt when there are log entries; otherwise the
                    // setAdapter call below reuses the previous adapter, or null on the first load.
                    mAdapter = new RedPackageDetailAdapter(RedPackageDetailActivity.this, R.layout.layout_friend_helper_red_package_item, redPackageDetailBean.user_task_log);
                } else {
                    mDetailBottomLayout.setVisibility(View.GONE);
                }
                mRecyclerView.setAdapter(mAdapter);
                break;
            /**
             * 买商品赚钱
             */
            default:
                // Covers every task_type other than 10 and 20, including 30, whose button opens
                // MainActivity.
                switch (redPackageDetailBean.user_task.status) {
                    case 0:
                        mFunctionButton.setText("购买商品");
                        break;
                    case 1:
                        // Status 1 here shows the waiting message about nine days after receipt
                        // without a return, rather than a completed label.
                        mFunctionButton.setText("订单收货9天无退货可以提现");
                        break;
                    case 2:
                        mFunctionButton.setText("任务失败");
                        break;
                }
                mProgressBar.setVisibility(View.GONE);
                mRuleContentText.setVisibility(View.GONE);
                mDetailBottomLayout.setVisibility(View.VISIBLE);
                mModuleTitle.setText("玩法说明");
                // Fixed two-step instructions; a new list and adapter are built on every load.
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

        }

    }


}

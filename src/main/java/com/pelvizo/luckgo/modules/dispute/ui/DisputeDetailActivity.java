/*
 * Shows one after-sale dispute and the actions the user can take on it. The dispute id comes from
 * the launching intent. initData fetches the detail through DisputeApi on the io scheduler and
 * delivers it on the main thread to setViewData. setViewData keeps the bean and switches on
 * after_sale_status to one handler, which sets the status line, the colored rule lines, the
 * visible sections and the buttons. The buttons either send cancel, invite or urge requests, or
 * open other activities with the order id. Cancelling and a submitted carriage upload both run
 * initData again, and image thumbnails share mPositionMap to open the browser at the tapped
 * picture.
 */
package com.pelvizo.luckgo.modules.dispute.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.modules.dispute.api.DisputeApi;
import com.pelvizo.luckgo.modules.dispute.bean.DisputeDetailBean;
import com.pelvizo.luckgo.modules.dispute.bean.UpdateResponseBean;
import com.pelvizo.luckgo.modules.goods.bean.EventImageBrowserListBean;
import com.pelvizo.luckgo.modules.goods.ui.ImageBrowseActivity;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DisputeDetailActivity extends BaseActivity {

    /**
     * Extra key for the dispute id; it is read from the launching intent and also from the data
     * returned by the carriage upload screen.
     */
    public static final String INTENT_EXTRA_DISPUTE_ID = "intent_extra_dispute_id";
    /**
     * Request code passed to startActivityForResult for UploadCarriageInfoActivity and checked
     * again in onActivityResult.
     */
    public static final int REQUEST_CODE_FOR_UPDATE_CARRIAGE_INFO = 1234;
    /**
     * Thumbnail edge in dp, converted to pixels by dpToPx; for example, at a density of 3.0 each
     * image is a 288 by 288 px square.
     */
    public final static int IMAGE_SIZE = 96;


    @BindView(R.id.tb_top_bar)
    QMUITopBar mTopBar;
    @BindView(R.id.tv_dispute_shop_name)
    TextView mShopName;
    /**
     * Although bound to tv_supply_title, every state handler writes the dispute status sentence
     * into this view.
     */
    @BindView(R.id.tv_supply_title)
    TextView mDisputeStatusText;
    @BindView(R.id.tv_dispute_type)
    TextView mDisputeType;
    @BindView(R.id.tv_dispute_money)
    TextView mDisputeMoney;
    @BindView(R.id.tv_is_receive_goods)
    TextView mDisputeIsReceivedGoods;
    @BindView(R.id.tv_dispute_reason)
    TextView mDisputeReason;
    @BindView(R.id.tv_dispute_description)
    TextView mDisputeDescription;

    /**
     * Title and value of the message row; the agree and close handlers fill them with either a
     * merchant or a platform label.
     */
    @BindView(R.id.tv_message_title)
    TextView mMessageTitle;
    @BindView(R.id.tv_shop_message)
    TextView mMessageValue;


    @BindView(R.id.ll_supply_info_layout)
    LinearLayout mSupplyInfoLayout;
    @BindView(R.id.tv_return_user_name)
    TextView mReturnUserNameText;
    @BindView(R.id.tv_return_phone)
    TextView mReturnPhoneText;
    @BindView(R.id.tv_supply_message)
    TextView mSupplyMessageText;

    @BindView(R.id.ll_upload_info_layout)
    LinearLayout mReturnInfoLayout;
    @BindView(R.id.tv_carriage_company)
    TextView mCarriageCompany;
    @BindView(R.id.tv_carriage_no)
    TextView mCarriageNo;
    @BindView(R.id.tv_customer_message)
    TextView mReturnCustomerMessage;
    /**
     * Receives one thumbnail per express_pic URL in the uploaded-carriage state.
     */
    @BindView(R.id.qfl_return_float_layout)
    QMUIFloatLayout mReturnImageFloatLayout;

    @BindView(R.id.ll_dispute_refuse_layout)
    LinearLayout mRefuseLayout;
    @BindView(R.id.tv_dispute_refuse_reason)
    TextView mRefuseReasonText;
    @BindView(R.id.tv_dispute_refuse_desc)
    TextView mRefuseDescText;
    /**
     * Receives one thumbnail per reject_pic URL in the refused state.
     */
    @BindView(R.id.qfl_float_layout)
    QMUIFloatLayout mRefuseImageListLayout;
    @BindView(R.id.ll_supply_refuse_image_layout)
    LinearLayout mSupplyRefuseImageLayout;

    /**
     * Row that holds all the action buttons; several states hide the whole row, which leaves no
     * action available.
     */
    @BindView(R.id.ll_function_layout)
    LinearLayout mFunctionLayout;
    @BindView(R.id.tv_update_dispute)
    TextView mModifyDisputeText;
    @BindView(R.id.tv_cancel_dispute)
    TextView mCancelDisputeText;
    /**
     * Sends inviteSSTPlatform for the current id. It is only made visible by the refused-state
     * handler.
     */
    @BindView(R.id.tv_invite_pdd)
    TextView mInvitePDDHelpText;
    @BindView(R.id.tv_dispute_consult)
    TextView mDisputeConsultText;
    /**
     * The click handler reads this button's label to choose its action, so the label set by each
     * state also sets what a tap does.
     */
    @BindView(R.id.tv_quick_handle)
    TextView mQuickHandleText;

    @BindView(R.id.ll_upload_carriage_image)
    LinearLayout mUploadCarriageImageLayout;
    @BindView(R.id.ll_dispute_apply)
    LinearLayout mApplyLayout;
    @BindView(R.id.ll_dispute_refund)
    LinearLayout mRefundLayout;
    @BindView(R.id.ll_message_layout)
    LinearLayout mMessageLayout;
    @BindView(R.id.ll_dispute_success_layout)
    LinearLayout mSuccessLayout;


    @BindView(R.id.tv_dispute_refund_money)
    TextView mDisputeRefundMoneyText;
    @BindView(R.id.tv_refund_content)
    TextView mRefundContentText;

    @BindView(R.id.tv_dispute_rule_1)
    TextView mDisputeRuleText1;
    @BindView(R.id.tv_dispute_rule_2)
    TextView mDisputeRuleText2;
    @BindView(R.id.tv_dispute_rule_3)
    TextView mDisputeRuleText3;
    @BindView(R.id.tv_dispute_rule_4)
    TextView mDisputeRuleText4;

    @BindView(R.id.ll_dispute_time_layout)
    LinearLayout mDisputeTimeLayout;

    @BindView(R.id.tv_return_address)
    TextView mReturnAddressText;

    /**
     * Used by the detail fetch and by the cancel, invite and urge requests. It is replaced by the
     * id returned from the upload screen.
     */
    private String mDisputeId;
    /**
     * Latest detail response. Handlers read dispute_info.extend from this field rather than from
     * their argument, so it must be assigned before they run.
     */
    private DisputeDetailBean mDisputeDetailBean;
    /**
     * Maps an image URL to its index in the list it came from. It is cleared before each list is
     * filled, so only the most recently filled list keeps entries. If two URLs are equal, the
     * later index wins, e.g. [a, a] maps a to 1.
     */
    private Map<String, Integer> mPositionMap = new HashMap<>();


    @Override
    protected int attachLayoutId() {
        return R.layout.activity_dispute_detail_layout_1;
    }

    @Override
    protected void initView() {
        // Read once here. If the extra is missing, this is null and every request below is sent
        // with a null id.
        mDisputeId = getIntent().getStringExtra(INTENT_EXTRA_DISPUTE_ID);

        mTopBar.setTitle("退款/售后详情");

        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());


        // Opens the consult screen, passing the order id converted to a string.
        mDisputeConsultText.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                if (mDisputeDetailBean == null) return;
                Intent intent = new Intent(DisputeDetailActivity.this, DisputeConsultActivity.class);
                // mDisputeDetailBean is null until the first detail response arrives, so a tap
                // before then does nothing; the same applies to the modify button. The
                // upload-carriage button only reads so once that response has arrived.
                intent.putExtra("Intent_extra_order_id", String.valueOf(mDisputeDetailBean.dispute_info.order_id));
                startActivity(intent);
            }
        });

        // Opens OrderDisputeActivity in edit mode with the whole bean as an extra, which compiles
        // only because the bean type is Parcelable or Serializable. finish() then removes this
        // screen from the back stack.
        mModifyDisputeText.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                if (mDisputeDetailBean == null) return;
                Intent intent = new Intent(DisputeDetailActivity.this, OrderDisputeActivity.class);
                intent.putExtra("params_intent_extra_order_id", String.valueOf(mDisputeDetailBean.dispute_info.order_id));
                intent.putExtra("params_intent_extra_edit_mode", true);
                intent.putExtra("params_intent_extra_dispute_detail_bean", mDisputeDetailBean);
                startActivity(intent);
                finish();
            }
        });

        // Sends cancelDispute immediately, with no confirmation step.
        mCancelDisputeText.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                RetrofitFactory.getRetrofit().create(DisputeApi.class).cancelDispute(mDisputeId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(bindAutoDispose())
                        .subscribe(new XConsumer<String>() {
                            @Override
                            public void onSuccess(String response) {
                                RxToast.showToast("已取消申诉");
                                // The row is hidden and the status is set at once. The reload
                                // started next then runs setViewData, which overwrites this text
                                // with the text for the new state.
                                mFunctionLayout.setVisibility(View.GONE);
                                mDisputeStatusText.setText("已取消申诉");
                                initData();
                            }
                        });
            }
        });

        // On success this only shows a toast; the detail is not reloaded, so the screen keeps its
        // current state until the next fetch.
        mInvitePDDHelpText.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                RetrofitFactory.getRetrofit().create(DisputeApi.class).inviteSSTPlatform(mDisputeId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(bindAutoDispose())
                        .subscribe(new XConsumer<UpdateResponseBean>() {
                            @Override
                            public void onSuccess(UpdateResponseBean bean) {
                                RxToast.showToast("申请闪闪淘平台介入");
                            }
                        });
            }
        });

        // handleUpdateCarriageInfo sets the label "催处理" and handleReturnGoods sets "上传物流单号". Any
        // label other than the exact urge text goes to the upload branch. States 1 and 9 show the
        // button without setting a label, so there the action follows the layout's text or the
        // last label set.
        mQuickHandleText.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                if (mQuickHandleText.getText().toString().equals("催处理")) {
                    RetrofitFactory.getRetrofit().create(DisputeApi.class).doQuickHandle(mDisputeId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(bindAutoDispose())
                            .subscribe(new XConsumer<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    RxToast.showToast("已提醒商家");
                                }
                            });
                } else {
                    Intent intent = new Intent(DisputeDetailActivity.this, UploadCarriageInfoActivity.class);
                    intent.putExtra("intent_extra_order_id", String.valueOf(mDisputeDetailBean.dispute_info.order_id));
                    // The upload screen's result is picked up in onActivityResult with this
                    // request code.
                    startActivityForResult(intent, REQUEST_CODE_FOR_UPDATE_CARRIAGE_INFO);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a submitted upload (its own result code, with the dispute id) reloads; leaving by
        // back answers RESULT_OK with no id.
        if (requestCode == REQUEST_CODE_FOR_UPDATE_CARRIAGE_INFO && resultCode == UploadCarriageInfoActivity.RESULT_CODE_FOR_UPLOAD_CARRIAGE) {
            mDisputeId = data.getStringExtra(INTENT_EXTRA_DISPUTE_ID);
            initData();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() throws NullPointerException {
        // `.as(bindAutoDispose())` hands the subscription to the base class's auto-dispose
        // binding. The network call runs on io and the callbacks run on the main thread, where
        // views may be touched.
        RetrofitFactory.getRetrofit().create(DisputeApi.class).getDisputeDetailData(mDisputeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<DisputeDetailBean>() {
                    @Override
                    public void onSuccess(DisputeDetailBean bean) {
                        setViewData(bean);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        showErrorDialog(DisputeDetailActivity.this);
                    }
                });
    }

    /**
     * Requires bean.dispute_info to be non-null, because the switch reads it before the null check
     * further down. That check guards only the basic-info block.
     */
    public void setViewData(DisputeDetailBean bean) {
        this.mDisputeDetailBean = bean;

        // Each status maps to one handler, and some handlers are shared. For example, 8 calls
        // handleAgreeState with isPlatform true, and that method then hides the message row
        // because it sees status 8. Each handler sets only some views, so views it does not touch,
        // such as mRefuseLayout, keep their visibility from an earlier response.
        switch (bean.dispute_info.after_sale_status) {
            case 1:
                /* 等待商家同意 */
                handleApplyState(false);
                break;
            case 2:
                /* 商家同意退款 */
                handleAgreeState("商家同意退款，退款中", false);
                break;
            case 3:
                /* 退款成功 */
                handleSuccessState();
                break;
            case 4:
                /* 商家拒绝申请 */
                handleRefuseState(false);
                break;
            case 5:
                /* 申请平台介入 */
                handlePlatformInvolved("您已申请平台介入，平台处理中");
                break;
            case 6:
                /* 平台同意退款 */
                handleAgreeState("平台同意退款，退款中", true);
                break;
            case 7:
                /* 平台关闭申请 */
                handleDisputeClose("平台拒绝退款，申请已关闭", true);
                break;
            case 8:
                handleAgreeState("商家超时未处理，退款成功", true);
                break;
            case 9:
                /* 等待商家同意 */
                handleApplyState(true);
                break;
            // Merchant agreed to a return: shows the return address and turns the quick button
            // into the upload action.
            case 10:
                handleReturnGoods();
                break;
            case 11:
                // Set here because handleUpdateCarriageInfo never writes the status line itself.
                mDisputeStatusText.setText("您已发货，待商家处理");
                handleUpdateCarriageInfo();
                break;

            // Cases 12 to 14 all close the dispute without the refund section; only the status
            // sentence differs.
            case 12:
                handleDisputeClose("您7天内未上传物流单号，申请已关闭", false);
                break;
            case 13:
                handleDisputeClose("您7天内未修改申请，申请已关闭", false);
                break;
            case 14:
                handleDisputeClose("您已撤销申请，申请已关闭", false);
                break;

            // Same refused layout as case 4, but with the return-goods wording.
            case 15:
                handleRefuseState(true);
                break;

            case 16:
                handleSuccessState();
                break;

            case 17:
                handlePlatformInvolved("商家已申请平台介入，平台处理中");
                break;

            // Any unknown status, as well as 3 and 16, shows the refund-success layout.
            default:
                handleSuccessState();
                break;
        }

        /* 基本信息 */
        if (bean.supply_info != null
                && bean.dispute_info != null
                && bean.dispute_info.extend != null) {
            // A type below 3 (for example 1 or 2) shows refund-only; 3 and above show
            // return-and-refund.
            if (bean.dispute_info.type < 3) {
                mDisputeType.setText("仅退款");
            } else {
                mDisputeType.setText("退货退款");
            }

            mShopName.setText(bean.supply_info.supply_title);
            // Fills the text_price format string with extend.amount, read from the stored field,
            // which is the same object as bean.
            mDisputeMoney.setText(String.format(getResources().getString(R.string.text_price), mDisputeDetailBean.dispute_info.extend.amount));
            mDisputeIsReceivedGoods.setText(bean.dispute_info.extend.state);
            mDisputeReason.setText(bean.dispute_info.extend.reason);
            mDisputeDescription.setText(bean.dispute_info.extend.desc);
        }
    }

    /**
     * 平台介入处理中
     */
    private void handlePlatformInvolved(String dispute_status) {
        // Used for statuses 5 and 17. Only the first rule line is filled, and the whole button row
        // is hidden.
        mDisputeStatusText.setText(dispute_status);
        mApplyLayout.setVisibility(View.VISIBLE);
        mRefundLayout.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.GONE);
        // In SpanUtils, each setForegroundColor colors the text appended just before it; create()
        // builds the spanned text.
        SpanUtils rule = new SpanUtils()
                .append("平台将根据您和卖家的协商记录判责，若为商家责任则退款至您的支付账号，若为您的责任则申请将关闭")
                .setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88));
        mDisputeRuleText1.setText(rule.create());

        mDisputeRuleText2.setVisibility(View.GONE);
        mDisputeRuleText3.setVisibility(View.GONE);
        mDisputeRuleText4.setVisibility(View.GONE);

        mFunctionLayout.setVisibility(View.GONE);
    }

    /**
     * isShowRefund is true only for status 7. In that case the refund section shows the platform
     * message from extend.msg; statuses 12 to 14 pass false and hide it.
     */
    private void handleDisputeClose(String disputeStatus, boolean isShowRefund) {
        mDisputeStatusText.setText(disputeStatus);
        mApplyLayout.setVisibility(View.GONE);
        if (isShowRefund) {
            mRefundLayout.setVisibility(View.VISIBLE);
            mMessageTitle.setText("平台留言：");
            mMessageValue.setText(mDisputeDetailBean.dispute_info.extend.msg);
        } else {
            mRefundLayout.setVisibility(View.GONE);
        }

        mSuccessLayout.setVisibility(View.GONE);
        mFunctionLayout.setVisibility(View.GONE);
        // Only this handler hides the refund content text, and no handler here makes it visible
        // again.
        mRefundContentText.setVisibility(View.GONE);
    }

    /**
     * 显示已上传的物流信息
     */
    private void handleUpdateCarriageInfo() {
        // Uploaded-carriage state (11): three rule lines plus the courier company, number, note
        // and photos the user submitted.
        mApplyLayout.setVisibility(View.VISIBLE);
        mRefundLayout.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.GONE);

        SpanUtils rule = new SpanUtils()
                .append("若商家同意：").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_35))
                .append("申请将达成并直接退款至您支付账户").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88));
        mDisputeRuleText1.setText(rule.create());

        rule = new SpanUtils()
                .append("若商家拒绝：").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_35))
                .append("您有").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88))
                .append("7天").setForegroundColor(mContext.getResources().getColor(R.color.app_color_red))
                .append("时间修改申请或申请闪闪淘介入").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88));
        mDisputeRuleText2.setText(rule.create());
        mDisputeRuleText2.setVisibility(View.VISIBLE);

        rule = new SpanUtils()
                .append("若商家未处理：").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_35))
                .append("超过").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88))
                .append("7天").setForegroundColor(mContext.getResources().getColor(R.color.app_color_red))
                .append("系统自动为您退款").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88));
        mDisputeRuleText3.setText(rule.create());
        mDisputeRuleText3.setVisibility(View.VISIBLE);

        mDisputeRuleText4.setVisibility(View.GONE);

        // Modify and cancel are hidden; the quick-handle button urges again (after state 10 it
        // read "上传物流单号").
        mModifyDisputeText.setVisibility(View.GONE);
        mCancelDisputeText.setVisibility(View.GONE);
        mQuickHandleText.setText("催处理");

        // Swaps the merchant return-address block, shown in state 10, for the block with the
        // user's own shipment details.
        mSupplyInfoLayout.setVisibility(View.GONE);
        mReturnInfoLayout.setVisibility(View.VISIBLE);
        mCarriageCompany.setText(mDisputeDetailBean.dispute_info.extend.express_company);
        mCarriageNo.setText(mDisputeDetailBean.dispute_info.extend.express_number);
        mReturnCustomerMessage.setText(mDisputeDetailBean.dispute_info.extend.express_desc);

        // A null or empty list hides the photo row. Otherwise, for a list [a, b], the map becomes
        // {a: 0, b: 1} and tapping b opens the browser at position 1.
        if (mDisputeDetailBean.dispute_info.extend.express_pic == null
                || mDisputeDetailBean.dispute_info.extend.express_pic.size() == 0) {
            mUploadCarriageImageLayout.setVisibility(View.GONE);
        } else {
            mPositionMap.clear();
            mUploadCarriageImageLayout.setVisibility(View.VISIBLE);
            if (mDisputeDetailBean.dispute_info.extend.express_pic.size() > 0) {
                for (int i = 0; i < mDisputeDetailBean.dispute_info.extend.express_pic.size(); i++) {
                    String url = mDisputeDetailBean.dispute_info.extend.express_pic.get(i);
                    mPositionMap.put(url, i);
                    addImageToFloatLayout(mReturnImageFloatLayout, url, mDisputeDetailBean.dispute_info.extend.express_pic);
                }
            }
        }
    }


    /**
     * Used for statuses 1 (refund only) and 9 (return goods). In the return-goods branch the first
     * rule line gets text but its visibility is not set, so a line hidden by an earlier state
     * stays hidden.
     */
    private void handleApplyState(boolean isReturnGoods) {
        mApplyLayout.setVisibility(View.VISIBLE);
        mRefundLayout.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.GONE);

        if (isReturnGoods) {
            mDisputeStatusText.setText("您已申请退货退款，待商家处理");
            SpanUtils rule = new SpanUtils()
                    .append("若商家同意退货：").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_35))
                    .append("请您在").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88))
                    .append("7天").setForegroundColor(mContext.getResources().getColor(R.color.app_color_red))
                    .append("内按照给出的地址退货，").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88))
                    .append("并上传物流单号").setForegroundColor(mContext.getResources().getColor(R.color.app_color_red));
            mDisputeRuleText1.setText(rule.create());
        } else {
            mDisputeStatusText.setText("您已申请仅退款，待商家处理");
            mDisputeRuleText1.setVisibility(View.GONE);
        }

        // Rules 2 to 4 receive text, but their visibility is left as it was; other handlers may
        // have hidden them.
        SpanUtils rule = new SpanUtils()
                .append("若商家直接退款：").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_35))
                .append("申请将达成并直接退款至您支付账户").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88));
        mDisputeRuleText2.setText(rule.create());

        rule = new SpanUtils()
                .append("若商家拒绝：").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_35))
                .append("您有").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88))
                .append("7天").setForegroundColor(mContext.getResources().getColor(R.color.app_color_red))
                .append("时间修改申请或申请闪闪淘介入").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88));
        mDisputeRuleText3.setText(rule.create());

        rule = new SpanUtils()
                .append("若商家未处理：").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_35))
                .append("超过").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88))
                .append("2天").setForegroundColor(mContext.getResources().getColor(R.color.app_color_red))
                .append("系统自动为您退款").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88));
        mDisputeRuleText4.setText(rule.create());

        // Shows cancel and the quick button. The row's own visibility is not set here, so a row
        // hidden by an earlier state stays hidden.
        mModifyDisputeText.setVisibility(View.GONE);
        mCancelDisputeText.setVisibility(View.VISIBLE);
        mQuickHandleText.setVisibility(View.VISIBLE);
    }

    /**
     * 同意退款
     *
     * @param disputeStatus      状态文字
     * @param isPlatform         是否是平台同意
     */
    private void handleAgreeState(String disputeStatus, boolean isPlatform) {
        // Used for statuses 2 (merchant, isPlatform false), 6 and 8 (both isPlatform true).
        mDisputeStatusText.setText(disputeStatus);
        mApplyLayout.setVisibility(View.GONE);
        mRefundLayout.setVisibility(View.VISIBLE);
        mSuccessLayout.setVisibility(View.GONE);

        if (isPlatform) {
            // Status 8 is a timeout refund with no platform message, so the row is hidden; status
            // 6 shows the fixed platform message.
            if (mDisputeDetailBean.dispute_info.after_sale_status == 8) {
                mMessageLayout.setVisibility(View.GONE);
            } else {
                mMessageTitle.setText("平台留言：");
                mMessageValue.setText("平台同意退款");
            }
        } else {
            mMessageTitle.setText("商家留言：");
            mMessageValue.setText("商家同意退款");
        }

        // A refund already agreed leaves nothing to act on, so no buttons are shown.
        mFunctionLayout.setVisibility(View.GONE);
    }

    /**
     * 商家同意退货
     */
    private void handleReturnGoods() {
        // State 10 shows only one rule line, which gives the 7-day deadline for uploading the
        // tracking number.
        mDisputeStatusText.setText("商家同意退货退款，请及时退货");
        mApplyLayout.setVisibility(View.VISIBLE);
        SpanUtils rule = new SpanUtils()
                .append("请在").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88))
                .append("7天").setForegroundColor(mContext.getResources().getColor(R.color.app_color_red))
                .append("内上传物流单号，超时申请将关闭").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88));
        mDisputeRuleText1.setText(rule.create());

        mDisputeRuleText2.setVisibility(View.GONE);
        mDisputeRuleText3.setVisibility(View.GONE);
        mDisputeRuleText4.setVisibility(View.GONE);

        mRefundLayout.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.GONE);

        // Contact, phone, address and message all come from extend.
        mSupplyInfoLayout.setVisibility(View.VISIBLE);
        mReturnUserNameText.setText(mDisputeDetailBean.dispute_info.extend.contact);
        mReturnPhoneText.setText(mDisputeDetailBean.dispute_info.extend.supply_phone);
        mReturnAddressText.setText(mDisputeDetailBean.dispute_info.extend.address);
        mSupplyMessageText.setText(mDisputeDetailBean.dispute_info.extend.msg);

        mFunctionLayout.setVisibility(View.VISIBLE);
        mModifyDisputeText.setVisibility(View.GONE);
        mCancelDisputeText.setVisibility(View.VISIBLE);
        // This label sends the quick button's tap to the upload branch, which opens
        // UploadCarriageInfoActivity for a result.
        mQuickHandleText.setText("上传物流单号");
        mQuickHandleText.setVisibility(View.VISIBLE);
    }


    /**
     * Inflates one image item, loads the URL through GlideUtil, and appends it at index
     * getChildCount() with a square size from IMAGE_SIZE. Existing children are not removed here.
     * The tap position is looked up in mPositionMap when the user taps, not when the image is
     * added, so it reflects the most recent fill of the map.
     */
    private void addImageToFloatLayout(QMUIFloatLayout imageLayout, String url, List<String> imageUrlList) {
        View itemView = View.inflate(this, R.layout.item_image_layout, null);
        ImageView imageView = itemView.findViewById(R.id.iv_goods_image);
        GlideUtil.loadImageView(this, url, imageView);
        int size = QMUIDisplayHelper.dpToPx(IMAGE_SIZE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
        imageLayout.addView(itemView, imageLayout.getChildCount(), layoutParams);

        imageView.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                gotoImageBrowserActivity(imageUrlList, mPositionMap.get(url));
            }
        });
    }

    /**
     * Posts a sticky event holding the list and index before starting ImageBrowseActivity.
     * EventBus keeps sticky events, so a subscriber that registers after the activity starts still
     * receives them.
     */
    private void gotoImageBrowserActivity(List<String> imageUrlLis, int position) {
        EventImageBrowserListBean image = new EventImageBrowserListBean();
        image.imageUrlLis = imageUrlLis;
        image.position = position;
        EventBus.getDefault().postSticky(image);
        startActivity(new Intent(DisputeDetailActivity.this, ImageBrowseActivity.class));
    }


    /**
     * Used for statuses 4 (refund only) and 15 (return goods). Only a null reject_pic hides the
     * image row; an empty list shows the row with no thumbnails.
     */
    private void handleRefuseState(boolean isReturnGoods) {

        if (isReturnGoods) {
            mDisputeStatusText.setText("商家拒绝退货退款");
        } else {
            mDisputeStatusText.setText("商家拒绝退款");
        }
        mApplyLayout.setVisibility(View.VISIBLE);
        mRefundLayout.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.GONE);
        mRefuseLayout.setVisibility(View.VISIBLE);

        mRefuseReasonText.setText(mDisputeDetailBean.dispute_info.extend.reject);
        mRefuseDescText.setText(mDisputeDetailBean.dispute_info.extend.reject_desc);
        if (mDisputeDetailBean.dispute_info.extend.reject_pic == null) {
            mSupplyRefuseImageLayout.setVisibility(View.GONE);
        } else {
            mPositionMap.clear();
            mSupplyRefuseImageLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mDisputeDetailBean.dispute_info.extend.reject_pic.size(); i++) {
                String url = mDisputeDetailBean.dispute_info.extend.reject_pic.get(i);
                mPositionMap.put(url, i);
                addImageToFloatLayout(mRefuseImageListLayout, url, mDisputeDetailBean.dispute_info.extend.reject_pic);
            }

        }

        SpanUtils rule = new SpanUtils()
                .append("您有").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88))
                .append("7天").setForegroundColor(mContext.getResources().getColor(R.color.app_color_red))
                .append("可修改申请，超时申请将关闭。").setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88));
        mDisputeRuleText1.setText(rule.create());

        rule = new SpanUtils()
                .append("您也可以申请平台介入，平台将根据您和卖家的协商记录判责，若为商家责任则退款至您的支付账号，若为您的责任则申请将关闭。")
                .setForegroundColor(mContext.getResources().getColor(R.color.app_color_gray_88));
        mDisputeRuleText2.setText(rule.create());


        mDisputeRuleText3.setVisibility(View.GONE);
        mDisputeRuleText4.setVisibility(View.GONE);
        // In this state the user can modify, cancel or ask the platform to step in; urging the
        // merchant is hidden.
        mModifyDisputeText.setVisibility(View.VISIBLE);
        mCancelDisputeText.setVisibility(View.VISIBLE);
        mQuickHandleText.setVisibility(View.GONE);
        mInvitePDDHelpText.setVisibility(View.VISIBLE);
    }


    /**
     * 退款成功
     */
    private void handleSuccessState() {
        // Used for statuses 3 and 16 and for any unknown value. It shows the refunded amount
        // through the same text_price format as the basic-info block.
        mDisputeStatusText.setText("退款成功，申请已关闭");
        mApplyLayout.setVisibility(View.GONE);
        mRefundLayout.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.VISIBLE);
        mFunctionLayout.setVisibility(View.GONE);
        mDisputeRefundMoneyText.setText(String.format(getResources().getString(R.string.text_price), mDisputeDetailBean.dispute_info.extend.amount));
    }
}

/*
 * Shows one prize award record: the id from the intent is sent to PrizeApi.getPrizeDetailData, and
 * the result fills the status, countdown, prize info, address and a bottom section that depends on
 * the task type. mPrizeDetailBean is set only in that success callback, and the click listeners
 * check it for null before acting. An address comes either from the loaded detail or from
 * AddressListManagerActivity through onActivityResult. Setting a new address calls
 * submitAddressInfo, which sends only while the task is pending, the detail has no street address
 * and nothing has been uploaded yet. Confirm-receive calls the API and greys its button after a
 * true result or a failure.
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
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.address.bean.OrderAddress;
import com.pelvizo.luckgo.modules.address.ui.AddressListManagerActivity;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.prize.api.PrizeApi;
import com.pelvizo.luckgo.modules.prize.bean.PrizeDetailBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrizeDetailActivity2 extends BaseActivity {

  public static final String PARAM_INTENT_EXTRA_PRIZE_ID = "param_intent_extra_prize_id";  //奖品记录id或订单id
  public static final String PARAM_INTENT_EXTRA_PARAMS_TYEP = "param_intent_extra_params_tyep";  //是否为订单id
  /**
   * Request code for the address picker; onActivityResult checks for it.
   */
  public static final int REQUEST_CODE_GET_ADDRESS = 1002;
  @BindView(R.id.iv_back_image)
  protected ImageView mBackImage;  //返回键
  @BindView(R.id.cdv_count_down)
  protected CountDownView mCountDownView;  //倒计时
  @BindView(R.id.iv_prize_image)
  protected ImageView mImageView;  //奖品图片
  @BindView(R.id.tv_award_level)
  protected TextView mAwardLevelText;  //奖品等级
  @BindView(R.id.tv_prize_title)
  protected TextView mPrizeName;  //奖品标题
  @BindView(R.id.pb_helper_progress)
  protected ImageTextProgressBar mProgressBar;  //进度条
  /**
   * Its label and click action depend on user_task.task_type, and setPrizeDetailBean disables it
   * for status "1" and "2".
   */
  @BindView(R.id.btn_prize_receive)
  protected TextView mFunctionButton;  //功能按钮
  @BindView(R.id.btn_confirm_receive)
  protected TextView mConfirmReceiveButton;  //确认收货按钮
  @BindView(R.id.tv_rule_content)
  protected TextView mRuleContentText;  //规则描述
  @BindView(R.id.ll_bottom_layout)
  protected LinearLayout mDetailBottomLayout;  //底部布局
  @BindView(R.id.ll_address_layout)
  protected LinearLayout mAddressLayout;
  @BindView(R.id.tv_name_and_phone)
  protected TextView mNameAndPhone;
  @BindView(R.id.tv_address_detail)
  protected TextView mDetailAddress;
  @BindView(R.id.tv_prize_invalid)
  protected TextView mInvalidFlag;  // 状态标志
  @BindView(R.id.rv_recycler_view)
  protected RecyclerView mRecyclerView;
  /**
   * Set only in the branch for task types other than "10" and "20".
   */
  @BindView(R.id.tv_module_title2)
  TextView mModuleTitleText;
  //传递进来的参数
  private String mPrizeId;   //奖品记录id或订单id
  private boolean isOrderId; //判断是订单id还是 获取奖品的id
  /**
   * Last detail loaded by initData; null until the first successful response, and the click
   * handlers return early while it is null.
   */
  private PrizeDetailBean mPrizeDetailBean;
  /**
   * Replaced only when the helper list is non-empty; otherwise the earlier value (null on first
   * load) is what the RecyclerView gets.
   */
  private PrizeDetailUserListAdapter mAdapter;
  /**
   * Address picked by the user or taken from the detail; the function button refuses to act for
   * task types "10", "20" and "30" while this is null.
   */
  private OrderAddress mCurrentAddress;
  /**
   * Set after task type "10" submits and gets an empty response body; from then on the address
   * picker and submitAddressInfo do nothing.
   */
  private boolean isUploadAddress = false;

  @Override
  protected void initView() {
    // initData builds its request from mPrizeId and isOrderId, which are read here.
    StatuBarUtils.setWindowStatusBarColor(this, R.color.app_color_red_package);
    mPrizeId = getIntent().getStringExtra(PARAM_INTENT_EXTRA_PRIZE_ID);
    isOrderId = getIntent().getBooleanExtra(PARAM_INTENT_EXTRA_PARAMS_TYEP, false);
    //返回键
    mBackImage.setOnClickListener(v -> finish());
    // Placeholder text with an address icon at the start; setDeliveryAddressData removes the icon
    // once a real address is shown.
    mNameAndPhone.setText("请填写收货地址");
    mNameAndPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_supply_receive_address, 0
      , 0, 0);
    mAddressLayout.setOnClickListener(new CustomClickListener() {
      @Override
      public void onSingleClick() {
        // The picker opens only while the task is pending (status "0"), no upload has happened on
        // this screen, and the detail carries an address object with an empty address_address;
        // submitAddressInfo repeats the same test.
        if (mPrizeDetailBean != null && mPrizeDetailBean.user_task.status.equals("0") && !isUploadAddress &&
          mPrizeDetailBean.address != null && TextUtils.isEmpty(mPrizeDetailBean.address.address_address)) {
          //跳转收货地址列表
          Intent intent = new Intent(PrizeDetailActivity2.this, AddressListManagerActivity.class);
          startActivityForResult(intent, REQUEST_CODE_GET_ADDRESS);
        }
      }
    });
    mFunctionButton.setOnClickListener(new CustomClickListener() {
      @Override
      public void onSingleClick() {
        // Nothing to do until initData has filled mPrizeDetailBean.
        if (mPrizeDetailBean == null) return;
        // "10" submits the address, "20" opens the invite share sheet for the task id, and "30"
        // stores the task id under sp_task_id and opens MainActivity at fragment index 0. Each of
        // the three needs mCurrentAddress first, and any other value does nothing.
        switch (mPrizeDetailBean.user_task.task_type) {
          case "10":
            if (mCurrentAddress == null) {
              RxToast.showToast("请先填写收货地址");
            } else {
              submitAddressInfo();
            }
            break;
          case "20":
            if (mCurrentAddress == null) {
              RxToast.showToast("请先填写收货地址");
            } else {
              ShareManager.getInstance().showSimpleBottomSheetGrid(PrizeDetailActivity2.this,
                mPrizeDetailBean.user_task.id, ShareManager.TYPE_INVITE);
            }
            break;
          case "30":
            if (mCurrentAddress == null) {
              RxToast.showToast("请先填写收货地址");
            } else {
              SPUtils.getInstance().put("sp_task_id", mPrizeDetailBean.user_task.id);
              Intent intent = new Intent(PrizeDetailActivity2.this, MainActivity.class);
              intent.putExtra("key_fragment_index", 0);
              startActivity(intent);
            }
            break;
          default:
            break;
        }
      }
    });
    mConfirmReceiveButton.setOnClickListener(new CustomClickListener() {
      @Override
      public void onSingleClick() {
        if (mPrizeDetailBean == null) return;
        // Sends the award log id from the detail as a string; results are observed on the main
        // thread, so the callbacks can change the button directly.
        RetrofitFactory.getRetrofit().create(PrizeApi.class).confirmReceive(String.valueOf(mPrizeDetailBean.lottery_award_log.id))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .as(bindAutoDispose())
          .subscribe(new XConsumer<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
              // A false result leaves the button enabled and unchanged.
              if (aBoolean) {
                RxToast.showToast("确认收货成功");
                mConfirmReceiveButton.setEnabled(false);
                mConfirmReceiveButton.setBackground(getResources().getDrawable(R.drawable.shape_grey_button_bg_24));
                mConfirmReceiveButton.setTextColor(getResources().getColor(R.color.app_color_gray_88));
              }
            }

            @Override
            public void onFailed(int code, String msg) {
              super.onFailed(code, msg);
              // A failed request greys and disables the button the same way a true result does.
              mConfirmReceiveButton.setEnabled(false);
              mConfirmReceiveButton.setBackground(getResources().getDrawable(R.drawable.shape_grey_button_bg_24));
              mConfirmReceiveButton.setTextColor(getResources().getColor(R.color.app_color_gray_88));
            }
          });
      }
    });
  }


  /**
   * Shown after a task type "10" address upload succeeds; tapping tv_sure dismisses it and reloads
   * the detail so the new status is drawn.
   */
  private void showPayTipDialog() {
    QMUIDialog.CustomDialogBuilder mDialogBuilder = new QMUIDialog.CustomDialogBuilder(this);
    mDialogBuilder.setLayout(R.layout.dialog_scan_result_layout);
    QMUIDialog mDialog = mDialogBuilder.setTitle("温馨提示")
      .create(R.style.DialogTheme2);
    TextView mPayMoney = mDialog.findViewById(R.id.tv_content);
    mPayMoney.setText("恭喜您奖品已领取成功，我们会尽快与您联系，请保持电话畅通！");
    mDialog.findViewById(R.id.tv_sure).setOnClickListener(v -> {
      mDialog.dismiss();
      initData();
    });
    mDialog.show();
  }

  /**
   * 提交用户的地址信息
   */
  private void submitAddressInfo(){
    // Calls from setDeliveryAddressData reach this even when the detail already has a street
    // address or an upload has happened; the guard makes those calls send nothing. When it passes,
    // both mPrizeDetailBean and mCurrentAddress are dereferenced, so they must be set.
    if (mPrizeDetailBean.user_task.status.equals("0") && !isUploadAddress && mPrizeDetailBean.address != null &&
      TextUtils.isEmpty(mPrizeDetailBean.address.address_address)) {
      Map<String, Object> map = new HashMap<>();
      // The award log id comes from the detail, as mPrizeId may hold an order id.
      map.put("award_log_id", String.valueOf(mPrizeDetailBean.lottery_award_log.id));
      // The address is sent twice: once by id and once as the whole object serialized to JSON by
      // fastjson.
      map.put("address_id", mCurrentAddress.id);
      map.put("address", JSON.toJSONString(mCurrentAddress));

      RetrofitFactory.getRetrofit().create(PrizeApi.class).submitAddressInfo(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(bindAutoDispose())
        .subscribe(new XConsumer<String>() {
          @Override
          public void onSuccess(String jsonObject) {
            // For task type "10", an empty response body is taken as success: the upload flag is
            // set and the tip dialog is shown, while a non-empty body changes nothing. Other task
            // types just reload the detail.
            if (mPrizeDetailBean.user_task.task_type.equals("10")) {
              if(TextUtils.isEmpty(jsonObject)){
                isUploadAddress = true;
                showPayTipDialog();
              }
            }else{
              initData();
            }
          }

          @Override
          public void onFailed(int code, String msg) {
            super.onFailed(code, msg);
          }
        });
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the address list is handled; the picked address is read as a
    // Parcelable under intent_extra_result_data.
    if (requestCode == REQUEST_CODE_GET_ADDRESS && resultCode == RESULT_OK) {
      OrderAddress address = data.getParcelableExtra("intent_extra_result_data");
      setOrderAddressData(address);
    }
  }

  private void setOrderAddressData(OrderAddress address) {
    // The address is replaced when none is set, the current one has no province, or the new one is
    // not equal to it. For example, picking the same address twice makes the second call find it
    // equal and return, so no second submission is sent.
    if (mCurrentAddress == null || TextUtils.isEmpty(mCurrentAddress.address_province) ||
      !mCurrentAddress.equals(address)) {
      mCurrentAddress = address;
      setDeliveryAddressData(mCurrentAddress);
    }
  }

  private void setDeliveryAddressData(OrderAddress address) {
    // A null address leaves the placeholder from initView in place.
    if (address != null) {
      mNameAndPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
        0, 0);
      mNameAndPhone.setText(new SpanUtils()
        .append(address.address_name)
        .append("    ")
        .append(address.address_phone)
        .create());
      // Province, city, county and street are joined with no separators.
      mDetailAddress.setText(new SpanUtils()
        .append(address.address_province)
        .append(address.address_city)
        .append(address.address_county)
        .append(address.address_address)
        .create());
      mDetailAddress.setVisibility(View.VISIBLE);
      //用户选择地址时提交地址信息
      submitAddressInfo();
    }
  }

  @Override
  @SuppressLint("CheckResult")
  protected void initData() throws NullPointerException {
    // Only one key is sent, either order_id or award_log_id, chosen by the boolean intent extra.
    Map<String, Object> map = new HashMap<>();
    if (isOrderId) {
      map.put("order_id", mPrizeId);
    } else {
      map.put("award_log_id", mPrizeId);
    }
    RetrofitFactory.getRetrofit().create(PrizeApi.class).getPrizeDetailData(map)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .as(bindAutoDispose())
      .subscribe(new XConsumer<PrizeDetailBean>() {
        @Override
        public void onSuccess(PrizeDetailBean bean) {
          // A null body leaves the earlier detail and view state untouched.
          if (bean != null) {
            mPrizeDetailBean = bean;
            setPrizeDetailBean(mPrizeDetailBean);
          }
        }

        @Override
        public void onFailed(int code, String msg) {
          super.onFailed(code, msg);
          //请求失败的错误弹框
          showErrorDialog(PrizeDetailActivity2.this);
        }
      });
  }

  /**
   * 设置奖品的详情
   *
   * @param prizeDetailBean 奖品详情数据
   */
  private void setPrizeDetailBean(PrizeDetailBean prizeDetailBean) {
    //显示的状态
    switch (prizeDetailBean.user_task.status) {  //0.待运行。1.完成。2.过期
      // Pending: end_at must be a numeric string, since parseLong throws otherwise; it is scaled
      // by Constants.TIME_UNIT before the countdown starts.
      case "0":
        mCountDownView.initCountDown(Long.parseLong(prizeDetailBean.user_task.end_at) * Constants.TIME_UNIT);
        mInvalidFlag.setVisibility(View.GONE);
        mFunctionButton.setEnabled(true);
        break;
      // Expired and completed are handled alike: the countdown is hidden, the flag is shown, and
      // the function button is greyed and disabled. Only the flag text differs.
      case "2":
        mInvalidFlag.setText("已过期");
        mCountDownView.setVisibility(View.GONE);
        mInvalidFlag.setVisibility(View.VISIBLE);
        mFunctionButton.setBackground(getResources().getDrawable(R.drawable.shape_grey_button_bg_24));
        mFunctionButton.setTextColor(getResources().getColor(R.color.app_color_gray_88));
        mFunctionButton.setEnabled(false);
        break;
      case "1":
        mCountDownView.setVisibility(View.GONE);
        mInvalidFlag.setVisibility(View.VISIBLE);
        mInvalidFlag.setText("已完成");
        mFunctionButton.setBackground(getResources().getDrawable(R.drawable.shape_grey_button_bg_24));
        mFunctionButton.setTextColor(getResources().getColor(R.color.app_color_gray_88));
        mFunctionButton.setEnabled(false);
        break;
      default:
        break;
    }
    //奖品图片
    GlideUtil.loadCircleImg(mContext, prizeDetailBean.award_info.award_img, mImageView);
    mAwardLevelText.setText(prizeDetailBean.award_info.award_level_name);
    mPrizeName.setText(prizeDetailBean.award_info.award_name);
    //地址信息
    if (mPrizeDetailBean.address != null && !TextUtils.isEmpty(mPrizeDetailBean.address.address_address)) {
      // A detail address is applied only when it has a street part; the submitAddressInfo call
      // that follows then fails its empty-street guard, so loading a stored address sends nothing.
      setOrderAddressData(mPrizeDetailBean.address);
    }
    // Confirm-receive is shown only when send_status is 30.
    if (prizeDetailBean.lottery_award_log.send_status == 30) {
      mConfirmReceiveButton.setVisibility(View.VISIBLE);
    } else {
      mConfirmReceiveButton.setVisibility(View.GONE);
    }
    //根据不同类型显示不同的布局
    //10 立即领取，20 邀请好友助力，其他为购买商品
    if (prizeDetailBean.user_task.task_type.equals("10")) {
      // Task type "10": the label follows the status and the bottom list is hidden; an unknown
      // status leaves the label unchanged.
      switch (prizeDetailBean.user_task.status) {
        case "0":
          mFunctionButton.setText("立即领取");
          break;
        case "1":
          mFunctionButton.setText("已完成");
          break;
        case "2":
          mFunctionButton.setText("领取失败");
          break;
      }
      mDetailBottomLayout.setVisibility(View.GONE);
    } else if (prizeDetailBean.user_task.task_type.equals("20")) {
      // Task type "20": the invite label follows the status, and the rule text and progress bar
      // are shown.
      switch (prizeDetailBean.user_task.status) {
        case "0":
          mFunctionButton.setText("邀请好友助力");
          break;
        case "1":
          mFunctionButton.setText("已完成");
          break;
        case "2":
          mFunctionButton.setText("邀请失败");
          break;
      }
      //奖品的描述
      mRuleContentText.setVisibility(View.VISIBLE);
      mRuleContentText.setText(String.format(getResources().getString(R.string.text_prize_receive_desc),
        String.valueOf(prizeDetailBean.task_info.limit_complete_num)));
      mProgressBar.setVisibility(View.VISIBLE);
      // Progress max is limit_complete_num, and both the count text and the progress use the size
      // of user_task_log. For example, a limit of 5 with 3 log entries shows 3 of 5.
      mProgressBar.setMaxValue(prizeDetailBean.task_info.limit_complete_num);
      // The help count is user_task_log.size(); a null list counts as no helpers.
      mProgressBar.setTextContent(String.format(getResources().getString(R.string.text_friend_help_count),
        String.valueOf(prizeDetailBean.user_task_log == null ? 0 : prizeDetailBean.user_task_log.size())));
      mProgressBar.setProgress(prizeDetailBean.user_task_log == null ? 0 : prizeDetailBean.user_task_log.size());
      if (prizeDetailBean.user_task_log == null || prizeDetailBean.user_task_log.size() == 0) {
        mDetailBottomLayout.setVisibility(View.GONE);
      } else {
        mDetailBottomLayout.setVisibility(View.VISIBLE);
        mAdapter = new PrizeDetailUserListAdapter(this, R.layout.layout_friend_helper_red_package_item,
          prizeDetailBean.user_task_log);
      }
      // With no helpers the bottom layout is hidden, but the RecyclerView still gets mAdapter as
      // it was.
      mRecyclerView.setAdapter(mAdapter);
    }else{
      // Any other task type is treated as a purchase task: the label follows the status and the
      // bottom layout shows a fixed two-step guide.
      switch (prizeDetailBean.user_task.status) {
        case "0":
          mFunctionButton.setText("购买商品");
          break;
        case "1":
          mFunctionButton.setText("已完成");
          break;
        case "2":
          mFunctionButton.setText("领取失败");
          break;
      }
      //玩法说明
      mDetailBottomLayout.setVisibility(View.VISIBLE);
      mModuleTitleText.setText("玩法说明");
      List<String> stages = new ArrayList<>();
      stages.add("1 平台任意商品下单并支付成功。");
      stages.add("2 确认收货后无退货即自动到账。");
      // Each guide line is drawn in white, and the list background is set to transparent below.
      mRecyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_red_package_text_item,stages){
        @Override
        protected void convert(BaseViewHolder helper, String item) {
          helper.setText(R.id.tv_task_rule,item);
          helper.setTextColor(R.id.tv_task_rule,getResources().getColor(R.color.app_color_white));
        }
      });
      mRecyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
  }


  @Override
  protected int attachLayoutId() {
    // The layout that holds the views bound by the @BindView fields above.
    return R.layout.activity_prize_detail2;
  }
}

/*
 * Receives WeChat Pay results: each incoming intent is passed to the WeChat API, which calls back
 * onResp with the outcome. A pay response shows a result dialog. Confirming a successful payment
 * asks the server for the result of the order held in PayTool, then opens the order success screen
 * or posts a VIP event, depending on the stored pay type. Each path that dismisses the dialog also
 * finishes the activity.
 */
package com.pelvizo.luckgo.wxapi;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.modules.order.bean.CloseOrderPayActivityBean;
import com.pelvizo.luckgo.modules.pay.api.PayApi;
import com.pelvizo.luckgo.modules.pay.bean.PaySuccessResponseBean;
import com.pelvizo.luckgo.modules.pay.tools.PayTool;
import com.pelvizo.luckgo.modules.pay.ui.OrderPaySuccessActivity;
import com.pelvizo.luckgo.modules.vip.bean.OpenVipSuccessEventBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected int attachLayoutId () {
		return 0;
	}

	@Override
	protected void initView () {

	}

	@Override
	protected void initData () throws NullPointerException {

	}

	@Override
	protected void onCreate (@Nullable Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// The api must be created here before onNewIntent runs, because that method reuses it.
		api = WXAPIFactory.createWXAPI (this, "YOUR_WECHAT_APP_ID");
		api.handleIntent (getIntent (), this);
	}

	@Override
	protected void onNewIntent (Intent intent) {
		super.onNewIntent (intent);
		// setIntent keeps getIntent current, and handleIntent then dispatches the new intent to
		// onReq or onResp.
		setIntent (intent);
		api.handleIntent (intent, this);
	}

	@Override
	public void onReq (BaseReq baseReq) {
	}

	@Override
	public void onResp (BaseResp baseResp) {
		Log.d ("---->", "onPayFinish, errCode = " + baseResp.errCode);
		// Only pay responses are handled; all other response types are ignored.
		if (baseResp.getType () == ConstantsAPI.COMMAND_PAY_BY_WX) {
			QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder (this);
			builder.setLayout (R.layout.dialog_pay_result_layout);
			QMUIDialog dialog = builder
					.setTitle ("")
					.create (R.style.DialogTheme2);
			// Touches outside the dialog do not close it.
			dialog.setCanceledOnTouchOutside (false);
			TextView title = dialog.findViewById (R.id.tv_title);
			title.setText ("\u652f\u4ed8\u7ed3\u679c");
			TextView content = dialog.findViewById (R.id.tv_content);
			// Codes other than 0, -1 and -2 leave the content text as the layout defines it.
			switch (baseResp.errCode) {
				case 0: //支付成功
					content.setText ("\u652f\u4ed8\u6210\u529f");
					break;
				case -1: //支付错误
					content.setText ("\u652f\u4ed8\u51fa\u9519");
					break;
				case -2://用户取消
					content.setText ("\u7528\u6237\u53d6\u6d88\u652f\u4ed8");
					break;
			}
			TextView sure = dialog.findViewById (R.id.tv_sure);
			// Only errCode 0 triggers the server check; any other code closes the dialog and the
			// activity at once.
			sure.setOnClickListener (v -> {
				if (baseResp.errCode == 0) {
					getPayResult (dialog);
				} else {
					dialog.dismiss ();
					finish ();
				}
			});
			// Any dismissal finishes the activity, including the dismissals done by the confirm
			// handler and the network callbacks.
			dialog.setOnDismissListener (
					new DialogInterface.OnDismissListener () {
						@Override
						public void onDismiss (DialogInterface dialogInterface) {
							if (!isFinishing ())
								finish ();
							finish ();
						}
					}
			);
			dialog.show ();
		}
	}

	@SuppressLint("CheckResult")
	private void getPayResult (QMUIDialog dialog) {
		// The request runs on the IO scheduler and is observed on the main thread, where the
		// dialog and activity are touched.
		RetrofitFactory.getRetrofit ().create (PayApi.class)
				.getPaySuccessLottery (PayTool.getInstance ().getOrder_id ())
				.subscribeOn (Schedulers.io ())
				.observeOn (AndroidSchedulers.mainThread ())
				.subscribe (new XConsumer<PaySuccessResponseBean> () {
					@Override
					public void onSuccess (PaySuccessResponseBean result) {
						// A null result runs neither branch, so the dialog stays open.
						if (result != null) {
							// Pay type 0 opens the order success screen with the returned order id
							// and posts a CloseOrderPayActivityBean; any other type posts the VIP
							// success event.
							if (PayTool.getInstance ().getPayType () == 0) {
								Intent intent = new Intent (WXPayEntryActivity.this, OrderPaySuccessActivity.class);
								intent.putExtra ("params_intetn_extra_pay_result", result.order_id);
								startActivity (intent);
								EventBus.getDefault ().post (new CloseOrderPayActivityBean ());
							} else {
								EventBus.getDefault ().post (new OpenVipSuccessEventBean ());
							}
							dialog.dismiss ();
							finish ();
						}
					}

					@Override
					public void onFailed (int errorCode, String errorMessage) {
						super.onFailed (errorCode, errorMessage);
						dialog.dismiss ();
						finish ();
					}
				});
	}
}

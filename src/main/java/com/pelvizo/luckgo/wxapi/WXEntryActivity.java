/*
 * Handles callbacks from the WeChat client through the ShareSDK handler activity. A request for an
 * app message relaunches this app. A shown message carrying app-extension content is displayed as
 * a toast.
 */
package com.pelvizo.luckgo.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WechatHandlerActivity {


	/**
	 * 处理微信发出的向第三方应用请求app message
	 * <p>
	 * 这里只是打开本应用
	 */
	@Override
	public void onGetMessageFromWXReq (WXMediaMessage msg) {
		if (msg != null) {
			// The launch intent for this app's own package is what reopens it; a null msg skips
			// the launch.
			Intent iLaunchMyself = getPackageManager ().getLaunchIntentForPackage (getPackageName ());
			startActivity (iLaunchMyself);
		}
	}

	/**
	 * 处理微信向第三方应用发起的消息
	 * <p>
	 * 将收到的应用自定义信息用Toast展示出来
	 */
	@Override
	public void onShowMessageFromWXReq (WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null
				&& msg.mediaObject instanceof cn.sharesdk.wechat.utils.WXAppExtendObject) {
			cn.sharesdk.wechat.utils.WXAppExtendObject obj = (cn.sharesdk.wechat.utils.WXAppExtendObject) msg.mediaObject;
			Toast.makeText (this, obj.extInfo, Toast.LENGTH_SHORT).show ();
		}
	}
}

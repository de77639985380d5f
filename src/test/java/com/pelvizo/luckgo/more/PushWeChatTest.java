/*
 * Checks that push broadcasts reach the receivers registered for their actions, that initPush on a
 * vivo device tries both the vivo channel and XG, and that WXEntryActivity handles two kinds of
 * WeChat request. Outcomes are read back from ShadowLog entries by tag, from the shadow
 * application's receivers for an action, from toasts and from started intents. fromWeChat builds
 * the launch intent the entry activity is created with, and logs and registered turn the shadow
 * state into values that can be asserted.
 */
package com.pelvizo.luckgo.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.pelvizo.luckgo.modules.splash.LauncherActivity;
import com.pelvizo.luckgo.wxapi.WXEntryActivity;
import com.pelvizo.pushlib.SSTPushManager;
import com.pelvizo.pushlib.receiver.MyPushMessageReceiver;
import com.pelvizo.pushlib.receiver.VivoPushMessageReceiver;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Push broadcasts reach the receivers the manifest registers; WeChat's entry. */
public class PushWeChatTest extends com.pelvizo.luckgo.AppTest {

    @Test
    public void pushBroadcastsReachTheReceiversAndInitPushPicksTheBrandChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // The third argument is the custom content JSON. The expected log line uses the message's
        // own toString, so it holds whatever the message prints.
        XGPushTextMessage message = new XGPushTextMessage("新订单", "您的订单已发货", "{\"order_id\":\"3\"}");
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .putExtra(XGPushBaseReceiver.EXTRA_MESSAGE, message));
        // Broadcasts are delivered on the main looper, and idling it runs the receiver before the
        // logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("MyPushReceiver").contains("onTextMessage:\n" + message));
        // registered resolves receivers from the bare action alone, so it checks the manifest's
        // registration independently of the broadcast sent above.
        assertTrue(registered(app, "com.tencent.android.tpush.action.PUSH_MESSAGE", MyPushMessageReceiver.class));
        assertTrue(registered(app, "com.vivo.pushclient.action.RECEIVE", VivoPushMessageReceiver.class));
        // on a vivo phone the vivo channel is turned on, and XG registers as well
        ShadowBuild.setManufacturer("vivo");
        SSTPushManager.instance(app).initPush();
        // Both channels fail in this environment; the test only checks that each was attempted,
        // through its logged message.
        assertTrue(logs(SSTPushManager.TAG).contains("打开push异常[101]"));
        assertTrue(logs("TPush").contains("注册失败，错误码：-1"));
    }

    @Test
    public void weChatShowsTheExtInfoOrRelaunchesTheApp() {
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        WXAppExtendObject ext = new WXAppExtendObject();
        // The extInfo string is expected back verbatim as a toast, after which the activity
        // finishes.
        ext.extInfo = "shop_id=2";
        show.message = new WXMediaMessage(ext);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(show)).setup().get();
        assertEquals("shop_id=2", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // A GetMessageFromWX request relaunches the app instead, and LauncherActivity is the next
        // activity started.
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(new GetMessageFromWX.Req())).setup().get();
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    /** The intent WeChat starts its entry activity with: the request plus WeChat's own extras. */
    private static Intent fromWeChat(BaseReq req) {
        // toBundle writes the request's own fields, and the sender extras are added on top of
        // them.
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        // content, sdkVersion and pkg are each put as extras and also passed to
        // com.tencent.mm.opensdk.channel.a.a.a, whose result goes under _mmessage_checksum, so all
        // three have to be changed here together.
        String content = "weixin://sendreq?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 638058496;
        String pkg = "com.tencent.mm";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, pkg));
    }

    /**
     * Appends a newline after each message logged under the tag, so contains can match a whole
     * message line; a tag with no logs gives an empty string.
     */
    private static String logs(String tag) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.append(item.msg).append('\n');
        return out.toString();
    }

    /**
     * Returns true when any receiver resolved for the action is an instance of the class, and a
     * subclass instance counts as well.
     */
    private static boolean registered(Application app, String action, Class<?> receiver) {
        List<android.content.BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(action));
        for (Object r : receivers) if (receiver.isInstance(r)) return true;
        return false;
    }
}

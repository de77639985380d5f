package com.pelvizo.luckgo.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.modules.home.api.HomeApi;
import com.pelvizo.luckgo.modules.prize.ui.PrizeTabActivity;
import com.pelvizo.luckgo.modules.redpackage.ui.RedPackageTabActivity;
import com.pelvizo.luckgo.modules.scan.ui.ActivityScanerCode;
import com.pelvizo.luckgo.modules.scan.ui.ScanResultListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J39: a camera frame with a shop's QR code opens the scan result, whose gift dialogs lead on. */
public class ScanTest extends AppTest {

    private static final int SIZE = 240;

    @Test
    public void aShopWithALotteryGivesAPrizeCard() throws Exception {
        ActivityScanerCode scanner = start(ActivityScanerCode.class);
        assertFalse(scanner.onFrame(new byte[SIZE * SIZE * 3 / 2], SIZE, SIZE));
        assertTrue(scanner.onFrame(frame("{\"actionType\":1,\"data\":{\"shopid\":\"1\"}}"), SIZE, SIZE));
        assertTrue(scanner.isFinishing());
        ScanResultListActivity result = next(scanner, ScanResultListActivity.class);
        waitUntil(() -> texts(result.getWindow().getDecorView()).contains("欢迎光临鲜果优选，苹果香蕉翻牌团"));
        result.findViewById(R.id.tv_do_lottery).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String card = texts(dialog.getWindow().getDecorView());
        assertTrue(card, card.contains("鲜果优选的礼物") && card.contains("一等奖 扫地机器人"));
        dialog.findViewById(R.id.tv_open_prize).performClick();
        dialog.findViewById(R.id.tv_receive_prize).performClick();
        assertFalse(dialog.isShowing());
        assertStarted(result, PrizeTabActivity.class);
    }

    @Test
    public void aShopWithAGroupBuyGivesARedPacketAndOtherCodesAreRefused() throws Exception {
        ActivityScanerCode scanner = start(ActivityScanerCode.class);
        assertTrue(scanner.onFrame(frame("https://example.com/shop/2"), SIZE, SIZE));
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        assertTrue(scanner.onFrame(frame("{\"actionType\":1,\"data\":{\"shopid\":\"2\"}}"), SIZE, SIZE));
        ScanResultListActivity result = next(scanner, ScanResultListActivity.class);
        waitUntil(() -> texts(result.getWindow().getDecorView()).contains("家居拼团满2件立减4元"));
        result.findViewById(R.id.ll_red_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("家居好物的红包"));
        dialog.findViewById(R.id.iv_open).performClick();
        dialog.findViewById(R.id.tv_red_package_receive).performClick();
        assertStarted(result, RedPackageTabActivity.class);
        // group/scan answers the shop's running group the way HomeApi asks for it
        assertEquals(10000, RetrofitFactory.getRetrofit().create(HomeApi.class).scan(2).blockingFirst().code);
    }

    /** An NV21 preview frame (luminance plane, then chroma) showing the text as a QR code. */
    private static byte[] frame(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] nv21 = new byte[SIZE * SIZE * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            nv21[i] = i >= SIZE * SIZE ? (byte) 128 : code.get(i % SIZE, i / SIZE) ? 0 : (byte) 255;
        }
        return nv21;
    }

    private static void assertStarted(Activity from, Class<?> type) {
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}

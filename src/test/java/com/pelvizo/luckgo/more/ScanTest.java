/*
 * Drives the QR scan flow: camera permission is granted, home's 扫一扫 opens ActivityScanerCode, and
 * made-up preview frames are pushed through the shadow of the scanner's own camera. frame draws
 * text as a QR code into an NV21 buffer of the preview size, or leaves it blank. A blank frame
 * leaves the scanner open, a shop JSON code finishes it and starts ScanResultListActivity, and a
 * URL code is refused with a toast. The dialogs on the result screen are then clicked through, and
 * assertStarted checks which tab activity they lead to.
 */
package com.pelvizo.luckgo.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.modules.home.api.HomeApi;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.prize.ui.PrizeTabActivity;
import com.pelvizo.luckgo.modules.redpackage.ui.RedPackageTabActivity;
import com.pelvizo.luckgo.modules.scan.ui.ActivityScanerCode;
import com.pelvizo.luckgo.modules.scan.ui.ScanResultListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Home's 扫一扫 opens the camera; a frame with a shop's QR code opens the scan result, whose gift dialogs lead on. */
public class ScanTest extends AppTest {

    @Test
    public void aShopWithALotteryGivesAPrizeCard() throws Exception {
        // The permission is granted before the scanner starts, and the test then asserts that its
        // camera is previewing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("扫一扫"));
        SearchTest.click(main.getWindow().getDecorView(), "扫一扫");
        ActivityScanerCode scanner = next(main, ActivityScanerCode.class);
        // mCamera is read by reflection so frames go into the very camera the scanner previews.
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        // A blank frame decodes to nothing, so the scanner stays open.
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        assertFalse(scanner.isFinishing());
        // This code has actionType 1 and shop id 1; the scanner finishes and starts the result
        // list for that shop.
        shadowOf(camera).invokePreviewCallback(frame(camera, "{\"actionType\":1,\"data\":{\"shopid\":\"1\"}}"));
        assertTrue(scanner.isFinishing());
        ScanResultListActivity result = next(scanner, ScanResultListActivity.class);
        waitUntil(() -> texts(result.getWindow().getDecorView()).contains("欢迎光临鲜果优选，苹果香蕉翻牌团"));
        result.findViewById(R.id.tv_do_lottery).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String card = texts(dialog.getWindow().getDecorView());
        assertTrue(card, card.contains("鲜果优选的礼物") && card.contains("一等奖 扫地机器人"));
        // The prize is opened first and then received; receiving dismisses the dialog and starts
        // PrizeTabActivity.
        dialog.findViewById(R.id.tv_open_prize).performClick();
        dialog.findViewById(R.id.tv_receive_prize).performClick();
        assertFalse(dialog.isShowing());
        assertStarted(result, PrizeTabActivity.class);
    }

    @Test
    public void aShopWithAGroupBuyGivesARedPacketAndOtherCodesAreRefused() throws Exception {
        ActivityScanerCode scanner = start(ActivityScanerCode.class);
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        // A code that is not the shop JSON gets the toast, and the scanner stays open for another
        // frame.
        shadowOf(camera).invokePreviewCallback(frame(camera, "https://example.com/shop/2"));
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(camera, "{\"actionType\":1,\"data\":{\"shopid\":\"2\"}}"));
        ScanResultListActivity result = next(scanner, ScanResultListActivity.class);
        waitUntil(() -> texts(result.getWindow().getDecorView()).contains("家居拼团满2件立减4元"));
        result.findViewById(R.id.ll_red_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("家居好物的红包"));
        dialog.findViewById(R.id.iv_open).performClick();
        // Opening the packet shows ¥4, the same amount the shop's 满2件立减4元 group gives off.
        assertEquals("¥4", ((TextView) dialog.findViewById(R.id.tv_fount_money)).getText().toString());
        dialog.findViewById(R.id.tv_red_package_receive).performClick();
        assertStarted(result, RedPackageTabActivity.class);
        // group/scan answers the shop's running group the way HomeApi asks for it
        assertEquals(10000, RetrofitFactory.getRetrofit().create(HomeApi.class).scan(2).blockingFirst().code);
    }

    /** An NV21 preview frame of the camera's size (luminance plane, then chroma) showing the text as a QR code, or blank. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        // Example with a 4×2 preview: 12 bytes, of which indexes 0 to 7 are luminance and index 5
        // is column 1, row 1. Indexes 8 to 11 are chroma, set to 128.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // A fresh BitMatrix has no bits set, so every luminance byte becomes 255 and the frame is
        // all white. QRCodeWriter scales the code to fill w×h.
        BitMatrix code = text == null ? new BitMatrix(w, h) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            nv21[i] = i >= w * h ? (byte) 128 : code.get(i % w, i / w) ? 0 : (byte) 255;
        }
        return nv21;
    }

    /**
     * Compares class names of the next started intent, which also takes that intent off the
     * shadow's queue.
     */
    private static void assertStarted(Activity from, Class<?> type) {
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}

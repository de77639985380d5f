package com.pelvizo.luckgo.modules.scan.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelvizo.luckgo.modules.scan.bean.QRCodeResultBean;
import com.vondear.rxtool.view.RxToast;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：识别店铺二维码后打开扫码结果页
 * <p>
 * The QR code holds a QRCodeResultBean as JSON, e.g. {"actionType":1,"data":{"shopid":"..."}}.
 * The back camera's preview frames (NV21) are fed to onFrame while the screen is resumed, a
 * picture to decodeBitmap; the first code with a shop id opens ScanResultListActivity for that
 * shop and closes this screen.
 */
public class ActivityScanerCode extends AppCompatActivity implements SurfaceHolder.Callback {

    private MultiFormatReader mReader;
    private boolean mHandled;
    private Camera mCamera;
    private SurfaceHolder mSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout resource is named for this screen, so the view is built here.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView hint = new TextView(this);
        hint.setText("将二维码放入框内，即可自动扫描");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(14);
        hint.setPadding(0, ConvertUtils.dp2px(16), 0, ConvertUtils.dp2px(16));
        root.addView(hint);
        setContentView(root);
        setTitle("扫一扫");

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are tried, so other barcodes are never read and each frame costs less; the
        // text is read as UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader = new MultiFormatReader();
        mReader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the first back-facing camera; it is released in onPause, so each resume opens it
        // again.
        mCamera = Camera.open();
        // Read once; every frame of this session has this size, e.g. 1280 by 720.
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        // Frames arrive on the thread that opened the camera, here the main thread, so mHandled
        // and startActivity are used from one thread.
        mCamera.setPreviewCallback((data, camera) -> onFrame(data, size.width, size.height));
        // After a pause the surface may already exist; otherwise surfaceCreated hands it over
        // later.
        showPreview();
        mCamera.startPreview();
    }

    @Override
    protected void onPause() {
        // The callback is removed first so no frame reaches onFrame once the camera is released.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurface = holder;
        showPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // showPreview skips until a new surface is created.
        mSurface = null;
    }

    /**
     * The preview may start before the surface exists; it is then handed the surface once it is
     * created.
     */
    private void showPreview() {
        if (mCamera == null || mSurface == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurface);
        } catch (IOException e) {
            RxToast.showToast("无法打开相机");
        }
    }

    /**
     * Decodes one camera preview frame in NV21 format (the luminance plane comes first).
     *
     * @return true if a QR code was found in the frame
     */
    public boolean onFrame(byte[] data, int width, int height) {
        // Only the first width*height bytes are read as luminance; e.g. a 1280 by 720 frame has
        // 921600 of its 1382400 bytes read. The whole frame is searched, not mirrored.
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    /**
     * Decodes a picture, e.g. one taken by the camera or picked from the album.
     *
     * @return true if a QR code was found in the picture
     */
    public boolean decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, e.g. 1000000 ints (about 4 MB) for a 1000 by 1000 picture.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private boolean decode(LuminanceSource source) {
        Result result;
        try {
            // decodeWithState reuses the hints set in onCreate instead of setting them again.
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // The usual result for a frame without a QR code.
            return false;
        } finally {
            // Reset after every attempt, found or not, so no state is carried into the next frame.
            mReader.reset();
        }
        onScanResult(result.getText());
        return true;
    }

    /**
     * Only the first code read is handled; frames that keep arriving afterwards are ignored.
     */
    private void onScanResult(String text) {
        // Frames keep arriving until the camera is released, so the same code may be read several
        // times.
        if (mHandled) {
            return;
        }
        String shopId = null;
        try {
            QRCodeResultBean bean = new Gson().fromJson(text, QRCodeResultBean.class);
            if (bean != null && bean.data != null) {
                // Only data.shopid is read; actionType is not checked.
                shopId = bean.data.shopid;
            }
        } catch (RuntimeException e) {
            // Not our JSON: treated as a code that is not a shop's.
        }
        // A missing or empty shop id is refused, and scanning goes on.
        if (TextUtils.isEmpty(shopId)) {
            RxToast.showToast("无法识别的二维码");
            return;
        }
        // Set before leaving, so frames still queued are ignored.
        mHandled = true;
        Intent intent = new Intent(this, ScanResultListActivity.class);
        intent.putExtra(ScanResultListActivity.PARAMS_INTENT_EXTRA_TITLE, "扫码结果");
        intent.putExtra(ScanResultListActivity.PARAMS_INTENT_EXTRA_SHOP_ID, shopId);
        startActivity(intent);
        // Closed so that Back from the result page skips the scanner.
        finish();
    }
}

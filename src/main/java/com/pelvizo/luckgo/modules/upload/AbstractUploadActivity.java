/*
 * Abstract activity for choosing one image and cropping it. initBottomSheetDialog offers the album
 * (Matisse) or the camera (RxPhotoTool), and asks for camera permission first when it is missing.
 * onActivityResult routes each picked image into initUCrop, which starts a square uCrop session
 * writing to the external cache. A successful crop puts the output in resultUri and calls the
 * subclass's setImageView. Until then, resultUri points at the default drawable. loadImageView is
 * a Glide helper for subclasses that also returns the image's file.
 */
package com.pelvizo.luckgo.modules.upload;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.imageload.Glide4Engine;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.view.RxToast;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class AbstractUploadActivity extends BaseActivity {

    /**
     * Matches the request code of the camera launched by RxPhotoTool.openCameraImage, so its
     * result reaches the camera case below.
     */
    private static final int REQUEST_CODE_CHOOSE_FORM_CAMERA = RxPhotoTool.GET_IMAGE_BY_CAMERA;
    private static final int REQUEST_CODE_CHOOSE = 5002;
    private static final int REQUEST_CODE_ADD_INFO = 5003;

    /**
     * Starts as the default drawable's URI and is replaced only by a successful crop result.
     */
    public Uri resultUri;
    /**
     * Not assigned in this class; the crop-result branch reads its path right after setImageView.
     */
    public File imageFile;

    private List<Uri> mSelected;

    public abstract void setImageView();

    public abstract void upload(File file);

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        Resources r = mContext.getResources();
        resultUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + r.getResourcePackageName(R.drawable.ic_default_image)
                + '/' + r.getResourceTypeName(R.drawable.ic_default_image) +
                '/' + r.getResourceEntryName(R.drawable.ic_default_image));
    }

    /**
     * Builds a new sheet on each call; each option dismisses it after acting.
     */
    public final void initBottomSheetDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_image_select_layout);
        TextView selectAlbum = bottomSheetDialog.findViewById(R.id.tv_select_form_album);
        selectAlbum.setOnClickListener(v ->{
            // Allows one image; the choice comes back to onActivityResult under
            // REQUEST_CODE_CHOOSE.
            Matisse.from(AbstractUploadActivity.this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(1)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new Glide4Engine())
                    .forResult(REQUEST_CODE_CHOOSE);
            bottomSheetDialog.dismiss();
        });

        TextView selectCamera = bottomSheetDialog.findViewById(R.id.tv_select_form_camera);
        selectCamera.setOnClickListener(v -> {
            // Without camera permission it asks first; the camera opens only once permission is
            // granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermission();
            } else {
                openCameraActivity();
            }
            bottomSheetDialog.dismiss();
        });

        TextView cancelDialog = bottomSheetDialog.findViewById(R.id.tv_cancel);
        cancelDialog.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }

    private void openCameraActivity() {
        RxPhotoTool.openCameraImage(this);
    }

    @SuppressLint("CheckResult")
    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The subscription result is discarded, hence the suppression; the lambda runs once the
        // user answers.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                openCameraActivity();
            } else {
                showPermissionDialog();
            }
        });
    }

    private void showPermissionDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
        // Cancel closes the whole activity. Agree asks again, so repeated denials loop back to
        // this dialog.
        builder.setTitle("Storage rights are required").setMessage("")
                .addAction("Cancel", (dialog, index) -> {
                    dialog.dismiss();
                    finish();
                })
                .addAction("Agree", (dialog, index) -> {
                    requestPermission();
                    dialog.dismiss();
                })
                .create(R.style.Carmer_Dialog_DialogTheme).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_FORM_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The photo is taken from the URI RxPhotoTool stored for the camera capture,
                    // then cropped.
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // The crop output replaces the default URI before the subclass refreshes its
                    // view.
                    resultUri = UCrop.getOutput(data);
                    setImageView();
                    Log.i("---->", "file path = " + imageFile.getAbsolutePath());
                    Log.i("---->", "resultUri = " + resultUri.toString());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    // On a crop error, only a toast is shown and resultUri keeps its previous
                    // value.
                    RxToast.showToast(cropError.getMessage());
                }
                break;
            case REQUEST_CODE_CHOOSE:
                if (resultCode == RESULT_OK) {
                    mSelected = Matisse.obtainResult(data);
                    // Only the first URI is used, which matches maxSelectable(1); an empty result
                    // does nothing.
                    if (mSelected != null && mSelected.size() != 0) {
                        initUCrop(mSelected.get(0));
                    }
                }
                break;
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                break;
            case REQUEST_CODE_ADD_INFO:
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_default_image)
                        .error(R.drawable.ic_default_image)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            default:
                break;
        }
    }

    /**
     * Both branches use the same placeholder and caching; isRound only adds a circle crop.
     * thumbnail(0.5f) shows a half-size preview first.
     */
    public File loadImageView(Uri uri, ImageView imageView, boolean isRound) {
        RequestOptions options;
        if (isRound) {
            options = new RequestOptions()
                    .placeholder(R.drawable.ic_default_image)
                    .error(R.drawable.ic_default_image)
                    .transform(new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            options = new RequestOptions()
                    .placeholder(R.drawable.ic_default_image)
                    .error(R.drawable.ic_default_image)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        Glide.with(mContext).load(uri)
                .apply(options)
                .thumbnail(0.5f)
                .into(imageView);

        // The file comes from RxPhotoTool's path lookup for the URI, separately from Glide's load
        // into the view.
        return new File(RxPhotoTool.getImageAbsolutePath(AbstractUploadActivity.this, uri));
    }

    private void initUCrop(Uri sourcesUri) {
        // The name has one-second resolution, so two crops started in the same second get the same
        // name and the second overwrites the first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long timeStamp = System.currentTimeMillis();
        String nowTimeStr = sdf.format(new Date(timeStamp));//当前时间的连续毫秒数转化为字符串
        // The output goes in the app's external cache dir as <timestamp>.jpeg.
        Uri destinationUri = Uri.fromFile(new File(getExternalCacheDir(), nowTimeStr + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE,UCropActivity.ROTATE,
                UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        // Zoom is capped at 5x, and snapping the image back inside the crop bounds animates over
        // 666 ms.
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);

        // Forces a 1:1 crop no larger than 1000x1000; the result returns under UCrop.REQUEST_CROP.
        UCrop.of(sourcesUri, destinationUri)
                .withAspectRatio(1, 1) //x:y 的比例 这批比例是1：1
                .withMaxResultSize(1000, 1000)//裁剪出图片的大小
                .withOptions(options)
                .start(this);
    }
    private void onSave() {

    }
}

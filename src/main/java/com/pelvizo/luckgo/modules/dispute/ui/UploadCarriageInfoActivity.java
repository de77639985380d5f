/*
 * Collects return-shipment details for a disputed order and submits them. The order ID arrives as
 * an intent extra. A float layout holds picture tiles followed by a camera tile. Each picture
 * added is uploaded at once, and the returned server path is kept in a list and also keyed by its
 * File, so that deleting a tile can drop its path. Submitting sends the form fields with the paths
 * as a JSON array; a success response returns result 12345 with the dispute ID, while back
 * navigation returns RESULT_OK.
 */
package com.pelvizo.luckgo.modules.dispute.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.modules.dispute.api.DisputeApi;
import com.pelvizo.luckgo.modules.dispute.bean.DisputeSelectBean;
import com.pelvizo.luckgo.modules.dispute.bean.UpdateResponseBean;
import com.pelvizo.luckgo.modules.upload.AbstractUploadActivity;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadCarriageInfoActivity extends AbstractUploadActivity {

    /**
     * Key for the order ID string read in initView and sent as order_id.
     */
    public static final String INTENT_EXTRA_ORDER_ID = "intent_extra_order_id";
    /**
     * Result code set only on a successful submit, so it differs from the RESULT_OK that back
     * navigation returns.
     */
    public static final int RESULT_CODE_FOR_UPLOAD_CARRIAGE = 12345;

    /**
     * Tile edge in dp, converted to pixels for both picture tiles and the camera tile.
     */
    public static final int UPLOAD_IMAGE_SIZE = 104;

    @BindView(R.id.tb_top_bar)
    QMUITopBar mTopBar;

    @BindView(R.id.et_carriage_company_name)
    EditText mCarriageCompanyName;

    @BindView(R.id.et_carriage_no)
    EditText mExpressNumberEdit;

    @BindView(R.id.et_dispute_description)
    EditText mDisputeDescription;

    @BindView(R.id.qfl_float_layout)
    QMUIFloatLayout mFloatLayout;

    @BindView(R.id.tv_submit)
    TextView mSubmitText;

    /**
     * Reused across submits; each submit overwrites the same five keys.
     */
    private Map<String, Object> mSubmitParams = new HashMap<>();
    /**
     * Server paths in the order their uploads completed, serialized as the express_file JSON
     * array.
     */
    private List<String> uploadImagePathList = new ArrayList<>();
    /**
     * Keyed by File identity rather than equals, so two tiles whose files have equal paths keep
     * separate entries; the delete handler looks up the tile's tag here.
     */
    private Map<File, String> mUploadedPaths = new IdentityHashMap<>();

    private String mOrderId;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_upload_carriage_info_layout;
    }

    @Override
    public void setImageView() {

        addImageToFloatLayout(mFloatLayout);
    }

    @Override
    protected void initView() {
        // If the extra is absent this is null, and that null is what gets sent as order_id.
        mOrderId = getIntent().getStringExtra(INTENT_EXTRA_ORDER_ID);

        mTopBar.setTitle("填写退货信息");
        // The top-bar back button takes the same exit as the system back key.
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> setActivityResult());

        // At start the camera tile is the only child, and it stays last because pictures are
        // inserted before it.
        addItemToFloatLayout(mFloatLayout);

        mSubmitText.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                onUploadData();
            }
        });
    }

    /**
     * Back-path result: RESULT_OK with an empty intent, so no dispute ID is returned.
     */
    private void setActivityResult() {
        Intent resultIntent = new Intent();
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void doOnBackPressed() {
        super.doOnBackPressed();
        setActivityResult();
    }

    /**
     * Only paths whose upload has already succeeded are in uploadImagePathList here, so a picture
     * still uploading is not included in this submit.
     */
    private void onUploadData() {
        mSubmitParams.put("order_id", mOrderId);
        mSubmitParams.put("express_name", mCarriageCompanyName.getText().toString());
        mSubmitParams.put("express_number", mExpressNumberEdit.getText().toString());
        // Only the description is trimmed; the company name and tracking number are sent as typed.
        mSubmitParams.put("express_desc", mDisputeDescription.getText().toString().trim());
        // An empty list serializes to [], so the key is always present.
        mSubmitParams.put("express_file", JSONArray.toJSONString(uploadImagePathList));

        RetrofitFactory.getRetrofit()
                .create(DisputeApi.class)
                .uploadReturnInfoData(mSubmitParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<UpdateResponseBean>() {

                    @Override
                    public void onSuccess(UpdateResponseBean bean) {
                        // A null bean leaves the screen open with no toast.
                        if (bean != null) {
                            RxToast.showToast("上传成功 ");
                            Intent intent = new Intent();
                            intent.putExtra("intent_extra_dispute_id", bean.dispute_id);
                            // The caller reads the new dispute ID from the intent_extra_dispute_id
                            // extra alongside this result code.
                            setResult(RESULT_CODE_FOR_UPLOAD_CARRIAGE, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        Log.i("---->", message);
                    }
                });
    }


    @Override
    protected void initData() throws NullPointerException {
    }

    @Override
    public void upload(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("apply_file", file.getName(), requestFile);
        RetrofitFactory.getRetrofit()
                .create(DisputeApi.class)
                .uploadFile(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<String>() {
                    @Override
                    public void onSuccess(String path) {
                        // Only non-null paths are recorded, so the list never holds null and a
                        // remove(null) from the delete handler changes nothing.
                        if (path != null) {
                            uploadImagePathList.add(path);
                            // The same File object is the tile's tag, which is how deletion finds
                            // this path.
                            mUploadedPaths.put(file, path);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }
                });
    }

    /**
     * Lists each bean's value with its key as the tag; picking a row copies that value into the
     * company-name field.
     */
    private void showBottomSheetListDialog(final List<? extends DisputeSelectBean> list) {
        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        final QMUIBottomSheet sheet = builder.build();
        for (DisputeSelectBean bean : list) {
            builder.addItem(bean.value, bean.key);
        }
        builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
            RxToast.showToast("tag = " + tag);
            mCarriageCompanyName.setText(list.get(position).value);
            sheet.dismiss();
        });

        sheet.show();
    }
    /**
     * The current camera tile; each addItemToFloatLayout call replaces it, and the delete handler
     * checks whether it is detached.
     */
    private View frameLayout;

    /**
     * Builds a picture tile from resultUri, starts its upload and inserts it before the camera
     * tile, dropping the camera tile when this fills the sixth slot.
     */
    private void addImageToFloatLayout(QMUIFloatLayout floatLayout) {
        final View rootView = View.inflate(this, R.layout.item_dispute_image_layout, null);
        final ImageView deleteImage = rootView.findViewById(R.id.iv_delete_image);

        deleteImage.setOnClickListener(v -> {
            floatLayout.removeView(rootView);
            // The camera tile is put back if it had been removed, and the image's path is dropped.
            uploadImagePathList.remove(mUploadedPaths.get(rootView.getTag()));
            if (frameLayout.getParent() == null) {
                addItemToFloatLayout(mFloatLayout);
            }
        });

        ImageView goodsImage = rootView.findViewById(R.id.iv_goods_image);
        imageFile = loadImageView(resultUri, goodsImage, false);
        // The tag holds the File so the delete handler can find its uploaded path.
        rootView.setTag(imageFile);
        upload(imageFile);
        int width = QMUIDisplayHelper.dpToPx(UPLOAD_IMAGE_SIZE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, width);
        int itemCount = mFloatLayout.getChildCount();
        // Worked case: five pictures plus the camera tile make six children, so the camera tile is
        // removed, leaving five, and the new picture goes to index 5, the end. That makes six
        // pictures. With only the camera tile, itemCount is 1 and the picture goes to index 0.
        if (itemCount >= 6) {
            removeCameraImage();
        }
        // insert the new image just before the last child
        floatLayout.addView(rootView, itemCount - 1, layoutParams);
    }

    private void addItemToFloatLayout(QMUIFloatLayout floatLayout) {
        // Each call inflates a fresh camera tile and overwrites frameLayout.
        frameLayout = View.inflate(this, R.layout.item_dispute_camera_layout, null);

        int width = QMUIDisplayHelper.dpToPx(UPLOAD_IMAGE_SIZE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, width);
        // Appended at the end, so it sits after all pictures.
        floatLayout.addView(frameLayout, floatLayout.getChildCount(), layoutParams);

        frameLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                initBottomSheetDialog();
            }
        });
    }

    private void removeCameraImage() {
        mFloatLayout.removeView(frameLayout);
    }

    private void setResult() {
    }
}

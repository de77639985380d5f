/*
 * Collects an after-sale dispute for one order and sends it to the server, either as a new request
 * or as an edit of an existing one. Intent extras choose the order and the mode. A server response
 * then supplies limits, options and default values, while pickers, text fields and an image grid
 * fill one shared parameter map. Each added image is uploaded at once and its returned path is
 * kept, so submitting sends only paths. Submission checks the fields in a fixed order, calls
 * submit or update, and on success opens the dispute detail screen and closes this one.
 */
package com.pelvizo.luckgo.modules.dispute.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.RegexUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.modules.dispute.api.DisputeApi;
import com.pelvizo.luckgo.modules.dispute.bean.DisputeDetailBean;
import com.pelvizo.luckgo.modules.dispute.bean.DisputeResponseBean;
import com.pelvizo.luckgo.modules.dispute.bean.DisputeSelectBean;
import com.pelvizo.luckgo.modules.dispute.bean.UpdateResponseBean;
import com.pelvizo.luckgo.modules.dispute.test.DisputeTest;
import com.pelvizo.luckgo.modules.upload.AbstractUploadActivity;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

public class OrderDisputeActivity extends AbstractUploadActivity {

    /**
     * Intent extra keys a caller uses to start this screen. The order id is always read, the edit
     * flag defaults to false, and the Parcelable detail bean is read only when the edit flag is
     * true.
     */
    public static final String PARAMS_INTENT_EXTRA_ORDER_ID = "params_intent_extra_order_id";
    public static final String PARAMS_INTENT_EXTRA_EDIT_MODE = "params_intent_extra_edit_mode";
    public static final String PARAMS_INTENT_EXTRA_DISPUTE_DETAIL_BEAN = "params_intent_extra_dispute_detail_bean";
    private static final String TAG = "OrderDisputeActivity";
    /**
     * Picker kinds passed to showBottomSheetListDialog; each decides which label and which
     * parameter key a chosen item updates.
     */
    private static final int TYPE_BOTTOM_SHEET_TYPE = 1;
    private static final int TYPE_BOTTOM_SHEET_REASON = 2;
    private static final int TYPE_BOTTOM_SHEET_RECEIVED_GOODS = 3;

    @BindView(R.id.tb_top_bar)
    QMUITopBar mTopBar;

    @BindView(R.id.rl_dispute_type)
    RelativeLayout mDisputeTypeLayout;
    @BindView(R.id.tv_dispute_type)
    TextView mTypeText;

    @BindView(R.id.rl_dispute_reason)
    RelativeLayout mDisputeReasonLayout;
    @BindView(R.id.tv_dispute_reason)
    TextView mReasonText;

    @BindView(R.id.rl_dispute_received_goods)
    RelativeLayout mDisputeReceivedLayout;
    @BindView(R.id.tv_dispute_is_receive_goods)
    TextView mReceivedGoodsText;

    @BindView(R.id.tv_dispute_count)
    EditText mDisputeGoodsCount;
    @BindView(R.id.tv_dispute_money)
    EditText mDisputeMoney;
    @BindView(R.id.et_dispute_description)
    EditText mDisputeDescription;
    @BindView(R.id.tv_phone)
    EditText mDisputePhone;

    @BindView(R.id.qfl_float_layout)
    QMUIFloatLayout mFloatLayout;

    @BindView(R.id.tv_submit)
    TextView mSubmitText;

    private String mOrderId;
    private boolean isEditMode;

    /**
     * Server options and limits for the order. It stays null until getDisputeData succeeds, which
     * is why the watchers and the type and reason pickers return early while it is null.
     */
    private DisputeResponseBean mDisputeBean;
    /**
     * Existing dispute passed in for editing; its dispute_info fields prefill the form and its id
     * is sent as dispute_id.
     */
    private DisputeDetailBean mEditDisputeDetailBean;

    // 请求提交参数
    private Map<String, Object> mSubmitParams = new HashMap<>();

    // 上传过的图片path
    private List<String> uploadImagePathList = new ArrayList<>();
    // 每张新图片上传后的path（按图片文件对象）
    private Map<File, String> mUploadedPaths = new IdentityHashMap<>();

    /**
     * 上传到服务器
     */
    @Override
    public void upload(File uploadFile) {
        // The file is sent as one multipart part. The request runs on the IO scheduler, its result
        // arrives on the main thread, and the subscription is passed through bindAutoDispose.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), uploadFile);
        // MultipartBody.Part  和后端约定好的Key为apply_file
        MultipartBody.Part body = MultipartBody.Part.createFormData("apply_file", uploadFile.getName(), requestBody);
        Retrofit retrofit = RetrofitFactory.getRetrofit();
        DisputeApi disputeApi = retrofit.create(DisputeApi.class);
        disputeApi.uploadFile(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<String>() {
                    @Override
                    public void onSuccess(String path) {
                        // Only a non-null path is recorded. It joins the list sent as apply_file
                        // and is keyed by the same File object that addImageToFloatLayout stores
                        // as the tile's tag, so the tile's delete handler can find it.
                        if (path != null) {
                            uploadImagePathList.add(path);
                            mUploadedPaths.put(uploadFile, path);
                        }
                    }
                    @Override
                    public void onFailed(int status, String message) {
                        super.onFailed(status, message);
                    }
                });
    }

    /**
     * 设置图片展示
     */
    @Override
    public void setImageView() {
        // Adds one tile for the chosen image and starts its upload through the single-argument
        // overload.
        addImageToFloatLayout(mFloatLayout);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_dispute_layout;
    }

    @Override
    protected void initView() {
        // mOrderId feeds getDisputeData and the order_id parameter; a missing extra leaves it
        // null.
        mOrderId = getIntent().getStringExtra(PARAMS_INTENT_EXTRA_ORDER_ID);
        isEditMode = getIntent().getBooleanExtra(PARAMS_INTENT_EXTRA_EDIT_MODE, false);
        if (isEditMode) {
            mEditDisputeDetailBean = getIntent().getParcelableExtra(PARAMS_INTENT_EXTRA_DISPUTE_DETAIL_BEAN);
        }

        mTopBar.setTitle("申请售后");
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> {
            finish();
        });

        // The grid starts with only the camera tile, so later image tiles are inserted before it
        // at index childCount - 1.
        addItemToFloatLayout(mFloatLayout);
        // Caps the typed count at total_goods_number: a larger number shows a toast and clears the
        // field, so typing 5 when the total is 3 leaves it empty.
        mDisputeGoodsCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // mDisputeBean stays null until getDisputeData succeeds; until then nothing is
                // checked.
                if (mDisputeBean == null) return;
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // Non-numeric or overflowing text throws from parseInt.
                    if (Integer.parseInt(s.toString().trim()) > Integer.parseInt(mDisputeBean.total_goods_number)) {
                        RxToast.showToast("您能输入的最大数量为：" + mDisputeBean.total_goods_number + "， 请重新输入");
                        mDisputeGoodsCount.setText("");
                    }
                }
            }
        });
        mDisputeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (mDisputeBean == null) return;
                // A lone dot is skipped so the user can start typing a decimal such as .5 without
                // it being parsed.
                if (!TextUtils.isEmpty(s.toString().trim()) && !s.toString().trim().equals(".")) {
                    // For example, 12.5 over a return_money of "10" clears the field.
                    if (Double.parseDouble(s.toString().trim()) > Double.parseDouble(mDisputeBean.return_money)) {
                        RxToast.showToast("您能输入的最大金额为：" + mDisputeBean.return_money + "， 请重新输入");
                        mDisputeMoney.setText("");
                    }
                }
            }
        });
        mDisputePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks only once at least 11 characters are typed, so partial numbers are not
                // flagged. The warning is only a toast and the text is kept; submitData repeats
                // the same check and blocks there.
                if (!TextUtils.isEmpty(s.toString().trim()) && s.toString().trim().length() >= 11) {
                    if (!RegexUtils.isMobileSimple(s.toString().trim())) {
                        RxToast.showToast("请输入正确的电话号码");
                    }
                }
            }
        });
        // Any typed or pasted chunk holding a character outside the allowed set is rejected; see
        // inputFilter.
        mDisputeDescription.setFilters(new InputFilter[] { inputFilter });

        mDisputeTypeLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                // These pickers pass mDisputeBean lists directly, so a tap before the data loads
                // does nothing.
                if (mDisputeBean == null) return;
                showBottomSheetListDialog(mDisputeBean.type, TYPE_BOTTOM_SHEET_TYPE);
            }
        });
        mDisputeReasonLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                if (mDisputeBean == null) return;
                showBottomSheetListDialog(mDisputeBean.reason, TYPE_BOTTOM_SHEET_REASON);
            }
        });
        // The received-goods options come from DisputeTest rather than mDisputeBean, so this
        // picker needs no null guard and works before the data loads.
        mDisputeReceivedLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                showBottomSheetListDialog(DisputeTest.getReceivedGoodsStringList(), TYPE_BOTTOM_SHEET_RECEIVED_GOODS);
            }
        });
        mSubmitText.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                submitData();
            }
        });
    }

    /**
     * Allows only ASCII letters, digits, underscore and CJK ideographs in the U+4E00 to U+9FA5
     * range. Returning null keeps the inserted text as it is; returning an empty string drops the
     * whole inserted chunk, so pasting abc! discards all four characters, not just the !.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            }else {
                RxToast.showToast("只能输入汉字,英文，数字");
                return "";
            }
        }
    };

    /**
     * 提交数据
     */
    private void submitData() {
        // The map persists between taps. order_id is set each time, while apply_type, apply_reason
        // and apply_receive_desc come only from the pickers or the edit prefill and are sent as
        // they stand.
        mSubmitParams.put("order_id", mOrderId);

        String goodsCount = mDisputeGoodsCount.getText().toString().trim();
        // Each check shows a toast and returns on failure, so only the first problem is reported;
        // values that passed earlier checks stay in the map. A count of 0 fails here.
        if (!TextUtils.isEmpty(goodsCount) && Integer.parseInt(goodsCount) > 0) {
            mSubmitParams.put("apply_number", goodsCount);
        } else {
            RxToast.showToast("请填写退货数量");
            return;
        }
        String money = mDisputeMoney.getText().toString().trim();
        // The negated <= 0 test accepts only positive amounts: "0" is rejected, while "0.01" is
        // sent as the typed text.
        if (!TextUtils.isEmpty(money) && !(Double.parseDouble(money) <= 0)) {
            mSubmitParams.put("apply_money", money);
        } else {
            RxToast.showToast("请填写退款金额");
            return;
        }
        if (!TextUtils.isEmpty(mDisputeDescription.getText().toString().trim())) {
            mSubmitParams.put("apply_desc", mDisputeDescription.getText().toString().trim());
        } else {
            RxToast.showToast("请填写退款说明");
            return;
        }
        String phone = mDisputePhone.getText().toString().trim();
        // Unlike the watcher, this blocks submission: an empty or non-matching number stops here
        // with a toast.
        if (!TextUtils.isEmpty(phone) && RegexUtils.isMobileSimple(phone)) {
            mSubmitParams.put("apply_phone", phone);
        } else {
            RxToast.showToast("请填写联系方式");
            return;
        }
        // The image paths go as one JSON array string, for example ["a.jpg","b.jpg"], or [] when
        // no image is attached.
        mSubmitParams.put("apply_file", JSONArray.toJSONString(uploadImagePathList));

        // Edit mode adds dispute_id and calls updateDispute; otherwise submitDispute is called.
        // Both send the same map and, on a non-null response, hand its dispute_id to
        // gotoDisputeDetail.
        if (isEditMode) {
            mSubmitParams.put("dispute_id", mEditDisputeDetailBean.dispute_info.id);
            Retrofit retrofit = RetrofitFactory.getRetrofit();
            DisputeApi disputeApi = retrofit.create(DisputeApi.class);
            disputeApi.updateDispute(mSubmitParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindAutoDispose())
                    .subscribe(new XConsumer<UpdateResponseBean>() {
                        @Override
                        public void onSuccess(UpdateResponseBean responseBean) {
                            if (responseBean != null) {
                                RxToast.showToast("修改申请成功  " + responseBean.dispute_id);
                                gotoDisputeDetail(responseBean.dispute_id);
                            }
                        }
                    });
        } else {
            Retrofit retrofit = RetrofitFactory.getRetrofit();
            DisputeApi disputeApi = retrofit.create(DisputeApi.class);
            disputeApi.submitDispute(mSubmitParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindAutoDispose())
                    .subscribe(new XConsumer<UpdateResponseBean>() {
                        @Override
                        public void onSuccess(UpdateResponseBean responseBean) {
                            if (responseBean != null) {
                                RxToast.showToast("申请退货成功");
                                gotoDisputeDetail(responseBean.dispute_id);
                            }
                        }
                    });
        }

    }

    /**
     * Opens the detail screen for the returned id and finishes this one, so going back does not
     * return to the submitted form.
     */
    private void gotoDisputeDetail(String dispute_id) {
        Intent detailIntent = new Intent(OrderDisputeActivity.this, DisputeDetailActivity.class);
        detailIntent.putExtra("intent_extra_dispute_id", dispute_id);
        startActivity(detailIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() throws NullPointerException {
        Retrofit retrofit = RetrofitFactory.getRetrofit();
        DisputeApi disputeApi = retrofit.create(DisputeApi.class);
        // Async: the edit-mode prefill below runs before this response, so the reason is matched
        // again once the options arrive.
        disputeApi.getDisputeData(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<DisputeResponseBean>() {
                    @Override
                    public void onSuccess(DisputeResponseBean disputeBean) {
                        // A null body changes nothing, leaving mDisputeBean null and the guarded
                        // pickers and watchers inactive.
                        if (disputeBean != null) {
                            // Assigned before setUIData, so the count and money watchers fired by
                            // setText already compare against these limits. The server defaults
                            // equal the limits, so they are kept.
                            mDisputeBean = disputeBean;
                            setUIData();
                            // 编辑模式：选项已加载，重新匹配原因
                            if (isEditMode && mEditDisputeDetailBean != null) {
                                mSubmitParams.put("apply_reason", getReasonType(mEditDisputeDetailBean.dispute_info.extend.reason));
                            }
                        }
                    }
                });
        // 如果是编辑模式，则进行加载数据
        if (isEditMode && mEditDisputeDetailBean != null) {
            // Type 1 is shown as refund-only and sent as apply_type 1; every other type is shown
            // as return-and-refund and sent as apply_type 3.
            if (mEditDisputeDetailBean.dispute_info.type == 1) {
                mTypeText.setText("仅退款");
                mSubmitParams.put("apply_type", 1);
            } else {
                mTypeText.setText("退货退款");
                mSubmitParams.put("apply_type", 3);
            }
            mTypeText.setTextColor(getResources().getColor(R.color.app_color_gray_35));

            mReasonText.setText(mEditDisputeDetailBean.dispute_info.extend.reason);
            mReasonText.setTextColor(getResources().getColor(R.color.app_color_gray_35));
            // Matched now against options that may not be loaded yet, in which case getReasonType
            // yields "1". The success callback above overwrites this once they arrive.
            mSubmitParams.put("apply_reason", getReasonType(mEditDisputeDetailBean.dispute_info.extend.reason));

            mReceivedGoodsText.setText(mEditDisputeDetailBean.dispute_info.extend.state);
            mReceivedGoodsText.setTextColor(getResources().getColor(R.color.app_color_gray_35));
            // The received state is stored as its display text, the same way the received-goods
            // picker stores the value rather than the key.
            mSubmitParams.put("apply_receive_desc", mEditDisputeDetailBean.dispute_info.extend.state);

            // 设置描述文本
            mDisputeDescription.setText(mEditDisputeDetailBean.dispute_info.extend.desc);

            // 设置图片
            uploadImagePathList.addAll(mEditDisputeDetailBean.dispute_info.extend.apply_pic);
            // Existing images already have server paths, so they go into uploadImagePathList and
            // are shown through the path overload, which loads them with Glide and uploads
            // nothing.
            for (String imagePath : mEditDisputeDetailBean.dispute_info.extend.apply_pic) {
                addImageToFloatLayout(mFloatLayout, imagePath);
            }
        }
    }

    /**
     * Returns the key of the first loaded reason option whose value appears inside reason, so list
     * order decides ties. For example, the reason "damaged box" with an option whose value is
     * "damaged" and key is "4" gives "4". With no options loaded or no match it returns "1".
     * reason must be non-null when options exist, since contains is called on it.
     */
    private String getReasonType(String reason) {
        if (mDisputeBean != null && mDisputeBean.reason != null) {
            for (DisputeSelectBean reasonBean : mDisputeBean.reason) {
                if (reason.contains(reasonBean.value)) {
                    return reasonBean.key;
                }
            }
        }
        return "1";
    }

    /**
     * The phone watcher also fires here and shows a toast if the stored phone has 11 or more
     * characters but fails the mobile check.
     */
    private void setUIData() {
        // 初始化文本
        mDisputeGoodsCount.setText(mDisputeBean.total_goods_number);
        mDisputeMoney.setText(mDisputeBean.return_money);
        mDisputePhone.setText(mDisputeBean.phone);
    }

    /**
     * Each item shows its value and carries its key as the tag, and position indexes typeLists in
     * the order the items were added. Type and reason store the key under their parameter, while
     * the received-goods case stores the display value. The sheet closes after any choice.
     */
    private void showBottomSheetListDialog(List<? extends DisputeSelectBean> typeLists, int type) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        QMUIBottomSheet bottomListSheet = builder.build();
        for (DisputeSelectBean typeItem : typeLists) {
            builder.addItem(typeItem.value, typeItem.key);
        }
        builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
            switch (type) {
                case TYPE_BOTTOM_SHEET_TYPE:
                    mTypeText.setText(typeLists.get(position).value);
                    mTypeText.setTextColor(getResources().getColor(R.color.app_color_gray_35));
                    mSubmitParams.put("apply_type", tag);
                    break;
                case TYPE_BOTTOM_SHEET_REASON:
                    mReasonText.setText(typeLists.get(position).value);
                    mReasonText.setTextColor(getResources().getColor(R.color.app_color_gray_35));
                    mSubmitParams.put("apply_reason", tag);
                    break;
                case TYPE_BOTTOM_SHEET_RECEIVED_GOODS:
                    mReceivedGoodsText.setText(typeLists.get(position).value);
                    mReceivedGoodsText.setTextColor(getResources().getColor(R.color.app_color_gray_35));
                    mSubmitParams.put("apply_receive_desc", typeLists.get(position).value);
                    break;
            }
            bottomListSheet.dismiss();
        });
        bottomListSheet.show();
    }

    /**
     * Tile for a newly picked image. The File from loadImageView becomes the tile's tag and is
     * uploaded at once, and deleting the tile removes that File's uploaded path from the submit
     * list.
     */
    private void addImageToFloatLayout(QMUIFloatLayout floatLayout) {
        View itemView = View.inflate(this, R.layout.item_dispute_image_layout, null);
        ImageView deleteImageView = itemView.findViewById(R.id.iv_delete_image);
        deleteImageView.setOnClickListener(view -> {
            floatLayout.removeView(itemView);
            // The camera tile comes back if it had been removed, and the image's path is dropped.
            uploadImagePathList.remove(mUploadedPaths.get(itemView.getTag()));
            if (frameLayout.getParent() == null) {
                addItemToFloatLayout(mFloatLayout);
            }
        });
        ImageView goodsImage = itemView.findViewById(R.id.iv_goods_image);
        imageFile = loadImageView(resultUri, goodsImage, false);
        itemView.setTag(imageFile);
        upload(imageFile);
        int size = QMUIDisplayHelper.dpToPx(104);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
        int childCount = mFloatLayout.getChildCount();
        // Caps the grid at six image tiles. With one child, the camera alone, the image goes to
        // index 0 before it. With six children, five images plus the camera, the camera is removed
        // and the image is inserted at index 5, the new end, leaving six images and no camera
        // tile.
        if (childCount >= 6) {
            removeCameraImage();
        }
        // 使用移除相机项之前的数量计算插入位置
        floatLayout.addView(itemView, childCount - 1, lp);
    }

    /**
     * Tile for an image already on the server in edit mode. Its delete handler removes the path
     * string directly, since no File was uploaded for it.
     */
    private void addImageToFloatLayout(QMUIFloatLayout floatLayout, String imagePath) {
        View itemView = View.inflate(this, R.layout.item_dispute_image_layout, null);
        ImageView deleteImageView = itemView.findViewById(R.id.iv_delete_image);
        deleteImageView.setOnClickListener(view -> {
            floatLayout.removeView(itemView);
            uploadImagePathList.remove(imagePath);
            if (frameLayout.getParent() == null) {
                addItemToFloatLayout(mFloatLayout);
            }
        });
        ImageView goodsImage = itemView.findViewById(R.id.iv_goods_image);
        GlideUtil.loadImageView(this, imagePath, goodsImage);
        int size = QMUIDisplayHelper.dpToPx(104);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
        // Same slot rule as the other overload: the tile goes before the camera tile, which is
        // dropped once there would be six images.
        int childCount = mFloatLayout.getChildCount();
        if (childCount >= 6) {
            removeCameraImage();
        }
        floatLayout.addView(itemView, childCount - 1, lp);
    }

    /**
     * Current camera tile. Each addItemToFloatLayout inflates a new one and replaces this
     * reference, and a null parent tells the delete handlers that it has been removed.
     */
    private View frameLayout;

    /**
     * Appends the camera tile at the end of the grid; tapping it calls initBottomSheetDialog.
     */
    private void addItemToFloatLayout(QMUIFloatLayout floatLayout) {
        frameLayout = View.inflate(this, R.layout.item_dispute_camera_layout, null);
        int size = QMUIDisplayHelper.dpToPx(104);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
        floatLayout.addView(frameLayout, floatLayout.getChildCount(), lp);
        frameLayout.setOnClickListener(view -> {
            initBottomSheetDialog();
        });
    }

    private void removeCameraImage() {
        mFloatLayout.removeView(frameLayout);
    }
}

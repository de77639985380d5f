/*
 * Lets the user create a new delivery address or edit, delete or mark as default an existing one,
 * then returns RESULT_OK to the caller. initView reads the edit flag and address parcel from the
 * intent, builds the top bar and wires the toggle, filters and save button. initData depends on
 * the isEdit and mCurrentAddress values that initView sets, and fills the form when editing. The
 * area picker writes mProvince, mCity and mDistrict, which onSave copies into mCurrentAddress and
 * the local MyInfoModel before sending the update or add request.
 */
package com.pelvizo.luckgo.modules.address.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.model.MyInfoModel;
import com.pelvizo.luckgo.modules.address.api.AddressApi;
import com.pelvizo.luckgo.modules.address.bean.OrderAddress;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//创建新地址
public class CreateDeliveryAddressActivity extends BaseActivity {
    /**
     * In edit mode this is the parcel passed by the list; in create mode it is a fresh object.
     * onSave writes the form into it and sends it as JSON.
     */
    private OrderAddress mCurrentAddress;
    /**
     * Chooses update versus add in onSave, whether a delete button is shown, and whether initData
     * fills the form.
     */
    private boolean isEdit;
    /**
     * Flipped by the toggle image and sent to the server as 1 or 0. After a successful save it
     * decides whether the returned id is stored locally.
     */
    private boolean isDefault;
    /**
     * The list adapter sets both keys when it opens this screen for editing.
     */
    public static final String PARAMS_EXTRA_EDIT_FLAG = "params_extra_edit_flag";
    public static final String PARAMS_EXTRA_ADDRESS_BEAN = "params_extra_address_bean";
    private String mUserName;
    private String mUserPhone;
    /**
     * The area parts come from the edited address or the picker. They stay null for a new address
     * until the picker reports a level.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mAddress;
    /**
     * Created with the field, but it must be given this activity in initView before onClickArea
     * can show it.
     */
    private CityPickerView mPicker = new CityPickerView();

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tv_area)
    TextView mTvArea;

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_mobile_phone)
    EditText mEtMobile;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.iv_set_default_image)
    ImageView mSetDefaultImage;
    @BindView(R.id.tv_save)
    TextView mSaveTextView;


    @Override
    protected int attachLayoutId() {
        return R.layout.activity_address_manager_edit;
    }

    @Override
    protected void initView() {
        mCurrentAddress = getIntent().getParcelableExtra(PARAMS_EXTRA_ADDRESS_BEAN);
        isEdit = getIntent().getBooleanExtra(PARAMS_EXTRA_EDIT_FLAG, false);
        if (isEdit) {
            mTopBar.setTitle("编辑地址");
            // The delete button exists only in edit mode, and onDelete runs only after the user
            // confirms the dialog.
            mTopBar.addRightTextButton("删除", QMUIViewHelper.generateViewId())
                    .setOnClickListener((view) -> showConfirmDialog("确定要删除该地址吗？", dialogView -> onDelete()));
        } else {
            mTopBar.setTitle("创建新地址");
            // Create mode replaces any parcel read above, so onSave always has an object without
            // an id to fill.
            mCurrentAddress = new OrderAddress();
        }

        mTopBar.addLeftBackImageButton().setOnClickListener((view) -> {
            finish();
        });

        mPicker.init(CreateDeliveryAddressActivity.this);

        // Only flips the flag and its image. The starting image in edit mode is set by initData.
        mSetDefaultImage.setOnClickListener((view) -> {
            if (isDefault) {
                mSetDefaultImage.setImageResource(R.mipmap.ic_toggle_off);
                isDefault = false;
            } else {
                mSetDefaultImage.setImageResource(R.mipmap.ic_toggle_on);
                isDefault = true;
            }
        });

        // Both fields share one filter instance. The phone field has no filter and is checked by
        // pattern in onSave instead.
        mEtName.setFilters(new InputFilter[]{inputFilter});
        mEtAddress.setFilters(new InputFilter[]{inputFilter});

        mSaveTextView.setText("保存");
        mSaveTextView.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                onSave();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void onDelete() {
        // The local default-address record is cleared only once the server has deleted the address.
        // is_default must be non-null here, unlike the null-tolerant check in initData.
        RetrofitFactory.getRetrofit().create(AddressApi.class)
                .onDelete(Integer.parseInt(mCurrentAddress.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (mCurrentAddress.is_default.equals("1")) {
                            //默认地址
                            DbManager.deleteAddressInfo();
                        }
                        RxToast.showToast("删除成功");
                        onSetResultOK();
                    }
                });
    }

    @Override
    protected void initData() throws NullPointerException {
        if (isEdit) {
            mUserName = mCurrentAddress.address_name;
            mUserPhone = mCurrentAddress.address_phone;
            mProvince = mCurrentAddress.address_province;
            mCity = mCurrentAddress.address_city;
            mDistrict = mCurrentAddress.address_county;
            mAddress = mCurrentAddress.address_address;
            // A null-safe comparison: any value other than "1", including null, leaves the toggle
            // off.
            if ("1".equals(mCurrentAddress.is_default)) {
                isDefault = true;
            } else {
                isDefault = false;
            }
            mEtName.setText(mUserName);
            mEtMobile.setText(mUserPhone);
            // The area line is shown only when a province exists, and the three parts are joined
            // with single spaces.
            if (!TextUtils.isEmpty(mProvince)) {
                String addressArea = mProvince + " " + mCity + " " + mDistrict;
                mTvArea.setText(addressArea);
            }
            mEtAddress.setText(mAddress);
            if (isDefault) {
                mSetDefaultImage.setImageResource(R.mipmap.ic_toggle_on);
            } else {
                mSetDefaultImage.setImageResource(R.mipmap.ic_toggle_off);
            }
        }
    }

    /**
     * Copies the form into mCurrentAddress, validates it, stages the local user record, then sends
     * an update or add request depending on isEdit.
     */
    public void onSave() {
        mCurrentAddress.address_name = mEtName.getText().toString();
        mCurrentAddress.address_phone = mEtMobile.getText().toString();
        mCurrentAddress.address_province = mProvince;
        mCurrentAddress.address_city = mCity;
        mCurrentAddress.address_county = mDistrict;
        mCurrentAddress.address_address = mEtAddress.getText().toString();

        // The checks run in order. The first one that fails shows a toast and returns, so no
        // request is sent.
        if (StringUtils.isEmpty(mCurrentAddress.address_name)) {
            RxToast.showToast("收货人不能为空");
            return;
        }
        // The phone must match RegexUtils.isMobileSimple's pattern. For example, an empty or
        // 10-digit entry stops here.
        if (!RegexUtils.isMobileSimple(mCurrentAddress.address_phone)) {
            RxToast.showToast("请输入有效的手机号码");
            return;
        }
        if (StringUtils.isEmpty(mCurrentAddress.address_address)) {
            RxToast.showToast("详细地址不能为空");
            return;
        }
        // The local record is filled now but saved only in the success callback, and only when the
        // default toggle is on. A non-default save leaves the stored record unchanged.
        MyInfoModel myInfoModel = DbManager.getUserInfo();
        myInfoModel.setMy_contact_name(mCurrentAddress.address_name);
        myInfoModel.setMy_mobile(mCurrentAddress.address_phone);
        myInfoModel.setMy_province(mProvince);
        myInfoModel.setMy_city(mCity);
        myInfoModel.setMy_district(mDistrict);
        myInfoModel.setMy_detail_address(mCurrentAddress.address_address);
        //设置为默认地址
        int isDefault = this.isDefault ? 1 : 0;
        // An update sends the existing id with the JSON; an add sends only the JSON. Both pass the
        // default flag as 1 or 0.
        if (isEdit) {
            RetrofitFactory.getRetrofit().create(AddressApi.class)
                    .onUpdateAddress(mCurrentAddress.id, JSON.toJSONString(mCurrentAddress), isDefault)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new XConsumer<String>() {
                        @Override
                        public void onSuccess(String id) {
                            // Reads the activity field, because the local int named isDefault
                            // shadows it inside onSave.
                            if (CreateDeliveryAddressActivity.this.isDefault) {
                                // The id string returned by the server becomes the locally stored
                                // default address id.
                                myInfoModel.setMy_address_id(id);
                                if (myInfoModel.save()) {
                                    RxToast.showToast("编辑成功成功");
                                }
                            }
                            onSetResultOK();
                        }
                    });
        } else {
            RetrofitFactory.getRetrofit().create(AddressApi.class)
                    .onAddNewAddress(JSON.toJSONString(mCurrentAddress), isDefault)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new XConsumer<String>() {
                        @Override
                        public void onSuccess(String id) {
                            // Same handling as the update path: the returned id is stored only for
                            // a default address, and the screen closes either way.
                            if (CreateDeliveryAddressActivity.this.isDefault) {
                                myInfoModel.setMy_address_id(id);
                                if (myInfoModel.save()) {
                                    RxToast.showToast("添加成功");
                                }
                            }
                            onSetResultOK();
                        }
                    });
        }
    }

    /**
     * Every successful save or delete ends here, handing RESULT_OK back to the activity that
     * started this screen.
     */
    private void onSetResultOK() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * The keyboard is hidden first so it does not cover the picker. The picker opens preselected
     * on the current area, which is null for a new address.
     */
    @OnClick(R.id.tv_area)
    public void onClickArea() {
        RxKeyboardTool.hideSoftInput(this);
        CityConfig cityConfig = new CityConfig.Builder().build();
        cityConfig.setDefaultProvinceName(mProvince);
        cityConfig.setDefaultCityName(mCity);
        cityConfig.setDefaultDistrict(mDistrict);
        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Each level is updated only when the picker reports it, so a missing level keeps
                // its previous value.
                if (province != null) {
                    mProvince = province.getName();
                }
                if (city != null) {
                    mCity = city.getName();
                }
                if (district != null) {
                    mDistrict = district.getName();
                }
                // A level the picker leaves out adds nothing to the line. Here the names are joined
                // with no separators, while initData joins them with spaces.
                String addr = (province != null ? province.getName() : "") + (city != null ? city.getName() : "")
                        + (district != null ? district.getName() : "");
                mTvArea.setText(addr);
            }

            @Override
            public void onCancel() {
            }

        });

        mPicker.showCityPicker();
    }

    /**
     * Any character outside ASCII letters, digits, underscore and the CJK range in the pattern
     * drops the whole inserted chunk. For example, pasting "ab c" inserts nothing because of the
     * space. Returning null keeps the input as typed.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            } else {
                RxToast.showToast("只能输入汉字,英文，数字");
                return "";
            }
        }
    };
}

/*
 * Binds each OrderAddress row of the address list: name, phone, a default badge and the full
 * address joined with spaces. When a default row is bound and the local user record lacks an
 * address id or detail address, that row's fields are copied into the record and saved. A row's
 * edit area opens CreateDeliveryAddressActivity in edit mode with the row's address, for a result
 * on the hosting list activity.
 */
package com.pelvizo.luckgo.modules.address.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.model.MyInfoModel;
import com.pelvizo.luckgo.modules.address.bean.OrderAddress;

import java.util.List;

public class DeliveryAddressListAdapter extends BaseQuickAdapter<OrderAddress, BaseViewHolder> {

    public DeliveryAddressListAdapter(int layoutResId, @Nullable List<OrderAddress> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderAddress item) {
        helper.setText(R.id.tv_name, item.address_name);
        helper.setText(R.id.tv_phone, item.address_phone);
        TextView tvDefault = helper.getView(R.id.tv_default);
        // Only the string "1" marks the default; null or any other value hides the badge.
        if ("1".equals(item.is_default)) {
            tvDefault.setVisibility(View.VISIBLE);
            MyInfoModel userInfo = DbManager.getUserInfo();
            // The local record is filled only when it is incomplete, so a stored default is not
            // replaced. After one save, later binds skip this step.
            if (TextUtils.isEmpty(userInfo.getMy_address_id()) || TextUtils.isEmpty(userInfo.getMy_detail_address())) {
                userInfo.setMy_address_id(item.id);
                userInfo.setMy_contact_name(item.address_name);
                userInfo.setMy_mobile(item.address_phone);
                userInfo.setMy_province(item.address_province);
                userInfo.setMy_city(item.address_city);
                userInfo.setMy_district(item.address_county);
                userInfo.setMy_detail_address(item.address_address);
                userInfo.save();
            }
        } else {
            tvDefault.setVisibility(View.GONE);
        }
        TextView tvAddressDetail = helper.getView(R.id.tv_address_detail);
        // The four parts are joined with single spaces in province, city, county, address order.
        tvAddressDetail.setText(item.address_province + " " + item.address_city + " " + item.address_county + " " + item.address_address);
        FrameLayout flModify = helper.getView(R.id.fl_edit_layout);
        // The listener is set again on every bind, so it always captures the item currently shown
        // in that row.
        flModify.setOnClickListener((view -> {
            // The context must be AddressListManagerActivity, because the result is requested
            // through that cast.
            Intent intent = new Intent(mContext, CreateDeliveryAddressActivity.class);
            intent.putExtra(CreateDeliveryAddressActivity.PARAMS_EXTRA_EDIT_FLAG, true);
            // Sent as a Parcelable to match getParcelableExtra on the receiving side.
            intent.putExtra(CreateDeliveryAddressActivity.PARAMS_EXTRA_ADDRESS_BEAN, (Parcelable) item);
            ((AddressListManagerActivity) mContext).startActivityForResult(intent, AddressListManagerActivity.REQUEST_CODE_GET_ADDRESS);
        }));
    }
}

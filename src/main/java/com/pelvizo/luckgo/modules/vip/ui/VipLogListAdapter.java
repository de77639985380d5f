/*
 * Binds OrderAddress records to rows showing name, phone, a default tag and the full address. A
 * tap on the edit area opens CreateDeliveryAddressActivity in edit mode with that address. The
 * result is requested through the hosting AddressListManagerActivity.
 */
package com.pelvizo.luckgo.modules.vip.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.address.bean.OrderAddress;
import com.pelvizo.luckgo.modules.address.ui.AddressListManagerActivity;
import com.pelvizo.luckgo.modules.address.ui.CreateDeliveryAddressActivity;

import java.util.List;

public class VipLogListAdapter extends BaseQuickAdapter<OrderAddress, BaseViewHolder> {
    public VipLogListAdapter(int layoutResId, @Nullable List<OrderAddress> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderAddress item) {
        helper.setText(R.id.tv_name, item.address_name);
        helper.setText(R.id.tv_phone, item.address_phone);
        TextView defaultTextView = helper.getView(R.id.tv_default);
        // The constant is the receiver, so a null is_default simply hides the tag; only the exact
        // string "1" shows it.
        if ("1".equals(item.is_default)) {
            defaultTextView.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the tag's space, unlike INVISIBLE.
            defaultTextView.setVisibility(View.GONE);
        }
        TextView addressTextView = helper.getView(R.id.tv_address_detail);
        // Province, city, county and detail are joined with single spaces; a null part appears as
        // the text null through Java string concatenation.
        addressTextView.setText(item.address_province + " " + item.address_city + " " + item.address_county + " " + item.address_address);
        FrameLayout editLayout = helper.getView(R.id.fl_edit_layout);
        // mContext must be an AddressListManagerActivity or the cast throws. The result comes back
        // there under REQUEST_CODE_GET_ADDRESS, and the item passed is the one bound to this row
        // when it was last converted.
        editLayout.setOnClickListener(view -> {
            // 启动地址编辑界面
            Intent intent = new Intent(mContext, CreateDeliveryAddressActivity.class);
            intent.putExtra("params_extra_edit_flag", true);
            // OrderAddress must implement Parcelable for this cast to succeed.
            intent.putExtra("params_extra_address_bean", (Parcelable) item);
            ((AddressListManagerActivity) mContext).startActivityForResult(intent, AddressListManagerActivity.REQUEST_CODE_GET_ADDRESS);
        });
    }
}

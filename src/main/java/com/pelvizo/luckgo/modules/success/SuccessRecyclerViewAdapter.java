/*
 * Adapter for the success list. Each item type is mapped to its own layout. convert fills only
 * header rows: it sets the status text and routes the two buttons to the registered listener.
 * Title and goods rows are inflated from their layouts but get no data here. If no listener is
 * set, button taps do nothing.
 */
package com.pelvizo.luckgo.modules.success;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.success.bean.SuccessItemBean;
import com.pelvizo.luckgo.modules.success.bean.SuccessMultiBean;

import java.util.List;

public class SuccessRecyclerViewAdapter extends BaseMultiItemQuickAdapter<SuccessMultiBean, BaseViewHolder> {
    /**
     * Optional, and may stay null; every click checks it before calling.
     */
    private OnHandleForwardListener forwardListener;
    public void setForwardListener(OnHandleForwardListener handleForwardListener) {
        this.forwardListener = handleForwardListener;
    }

    public SuccessRecyclerViewAdapter(@Nullable List<SuccessMultiBean> data) {
        super(data);
        // Each type constant from SuccessMultiBean gets its layout; an item reporting an
        // unregistered type has no layout here.
        addItemType(SuccessMultiBean.TYPE_SUCCESS_HEADER_ITEM, R.layout.layout_pay_success_item);
        addItemType(SuccessMultiBean.TYPE_MODULE_TITLE_ITEM, R.layout.layout_module_function_title_item);
        addItemType(SuccessMultiBean.TYPE_GOODS_ITEM, R.layout.item_common_goods_view_item);
    }

    @Override protected void convert(BaseViewHolder helper, SuccessMultiBean item) {
        if (helper.getItemViewType() == SuccessMultiBean.TYPE_SUCCESS_HEADER_ITEM) {
            // The cast relies on header-type items being SuccessItemBean, which reports
            // TYPE_SUCCESS_HEADER_ITEM. Any other class reporting that type would throw
            // ClassCastException.
            helper.setText(R.id.tv_pay_statue, ((SuccessItemBean)item).successName);

            QMUIRoundButton continueShopping = helper.getView(R.id.btn_continue_shopping);
            // Listeners are set again on every bind, so a recycled header view always calls the
            // current listener.
            continueShopping.setOnClickListener(v -> {
                if (forwardListener != null) {
                    forwardListener.onForwardMainActivity();
                }
            });

            QMUIRoundButton orderDetail = helper.getView(R.id.btn_look_order_detail);
            orderDetail.setOnClickListener(v -> {
                if (forwardListener != null) {
                    forwardListener.onForwardDetailActivity();
                }
            });
        }
    }

    /**
     * Callbacks for the header's two buttons. BaseSuccessActivity handles the main-screen case and
     * leaves the detail case to its subclasses.
     */
    public interface OnHandleForwardListener{
        /**
         * on Forward to Main Activity.
         */
        void onForwardMainActivity();

        /**
         * on Forward Order Detail activity.
         */
        void onForwardDetailActivity();
    }
}

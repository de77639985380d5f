/*
 * List adapter for cart rows of IntentGoodsBean.GoodsBean. For each row, convert loads the image
 * and sets the title, spec text and formatted price. It also wires a delete button and a count
 * stepper. Both controls report through one optional OnHandleClickListener set by
 * setCountChangerListener, using a sku id built from goods_id and the spec id. While no listener
 * is set, clicks are ignored.
 */
package com.pelvizo.luckgo.modules.group.ui;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.goods.bean.IntentGoodsBean;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.pelvizo.luckgo.widget.IncreaseAndDecreaseView;

import java.util.List;

public class ShoppingCarListAdapter extends BaseQuickAdapter<IntentGoodsBean.GoodsBean, BaseViewHolder> {

    /**
     * May be null; every callback checks it before calling.
     */
    private OnHandleClickListener clickListener;

    public interface OnHandleClickListener {
        /**
         * skuId is goods_id joined with the spec id by "_", for example "12" and "3" give
         * "12_3".
         */
        void onGoodsCountChanged(String skuId, int currentGoodsCount);

        void onDelete(String skuId);
    }

    /**
     * The row layout and the initial data are handed straight to BaseQuickAdapter.
     */
    public ShoppingCarListAdapter(int layoutResId, @Nullable List<IntentGoodsBean.GoodsBean> data) {
        super(layoutResId, data);
    }

    public void setCountChangerListener(OnHandleClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntentGoodsBean.GoodsBean item) {
        ImageView view = helper.getView(R.id.iv_goods_image);
        GlideUtil.loadImageView(mContext, item.goods_image, view);
        helper.setText(R.id.tv_name, item.goods_title);
        TextView selectSpec = helper.getView(R.id.tv_goods_spec);
        StringBuilder builder = new StringBuilder();
        // goodsSpec must be non-null. For example, spec 1 "Color" with "Red" and spec 2 "Size"
        // with "L" give "Color Red; Size L". Only spec 1 gives "Color Red; " with the separator
        // left at the end, and only spec 2 gives "Size L".
        if (!TextUtils.isEmpty(item.goodsSpec.specName1)) {
            builder.append(item.goodsSpec.specName1).append(" ").append(item.goodsSpec.specValue1).append("; ");
        }
        if (!TextUtils.isEmpty(item.goodsSpec.specName2)) {
            builder.append(item.goodsSpec.specName2).append(" ").append(item.goodsSpec.specValue2);
        }
        selectSpec.setText(builder.toString());
        // min_price fills the placeholder in the text_price resource.
        helper.setText(R.id.tv_price, String.format(mContext.getResources().getString(R.string.text_price), item.min_price));
        TextView delete = helper.getView(R.id.tv_delete);
        // Listeners are reassigned on every bind because rows are reused, so each closure refers
        // to the item currently shown.
        delete.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onDelete(item.goods_id + "_" + item.goodsSpec.id);
            }
        });
        IncreaseAndDecreaseView goodsNumView = helper.getView(R.id.view_inc_dec);
        // The stepper is given only the spec id, while the listener receives the combined sku id.
        goodsNumView.setGoodsId(item.goodsSpec.id);
        goodsNumView.setCount(item.count);
        // stockCount is passed to the stepper as its limit.
        goodsNumView.setLimitCount(item.stockCount);
        goodsNumView.setOnClickListener(new IncreaseAndDecreaseView.OnClickListener() {
            @Override
            public void onClickDecrease(String viewId, int value) {
                if (clickListener != null) {
                    clickListener.onGoodsCountChanged(item.goods_id + "_" + item.goodsSpec.id, value);
                }
            }

            @Override
            public void onClickIncrease(String viewId, int value) {
                if (clickListener != null) {
                    clickListener.onGoodsCountChanged(item.goods_id + "_" + item.goodsSpec.id, value);
                }
            }
        });
    }
}

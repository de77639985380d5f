/*
 * Binds one goods item into a cell of the two-column search grid. It pads the cell by column,
 * sizes the product image as a square of half the screen width, loads the first picture, fills in
 * the name, price and sales count, and opens GoodsDetailActivity when the image is tapped. The
 * screen width is read once in the constructor and reused for every cell.
 */
package com.pelvizo.luckgo.modules.search.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity;
import com.pelvizo.luckgo.modules.search.bean.SearchCategoryContentBean;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

public class SearchTabListAdapter extends BaseQuickAdapter<SearchCategoryContentBean, BaseViewHolder> {

  private int screenWidth;

  public SearchTabListAdapter(Context context, int layoutResId, @Nullable List<SearchCategoryContentBean> data) {
    super(layoutResId, data);
    // Width in pixels, read from the context passed at construction.
    screenWidth = RxDeviceTool.getScreenWidth(context);

  }

  @Override
  protected void convert(BaseViewHolder helper, SearchCategoryContentBean item) {
    LinearLayout llContentLayout = helper.getView(R.id.ll_content_layout);

    // Even positions are treated as the left column and get 8dp on the left, odd ones 8dp on the
    // right, so the outer edges of the grid get space while the middle does not.
    if (helper.getLayoutPosition() % 2 == 0) {
      llContentLayout.setPadding(ConvertUtils.dp2px(8), 0, 0, 0);
    } else {
      llContentLayout.setPadding(0, 0, ConvertUtils.dp2px(8), 0);
    }


    ImageView mProductImage = helper.getView(R.id.iv_product_image);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mProductImage.getLayoutParams();
    // Two columns minus 16dp in total; for example, a 1080px screen at density 3 gives (1080 - 48)
    // / 2 = 516px, and integer division drops any odd pixel. Height uses the same value, so the
    // image is square.
    layoutParams.width = (screenWidth - ConvertUtils.dp2px(16)) / 2;
    layoutParams.height = (screenWidth - ConvertUtils.dp2px(16)) / 2;


    // Only the first picture is shown; the list must hold at least one entry.
    GlideUtil.loadImageView(mContext, item.goods_pics.get(0).url, mProductImage);

    TextView mProductName = helper.getView(R.id.tv_product_name);
    mProductName.setText(item.goods_title);


    // text_price is a format string and min_price fills its placeholder; the sales count below
    // works the same way with number_all.
    helper.setText(R.id.tv_product_price, String.format(mContext.getResources().getString(R.string.text_price),item.min_price));


    helper.setText(R.id.tv_product_sell_count,String.format(mContext.getResources().getString(R.string.text_sell_count),item.number_all));

    mProductImage.setOnClickListener(v -> {

      Intent goDetailActivity = new Intent(mContext, GoodsDetailActivity.class);
      // The item id travels under this key to the detail screen.
      goDetailActivity.putExtra("params_intent_extra_goods_id",item.id);

      mContext.startActivity(goDetailActivity);
    });



  }
}

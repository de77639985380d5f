/*
 * A multi-type RecyclerView adapter for the goods detail page that draws each GoodsMultiBean row
 * according to its item type; the constructor maps eight types to layouts. convert casts each row
 * to the bean class its type implies, fills the views, and wires taps that open the image browser,
 * another goods detail or the shop home. The spec row instead calls back through
 * LayoutHandlerListener so the hosting screen shows the dialog. The image browser gets its data
 * from a sticky EventBus event posted just before ImageBrowseActivity is started. Screen width is
 * read once and sets the size of the square two-column images.
 */
package com.pelvizo.luckgo.modules.goods.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.LGApplication;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.imageload.GlideImageLoader;
import com.pelvizo.luckgo.modules.goods.bean.EventImageBrowserListBean;
import com.pelvizo.luckgo.modules.goods.bean.GoodDetailTitleBean;
import com.pelvizo.luckgo.modules.goods.bean.GoodsDetailBean;
import com.pelvizo.luckgo.modules.goods.bean.GoodsMultiBean;
import com.pelvizo.luckgo.modules.shop.ui.ShopHomeActivity;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.pelvizo.luckgo.widget.CountDownView;
import com.vondear.rxtool.RxDeviceTool;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class GoodsRecyclerViewAdapter extends BaseMultiItemQuickAdapter<GoodsMultiBean, BaseViewHolder> {

    /**
     * Maps an image view's tag, as read right after loading starts, to that image's index in the
     * detail list; views whose tags are equal share one key, and the later index replaces the
     * earlier one.
     */
    private Map<Object, Integer> mPositionMap = new HashMap<>();
    /**
     * Screen width in pixels, read once at construction, so a later change of width is not picked
     * up here.
     */
    private int mScreenWidth;
    /**
     * May be null; the spec row's tap then does nothing.
     */
    private LayoutHandlerListener listener;

    public GoodsRecyclerViewAdapter(@Nullable List<GoodsMultiBean> data) {
        super(data);
        // Uses the application context so the width can be read before any view is bound.
        mScreenWidth = RxDeviceTool.getScreenWidth(LGApplication.getContext());
        // Each addItemType links a row type to the layout inflated for it, and convert's switch
        // has one case for each of these eight types.
        addItemType(GoodsMultiBean.TYPE_BANNER, R.layout.layout_goods_detail_header);
        addItemType(GoodsMultiBean.TYPE_GOODS_SPEC, R.layout.layout_goods_detail_spec_item);
        addItemType(GoodsMultiBean.TYPE_SHOP, R.layout.layout_goods_detail_shop_item);
        addItemType(GoodsMultiBean.TYPE_GOODS_DETAIL, R.layout.layout_goods_detail_detail_item);
        addItemType(GoodsMultiBean.TYPE_LOTTERY_TITLE, R.layout.layout_module_lottery_title_item);
        addItemType(GoodsMultiBean.TYPE_LOTTERY_GOODS, R.layout.layout_lottery_goods_list_item);
        addItemType(GoodsMultiBean.TYPE_TEXT, R.layout.layout_recycler_title_item);
        addItemType(GoodsMultiBean.TYPE_LOTTERY_TIME_INFO, R.layout.layout_goods_detail_lotter_info_item);
    }

    public void setListener(LayoutHandlerListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps only each picture's url, in the same order; an empty input gives an empty list, and a
     * null input throws.
     */
    private List<String> getGoodsImageList(List<GoodsDetailBean.GoodsInfoBean.GoodsPicsBean> goodsPicsBeans) {
        List<String> imageUrlList = new ArrayList<>();
        for (GoodsDetailBean.GoodsInfoBean.GoodsPicsBean goodsPicsBean : goodsPicsBeans) {
            imageUrlList.add(goodsPicsBean.url);
        }
        return imageUrlList;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsMultiBean item) {
        // Chooses by the holder's view type; each case casts item to the bean class for that type,
        // so a row whose class does not match its type throws ClassCastException.
        switch (helper.getItemViewType()) {

            case GoodsMultiBean.TYPE_TEXT:
                GoodDetailTitleBean goodDetailTitleBean = (GoodDetailTitleBean) item;
                // A null or empty recommendation list leaves the container untouched.
                if (goodDetailTitleBean.list == null || goodDetailTitleBean.list.size() == 0) {
                    break;
                }
                FlexboxLayout relateGoodsLayout = helper.getView(R.id.fl_container);
                // Holders are reused, so the old cards are removed first; otherwise rebinding
                // would pile a second set of cards onto the first.
                relateGoodsLayout.removeAllViews();
                for (GoodsDetailBean.RecommendListBean.ListBean goodsBean : goodDetailTitleBean.list) {
                    View view = mLayoutInflater.inflate(R.layout.item_common_goods_view_item, null);
                    ImageView productImage = view.findViewById(R.id.iv_product_image);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) productImage.getLayoutParams();
                    // Two square cells per row: screen width minus 48dp, halved. On a 1080px
                    // screen at density 3, 48dp is 144px, so each side is (1080 - 144) / 2 =
                    // 468px.
                    layoutParams.width = (mScreenWidth - ConvertUtils.dp2px(48)) / 2;
                    layoutParams.height = (mScreenWidth - ConvertUtils.dp2px(48)) / 2;
                    // Only the first picture is shown, so goods_pics needs at least one entry.
                    GlideUtil.loadImageView(productImage.getContext(), goodsBean.goods_pics.get(0).url, productImage);
                    TextView productTitle = view.findViewById(R.id.tv_product_name);
                    productTitle.setText(goodsBean.goods_title);

                    TextView productPrice = view.findViewById(R.id.tv_product_price);
                    productPrice.setText(String.format(mContext.getResources().getString(R.string.text_price), goodsBean.min_price));

                    TextView productSellCount = view.findViewById(R.id.tv_product_sell_count);
                    productSellCount.setText(String.format(mContext.getResources().getString(R.string.text_sell_count), goodsBean.number_sales));

                    LinearLayout contentLayout = view.findViewById(R.id.ll_content_layout);
                    contentLayout.setOnClickListener(new CustomClickListener() {
                        @Override
                        public void onSingleClick() {
                            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                            // Passes the id under the same extra key that
                            // GoodsDetailActivity2.onNewIntent reads.
                            intent.putExtra("params_intent_extra_goods_id", goodsBean.id);
                            mContext.startActivity(intent);
                        }
                    });
                    relateGoodsLayout.addView(view);
                }

                break;
            case GoodsMultiBean.TYPE_BANNER:
                GoodsDetailBean.BannerBean bannerBean = (GoodsDetailBean.BannerBean) item;
                Banner banner = helper.getView(R.id.banner);
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(getGoodsImageList(bannerBean.goods_info.goods_pics));
                // 5000 ms between automatic page changes.
                banner.setDelayTime(5000);
                banner.setBannerStyle(2);
                banner.start();
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        EventImageBrowserListBean eventImageBrowserListBean = new EventImageBrowserListBean();
                        eventImageBrowserListBean.position = position;

                        // The URL list is built again on each tap from the same pictures, so
                        // position points into the same order the banner showed.
                        eventImageBrowserListBean.imageUrlLis = getGoodsImageList(bannerBean.goods_info.goods_pics);

                        // A sticky post keeps the event in EventBus, so a subscriber that
                        // registers after this call, such as one in the activity started next,
                        // still receives it.
                        EventBus.getDefault().postSticky(eventImageBrowserListBean);
                        Intent intent = new Intent(mContext, ImageBrowseActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                TextView goodsPrice = helper.getView(R.id.tv_detail_goods_price);
                TextView goodsPrice2 = helper.getView(R.id.tv_detail_goods_price_2);
                TextView goodsSellCount = helper.getView(R.id.tv_detail_goods_sell_count);
                TextView goodsTitle = helper.getView(R.id.tv_detail_goods_title);
                // min_price is the shown price, and goods_price below is shown as the
                // struck-through original.
                goodsPrice.setText(String.format(mContext.getResources().getString(R.string.text_price), bannerBean.goods_info.min_price));
                goodsPrice2.setText(String.format(mContext.getResources().getString(R.string.text_price), bannerBean.goods_info.goods_price));
                // The strike-through is added to the paint's flags, so others such as
                // anti-aliasing stay.
                goodsPrice2.getPaint().setFlags(goodsPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                goodsSellCount.setText(String.format(mContext.getResources().getString(R.string.text_sell_count), bannerBean.goods_info.number_sales));
                goodsTitle.setText(bannerBean.goods_info.goods_title);
                break;

            case GoodsMultiBean.TYPE_GOODS_DETAIL:
                GoodsDetailBean.GoodsInfoBean goodsInfoBean = (GoodsDetailBean.GoodsInfoBean) item;

                TextView goodsSummery = helper.getView(R.id.tv_goods_summery);
                goodsSummery.setText(goodsInfoBean.goods_summary);
                LinearLayout goodsImageList = helper.getView(R.id.ll_detail_goods_pic_list);
                // Old images are removed before adding new ones because the holder may be reused
                // for this row.
                goodsImageList.removeAllViews();
                if (goodsInfoBean.goods_details_imgs != null) {

                    // Every click listener in this row shares this one list, so any tap sends all
                    // the URLs together with that image's own index.
                    List<String> imageUrls = new ArrayList<>();
                    for (int i = 0; i < goodsInfoBean.goods_details_imgs.size(); i++) {
                        final ImageView img = new ImageView(mContext);
                        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        imageUrls.add(goodsInfoBean.goods_details_imgs.get(i).url);
                        GlideUtil.loadImageViewWarp(mContext, goodsInfoBean.goods_details_imgs.get(i).url, img);
                        goodsImageList.addView(img);

                        // Stores the loop index under the view's tag so the click listener below
                        // can find it again.
                        mPositionMap.put(img.getTag(), i);

                        img.setOnClickListener(new CustomClickListener() {
                            @Override
                            public void onSingleClick() {
                                EventImageBrowserListBean eventImageBrowserListBean = new EventImageBrowserListBean();
                                // The index is looked up through the tag when the tap happens, not
                                // taken from the loop variable.
                                eventImageBrowserListBean.position = mPositionMap.get(img.getTag());
                                eventImageBrowserListBean.imageUrlLis = imageUrls;

                                EventBus.getDefault().postSticky(eventImageBrowserListBean);
                                Intent intent = new Intent(mContext, ImageBrowseActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }

                break;

            case GoodsMultiBean.TYPE_LOTTERY_TIME_INFO:
                GoodsDetailBean.GoodsLotteryTimeInfoBean info = (GoodsDetailBean.GoodsLotteryTimeInfoBean) item;
                CountDownView countDownView = helper.getView(R.id.cdv_count_down_view);
                // timeEnd is parsed as a decimal long and multiplied by Constants.TIME_UNIT before
                // it goes to the countdown; a null or non-numeric value makes parseLong throw.
                countDownView.initCountDown(Long.parseLong(info.timeEnd) * Constants.TIME_UNIT);
                LinearLayout contentList = helper.getView(R.id.ll_lottery_content);
                // Cleared before adding one inflated text line per lottery entry, so rebinding
                // does not duplicate the lines.
                contentList.removeAllViews();
                for (int i = 0; i < info.lotteryList.size(); i++) {
                    View textItemView = View.inflate(mContext, R.layout.layout_text_item, null);
                    TextView textContent = textItemView.findViewById(R.id.tv_text_content);
                    textContent.setText(info.lotteryList.get(i));
                    contentList.addView(textItemView);
                }
                break;

            case GoodsMultiBean.TYPE_GOODS_SPEC:
                //商品规格
                RelativeLayout specLayout = helper.getView(R.id.rl_select_spec_layout);
                // A new click subscription is made on each bind; listener is read only when a tap
                // arrives, so a listener set after binding is still called.
                RxView.clicks(specLayout)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            if (listener != null) {
                                listener.showSelectSpecDialog();
                            }
                        });

                break;

            case GoodsMultiBean.TYPE_LOTTERY_GOODS:
                GoodsDetailBean.LotteryAwardListBean lotteryBean = (GoodsDetailBean.LotteryAwardListBean) item;
                ImageView productImage = helper.getView(R.id.iv_goods_image);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) productImage.getLayoutParams();
                // Subtracts 52 raw pixels rather than a dp value, unlike the recommendation cards.
                // On a 1080px screen each side is (1080 - 52) / 2 = 514px.
                layoutParams2.width = (mScreenWidth - 52) / 2;
                layoutParams2.height = (mScreenWidth - 52) / 2;

                LinearLayout contentRootLayout = helper.getView(R.id.ll_item_layout);
                // Alternates padding by layout position: even positions get 8dp on the left and
                // odd positions 8dp on the right, so two cells side by side pad their outer edges
                // differently.
                if (helper.getLayoutPosition() % 2 == 0) {
                    //偶数
                    contentRootLayout.setPadding(ConvertUtils.dp2px(8), 0, 0, 0);
                } else {
                    //奇数
                    contentRootLayout.setPadding(0, 0, ConvertUtils.dp2px(8), 0);
                }

                GlideUtil.loadImageViewRoundTop6(mContext, lotteryBean.award_img, productImage);
                TextView productTitleLottery = helper.getView(R.id.tv_goods_name);
                productTitleLottery.setText(lotteryBean.award_name);
                TextView productDes = helper.getView(R.id.tv_price);
                productDes.setText(lotteryBean.award_description);

                break;

            case GoodsMultiBean.TYPE_LOTTERY_TITLE:
                GoodsDetailBean.LotteryInfoBean lotteryInfoBean = (GoodsDetailBean.LotteryInfoBean) item;

                TextView lotteryRule = helper.getView(R.id.tv_lottery_rule);
                lotteryRule.setText(lotteryInfoBean.lottery_description);
                break;

            case GoodsMultiBean.TYPE_SHOP:
                GoodsDetailBean.SupplyInfoBean supplyInfoBean = (GoodsDetailBean.SupplyInfoBean) item;
                //商铺
                RelativeLayout shopLayout = helper.getView(R.id.rl_shop_layout);
                // Opens the shop home with this supplier's id and title. The click is throttled to
                // one per second, as with the spec row.
                RxView.clicks(shopLayout)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            Intent intent = new Intent(mContext, ShopHomeActivity.class);
                            intent.putExtra("intent_extra_shop_supply_id", supplyInfoBean.id);
                            intent.putExtra("intent_extra_shop_supply_title", supplyInfoBean.supply_title);
                            ActivityUtils.startActivity(intent);
                        });

                ImageView shopHeadImage = helper.getView(R.id.iv_supply_header_image);
                TextView supplyTitle = helper.getView(R.id.tv_detail_supply_title);
                TextView shopGoodsCount = helper.getView(R.id.tv_supply_sell_count);
                GlideUtil.loadImageView(mContext, supplyInfoBean.supply_avatar, shopHeadImage);
                supplyTitle.setText(supplyInfoBean.supply_title);
                // Fills the text_shop_goods_count format string with the supplier's goods_total.
                shopGoodsCount.setText(String.format(mContext.getResources().getString(R.string.text_shop_goods_count), supplyInfoBean.goods_total));
                break;
        }
    }

    /**
     * Implemented by the hosting screen, which shows the spec selection dialog when the spec row
     * is tapped.
     */
    public interface LayoutHandlerListener {
        void showSelectSpecDialog();
    }
}

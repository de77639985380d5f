/*
 * Shows one goods item's detail screen and turns the user's spec and quantity choices into an
 * order. The goods id arrives as an intent extra. getGoodsDetailData fetches the detail off the
 * main thread, and on success setDetailData fills goodsBean (held inside mIntentGoodsBean), the
 * price, the follow state and the recycler list built by convertData. The buy bar or the adapter
 * callback opens a bottom-sheet dialog. Its radio groups, quantity view and the price and stock
 * lookup in checkGoodsCount keep editing that same goodsBean. The OK button then passes
 * mIntentGoodsBean to the single-goods order screen.
 */
package com.pelvizo.luckgo.modules.goods.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.modules.common.CommonBussiness;
import com.pelvizo.luckgo.modules.goods.api.GoodsApi;
import com.pelvizo.luckgo.modules.goods.bean.GoodDetailTitleBean;
import com.pelvizo.luckgo.modules.goods.bean.GoodsDetailBean;
import com.pelvizo.luckgo.modules.goods.bean.GoodsMultiBean;
import com.pelvizo.luckgo.modules.goods.bean.GoodsSpecBean;
import com.pelvizo.luckgo.modules.goods.bean.IntentGoodsBean;
import com.pelvizo.luckgo.modules.order.ui.OrderPayForSingleGoodsActivity;
import com.pelvizo.luckgo.modules.share.ShareManager;
import com.pelvizo.luckgo.modules.shop.ui.ShopHomeActivity;
import com.pelvizo.luckgo.widget.FlowRadioGroup;
import com.pelvizo.luckgo.widget.IncreaseAndDecreaseView;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the adapter's listener so a row in the list can open the same spec dialog as the buy
 * bar.
 */
public class GoodsDetailActivity extends BaseActivity implements GoodsRecyclerViewAdapter.LayoutHandlerListener {

    /**
     * Key of the string extra holding the goods id; it is read both on first creation and when a
     * new intent reaches this instance.
     */
    public static final String PARAMS_INTENT_EXTRA_GOODS_ID = "params_intent_extra_goods_id";

    @BindView(R.id.iv_back)
    ImageView mBackImage;

    @BindView(R.id.iv_share_image)
    ImageView mShareImage;

    @BindView(R.id.tv_shop)
    TextView mShopTextView;

    @BindView(R.id.tv_shop_follow)
    TextView mShopFollow;

    @BindView(R.id.ll_detail_bottom_buy)
    LinearLayout mBuyLayout;

    @BindView(R.id.tv_total_price)
    TextView mTotalPrice;

    @BindView(R.id.tv_total_rebate)
    TextView mTotalRebate;

    @BindView(R.id.rv_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.rl_detail_top_bar)
    RelativeLayout mTopBarLayout;

    /**
     * Spec groups of the most recent dialog. They are kept as fields so each group's listener can
     * refresh the other group, and so setRadioButtonState can tell by identity which group it is
     * handling.
     */
    FlowRadioGroup radioGroup1;

    FlowRadioGroup radioGroup2;

    /**
     * Price label of the most recent spec dialog; checkGoodsCount and updateSpecResult write to
     * it.
     */
    private TextView mSpecGoodsPrice;

    /**
     * Local mirror of the shop's follow state, seeded from the detail and flipped on each follow
     * tap.
     */
    private boolean isFollow;

    private GoodsRecyclerViewAdapter mAdapter;

    private GoodsDetailBean mCurrentGoodsDetailBean;

    private String mCurrentGoodsId;

    /**
     * Payload for the order screen. goodsBean is the same object placed in its goodsBeanList, so
     * every later change to goodsBean's spec, count or price is what the order screen receives.
     */
    private IntentGoodsBean mIntentGoodsBean = new IntentGoodsBean();

    private IntentGoodsBean.GoodsBean goodsBean = new IntentGoodsBean.GoodsBean();

    /**
     * Reused across loads: convertData clears and refills it, then hands it to the adapter.
     */
    private List<GoodsMultiBean> mGoodsBeanList = new ArrayList<>();

    /**
     * Quantity cap for the stepper. It stays 10 until checkGoodsCount matches a spec combination
     * and replaces it with that entry's stock_count.
     */
    private int mCurrentGoodsStockCount = 10;

    /**
     * Copies the title, base price, first picture, carriage id and supplier fields from the loaded
     * detail. It expects at least one entry in goods_pics, since get(0) on an empty list throws. A
     * fresh GoodsSpecBean and a fresh list are made on each call, so a reload drops the previous
     * spec choice.
     */
    private void initIntentGoodsBean() {
        mIntentGoodsBean.goodsBeanList = new ArrayList<>();
        goodsBean.goods_id = mCurrentGoodsId;
        goodsBean.goods_title = mCurrentGoodsDetailBean.goods_info.goods_title;
        goodsBean.min_price = mCurrentGoodsDetailBean.goods_info.min_price;
        goodsBean.goods_image = mCurrentGoodsDetailBean.goods_info.goods_pics.get(0).url;
        mIntentGoodsBean.supplyInfoBean = new IntentGoodsBean.SupplyInfoBean();
        mIntentGoodsBean.supplyInfoBean.carriage_id = mCurrentGoodsDetailBean.goods_info.carriage_id;
        mIntentGoodsBean.supplyInfoBean.supply_id = mCurrentGoodsDetailBean.supply_info.id;
        mIntentGoodsBean.supplyInfoBean.supply_title = mCurrentGoodsDetailBean.supply_info.supply_title;
        mIntentGoodsBean.supplyInfoBean.supply_avatar = mCurrentGoodsDetailBean.supply_info.supply_avatar;
        goodsBean.goodsSpec = new GoodsSpecBean();
        mIntentGoodsBean.goodsBeanList.add(goodsBean);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_goods_detail_layout2;
    }

    @SuppressLint("CheckResult")
    @TargetApi(23)
    @Override
    protected void initView() {
        mCurrentGoodsId = getIntent().getStringExtra(PARAMS_INTENT_EXTRA_GOODS_ID);

        // The adapter must exist before the first response arrives, because convertData only
        // pushes data when mAdapter is set.
        initRecyclerView();

        mBackImage.setOnClickListener(v -> finish());

        // throttleFirst passes the first tap and drops any other tap within the next second, so a
        // double tap opens a single share sheet.
        RxView.clicks(mShareImage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // Sharing is skipped until the detail has loaded, as are the shop, follow and
                    // buy taps.
                    if (mCurrentGoodsDetailBean != null) {
                        ShareManager.getInstance().showSimpleBottomSheetGrid(
                                this, mCurrentGoodsDetailBean.goods_info.id, ShareManager.TYPE_GOODS);
                    }
                });

        RxView.clicks(mShopTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (mCurrentGoodsDetailBean == null) return;
                    // Opens the supplier's shop page, keyed by supplier id and title.
                    Intent intent = new Intent(this, ShopHomeActivity.class);
                    intent.putExtra("intent_extra_shop_supply_id", mCurrentGoodsDetailBean.supply_info.id);
                    intent.putExtra("intent_extra_shop_supply_title", mCurrentGoodsDetailBean.supply_info.supply_title);
                    startActivity(intent);
                });

        mShopFollow.setOnClickListener(view -> {
            if (mCurrentGoodsDetailBean == null) return;
            // The label and icon switch and isFollow flips at once, without waiting for the follow
            // or unfollow request to answer.
            if (isFollow) {
                mShopFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, R.mipmap.ic_follow_n, 0, 0);
                mShopFollow.setText("关注");
                CommonBussiness.sendUnFollowRequest(mCurrentGoodsDetailBean.supply_info.id);
            } else {
                mShopFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, R.mipmap.ic_follow_p, 0, 0);
                mShopFollow.setText("已关注");
                CommonBussiness.sendFollowRequest(mCurrentGoodsDetailBean.supply_info.id);
            }
            isFollow = !isFollow;
        });

        RxView.clicks(mBuyLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (mCurrentGoodsDetailBean == null) return;
                    // Each tap builds a new spec dialog; earlier choices survive because they live
                    // in goodsBean, not in the dialog.
                    initGoodsSpecDialog(mCurrentGoodsDetailBean.goods_spec_list);
                });
    }

    /**
     * Hands the whole payload, including goodsBean's chosen spec id, count and price, to the
     * single-goods order screen.
     */
    private void forwardOrderPayActivity() {
        Intent intent = new Intent(this, OrderPayForSingleGoodsActivity.class);
        intent.putExtra("params_intent_extra_intent_goods_bean", mIntentGoodsBean);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mCurrentGoodsId = intent.getStringExtra(PARAMS_INTENT_EXTRA_GOODS_ID);
        getGoodsDetailData();
    }

    @Override
    protected void initData() throws NullPointerException {
        getGoodsDetailData();
    }

    @SuppressLint("CheckResult")
    private void getGoodsDetailData() {
        // The request runs on the io scheduler and results come back on the main thread, where
        // views may be touched. On failure an error dialog is shown and mCurrentGoodsDetailBean
        // keeps whatever it held before.
        RetrofitFactory.getRetrofit()
                .create(GoodsApi.class)
                .getGoodsDetailBean(mCurrentGoodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<GoodsDetailBean>() {
                    @Override
                    public void onSuccess(GoodsDetailBean goodsDetailBean) {
                        mCurrentGoodsDetailBean = goodsDetailBean;
                        setDetailData();
                    }

                    @Override
                    public void onFailed(int statusCode, String message) {
                        super.onFailed(statusCode, message);
                        showErrorDialog(GoodsDetailActivity.this);
                    }
                });
    }

    /**
     * Order matters here: initIntentGoodsBean must run first, because the spec names below are
     * written into the goodsSpec it has just created.
     */
    private void setDetailData() {
        initIntentGoodsBean();
        // spec_list holds the names of the spec groups, which are copied into specName1 and
        // specName2. The dialog shows them as group titles and requires a chosen value for each
        // name that is set.
        if (mCurrentGoodsDetailBean.goods_spec_list != null
                && mCurrentGoodsDetailBean.goods_spec_list.spec_list != null
                && mCurrentGoodsDetailBean.goods_spec_list.spec_list.size() != 0) {
            // A second name is only read when a second entry exists.
            String firstSpec = mCurrentGoodsDetailBean.goods_spec_list.spec_list.get(0);
            if (!TextUtils.isEmpty(firstSpec)) {
                goodsBean.goodsSpec.specName1 = firstSpec;
            }

            if (mCurrentGoodsDetailBean.goods_spec_list.spec_list.size() > 1) {
                String secondSpec = mCurrentGoodsDetailBean.goods_spec_list.spec_list.get(1);
                if (!TextUtils.isEmpty(secondSpec)) {
                    goodsBean.goodsSpec.specName2 = secondSpec;
                }
            }
        } else {
            // Goods without specs are ordered with spec id 0.
            goodsBean.goodsSpec.id = "0";
        }

        // Seeds isFollow from the server so the first follow tap toggles from the real state.
        isFollow = mCurrentGoodsDetailBean.supply_info.follow_status;

        // Shows min_price through the text_price format until a matched spec supplies its own
        // price.
        mTotalPrice.setText(String.format(getResources()
                .getString(R.string.text_price), mCurrentGoodsDetailBean.goods_info.min_price));

        convertData();

        if (mCurrentGoodsDetailBean.supply_info.follow_status) {
            mShopFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, R.mipmap.ic_follow_p, 0, 0);
            mShopFollow.setText("已关注");
        } else {
            mShopFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, R.mipmap.ic_follow_n, 0, 0);
            mShopFollow.setText("关注");
        }
    }

    /**
     * Builds the list in display order: banner, lottery awards with the group end time, spec
     * summary, supplier, goods info, then a title bean carrying the recommendations. Lottery and
     * recommendation rows are added only when their lists are non-empty, and the spec row only
     * when goods_spec_list is non-null. recommend_list itself is read without a null check, so the
     * response must include it.
     */
    private void convertData() {
        mGoodsBeanList.clear();
        GoodsDetailBean.BannerBean bannerBean = new GoodsDetailBean.BannerBean();
        bannerBean.goods_info = mCurrentGoodsDetailBean.goods_info;
        mGoodsBeanList.add(bannerBean);
        if (mCurrentGoodsDetailBean.lottery_award_list != null) {
            if (mCurrentGoodsDetailBean.lottery_award_list.size() != 0) {
                List<String> lists = new ArrayList<>();
                for (GoodsDetailBean.LotteryAwardListBean listBean : mCurrentGoodsDetailBean.lottery_award_list) {
                    // Each award becomes one text line of the form level name, colon, award name.
                    lists.add(listBean.award_level_name + ": " + listBean.award_name);
                }
                mGoodsBeanList.add(new GoodsDetailBean.GoodsLotteryTimeInfoBean(lists, mCurrentGoodsDetailBean.group_info.group_endtime));
            }
        }
        if (mCurrentGoodsDetailBean.goods_spec_list != null) {
            mGoodsBeanList.add(mCurrentGoodsDetailBean.goods_spec_list);
        }
        mGoodsBeanList.add(mCurrentGoodsDetailBean.supply_info);
        mGoodsBeanList.add(mCurrentGoodsDetailBean.goods_info);
        if (mCurrentGoodsDetailBean.recommend_list.list != null) {
            if (mCurrentGoodsDetailBean.recommend_list.list.size() != 0) {
                GoodDetailTitleBean titleBean = new GoodDetailTitleBean();
                titleBean.list = mCurrentGoodsDetailBean.recommend_list.list;
                mGoodsBeanList.add(titleBean);
            }
        }
        if (mAdapter != null) {
            mAdapter.setNewData(mGoodsBeanList);
        }
    }

    private void initRecyclerView() {
        mAdapter = new GoodsRecyclerViewAdapter(null);
        mAdapter.setListener(this);
        // Two spans per row. getSpanSize asks the adapter for the view type at each position, so
        // it follows the current data after every setNewData.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                // item types 5 and 7 take half the row, everything else spans the full width
                if (type == GoodsMultiBean.TYPE_LOTTERY_GOODS || type == GoodsMultiBean.TYPE_GOODS) {
                    return 1;
                }
                return 2;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // GridLayoutManager extends LinearLayoutManager, so the cast holds for the manager
                // set above.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = manager.findFirstVisibleItemPosition();
                manager.getChildAt(firstPosition);
                View firstCompleteVisibleView = manager.findViewByPosition(firstPosition);
                // The top bar turns transparent only when the first item is at position 0 and its
                // top edge is exactly 0, that is, when the list is scrolled fully to the top; any
                // other scroll position makes it white.
                if (firstPosition == 0 && firstCompleteVisibleView.getTop() == 0) {
                    mTopBarLayout.setBackgroundColor(getResources()
                            .getColor(R.color.transparent));
                } else {
                    mTopBarLayout.setBackgroundColor(getResources()
                            .getColor(R.color.app_color_white));
                }
            }
        });
    }

    @Override
    public void showSelectSpecDialog() {
        initGoodsSpecDialog(mCurrentGoodsDetailBean.goods_spec_list);
    }

    /**
     * Builds a fresh bottom sheet each time. Only the close icon and the OK button dismiss it,
     * because setCancelable(false) blocks the back key and outside taps. The radio groups are
     * rebuilt from spec1_list and spec2_list and pre-checked from goodsBean's stored values, and
     * every edit goes into goodsBean.
     */
    private void initGoodsSpecDialog(GoodsDetailBean.GoodsSpecListBean bean) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        //不可取消
        dialog.setContentView(R.layout.dialog_goods_spec_layout);
        dialog.setCancelable(false);
        LinearLayout layout = dialog.findViewById(R.id.ll_goods_spec_layout);
        mSpecGoodsPrice = dialog.findViewById(R.id.tv_goods_price);
        TextView specResultText = dialog.findViewById(R.id.tv_spec_result);
        IncreaseAndDecreaseView increaseAndDecreaseView = dialog.findViewById(R.id.view_inc_dec);
        // An empty spec id means the goods has specs but no combination has matched yet, so the
        // base price and the spec names are shown. Otherwise the id is "0" for goods without
        // specs, or a matched entry's id. In that case the price is the unit price times the
        // count, e.g. min_price "12.5" and count 3 show 37.5 through text_real_pay_money.
        if (TextUtils.isEmpty(goodsBean.goodsSpec.id)) {
            mSpecGoodsPrice.setText(String.format(getResources()
                    .getString(R.string.text_price), mCurrentGoodsDetailBean.goods_info.min_price));
            StringBuilder stringBuilder = new StringBuilder();
            for (String specText : bean.spec_list) {
                stringBuilder.append(specText).append("  ");
            }
            specResultText.setText(stringBuilder.toString());
        } else {
            if (goodsBean != null && goodsBean.goodsSpec != null
                    && !TextUtils.isEmpty(goodsBean.min_price)) {
                Double price = Double.parseDouble(goodsBean.min_price);
                mSpecGoodsPrice.setText(String.format(getResources()
                        .getString(R.string.text_real_pay_money), price * goodsBean.count));
            }
            StringBuilder stringBuilder = new StringBuilder();
            // A value is shown only when its group has a name, so a leftover value with no
            // matching name is left out.
            if (goodsBean.goodsSpec != null) {
                if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName1)
                        && !TextUtils.isEmpty(goodsBean.goodsSpec.specValue1)) {
                    stringBuilder.append(goodsBean.goodsSpec.specValue1).append("  ");
                }
                if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName2)
                        && !TextUtils.isEmpty(goodsBean.goodsSpec.specValue2)) {
                    stringBuilder.append(goodsBean.goodsSpec.specValue2);
                }
                specResultText.setText(stringBuilder.toString());
            }
        }
        // The first group is added only when spec1_list has entries; its title is specName1.
        if (bean != null && bean.spec1_list != null && bean.spec1_list.size() != 0) {
            View specView1 = View.inflate(this, R.layout.layout_goods_spec_item, null);
            TextView specTitle = specView1.findViewById(R.id.tv_spec_detail_title);
            specTitle.setText(goodsBean.goodsSpec.specName1);
            radioGroup1 = specView1.findViewById(R.id.frg_spec_radio_group);
            addRadioButton(radioGroup1, bean.spec1_list);
            specView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(specView1);
            // The listener is attached after addRadioButton, so pre-checking a stored value while
            // the buttons are built does not fire it and does not reset the count.
            radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId equals the child index, because setRaidBtnAttribute gives each
                    // button its position as its id, so getChildAt finds the checked button.
                    RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                    goodsBean.goodsSpec.specValue1 = radioButton.getText().toString();
                    // Picking a first-group value resets the quantity to 1 and looks up price and
                    // stock. It then re-evaluates the second group's buttons against this value.
                    updateSpecResult(true, increaseAndDecreaseView, bean);
                    updateGoodsSpecState(goodsBean.goodsSpec.specValue1, null,
                            null, radioGroup2, bean.all);
                }
            });
        }
        if (bean != null && bean.spec2_list != null && bean.spec2_list.size() != 0) {
            View specView2 = View.inflate(this, R.layout.layout_goods_spec_item, null);
            TextView specTitle = specView2.findViewById(R.id.tv_spec_detail_title);
            specTitle.setText(goodsBean.goodsSpec.specName2);
            radioGroup2 = specView2.findViewById(R.id.frg_spec_radio_group);
            addRadioButton(radioGroup2, bean.spec2_list);
            specView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(specView2);
            radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                    goodsBean.goodsSpec.specValue2 = radioButton.getText().toString();
                    // Picking a second-group value does the same reset, then re-checks the first
                    // group's buttons against the chosen second value.
                    updateSpecResult(true, increaseAndDecreaseView, bean);
                    updateGoodsSpecState(null, goodsBean.goodsSpec.specValue2,
                            radioGroup1, null, bean.all);
                }
            });
        } else {
            // With only one group, its buttons are enabled or greyed by the stock of the
            // combination at the same index.
            if ((bean != null && bean.spec1_list != null && bean.spec1_list.size() != 0)) {
                updateGoodsSpecState(null, null,
                        radioGroup1, null, bean.all);
            }
        }
        // Restores a quantity above 1 from an earlier dialog; a count of 1 or less is not pushed
        // to the view.
        if (goodsBean.count > 1) {
            increaseAndDecreaseView.setCount(goodsBean.count);
        }
        increaseAndDecreaseView.setGoodsId(String.valueOf(mCurrentGoodsId));
        increaseAndDecreaseView.setOnClickListener(new IncreaseAndDecreaseView.OnClickListener() {
            @Override
            public void onClickIncrease(String id, int count) {
                // The cap is set again on each press from mCurrentGoodsStockCount, which
                // checkGoodsCount may have changed since the dialog opened.
                increaseAndDecreaseView.setLimitCount(mCurrentGoodsStockCount);
                // A quantity change needs a value for every named spec. Without one, the count
                // snaps back to 1 and a toast asks for a choice.
                if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName1)) {
                    if (TextUtils.isEmpty(goodsBean.goodsSpec.specValue1)) {
                        RxToast.showToast(R.string.text_select_spec);
                        increaseAndDecreaseView.setCount(1);
                        return;
                    }
                }
                if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName2)) {
                    if (TextUtils.isEmpty(goodsBean.goodsSpec.specValue2)) {
                        RxToast.showToast(R.string.text_select_spec);
                        increaseAndDecreaseView.setCount(1);
                        return;
                    }
                }
                // Counts up to the stock are accepted. With the default cap of 10, a step to 10 is
                // kept, while 11 restores the previous goodsBean.count and shows a low-stock
                // toast.
                if (count <= mCurrentGoodsStockCount) {
                    goodsBean.count = count;
                    updateSpecResult(false, increaseAndDecreaseView, bean);
                } else {
                    increaseAndDecreaseView.setCount(goodsBean.count);
                    RxToast.showToast("当前库存不够");
                }
            }

            @Override
            public void onClickDecrease(String id, int count) {
                // Decreases are taken as given and reprice the total without further checks.
                goodsBean.count = count;
                updateSpecResult(false, increaseAndDecreaseView, bean);
            }
        });

        Button okBtn = dialog.findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(v -> {
            // Same rule as the stepper: every named spec needs a value before the order screen
            // opens.
            if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName1)) {
                if (TextUtils.isEmpty(goodsBean.goodsSpec.specValue1)) {
                    RxToast.showToast(R.string.text_select_spec);
                    return;
                }
            }
            if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName2)) {
                if (TextUtils.isEmpty(goodsBean.goodsSpec.specValue2)) {
                    RxToast.showToast(R.string.text_select_spec);
                    return;
                }
            }
            // The dialog closes before the order screen starts, and goodsBean keeps the choices if
            // the user returns to this screen.
            dialog.dismiss();
            forwardOrderPayActivity();
        });

        ImageView closeImage = dialog.findViewById(R.id.iv_dialog_close);
        closeImage.setOnClickListener((v) -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Routes by which side is set. With no values and only group1, group1 is refreshed by stock
     * index. A first value with group2 refreshes group2 against that value, and a second value
     * with group1 refreshes group1 against it. Any other mix changes nothing.
     */
    private void updateGoodsSpecState(String text1, String text2, RadioGroup group1, RadioGroup group2,
                                      List<GoodsDetailBean.GoodsSpecListBean.AllBean> beanList) {
        if (TextUtils.isEmpty(text1) && group1 != null && TextUtils.isEmpty(text2) && group2 == null) {
            setRadioButtonState(null, group1, beanList);
        } else if (!TextUtils.isEmpty(text1) && group2 != null && TextUtils.isEmpty(text2) && group1 == null) {
            setRadioButtonState(text1, group2, beanList);
        } else if (!TextUtils.isEmpty(text2) && group1 != null && TextUtils.isEmpty(text1) && group2 == null) {
            setRadioButtonState(text2, group1, beanList);
        }
    }

    /**
     * With no chosen text, it reads the stock of the combination at the same index as each button,
     * so allBeanList must be ordered like the buttons and be at least as long. Buttons with no
     * stock are disabled and drawn in gray_88.
     */
    private void setRadioButtonState(String notEmptyText, RadioGroup group,
                                     List<GoodsDetailBean.GoodsSpecListBean.AllBean> allBeanList) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(i);
            String text = radioButton.getText().toString();
            if (TextUtils.isEmpty(notEmptyText)) {
                if (Integer.parseInt(allBeanList.get(i).stock_count) > 0) {
                    radioButton.setEnabled(true);
                    radioButton.setTextColor(getResources().getColorStateList(R.color.goods_spec_text_color_selector));
                } else {
                    radioButton.setEnabled(false);
                    radioButton.setTextColor(getResources().getColor(R.color.app_color_gray_88));
                }
            } else {
                // With a value chosen in the other group, a button is enabled only if some
                // combination pairs that value with this button's text (item1 from the first
                // group, item2 from the second) and has stock above zero. Buttons with no matching
                // combination keep their previous state.
                for (GoodsDetailBean.GoodsSpecListBean.AllBean allBean : allBeanList) {
                    // Example: with "Red" picked in the first group, the second group's "L" button
                    // is enabled by an entry with item1 "Red", item2 "L" and stock_count "3". If
                    // that stock_count is "0", the button is disabled and drawn in gray_d0.
                    if (!TextUtils.isEmpty(allBean.item1) && allBean.item1.equals(group == radioGroup1 ? text : notEmptyText)) {
                        if (!TextUtils.isEmpty(allBean.item2) && allBean.item2.equals(group == radioGroup1 ? notEmptyText : text)) {
                            if (Integer.parseInt(allBean.stock_count) > 0) {
                                radioButton.setTextColor(getResources().getColorStateList(R.color.goods_spec_text_color_selector));
                                radioButton.setEnabled(true);
                            } else {
                                radioButton.setEnabled(false);
                                radioButton.setTextColor(getResources().getColor(R.color.app_color_gray_d0));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans every combination for the current choice and applies each match. The label shows
     * spec_price times the count, goodsBean takes the entry's price and id, and the stock cap
     * becomes its stock_count. An entry matches if both items equal both chosen values, or if it
     * has only item1 and that equals the first value, or only item2 and that equals the second. A
     * later match overwrites an earlier one. It returns true for count 2 against stock "5", and
     * false for count 5 against "5" or when nothing matches.
     */
    private boolean checkGoodsCount(List<GoodsDetailBean.GoodsSpecListBean.AllBean> beanList) {
        boolean isBelowStock = false;
        for (GoodsDetailBean.GoodsSpecListBean.AllBean allBean : beanList) {
            if (!TextUtils.isEmpty(allBean.item1) && allBean.item1.equals(goodsBean.goodsSpec.specValue1)
                    && !TextUtils.isEmpty(allBean.item2) && allBean.item2.equals(goodsBean.goodsSpec.specValue2)) {
                // spec_price and stock_count must hold numeric text, or parseDouble and parseInt
                // throw.
                Double price = Double.parseDouble(allBean.spec_price);
                mSpecGoodsPrice.setText(String.format(getResources()
                        .getString(R.string.text_real_pay_money), price * goodsBean.count));
                // Only the two-item case stores specPrice; single-item matches leave it as it was.
                goodsBean.goodsSpec.specPrice = allBean.spec_price;
                // The matched price replaces min_price, which is what the order screen and later
                // dialogs use as the unit price.
                goodsBean.min_price = allBean.spec_price;
                goodsBean.goodsSpec.id = allBean.id;
                mCurrentGoodsStockCount = Integer.parseInt(allBean.stock_count);
                if (goodsBean.count < mCurrentGoodsStockCount) {
                    isBelowStock = true;
                } else {
                    isBelowStock = false;
                }
            } else if (!TextUtils.isEmpty(allBean.item1) && TextUtils.isEmpty(allBean.item2)) {
                if (allBean.item1.equals(goodsBean.goodsSpec.specValue1)) {
                    Double price = Double.parseDouble(allBean.spec_price);
                    mSpecGoodsPrice.setText(String.format(getResources()
                            .getString(R.string.text_real_pay_money), price * goodsBean.count));
                    goodsBean.goodsSpec.id = allBean.id;
                    goodsBean.min_price = allBean.spec_price;
                    mCurrentGoodsStockCount = Integer.parseInt(allBean.stock_count);
                    if (goodsBean.count < mCurrentGoodsStockCount) {
                        isBelowStock = true;
                    } else {
                        isBelowStock = false;
                    }
                }
            } else if (!TextUtils.isEmpty(allBean.item2) && TextUtils.isEmpty(allBean.item1)) {
                if (allBean.item2.equals(goodsBean.goodsSpec.specValue2)) {
                    Double price = Double.parseDouble(allBean.spec_price);
                    mSpecGoodsPrice.setText(String.format(getResources()
                            .getString(R.string.text_real_pay_money), price * goodsBean.count));
                    goodsBean.goodsSpec.id = allBean.id;
                    goodsBean.min_price = allBean.spec_price;
                    mCurrentGoodsStockCount = Integer.parseInt(allBean.stock_count);
                    if (goodsBean.count < mCurrentGoodsStockCount) {
                        isBelowStock = true;
                    } else {
                        isBelowStock = false;
                    }
                }
            }
        }
        return isBelowStock;
    }

    /**
     * With resetIncrease set, the count goes back to 1 and the label shows min_price before any
     * lookup. The lookup runs only when the first named spec has a value, so picking only a
     * second-group value leaves the price, the id and the stock cap unchanged.
     */
    private void updateSpecResult(boolean resetIncrease, IncreaseAndDecreaseView incAndDec,
                                  GoodsDetailBean.GoodsSpecListBean bean) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("已选：");
        boolean checkGoodsPrice = false;
        if (resetIncrease) {
            incAndDec.setCount(1);
            goodsBean.count = 1;
            mSpecGoodsPrice.setText(String.format(getResources()
                    .getString(R.string.text_price), goodsBean.min_price));
        }
        if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName1) && !TextUtils.isEmpty(goodsBean.goodsSpec.specValue1)) {
            checkGoodsPrice = true;
            stringBuilder.append(goodsBean.goodsSpec.specValue1).append(" ");
        }
        if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName2) && !TextUtils.isEmpty(goodsBean.goodsSpec.specValue2)) {
            stringBuilder.append(goodsBean.goodsSpec.specValue2).append(" ");
        }
        if (checkGoodsPrice) {
            checkGoodsCount(bean.all);
        }
    }

    /**
     * Clears the group, then adds one button per name, with its position as its id starting at 0.
     * The check listeners rely on that id being the child index.
     */
    public void addRadioButton(RadioGroup group, List<String> totalGoodsSpecList) {
        group.removeAllViews();//先移除
        int i = 0;
        for (String specName : totalGoodsSpecList) {
            RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.layout_ration_button, null);
            setRaidBtnAttribute(radioButton, specName, i);
            group.addView(radioButton);
            i++;
        }
    }

    private void setRaidBtnAttribute(RadioButton radioButton, String name, int id) {
        if (radioButton == null) {
            return;
        }
        radioButton.setId(id);
        radioButton.setText(name);
        // Restores an earlier choice: a name equal to either stored value starts checked.
        if (name.equals(goodsBean.goodsSpec.specValue1) || name.equals(goodsBean.goodsSpec.specValue2)) {
            radioButton.setChecked(true);
        }
        // Padding is given in raw pixels, while width, height and margins go through dp2px, e.g. a
        // 50 dp minimum width and a 30 dp height.
        radioButton.setPadding(30, 0, 30, 0);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setMinimumWidth(ConvertUtils.dp2px(50));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(30));
        params.topMargin = ConvertUtils.dp2px(16);
        params.rightMargin = ConvertUtils.dp2px(8);
        radioButton.setLayoutParams(params);
    }
}

/*
 * Base screen for one goods item's detail page: it reads the goods id from the launching intent,
 * fetches the detail off the main thread and, on success, fills the shared order bean, the price
 * and follow labels, then hands the detail to the subclass through convertData. Tapping buy, or
 * the adapter's spec callback, builds a bottom-sheet dialog with up to two radio groups of spec
 * values and a quantity stepper. Each choice writes into goodsBean, looks up the matching entry in
 * the spec combinations for price, spec id and stock, and greys out values that have no stock. The
 * OK button checks that every named spec has a value, then passes mIntentGoodsBean, which holds
 * goodsBean as its only item, to the order payment screen.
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
 * 详情页面的赋值方面 都一样 只是实现方法有所不同
 */
public abstract class AbstractDetailActivity extends BaseActivity implements GoodsRecyclerViewAdapter.LayoutHandlerListener {
    @BindView(R.id.iv_back)
    ImageView mBackImage;
    @BindView(R.id.iv_share_image)
    ImageView mShareImage;
    @BindView(R.id.ll_detail_bottom_buy)
    LinearLayout mBuyLayout;
    @BindView(R.id.rl_detail_top_bar)
    RelativeLayout mTopBarLayout;
    @BindView(R.id.rv_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_shop_follow)
    TextView mShopFollow;


    @BindView(R.id.tv_shop)
    TextView mShopTextView;

    @BindView(R.id.tv_total_price)
    TextView mTotalPrice;

    /**
     * Order bean handed to the payment screen; initIntentGoodsBean rebuilds its goods list and
     * supply info from the loaded detail.
     */
    protected IntentGoodsBean mIntentGoodsBean = new IntentGoodsBean();
    /**
     * The single goods entry placed in mIntentGoodsBean.goodsBeanList; the spec dialog edits this
     * object in place, so its count, spec id and price reach the payment screen without copying.
     */
    protected IntentGoodsBean.GoodsBean goodsBean = new IntentGoodsBean.GoodsBean();

    /**
     * Set from the intent extra in initView and used both as the request key and as the id stored
     * in goodsBean; it is null if the extra is absent.
     */
    protected String mCurrentGoodsId;
    /**
     * Null until the detail request succeeds; the share, shop, follow and buy handlers return
     * early while it is null.
     */
    protected GoodsDetailBean mCurrentGoodsDetailBean;
    protected List<GoodsMultiBean> mGoodsBeanList = new ArrayList<>();

    /**
     * Created with no data in initRecyclerView; the span lookup asks it for each position's view
     * type.
     */
    protected GoodsRecyclerViewAdapter mAdapter;
    /**
     * Reassigned only when a dialog builds a second spec group; setRadioButtonState compares a
     * group with radioGroup1 to decide whether a button's text belongs to item1 or item2.
     */
    protected FlowRadioGroup radioGroup2;
    protected FlowRadioGroup radioGroup1;
    /**
     * Price label of the dialog most recently built; checkGoodsCount and updateSpecResult write to
     * it, so they may only run after initGoodsSpecDialog has assigned it.
     */
    protected TextView mSpecGoodsPrice;
    /**
     * Seeded from supply_info.follow_status in setDetailData and flipped on every follow tap.
     */
    protected boolean isFollow;
    /**
     * Stock of the last matched spec combination, replaced in checkGoodsCount; until a match it
     * stays at 10, and it caps the stepper on each increase tap.
     */
    protected int mCurrentGoodsStockCount = 10;

    public static final String PARAMS_INTENT_EXTRA_GOODS_ID = "params_intent_extra_goods_id";

    /**
     * Needs the loaded detail with goods_info, supply_info and at least one entry in goods_pics,
     * since get(0) throws on an empty list. Each call builds a new goods list holding the same
     * goodsBean and gives it a fresh GoodsSpecBean, which drops any spec values chosen earlier;
     * goodsBean.count is left as it was.
     */
    protected void initIntentGoodsBean() {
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

    @SuppressLint("CheckResult")
    @TargetApi(23)
    @Override
    protected void initView() {
        // The goods id must be read here, before initData issues the request that uses it.
        mCurrentGoodsId = getIntent().getStringExtra(PARAMS_INTENT_EXTRA_GOODS_ID);
        initRecyclerView();
        mBackImage.setOnClickListener(view -> finish());
        // throttleFirst keeps the first tap and drops any further taps for one second, so a quick
        // double tap opens one share sheet; the shop and buy taps use the same guard.
        RxView.clicks(mShareImage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Sharing does nothing until the detail has loaded, as do the shop, follow and
                    // buy handlers.
                    if (mCurrentGoodsDetailBean != null) {
                        ShareManager.getInstance().showSimpleBottomSheetGrid(this, mCurrentGoodsDetailBean.goods_info.id, ShareManager.TYPE_GOODS);
                    }
                });


        RxView.clicks(mShopTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (mCurrentGoodsDetailBean == null) return;
                    Intent intent = new Intent(this, ShopHomeActivity.class);
                    // The shop screen gets both the supplier id and its title from supply_info as
                    // string-keyed extras.
                    intent.putExtra("intent_extra_shop_supply_id", mCurrentGoodsDetailBean.supply_info.id);
                    intent.putExtra("intent_extra_shop_supply_title", mCurrentGoodsDetailBean.supply_info.supply_title);
                    startActivity(intent);
                });
        // Not throttled: the icon and label switch at once, the request for the new state is sent,
        // and isFollow flips without waiting for any reply.
        mShopFollow.setOnClickListener(view -> {
            if (mCurrentGoodsDetailBean == null) return;
            if (isFollow) {
                mShopFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_follow_n, 0, 0);
                mShopFollow.setText("关注");
                CommonBussiness.sendUnFollowRequest(mCurrentGoodsDetailBean.supply_info.id);
            } else {
                mShopFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_follow_p, 0, 0);
                mShopFollow.setText("已关注");
                CommonBussiness.sendFollowRequest(mCurrentGoodsDetailBean.supply_info.id);
            }
            isFollow = !isFollow;
        });
        // Buying always goes through the spec dialog first, even for goods without specs, because
        // quantity is chosen there.
        RxView.clicks(mBuyLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (mCurrentGoodsDetailBean == null) return;
                    initGoodsSpecDialog(mCurrentGoodsDetailBean.goods_spec_list);
                });
    }

    /**
     * mIntentGoodsBean carries whatever count, spec id and unit price the dialog last wrote into
     * goodsBean.
     */
    protected void forwardOrderPayActivity() {
        Intent intent = new Intent(this, OrderPayForSingleGoodsActivity.class);
        intent.putExtra("params_intent_extra_intent_goods_bean", mIntentGoodsBean);
        startActivity(intent);
    }

    @Override
    protected void initData() throws NullPointerException {
        getGoodsDetailData();
    }

    /**
     * 获取详情数据
     */
    @SuppressLint("CheckResult")
    protected void getGoodsDetailData() {
        // The call runs on the io scheduler and delivers to the main thread, so setDetailData can
        // touch views directly.
        RetrofitFactory.getRetrofit()
                .create(GoodsApi.class)
                .getGoodsDetailBean(mCurrentGoodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<GoodsDetailBean>() {
                    @Override
                    public void onSuccess(GoodsDetailBean response) {
                        // Stored before setDetailData runs, because that method and everything it
                        // calls read the field rather than taking a parameter.
                        mCurrentGoodsDetailBean = response;
                        setDetailData();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // Any failure shows the error dialog, leaving mCurrentGoodsDetailBean
                        // null, which the tap handlers check before reading it.
                        showErrorDialog(AbstractDetailActivity.this);
                    }
                });
    }

    /**
     * 刷新页面
     */
    public void setDetailData() {
        // initIntentGoodsBean must run first: it creates goodsBean.goodsSpec, which the spec-name
        // lines below write into.
        initIntentGoodsBean();
        // Only the first two spec_list entries are used, as specName1 and specName2, and blank
        // names leave the field null; for example ["Color","Size"] gives specName1 "Color" and
        // specName2 "Size". The spec id stays empty, which tells the dialog no combination has
        // been matched yet.
        if (mCurrentGoodsDetailBean.goods_spec_list != null && mCurrentGoodsDetailBean.goods_spec_list.spec_list != null
                && mCurrentGoodsDetailBean.goods_spec_list.spec_list.size() != 0) {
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
        // The local follow flag starts from the server's value, so the first tap sends the
        // opposite request.
        isFollow = mCurrentGoodsDetailBean.supply_info.follow_status;
        // The bottom bar shows the lowest price as the server sends it, formatted through the
        // text_price resource.
        mTotalPrice.setText(String.format(getResources().getString(R.string.text_price), mCurrentGoodsDetailBean.goods_info.min_price));
        // The subclass hook runs after the order bean and price are ready, on the main thread.
        convertData();
        if (mCurrentGoodsDetailBean.supply_info.follow_status) {
            mShopFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_follow_p, 0, 0);
            mShopFollow.setText("已关注");
        } else {
            mShopFollow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_follow_n, 0, 0);
            mShopFollow.setText("关注");
        }
    }


    protected void initRecyclerView() {
        mAdapter = new GoodsRecyclerViewAdapter(null);
        mAdapter.setListener(this);
        // Two spans per row; the lookup below decides which items take one span and which take
        // both.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型 5 和 7 占半行，其余占整行
                int itemViewType = mAdapter.getItemViewType(position);
                // Any view type other than the two goods types takes both spans, so only goods
                // cards sit two to a row.
                if (itemViewType != GoodsMultiBean.TYPE_LOTTERY_GOODS && itemViewType != GoodsMultiBean.TYPE_GOODS) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 当完全滑上去后 改变顶部颜色
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                layoutManager.getChildAt(firstVisibleItemPosition);
                View viewByPosition = layoutManager.findViewByPosition(firstVisibleItemPosition);
                // The position test runs first, so the view is only read when position 0 is on
                // screen; when it is scrolled up even one pixel its top becomes -1 and the bar
                // turns white, and an empty list gives -1 and also turns white.
                if (firstVisibleItemPosition == 0 && viewByPosition.getTop() == 0) {
                    mTopBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    mTopBarLayout.setBackgroundColor(getResources().getColor(R.color.app_color_white));
                }

            }
        });
    }

    @Override
    public void showSelectSpecDialog() {
        // Unlike the buy tap this does not check for a loaded detail, so the adapter must call it
        // only after setDetailData has run.
        initGoodsSpecDialog(mCurrentGoodsDetailBean.goods_spec_list);
    }

    /**
     * 显示规格弹窗
     *
     * @param bean 数据
     */
    protected void initGoodsSpecDialog(GoodsDetailBean.GoodsSpecListBean bean) {
        // A new dialog and new views are built on every call; it cannot be cancelled by back or an
        // outside tap, only by the close icon or OK.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_goods_spec_layout);
        bottomSheetDialog.setCancelable(false);
        LinearLayout linearLayout = bottomSheetDialog.findViewById(R.id.ll_goods_spec_layout);
        mSpecGoodsPrice = bottomSheetDialog.findViewById(R.id.tv_goods_price);
        TextView specResultText = bottomSheetDialog.findViewById(R.id.tv_spec_result);
        IncreaseAndDecreaseView increaseAndDecreaseView = bottomSheetDialog.findViewById(R.id.view_inc_dec);

        // An empty spec id means specs exist but no combination has been matched, so the sheet
        // shows the lowest price and the list of spec names instead of chosen values.
        if (TextUtils.isEmpty(goodsBean.goodsSpec.id)) {
            mSpecGoodsPrice.setText(String.format(getResources().getString(R.string.text_price), mCurrentGoodsDetailBean.goods_info.min_price));
            StringBuilder stringBuilder = new StringBuilder();
            // spec_list is non-null here: setDetailData gives goods without one the spec id 0.
            for (String s : bean.spec_list) {
                stringBuilder.append(s).append("  ");
            }
            specResultText.setText(stringBuilder.toString());
        } else {
            // Here the spec id is "0" or came from a matched combination, so the label shows unit
            // price times count: min_price "12.5" with count 3 shows 37.5. parseDouble throws on a
            // price that is not numeric.
            if (goodsBean != null && goodsBean.goodsSpec != null && !TextUtils.isEmpty(goodsBean.min_price)) {
                double price = Double.parseDouble(goodsBean.min_price);
                mSpecGoodsPrice.setText(String.format(getResources().getString(R.string.text_real_pay_money), price * goodsBean.count));
            }
            StringBuilder stringBuilder = new StringBuilder();
            if (goodsBean.goodsSpec != null) {
                if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName1) && !TextUtils.isEmpty(goodsBean.goodsSpec.specValue1)) {
                    stringBuilder.append(goodsBean.goodsSpec.specValue1).append("  ");
                }
                if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName2) && !TextUtils.isEmpty(goodsBean.goodsSpec.specValue2)) {
                    stringBuilder.append(goodsBean.goodsSpec.specValue2);
                }
                specResultText.setText(stringBuilder.toString());
            }


        }
        // Button ids are the indices 0 to n-1 set by addRadioButton, which is what lets the check
        // listener use checkedId as a child index.
        if (bean != null && bean.spec1_list != null && bean.spec1_list.size() != 0) {
            View specItemView = View.inflate(this, R.layout.layout_goods_spec_item, null);
            TextView tv = specItemView.findViewById(R.id.tv_spec_detail_title);
            tv.setText(goodsBean.goodsSpec.specName1);
            radioGroup1 = specItemView.findViewById(R.id.frg_spec_radio_group);
            addRadioButton(radioGroup1, bean.spec1_list);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            specItemView.setLayoutParams(layoutParams);
            linearLayout.addView(specItemView);
            // The listener is attached only after the buttons are added, so restoring an earlier
            // choice through setChecked does not fire it and does not reset the count.
            radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId equals the button's position in the group, so
                    // getChildAt(checkedId) returns the tapped button.
                    goodsBean.goodsSpec.specValue1 = ((RadioButton) group.getChildAt(checkedId)).getText().toString();
                    // The count is reset to 1 and the combination looked up again before the
                    // second group is greyed by stock for the new first value.
                    updateSpecResult(true, increaseAndDecreaseView, bean);
                    updateGoodsSpecState(goodsBean.goodsSpec.specValue1, null, null, radioGroup2, bean.all);
                }
            });
        }

        if (bean != null && bean.spec2_list != null && bean.spec2_list.size() != 0) {
            View specItemView = View.inflate(this, R.layout.layout_goods_spec_item, null);
            TextView tv = specItemView.findViewById(R.id.tv_spec_detail_title);
            tv.setText(goodsBean.goodsSpec.specName2);
            radioGroup2 = specItemView.findViewById(R.id.frg_spec_radio_group);
            addRadioButton(radioGroup2, bean.spec2_list);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            specItemView.setLayoutParams(layoutParams);
            linearLayout.addView(specItemView);
            radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    goodsBean.goodsSpec.specValue2 = ((RadioButton) group.getChildAt(checkedId)).getText().toString();
                    updateSpecResult(true, increaseAndDecreaseView, bean);
                    // Choosing a second value greys the first-group buttons whose pairing with it
                    // has no stock.
                    updateGoodsSpecState(null, goodsBean.goodsSpec.specValue2, radioGroup1, null, bean.all);
                }
            });
        } else {
            // With no second group, first-group buttons are greyed at once by the stock of the
            // combination at the same index.
            if (bean != null && bean.spec1_list != null && bean.spec1_list.size() != 0) {
                updateGoodsSpecState(null, null, radioGroup1, null, bean.all);
            }
        }


        // A count above 1 from an earlier opening of the dialog is shown again in the stepper.
        if (goodsBean.count > 1) {
            increaseAndDecreaseView.setCount(goodsBean.count);
        }

        increaseAndDecreaseView.setGoodsId(String.valueOf(mCurrentGoodsId));

        increaseAndDecreaseView.setOnClickListener(new IncreaseAndDecreaseView.OnClickListener() {
            @Override
            public void onClickDecrease(String view, int count) {
                // Decreasing needs no spec or stock check; the price is recomputed for the new
                // count without a reset.
                goodsBean.count = count;
                updateSpecResult(false, increaseAndDecreaseView, bean);
            }

            @Override
            public void onClickIncrease(String view, int count) {
                // The stepper's limit is refreshed on every increase tap because the stock changes
                // whenever a new combination is matched.
                increaseAndDecreaseView.setLimitCount(mCurrentGoodsStockCount);
                // A named spec without a chosen value blocks the increase and puts the stepper
                // back to 1, while goodsBean.count is left unchanged.
                if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName1) && TextUtils.isEmpty(goodsBean.goodsSpec.specValue1)) {
                    RxToast.showToast(R.string.text_select_spec);
                    increaseAndDecreaseView.setCount(1);
                    return;
                }

                if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName2) && TextUtils.isEmpty(goodsBean.goodsSpec.specValue2)) {
                    RxToast.showToast(R.string.text_select_spec);
                    increaseAndDecreaseView.setCount(1);
                    return;
                }
                // 判断库存
                if (count > mCurrentGoodsStockCount) {
                    increaseAndDecreaseView.setCount(goodsBean.count);
                    RxToast.showToast("当前库存不够");
                    return;
                }
                goodsBean.count = count;
                updateSpecResult(false, increaseAndDecreaseView, bean);
            }
        });

        // Goods without specs have null names and pass both checks, so OK goes straight on with
        // spec id "0".
        Button mOkBtn = bottomSheetDialog.findViewById(R.id.btn_ok);
        mOkBtn.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName1) && TextUtils.isEmpty(goodsBean.goodsSpec.specValue1)) {
                RxToast.showToast(R.string.text_select_spec);
                return;
            }
            if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName2) && TextUtils.isEmpty(goodsBean.goodsSpec.specValue2)) {
                RxToast.showToast(R.string.text_select_spec);
                return;
            }
            // The dialog is closed before the payment screen starts, so it is gone when the user
            // comes back.
            bottomSheetDialog.dismiss();
            forwardOrderPayActivity();
        });
        ImageView mCloseImage = bottomSheetDialog.findViewById(R.id.iv_dialog_close);
        mCloseImage.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }

    /**
     * 根据库存 更新选择规格状态
     *
     * @param specValue1        选择的规格1名称
     * @param specValue2        选择的规格2名称
     * @param frgRadioGroup1    选择规格1的单选组
     * @param frgRadioGroup2    选择规格2的单选组
     * @param allSpecGoodsItems 所有的规格组合
     */
    protected void updateGoodsSpecState(String specValue1, String specValue2, RadioGroup frgRadioGroup1, RadioGroup frgRadioGroup2, List<GoodsDetailBean.GoodsSpecListBean.AllBean> allSpecGoodsItems) {
        // 如果规格1 没有选
        if (TextUtils.isEmpty(specValue1) && frgRadioGroup1 != null && TextUtils.isEmpty(specValue2) && frgRadioGroup2 == null) {
            // Only three argument shapes do anything: nothing chosen with just the first group,
            // which greys by index; a first value with just the second group; or a second value
            // with just the first group. Any other mix, such as both values set, changes nothing.
            setRadioButtonState(null, frgRadioGroup1, allSpecGoodsItems);
        } else if (!TextUtils.isEmpty(specValue1) && frgRadioGroup2 != null && TextUtils.isEmpty(specValue2) && frgRadioGroup1 == null) {
            // Greys second-group buttons by stock of their pairing with the chosen first value.
            setRadioButtonState(specValue1, frgRadioGroup2, allSpecGoodsItems);
        } else if (!TextUtils.isEmpty(specValue2) && frgRadioGroup1 != null && TextUtils.isEmpty(specValue1) && frgRadioGroup2 == null) {
            // Greys first-group buttons by stock of their pairing with the chosen second value.
            setRadioButtonState(specValue2, frgRadioGroup1, allSpecGoodsItems);
        }
    }

    /**
     * 根据库存 更新选择规格状态
     *
     * @param specSingle        选择的规格名称
     * @param group             选择组
     * @param allSpecGoodsItems 所有的规格组合
     */
    protected void setRadioButtonState(String specSingle, RadioGroup group, List<GoodsDetailBean.GoodsSpecListBean.AllBean> allSpecGoodsItems) {
        // Runs over every button in the given group and sets its enabled state and text colour.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton childAt = (RadioButton) group.getChildAt(i);
            String itemName = childAt.getText().toString();
            if (TextUtils.isEmpty(specSingle)) {
                // With no chosen value, the i-th button is matched to the i-th combination by
                // position, not by name, so allSpecGoodsItems needs at least as many entries as
                // the group has buttons, in the same order; parseInt throws on a stock that is not
                // numeric.
                String stockCount = allSpecGoodsItems.get(i).stock_count;
                if (Integer.parseInt(stockCount) > 0) {
                    childAt.setEnabled(true);
                    childAt.setTextColor(getResources().getColorStateList(R.color.goods_spec_text_color_selector));
                } else {
                    childAt.setEnabled(false);
                    childAt.setTextColor(getResources().getColor(R.color.app_color_gray_88));
                }
            } else {
                // Only combinations pairing the chosen value with this button's text are
                // considered (item1 from the first group, item2 from the second); a button with
                // no matching combination keeps its previous enabled state and colour.
                for (GoodsDetailBean.GoodsSpecListBean.AllBean allSpecGoodsItem : allSpecGoodsItems) {
                    if (!TextUtils.isEmpty(allSpecGoodsItem.item1) && allSpecGoodsItem.item1.equals(group == radioGroup1 ? itemName : specSingle) && !TextUtils.isEmpty(allSpecGoodsItem.item2) && allSpecGoodsItem.item2.equals(group == radioGroup1 ? specSingle : itemName)) {
                        // Example: second-group button "L" with chosen first value "Red" matches
                        // item1 "Red", item2 "L"; a stock of "0" disables it and greys it with a
                        // lighter grey than the index-based branch uses.
                        if (Integer.parseInt(allSpecGoodsItem.stock_count) > 0) {
                            childAt.setTextColor(getResources().getColorStateList(R.color.goods_spec_text_color_selector));
                            childAt.setEnabled(true);
                        } else {
                            childAt.setEnabled(false);
                            childAt.setTextColor(getResources().getColor(R.color.app_color_gray_d0));
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans every combination and keeps the last match under one of three rules: both items equal
     * the two chosen values, only item1 is set and equals value1, or only item2 is set and equals
     * value2. A match sets the price label, spec price, unit price, spec id and stock; it returns
     * false when nothing matches. While only one value is chosen for goods whose combinations
     * carry both items, nothing matches and the earlier price and id stay.
     */
    protected boolean checkGoodsCount(List<GoodsDetailBean.GoodsSpecListBean.AllBean> allSpecGoodsItems) {
        boolean result = false;
        for (GoodsDetailBean.GoodsSpecListBean.AllBean allSpecGoodsItem : allSpecGoodsItems) {
            // 当两个规格都选择的时候
            if (!TextUtils.isEmpty(allSpecGoodsItem.item1) && allSpecGoodsItem.item1.equals(goodsBean.goodsSpec.specValue1) && !TextUtils.isEmpty(allSpecGoodsItem.item2) && allSpecGoodsItem.item2.equals(goodsBean.goodsSpec.specValue2)) {
                // Example: spec_price "20" with count 2 shows 40.0 through text_real_pay_money.
                double price = Double.parseDouble(allSpecGoodsItem.spec_price);
                mSpecGoodsPrice.setText(String.format(getResources().getString(R.string.text_real_pay_money), price * goodsBean.count));
                goodsBean.goodsSpec.specPrice = allSpecGoodsItem.spec_price;
                // Overwriting min_price means later dialog openings and resets show this spec's
                // unit price rather than the goods' lowest price.
                goodsBean.min_price = allSpecGoodsItem.spec_price;
                goodsBean.goodsSpec.id = allSpecGoodsItem.id;

                mCurrentGoodsStockCount = Integer.parseInt(allSpecGoodsItem.stock_count);
                // True only while at least one more unit fits: count 2 with stock 5 is true, count
                // 5 with stock 5 is false.
                result = goodsBean.count < mCurrentGoodsStockCount;
            } else {
                // 当规格1 选择的时候
                if (!TextUtils.isEmpty(allSpecGoodsItem.item1) && TextUtils.isEmpty(allSpecGoodsItem.item2) && allSpecGoodsItem.item1.equals(goodsBean.goodsSpec.specValue1)) {
                    double price = Double.parseDouble(allSpecGoodsItem.spec_price);
                    mSpecGoodsPrice.setText(String.format(getResources().getString(R.string.text_real_pay_money), price * goodsBean.count));
                    goodsBean.goodsSpec.specPrice = allSpecGoodsItem.spec_price;
                    goodsBean.min_price = allSpecGoodsItem.spec_price;
                    goodsBean.goodsSpec.id = allSpecGoodsItem.id;

                    mCurrentGoodsStockCount = Integer.parseInt(allSpecGoodsItem.stock_count);
                    result = goodsBean.count < mCurrentGoodsStockCount;
                } else {
                    // 当规格2 选择的时候
                    if (!TextUtils.isEmpty(allSpecGoodsItem.item2) && TextUtils.isEmpty(allSpecGoodsItem.item1) && allSpecGoodsItem.item2.equals(goodsBean.goodsSpec.specValue2)) {
                        double price = Double.parseDouble(allSpecGoodsItem.spec_price);
                        mSpecGoodsPrice.setText(String.format(getResources().getString(R.string.text_real_pay_money), price * goodsBean.count));
                        goodsBean.goodsSpec.specPrice = allSpecGoodsItem.spec_price;
                        goodsBean.min_price = allSpecGoodsItem.spec_price;
                        goodsBean.goodsSpec.id = allSpecGoodsItem.id;
                        mCurrentGoodsStockCount = Integer.parseInt(allSpecGoodsItem.stock_count);
                        result = goodsBean.count < mCurrentGoodsStockCount;

                    }
                }
            }
        }
        return result;
    }

    /**
     * @param isReRefresh               当选择了一个 就会变成1
     * @param increaseAndDecreaseView View
     * @param bean                    数据
     */
    protected void updateSpecResult(boolean isReRefresh, IncreaseAndDecreaseView increaseAndDecreaseView, GoodsDetailBean.GoodsSpecListBean bean) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("已选：");
        // A radio choice resets the quantity to 1 in both the stepper and the bean and shows the
        // unit price, which the combination lookup below may then replace.
        if (isReRefresh) {
            increaseAndDecreaseView.setCount(1);
            goodsBean.count = 1;
            mSpecGoodsPrice.setText(String.format(getResources().getString(R.string.text_price), goodsBean.min_price));
        }
        // The lookup runs only when the first spec has a value; a value in the second group alone
        // does not trigger it.
        boolean isSelectedSomething = false;
        if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName1) && !TextUtils.isEmpty(goodsBean.goodsSpec.specValue1)) {
            isSelectedSomething = true;
            stringBuilder.append(goodsBean.goodsSpec.specValue1).append(" ");
        }
        if (!TextUtils.isEmpty(goodsBean.goodsSpec.specName2) && !TextUtils.isEmpty(goodsBean.goodsSpec.specValue2)) {
            stringBuilder.append(goodsBean.goodsSpec.specValue2).append(" ");
        }

        if (isSelectedSomething) {
            // bean.all must be non-null here, since checkGoodsCount loops over it directly.
            checkGoodsCount(bean.all);
        }

    }

    /**
     * Clears the group first so a rebuild never doubles the buttons; ids count up from 0 in list
     * order, so ["Red","Blue"] gives ids 0 and 1.
     */
    public void addRadioButton(RadioGroup radioGroup, List<String> spec) {
        radioGroup.removeAllViews();
        int id = 0;
        for (String s : spec) {
            RadioButton button = (RadioButton) View.inflate(this, R.layout.layout_ration_button, null);
            setRaidBtnAttribute(button, s, id++);
            radioGroup.addView(button);
        }
    }

    /**
     * Sizes are in pixels converted from dp: 30dp high, at least 50dp wide, 16dp top and 8dp right
     * margins, while the horizontal padding of 30 is in raw pixels.
     */
    protected void setRaidBtnAttribute(RadioButton button, String name, int id) {
        if (button == null) {
            return;
        }
        button.setId(id);
        button.setText(name);
        // A button is pre-checked when its text equals either chosen value, so a value that
        // appears in both lists is checked in both groups.
        if (name.equals(goodsBean.goodsSpec.specValue1) || name.equals(goodsBean.goodsSpec.specValue2)) {
            button.setChecked(true);
        }
        button.setPadding(30, 0, 30, 0);
        button.setGravity(Gravity.CENTER);
        button.setMinimumWidth(ConvertUtils.dp2px(50f));
        LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(30f));
        marginLayoutParams.topMargin = ConvertUtils.dp2px(16f);
        marginLayoutParams.rightMargin = ConvertUtils.dp2px(8f);
        button.setLayoutParams(marginLayoutParams);
    }

    /**
     * Called from setDetailData once mCurrentGoodsDetailBean and mIntentGoodsBean are filled and
     * the bottom price is set; subclasses supply the body.
     */
    public abstract void convertData();
}

/*
 * Shows one group-buy offer: it loads the group detail for the id in the launching intent and
 * lists the supplier, the group info and the goods in a RecyclerView. onHandleSpecClick creates a
 * fresh goods bean, and showSelectSpecDialog fetches or reuses that goods' spec data for a bottom
 * sheet. In that sheet the radio rows and the stepper fill in the spec id, price, stock and count,
 * and OK merges the bean into mGoodsMap. After each cart change, updateGoodsInfo recounts the
 * total quantity, refreshes the badge and the tip against the group minimum, and asks the server
 * for the payable amount. Checkout sends the cart list and supplier info to the multi-goods
 * payment screen once the total reaches the minimum.
 */
package com.pelvizo.luckgo.modules.group.ui;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ConvertUtils;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.goods.bean.GoodsSpecBean;
import com.pelvizo.luckgo.modules.goods.bean.IntentGoodsBean;
import com.pelvizo.luckgo.modules.group.api.GroupApi;
import com.pelvizo.luckgo.modules.group.bean.GroupGoodsSpecBean;
import com.pelvizo.luckgo.modules.group.bean.GroupMultiBean;
import com.pelvizo.luckgo.modules.group.bean.GroupResponseBean;
import com.pelvizo.luckgo.modules.order.api.OrderApi;
import com.pelvizo.luckgo.modules.order.bean.OrderPayResponseBean;
import com.pelvizo.luckgo.modules.order.ui.OrderPayForMultiGoodsActivity;
import com.pelvizo.luckgo.modules.shop.ui.ShopHomeActivity;
import com.pelvizo.luckgo.widget.CountDownView;
import com.pelvizo.luckgo.widget.FlowRadioGroup;
import com.pelvizo.luckgo.widget.IncreaseAndDecreaseView;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import q.rorbin.badgeview.QBadgeView;

/**
 * Handles clicks from both adapters: the goods list reports image and spec clicks, and the cart
 * list reports count changes and deletes, so every cart edit comes back to this activity's map.
 */
public class GoodsGroupActivity extends BaseActivity implements GoodsGroupAdapter.OnHandleClickListener, ShoppingCarListAdapter.OnHandleClickListener {

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_goods_group_layout;
    }

    @BindView(R.id.iv_back)
    ImageView mBackImage;
    @BindView(R.id.tv_shop)
    TextView mShopTextView;
    @BindView(R.id.rl_detail_top_bar)
    RelativeLayout mTopBarLayout;
    @BindView(R.id.rv_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_shopping)
    TextView mShoppingText;
    @BindView(R.id.ll_detail_bottom_buy)
    LinearLayout mBuyLayout;
    @BindView(R.id.tv_total_price)
    TextView mTotalPrice;
    /**
     * Multi-type list adapter fed with mGroupList; it starts empty and gets rows in setGroupBean.
     */
    private GoodsGroupAdapter mAdapter;

    //购物车列表
    @BindView(R.id.tv_shop_group)
    TextView mShopGroupCount;
    /**
     * Cart sheet, created on first use in showShoppingCarDialog and reused after that; onDelete
     * dismisses it when the cart empties.
     */
    private BottomSheetDialog bottomSheetDialog;
    private ShoppingCarListAdapter mShoppingCarAdapter;

    /**
     * Rows for the main list in fixed order: supplier info, group info, then each group goods;
     * rebuilt from scratch on every detail load.
     */
    private List<GroupMultiBean> mGroupList = new ArrayList<>();
    @BindView(R.id.cdv_count_down)
    CountDownView mCountDownView;//倒计时view
    /**
     * Read once in initView and sent with every detail request, including the reload after the
     * countdown ends.
     */
    private String mGroupId;
    private QBadgeView mBadgeView;//显示购物车数量
    /**
     * Payload for the payment screen; its supplyInfoBean is replaced on each detail load and its
     * goodsBeanList is rebuilt on checkout.
     */
    private IntentGoodsBean mIntentGoodsBean = new IntentGoodsBean();//商品列表
    /**
     * Cart keyed by goods id and spec id (see setGoodsSpecData); the totals and the price request
     * are computed from these values.
     */
    private Map<String, IntentGoodsBean.GoodsBean> mGoodsMap = new HashMap<>();
    /**
     * The default of 2 holds only until the detail loads, when setGroupBean replaces it with
     * deduct_number_limit.
     */
    private int mMinGoodsCount = 2;//满足团购最低的商品数量
    /**
     * Sum of count over all cart values, recomputed only by updateGoodsInfo; it gates checkout and
     * the cart sheet.
     */
    private int mSelectGoodsTotalCount = 0;//已选商品数量
    public static final String PARAMS_INTENT_EXTRA_GROUP_ID = "params_intent_extra_group_id";
    @BindView(R.id.tv_group_tip)
    TextView mGroupBuyTip;

    @Override
    protected void initView() {
        mBackImage.setOnClickListener(v -> finish());
        mGroupId = getIntent().getStringExtra(PARAMS_INTENT_EXTRA_GROUP_ID);
        mShopTextView.setOnClickListener(v -> {
            // The shop button does nothing until the first detail response sets mCurrentGroupBean.
            if (mCurrentGroupBean == null) return;
            Intent intent = new Intent(GoodsGroupActivity.this, ShopHomeActivity.class);
            intent.putExtra("intent_extra_shop_supply_id", mCurrentGroupBean.supply_info.id);
            intent.putExtra("intent_extra_shop_supply_title", mCurrentGroupBean.supply_info.supply_title);
            startActivity(intent);

        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GoodsGroupAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setHandleClickListener(this);
        mBuyLayout.setOnClickListener(v -> {
            // Checkout requires the total quantity across cart entries to reach mMinGoodsCount,
            // not the number of distinct goods.
            if (mSelectGoodsTotalCount < mMinGoodsCount) {
                RxToast.showToast("请选择商品");
                return;
            }
            goOrderPayActivity();

        });
        mBadgeView = new QBadgeView(mContext);
        mBadgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
        mBadgeView.setShowShadow(false);
        // The count is 0 here, so the badge starts hidden; updateGoodsInfo shows it once goods are
        // added.
        mBadgeView.setBadgeText(String.valueOf(mSelectGoodsTotalCount));
        mBadgeView.bindTarget(mShoppingText);
        if (mSelectGoodsTotalCount > 0) {
            mBadgeView.setVisibility(View.VISIBLE);
        } else {
            mBadgeView.setVisibility(View.GONE);
        }
        //初始化购物车订单
        mShoppingCarAdapter = new ShoppingCarListAdapter(R.layout.item_group_shopping_car_layout, null);
        mShoppingCarAdapter.setCountChangerListener(this);
        // The cart sheet opens only when the total quantity is above zero.
        mShopGroupCount.setOnClickListener(v -> {
            if (mSelectGoodsTotalCount > 0) {
                showShoppingCarDialog();
            } else {
                RxToast.showToast("请先添加宝贝！");
            }

        });
    }

    /**
     * 跳转到订单支付界面
     */
    private void goOrderPayActivity() {
        // A new list each time makes the payload match the cart at this moment; goods follow the
        // map's iteration order, not the order in which they were added.
        mIntentGoodsBean.goodsBeanList = new ArrayList<>();
        mIntentGoodsBean.goodsBeanList.addAll(getGoodsListFormMap());
        Log.i("---->", mIntentGoodsBean.goodsBeanList.toString());
        Intent intent = new Intent(GoodsGroupActivity.this, OrderPayForMultiGoodsActivity.class);
        intent.putExtra("params_intent_extra_group_goods_pay", mIntentGoodsBean);
        startActivity(intent);
    }

    private void showShoppingCarDialog() {
        // Created once; later calls reuse it and only reattach the adapter and listeners. It is
        // not cancelable, so back presses and outside touches leave it open and only the close and
        // OK buttons dismiss it.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(R.layout.dialog_shopping_car_layout);
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setCanceledOnTouchOutside(false);
        }
        RecyclerView shoppingCarRecycler = bottomSheetDialog.findViewById(R.id.rv_recycler_view);
        shoppingCarRecycler.setAdapter(mShoppingCarAdapter);

        bottomSheetDialog.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.findViewById(R.id.btn_ok).setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();

    }

    /**
     * Spec data is cached per goods id, so reopening the same goods skips the network request;
     * entries stay for the life of the activity.
     */
    private Map<String, GroupGoodsSpecBean> mGoodsSpecMap = new HashMap<>();

    private void showSelectSpecDialog(String goodsId) {
        if (mGoodsSpecMap.get(goodsId) != null) {
            initGoodsSpecDialog(mGoodsSpecMap.get(goodsId));
        } else {
            RetrofitFactory.getRetrofit().create(GroupApi.class)
                    .getGoodsSpecList(goodsId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindAutoDispose())
                    .subscribe(new XConsumer<GroupGoodsSpecBean>() {
                        @Override
                        public void onSuccess(GroupGoodsSpecBean groupGoodsSpecBean) {
                            mGoodsSpecMap.put(goodsId, groupGoodsSpecBean);
                            initGoodsSpecDialog(groupGoodsSpecBean);
                        }
                    });
        }

    }

    @Override
    protected void initData() throws NullPointerException {
        Map<String, Object> params = new HashMap<>();

        // On success setGroupBean rebuilds the screen; on failure the base handling runs first and
        // then the error dialog shows. The countdown listener calls this again when the offer
        // ends.
        RetrofitFactory.getRetrofit().create(GroupApi.class)
                .getGroupDetailBean(mGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<GroupResponseBean>() {
                    @Override
                    public void onSuccess(GroupResponseBean groupGoodsResponseBean) {
                        setGroupBean(groupGoodsResponseBean);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        super.onFailed(errorCode, errorMsg);
                        showErrorDialog(GoodsGroupActivity.this);
                    }
                });
    }

    /**
     * Latest detail response; null until the first success, which the shop button checks.
     */
    private GroupResponseBean mCurrentGroupBean;

    public void setGroupBean(GroupResponseBean groupResponseBean) {
        // 设置过期的UI   并且设置点击不可执行
        if (groupResponseBean.group_info.group_endtime * Constants.TIME_UNIT < System.currentTimeMillis()) {
            mBuyLayout.setBackgroundColor(getResources().getColor(R.color.app_color_gray_ec));
            mBuyLayout.setEnabled(false);
            mTotalPrice.setText("活动已结束");
            mTotalPrice.setTextColor(getResources().getColor(R.color.app_color_gray_88));
            mGroupBuyTip.setVisibility(View.GONE);
            mCountDownView.setVisibility(View.GONE);
            for (GroupResponseBean.GroupGoodsBean goodsBean : groupResponseBean.group_goods) {
                goodsBean.isInvalid = true;
            }
        } else {
            // For a running offer, the countdown targets the same end time and reloads on finish,
            // so the next response takes the expired branch above once the end time has passed.
            mCountDownView.initCountDown(groupResponseBean.group_info.group_endtime * Constants.TIME_UNIT);
            //倒计时结束后重新加载数据
            mCountDownView.setCountDownTimeFinishListener(new CountDownView.OnCountDownTimeFinishListener() {
                @Override
                public void onCountDownTimeFinish() {
                    initData();
                }
            });
        }


        mCurrentGroupBean = groupResponseBean;
        // Cleared before re-adding so that a reload doesn't duplicate rows. The cart map isn't
        // cleared, so goods added earlier still count in updateGoodsInfo below.
        mGroupList.clear();
        mMinGoodsCount = groupResponseBean.group_info.deduct_number_limit;
        mAdapter.setGoodsTotalNumber();
        mGroupList.add(groupResponseBean.supply_info);
        mGroupList.add(groupResponseBean.group_info);
        mGroupList.addAll(groupResponseBean.group_goods);
        // A fresh supplier bean leaves group_id empty, so the updateGoodsInfo call at the end
        // requests no price until onHandleSpecClick sets group_id again. The carriage id is fixed
        // to "0".
        mIntentGoodsBean.supplyInfoBean = new IntentGoodsBean.SupplyInfoBean();
        mIntentGoodsBean.supplyInfoBean.supply_id = groupResponseBean.supply_info.id;
        mIntentGoodsBean.supplyInfoBean.supply_title = groupResponseBean.supply_info.supply_title;
        mIntentGoodsBean.supplyInfoBean.supply_avatar = groupResponseBean.supply_info.supply_avatar;
        mIntentGoodsBean.supplyInfoBean.carriage_id = "0";
        mAdapter.setNewData(mGroupList);
        // Recounts against the new minimum so that the tip and badge match the loaded offer.
        updateGoodsInfo();
    }

    /**
     * Price label of the open spec dialog; checkGoodsCount and updateSpecResult write to it.
     */
    private TextView mSpecGoodsPrice;
    private TextView mGoodsSpecText;
    /**
     * Goods being edited in the spec dialog, created fresh by each onHandleSpecClick;
     * setGoodsSpecData may store this same object in the cart map.
     */
    private IntentGoodsBean.GoodsBean mGoods;

    private void initGoodsSpecDialog(GroupGoodsSpecBean specBean) {

        // Replaces any earlier spec selection, so every dialog starts with no spec values chosen.
        mGoods.goodsSpec = new GoodsSpecBean();
        // Spec names are filled in whenever the goods names its specs, so the buy and increase
        // checks ask for a value of each named spec.
        if (specBean.spec_list != null && specBean.spec_list.size() != 0) {
            String value1 = specBean.spec_list.get(0);
            if (!TextUtils.isEmpty(value1)) {
                mGoods.goodsSpec.specName1 = value1;
            }
            if (specBean.spec_list.size() > 1) {
                String value2 = specBean.spec_list.get(1);
                if (!TextUtils.isEmpty(value2)) {
                    mGoods.goodsSpec.specName2 = value2;
                }
            }
        } else {
            // Goods without specs are ordered with spec id 0, at their lowest price.
            mGoods.goodsSpec.id = "0";
            mGoods.goodsSpec.specPrice = mGoods.min_price;
        }


        // A new sheet on each call, unlike the cart sheet; it is not cancelable, so it closes only
        // through the close button or a successful OK.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_goods_spec_layout);
        bottomSheetDialog.setCancelable(false);
        LinearLayout mainLayout = bottomSheetDialog.findViewById(R.id.ll_goods_spec_layout);
        //商品价格
        mSpecGoodsPrice = bottomSheetDialog.findViewById(R.id.tv_goods_price);
        TextView specResult = bottomSheetDialog.findViewById(R.id.tv_spec_result);
        //数量加减控件
        IncreaseAndDecreaseView increaseAndDecreaseView = bottomSheetDialog.findViewById(R.id.view_inc_dec);
        // The spec id is empty at this point unless the goods has no specs, because the bean was
        // just recreated, so the first branch runs and shows min_price along with every spec name.
        if (mGoods.goodsSpec == null || TextUtils.isEmpty(mGoods.goodsSpec.id)) {
            mSpecGoodsPrice.setText(String.format(getResources().getString(R.string.text_price), mGoods.min_price));
            StringBuilder builder = new StringBuilder();
            // Lists the spec names, each followed by two spaces, e.g. ["Color","Size"] gives
            // "Color  Size  ".
            for (String s : specBean.spec_list) {
                builder.append(s);
                builder.append("  ");
            }
            specResult.setText(builder.toString());
        } else {
            mSpecGoodsPrice.setText(String.format(getResources().getString(R.string.text_price), mGoods.goodsSpec.specPrice));
            StringBuilder selectBuilder = new StringBuilder();
            selectBuilder.append("已选 ：");
            if (mGoods.goodsSpec != null) {
                if (!TextUtils.isEmpty(mGoods.goodsSpec.specName1) && !TextUtils.isEmpty(mGoods.goodsSpec.specValue1)) {
                    selectBuilder.append(mGoods.goodsSpec.specValue1);
                    selectBuilder.append("  ");
                }
                if (!TextUtils.isEmpty(mGoods.goodsSpec.specName2) && !TextUtils.isEmpty(mGoods.goodsSpec.specValue2)) {
                    selectBuilder.append(mGoods.goodsSpec.specValue2);
                }
                specResult.setText(selectBuilder.toString());
            }
        }
        // The first spec row is built only when there are first-spec values; its title is
        // specName1 from spec_list.
        if (specBean.spec1_list != null && specBean.spec1_list.size() != 0) {
            View view1 = View.inflate(this, R.layout.layout_goods_spec_item, null);
            TextView specTitle = view1.findViewById(R.id.tv_spec_detail_title);
            specTitle.setText(mGoods.goodsSpec.specName1);
            radioGroup1 = view1.findViewById(R.id.frg_spec_radio_group);
            addRadioButton(radioGroup1, specBean.spec1_list);
            view1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mainLayout.addView(view1);

            radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // This lookup works because setRaidBtnAttribute gives each button its position
                    // as id, so checkedId 2 is the third child. A new first value resets the count
                    // to 1 and then recomputes which second values are in stock with it.
                    RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                    mGoods.goodsSpec.specValue1 = radioButton.getText().toString();
                    updateSpecResult(true, increaseAndDecreaseView, specBean);
                    // radioGroup2 is read from the field when the check happens, not when this
                    // listener is created.
                    updateGoodsSpecState(mGoods.goodsSpec.specValue1, null, null, radioGroup2, specBean.all);
                }
            });
        }

        if (specBean.spec2_list != null && specBean.spec2_list.size() != 0) {
            View view2 = View.inflate(this, R.layout.layout_goods_spec_item, null);
            TextView specTitle = view2.findViewById(R.id.tv_spec_detail_title);
            specTitle.setText(mGoods.goodsSpec.specName2);
            radioGroup2 = view2.findViewById(R.id.frg_spec_radio_group);
            addRadioButton(radioGroup2, specBean.spec2_list);
            view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mainLayout.addView(view2);

            radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Same id-as-index lookup; a new second value resets the count and greys out
                    // the first values that have no stock together with it.
                    RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                    mGoods.goodsSpec.specValue2 = radioButton.getText().toString();
                    updateSpecResult(true, increaseAndDecreaseView, specBean);
                    updateGoodsSpecState(null, mGoods.goodsSpec.specValue2, radioGroup1, null, specBean.all);
                }
            });
        } else {//只有一个规格时候
            // With one spec only, each first value is enabled or greyed by the stock of the entry
            // at the same position in all.
            if (specBean.spec1_list != null && specBean.spec1_list.size() != 0) {
                updateGoodsSpecState(null, null, radioGroup1, null, specBean.all);
            }
        }

        // The stepper keeps its own starting value unless the goods already carries a count above
        // one.
        if (mGoods.count > 1) {
            increaseAndDecreaseView.setCount(mGoods.count);
        }
        increaseAndDecreaseView.setOnClickListener(new IncreaseAndDecreaseView.OnClickListener() {
            @Override
            public void onClickDecrease(String view, int value) {
                // Decreases are always accepted; once a first spec value is chosen,
                // checkGoodsCount redraws the total price for the new count.
                mGoods.count = value;
                updateSpecResult(false, increaseAndDecreaseView, specBean);
            }

            @Override
            public void onClickIncrease(String view, int value) {

                // The limit is the stock of the last matched spec combination, or 10 if none has
                // been matched yet.
                increaseAndDecreaseView.setLimitCount(mCurrentGoodsStockCount);
                if (!TextUtils.isEmpty(mGoods.goodsSpec.specName1) && TextUtils.isEmpty(mGoods.goodsSpec.specValue1)) {//有第一个规格但是还没有选择
                    RxToast.showToast(R.string.text_select_spec);
                    increaseAndDecreaseView.setCount(1);
                } else if (!TextUtils.isEmpty(mGoods.goodsSpec.specName2) && TextUtils.isEmpty(mGoods.goodsSpec.specValue2)) {//有第二个规格但是还没有选择
                    RxToast.showToast(R.string.text_select_spec);
                    increaseAndDecreaseView.setCount(1);
                } else if (value <= mCurrentGoodsStockCount) {
                    mGoods.count = value;
                    updateSpecResult(false, increaseAndDecreaseView, specBean);
                } else {
                    increaseAndDecreaseView.setCount(mGoods.count);
                    RxToast.showToast(getResources().getString(R.string.text_no_more_goods));
                }


            }
        });

        Button buy = bottomSheetDialog.findViewById(R.id.btn_ok);
        buy.setOnClickListener(v -> {
            // Same check as the stepper: each named spec needs a chosen value before the goods can
            // enter the cart.
            if (!TextUtils.isEmpty(mGoods.goodsSpec.specName1) && TextUtils.isEmpty(mGoods.goodsSpec.specValue1)) {
                RxToast.showToast(R.string.text_select_spec);
                return;
            }
            if (!TextUtils.isEmpty(mGoods.goodsSpec.specName2) && TextUtils.isEmpty(mGoods.goodsSpec.specValue2)) {
                RxToast.showToast(R.string.text_select_spec);
                return;
            }
            // Dismisses first; setGoodsSpecData then updates the cart and the totals.
            bottomSheetDialog.dismiss();
            setGoodsSpecData();
        });
        bottomSheetDialog.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();

    }

    /**
     * 更新商品
     */
    private void setGoodsSpecData() {
        // The cart key is goods_id and spec id joined by "_". For example, goods "12" with spec
        // "3" gives the key "12_3", and goods "1" with spec "23" gives "1_23". The same key is
        // the uniqueId the cart adapter passes back to onGoodsCountChanged and onDelete.
        IntentGoodsBean.GoodsBean goodsBean = mGoodsMap.get(mGoods.goods_id + "_" + mGoods.goodsSpec.id);
        //如果之前没有添加过 就添加进去
        if (goodsBean == null) {
            // A new key stores mGoods itself; the next spec click creates a new mGoods, so this
            // entry isn't edited by later dialogs.
            mGoodsMap.put(mGoods.goods_id + "_" + mGoods.goodsSpec.id, mGoods);
        } else {
            // An existing entry grows only if the sum stays within stock: with 3 in the cart, 2
            // more and stock 4, the sum 5 exceeds 4, so the cart is unchanged and a toast shows.
            if (goodsBean.count + mGoods.count <= mCurrentGoodsStockCount) {
                goodsBean.count += mGoods.count;
            } else {
                Log.i("---mStockCount->", mCurrentGoodsStockCount + "");
                RxToast.showToast(getResources().getString(R.string.text_goods_stock_count_tip));
            }
        }
        if (mShoppingCarAdapter != null) {
            mShoppingCarAdapter.setNewData(getGoodsListFormMap());
        }
        updateGoodsInfo();

    }

    /**
     * Copies the map values into a new list in HashMap iteration order; an empty cart gives an
     * empty list.
     */
    private List<IntentGoodsBean.GoodsBean> getGoodsListFormMap() {
        List<IntentGoodsBean.GoodsBean> beanList = new ArrayList<>();
        Set<Map.Entry<String, IntentGoodsBean.GoodsBean>> entrySet = mGoodsMap.entrySet();
        for (Map.Entry<String, IntentGoodsBean.GoodsBean> entry : entrySet) {
            beanList.add(entry.getValue());
        }
        return beanList;
    }

    /**
     * 根据商品购买数量更新相关UI
     */
    public void updateGoodsInfo() {
        // Recomputed from scratch so that deletes and count edits show; e.g. counts 1 and 2 give
        // 3.
        mSelectGoodsTotalCount = 0;
        for (Map.Entry<String, IntentGoodsBean.GoodsBean> entry : mGoodsMap.entrySet()) {
            mSelectGoodsTotalCount += entry.getValue().count;
        }
        if (mSelectGoodsTotalCount > 0) {
            mBadgeView.setBadgeText(String.valueOf(mSelectGoodsTotalCount));
            mBadgeView.setVisibility(View.VISIBLE);
        } else {
            mBadgeView.setVisibility(View.GONE);
        }
        //只有满足最低数量要求才能进行团购
        if (mSelectGoodsTotalCount >= mMinGoodsCount) {
            mGroupBuyTip.setText(String.format(getString(R.string.text_group_buy_text), mSelectGoodsTotalCount));
        } else {
            mGroupBuyTip.setText(String.format(getString(R.string.text_group_buy_tip), mMinGoodsCount - mSelectGoodsTotalCount));
        }
        // The payable amount is requested again after every recount.
        getGroupRealPay();

    }

    private void getGroupRealPay() {
        // Skipped until a spec click has set group_id for the current detail load, so nothing is
        // requested right after loading.
        if (!TextUtils.isEmpty(mIntentGoodsBean.supplyInfoBean.group_id)) {
            Map<String, Object> params = new HashMap<>();
            params.put("group_id", mIntentGoodsBean.supplyInfoBean.group_id);
            List<Map<String, Object>> goodsList = new ArrayList<>();
            List<IntentGoodsBean.GoodsBean> goodsBeans = getGoodsListFormMap();
            for (IntentGoodsBean.GoodsBean bean : goodsBeans) {
                Map<String, Object> goodsMap = new HashMap<>();
                // Each cart entry becomes one map with keys id, number (the count as a string) and
                // spec_id; the list is sent as a single JSON string under "goods", next to
                // group_id.
                goodsMap.put("id", bean.goods_id);
                goodsMap.put("number", String.valueOf(bean.count));
                goodsMap.put("spec_id", bean.goodsSpec.id);
                goodsList.add(goodsMap);
            }
            params.put("goods", JSONArray.toJSONString(goodsList));
            RetrofitFactory.getRetrofit().create(OrderApi.class).getRealPayMoneyForGroup(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new XConsumer<OrderPayResponseBean>() {
                        @Override
                        public void onSuccess(OrderPayResponseBean bean) {
                            if (bean != null) {
                                // The server's pay_money replaces the total price text; a null
                                // body only shows a toast and keeps the old text.
                                mTotalPrice.setText(String.format(getString(R.string.text_money_price), bean.pay_money));
                            } else {
                                RxToast.showToast("获取支付结果失败！");
                            }
                        }
                    });
        }
    }

    /**
     * Rows of the latest spec dialog, kept in fields so that each row's listener can reach the
     * other row when it fires.
     */
    FlowRadioGroup radioGroup1 = null;
    FlowRadioGroup radioGroup2 = null;
    /**
     * Stock of the most recently matched spec combination, set by checkGoodsCount; the stepper and
     * the cart merge both compare against it.
     */
    private int mCurrentGoodsStockCount = 10;

    /**
     * 更新商品的可选状态
     */
    private void updateGoodsSpecState(String key1, String key2, RadioGroup groupOne, RadioGroup groupTwo, List<GroupGoodsSpecBean.AllBean> mList) {
        // Picks one of three cases by which keys and groups are given: no keys and only groupOne
        // (single spec, matched by position), key1 with groupTwo (second row checked against the
        // chosen first value), or key2 with groupOne (first row checked against the chosen second
        // value). Any other mix changes nothing.
        if (TextUtils.isEmpty(key1) && groupOne != null && TextUtils.isEmpty(key2) && groupTwo == null) {//只有第一个规格
            setRadioButtonState(null, groupOne, mList);
        } else if (!TextUtils.isEmpty(key1) && groupTwo != null && TextUtils.isEmpty(key2) && groupOne == null) {
            setRadioButtonState(key1, groupTwo, mList);
        } else if (!TextUtils.isEmpty(key2) && groupOne != null && TextUtils.isEmpty(key1) && groupTwo == null) {//只有第二个规格
            setRadioButtonState(key2, groupOne, mList);
        }

    }

    /**
     * 设置规格选项的可选状态
     */
    private void setRadioButtonState(String key, RadioGroup group, List<GroupGoodsSpecBean.AllBean> mList) {
        // Walks every button in the row; stock strings are parsed as ints, so each stock_count
        // must be a number.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(i);
            String text = radioButton.getText().toString();
            if (TextUtils.isEmpty(key)) {//只有一个规格
                // Pairs button i with entry i of mList, so this case relies on all listing its
                // entries in the same order as the first spec values.
                if (Integer.parseInt(mList.get(i).stock_count) > 0) {
                    radioButton.setEnabled(true);
                    radioButton.setTextColor(getResources().getColorStateList(R.color.goods_spec_text_color_selector));
                } else {
                    radioButton.setEnabled(false);
                    radioButton.setTextColor(getResources().getColor(R.color.app_color_gray_88));
                }
            } else {//有两个规格
                for (GroupGoodsSpecBean.AllBean allBean : mList) {
                    // For the first row the button text is matched as item1 and the key as item2;
                    // for the second row they swap. E.g. with first value "A" chosen, second-row
                    // button "X" looks up the entry with item1 "A" and item2 "X". Buttons with no
                    // matching entry keep their current state.
                    if (!TextUtils.isEmpty(allBean.item1) && allBean.item1.equals(group == radioGroup1 ? text : key) && !TextUtils.isEmpty(allBean.item2) && allBean.item2.equals(group == radioGroup1 ? key : text)) {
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

    /**
     * check数量
     */
    private boolean checkGoodsCount(List<GroupGoodsSpecBean.AllBean> mList) {
        // Scans every entry and keeps the last match. Each match copies its id, price and stock
        // onto mGoods and shows spec_price times count, e.g. "12.5" with count 2 passes 25.0 to
        // the format.
        boolean result = false;

        for (GroupGoodsSpecBean.AllBean bean : mList) {
            if (!TextUtils.isEmpty(bean.item1) && bean.item1.equals(mGoods.goodsSpec.specValue1) && !TextUtils.isEmpty(bean.item2) && bean.item2.equals(mGoods.goodsSpec.specValue2)) {
                if (bean != null) {
                    mSpecGoodsPrice.setText(String.format(getResources().getString(R.string.text_real_pay_money), Double.parseDouble(bean.spec_price) * mGoods.count));
                }
                mGoods.goodsSpec.id = bean.id;
                mGoods.min_price = bean.spec_price;
                mGoods.goodsSpec.specPrice = bean.spec_price;
                mCurrentGoodsStockCount = Integer.parseInt(bean.stock_count);
                mGoods.stockCount = Integer.parseInt(bean.stock_count);
                result = mGoods.count < mCurrentGoodsStockCount;//当前购买数量也必须小于库存数量
            } else if (!TextUtils.isEmpty(bean.item1) && TextUtils.isEmpty(bean.item2) && bean.item1.equals(mGoods.goodsSpec.specValue1)) {
                if (bean != null) {
                    mSpecGoodsPrice.setText(String.format(getResources().getString(R.string.text_real_pay_money), Double.parseDouble(bean.spec_price) * mGoods.count));
                }
                mGoods.goodsSpec.id = bean.id;
                mGoods.min_price = bean.spec_price;
                mGoods.goodsSpec.specPrice = bean.spec_price;
                mCurrentGoodsStockCount = Integer.parseInt(bean.stock_count);
                mGoods.stockCount = Integer.parseInt(bean.stock_count);
                result = mGoods.count < mCurrentGoodsStockCount;//当前购买数量也必须小于库存数量
            } else if (!TextUtils.isEmpty(bean.item2) && TextUtils.isEmpty(bean.item1) && bean.item2.equals(mGoods.goodsSpec.specValue2)) {
                if (bean != null) {
                    mSpecGoodsPrice.setText(String.format(getResources().getString(R.string.text_real_pay_money), Double.parseDouble(bean.spec_price) * mGoods.count));
                }
                mGoods.goodsSpec.id = bean.id;
                mGoods.min_price = bean.spec_price;
                mGoods.goodsSpec.specPrice = bean.spec_price;
                mCurrentGoodsStockCount = Integer.parseInt(bean.stock_count);
                mGoods.stockCount = Integer.parseInt(bean.stock_count);
                result = mGoods.count < mCurrentGoodsStockCount;//当前购买数量也必须小于库存数量
            }
        }

        return result;
    }

    /**
     * 更新已选择的商品规格
     *
     * @param isClear 是否清空商品购买数量
     */
    private void updateSpecResult(boolean isClear, IncreaseAndDecreaseView mIncreaseAndDecreaseView, GroupGoodsSpecBean mGroupSpecs) {
        boolean canBuy;
        StringBuilder selectBuilder = new StringBuilder();
        selectBuilder.append("已选：");

        // A new spec value restarts the quantity at 1; min_price here still holds the previously
        // matched spec price until checkGoodsCount below overwrites the text.
        if (isClear) {
            mIncreaseAndDecreaseView.setCount(1);
            mGoods.count = 1;
            mSpecGoodsPrice.setText(String.format(getResources().getString(R.string.text_price), mGoods.min_price));
        }

        if (!TextUtils.isEmpty(mGoods.goodsSpec.specName1) && !TextUtils.isEmpty(mGoods.goodsSpec.specValue1)) {
            selectBuilder.append(mGoods.goodsSpec.specValue1);
            selectBuilder.append(" ");
            canBuy = true;
        } else {
            canBuy = false;
        }
        if (!TextUtils.isEmpty(mGoods.goodsSpec.specName2) && !TextUtils.isEmpty(mGoods.goodsSpec.specValue2)) {
            selectBuilder.append(mGoods.goodsSpec.specValue2).append(" ");
        }
        // With no first value chosen, neither the spec id nor the price nor the stock is updated.
        if (canBuy) {
            checkGoodsCount(mGroupSpecs.all);
        }
    }

    /**
     * 根据规格列表添加RadioButton
     */
    public void addRadioButton(RadioGroup radioGroup, List<String> items) {
        // Clears the row first, so the ids restart at 0 and match the child positions.
        radioGroup.removeAllViews();
        RadioButton rad;
        int i = 0;
        for (String s : items) {
            rad = (RadioButton) View.inflate(this, R.layout.layout_ration_button, null);
            setRaidBtnAttribute(rad, s, i);
            radioGroup.addView(rad);
            i++;
        }
    }

    /**
     * 动态设置radioButton属性
     *
     * @param rb   radioButton
     * @param item 规格值
     * @param id   id
     */
    private void setRaidBtnAttribute(RadioButton rb, String item, int id) {
        if (rb == null) return;
        // The id equals the position, which the check listeners rely on for getChildAt.
        rb.setId(id);
        rb.setText(item);
        // Pre-checks a button whose text equals either chosen value.
        if (item.equals(mGoods.goodsSpec.specValue1) || item.equals(mGoods.goodsSpec.specValue2)) {
            rb.setChecked(true);
        }
        // Padding is 30 raw pixels, while the size and margins go through dp2px: min width 50dp,
        // height 30dp, top margin 16dp and right margin 8dp.
        rb.setPadding(30, 0, 30, 0);
        rb.setGravity(Gravity.CENTER);
        rb.setMinimumWidth(ConvertUtils.dp2px(50.0F));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(30.0F));
        params.topMargin = ConvertUtils.dp2px(16.0F);
        params.rightMargin = ConvertUtils.dp2px(8.0F);
        rb.setLayoutParams(params);
    }

    @Override
    public void onHandleImageClick(String goodsId) {
        Intent intent = new Intent(mContext, GroupGoodsDetailActivity2.class);
        intent.putExtra("params_intent_extra_goods_id", goodsId);
        startActivity(intent);
    }

    @Override
    public void onHandleSpecClick(TextView specText, GroupResponseBean.GroupGoodsBean bean) {
        mGoodsSpecText = specText;
        // A fresh bean on each click means the dialog never edits an entry already in the cart;
        // the goods needs at least one picture, and the first one becomes the cart image.
        mGoods = new IntentGoodsBean.GoodsBean();
        mGoods.goods_id = bean.goods_id;
        mGoods.goods_title = bean.goods_title;
        mGoods.goods_image = bean.goods_pics.get(0).url;
        mGoods.min_price = bean.min_price;
        // Setting group_id here is what enables the payable-amount request in getGroupRealPay.
        mIntentGoodsBean.supplyInfoBean.group_id = bean.group_id;
        showSelectSpecDialog(bean.goods_id);
    }

    @Override
    public void onGoodsCountChanged(String uniqueId, int count) {
        // uniqueId is the goods_spec key built in setGoodsSpecData; the count is overwritten, not
        // added, before the totals are recounted.
        mGoodsMap.get(uniqueId).count = count;
        updateGoodsInfo();
    }

    @Override
    public void onDelete(String uniqueId) {
        mGoodsMap.remove(uniqueId);
        // Recounts first, so the check below sees the total without the removed entry.
        updateShoppingCarData();
        if (mSelectGoodsTotalCount <= 0) {
            // Deletes come from the cart sheet, so bottomSheetDialog has already been created; it
            // closes once the cart is empty.
            bottomSheetDialog.dismiss();
        }

    }

    /**
     * 更新购物车数据
     */
    public void updateShoppingCarData() {
        // Totals are recounted first, then the cart list is rebuilt from the same map.
        updateGoodsInfo();
        mShoppingCarAdapter.setNewData(getGoodsListFormMap());
    }
}

/*
 * Shows the lottery page for an order and runs the draw. initView reads the order id from the
 * intent and sets up a two-column grid with its adapter. initData then loads the display data and
 * flattens it into one list of typed rows, which needs the adapter from initView. The card and
 * result views live inside an adapter row, so the adapter hands them over through doLottery; these
 * fields stay null until that first call. After a win, pressing the button again opens the prize
 * screen instead of drawing, decided by the button's text.
 */
package com.pelvizo.luckgo.modules.lottery.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.modules.lottery.api.LotteryApi;
import com.pelvizo.luckgo.modules.lottery.bean.LotteryBean;
import com.pelvizo.luckgo.modules.lottery.bean.LotteryMultiBean;
import com.pelvizo.luckgo.modules.lottery.bean.LotteryResultBean;
import com.pelvizo.luckgo.modules.pay.tools.PokerUtils;
import com.pelvizo.luckgo.modules.prize.ui.PrizeTabActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LotteryDetailActivity extends BaseActivity implements LotteryDetailRecyclerViewAdapter.ClickHandlerListener {
    /**
     * Intent key for the order id, read in initView.
     */
    public static final String PARAMS_INTETN_EXTRA_ORDER_ID = "params_intetn_extra_order_id";
    public static final String PARAMS_INTETN_EXTRA_PAY_RESULT = "params_intetn_extra_pay_result";
    private static final String TAG = "LotteryDetailActivity";

    @BindView(R.id.tb_top_bar)
    QMUITopBar mTopBar;
    @BindView(R.id.rcy_user_recycler_view)
    RecyclerView mUserRecyclerView;

    /**
     * Created in initView; both the span lookup and setLotteryData rely on it.
     */
    private LotteryDetailRecyclerViewAdapter mUserAdapter;

    /**
     * 由列表适配器在 doLottery 中传入的视图
     */
    TextView mLottery1;
    TextView mLottery2;
    TextView mLottery3;
    TextView mLotteryResult;
    QMUIRoundButton mLotteryDoButton;
    private String mOrderId;
    private int mPayResult;

    /**
     * Rows in display order; setLotteryData appends to this list and passes the same list to the
     * adapter.
     */
    private List<LotteryMultiBean> mResultDataList = new ArrayList<>();
    private LotteryBean mLotteryBean;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_order_pay_success_layout;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("幸运抽奖");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        mOrderId = getIntent().getStringExtra(PARAMS_INTETN_EXTRA_ORDER_ID);


        // The grid has two spans per row: award rows take one span so two fit side by side, and
        // every other row type takes both.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Asks the adapter for the type at this position, so each row's span follows its
                // class.
                int itemViewType = mUserAdapter.getItemViewType(position);
                //奖品占一列，其他全部占满整行
                if (itemViewType == LotteryMultiBean.TYPE_LOTTERY_GOODS) {
                    return 1;
                }
                return 2;
            }
        });
        // The adapter starts with no data; rows arrive through setNewData once the display request
        // succeeds.
        mUserAdapter = new LotteryDetailRecyclerViewAdapter(null);
        // Registers this activity so that the button in the card row reaches doLottery.
        mUserAdapter.setHandlerListener(this);
        mUserRecyclerView.setAdapter(mUserAdapter);
        mUserRecyclerView.setLayoutManager(manager);
    }

    /**
     * 设置抽奖结果
     */
    private void setLotteryResultState(boolean isEnableButton, LotteryResultBean.LotteryAwardBean award) {
        // A true flag means a win, and the text and button change only when an award came back. A
        // false flag shows the failure text, then hides and disables the draw button so it cannot
        // be pressed again.
        if (isEnableButton) {
            if (award != null) {
                mLotteryResult.setVisibility(View.VISIBLE);
                // Level and name are joined with no separator: level "Gold " and name "Cup" give
                // the greeting followed by "Gold Cup".
                mLotteryResult.setText("恭喜您，获得了" + award.award_level_name + award.award_name);
                mLotteryResult.setTextColor(getResources().getColor(R.color.app_color_red));
                // doLottery later compares the button text with this label to send the user to the
                // prize screen.
                mLotteryDoButton.setText(getString(R.string.text_look_prize));
            }
        } else {
            mLotteryResult.setVisibility(View.VISIBLE);
            mLotteryResult.setText(getString(R.string.text_lottery_result_failure));
            mLotteryResult.setTextColor(getResources().getColor(R.color.app_color_gray_88));
            mLotteryDoButton.setVisibility(View.INVISIBLE);
            mLotteryDoButton.setEnabled(false);
        }

    }

    private void setLotteryResult(LotteryResultBean lotteryResultBean) {
        // With no result or no cards, the three views get fixed default cards instead.
        if (lotteryResultBean == null || lotteryResultBean.cards == null || lotteryResultBean.cards.size() == 0) {
            //如果抽奖的扑克牌是空的，则给一个默认的扑克牌
            PokerUtils.setPokerType(this, mLottery1, "spade", "1", false);
            PokerUtils.setPokerType(this, mLottery2, "diamond", "2", false);
            PokerUtils.setPokerType(this, mLottery3, "spade", "3", false);
            return;
        }
        // Each card is a pair of strings: index 0 is the suit type passed to PokerUtils and index
        // 1 is its value. Three cards are read, one for each view.
        String lottery1Type = lotteryResultBean.cards.get(0).get(0);
        String lottery1Value = lotteryResultBean.cards.get(0).get(1);
        PokerUtils.setPokerType(this, mLottery1, lottery1Type, lottery1Value, false);
        String lottery2Type = lotteryResultBean.cards.get(1).get(0);
        String lottery2Value = lotteryResultBean.cards.get(1).get(1);
        PokerUtils.setPokerType(this, mLottery2, lottery2Type, lottery2Value, false);
        String lottery3Type = lotteryResultBean.cards.get(2).get(0);
        String lottery3Value = lotteryResultBean.cards.get(2).get(1);
        PokerUtils.setPokerType(this, mLottery3, lottery3Type, lottery3Value, false);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() throws NullPointerException {
        // Only the display request runs here; no draw happens until the user presses the button.
        getLotteryShowData();
    }

    @SuppressLint("CheckResult")
    private void getLotteryShowData() {
        // The request runs on the io scheduler and delivers its result on the main thread, because
        // setLotteryData updates the adapter.
        RetrofitFactory.getRetrofit().create(LotteryApi.class).getLotteryShowData(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<LotteryBean>() {
                    @Override
                    public void onSuccess(LotteryBean lotteryBean) {
                        // Keeps the loaded data on the activity after the callback returns.
                        mLotteryBean = lotteryBean;
                        setLotteryData(mLotteryBean);
                    }
                });
    }

    /**
     * 设置抽奖数据，首项为支付成功布局
     */
    private void setLotteryData(LotteryBean bean) {
        // A null body leaves the list empty and the adapter untouched.
        if (bean != null) {
            // Rows are added in this order: order info, card area, lottery title, awards, rules
            // heading, rules, then the winners heading and winners when there are any.
            mResultDataList.add(bean.order_info);
            mResultDataList.add(new LotteryBean.LotteryPokerBean());
            mResultDataList.add(new LotteryBean.LotteryTitleBean(bean.lottery_content));
            mResultDataList.addAll(bean.lottery_award);
            mResultDataList.add(new LotteryBean.ModuleTitleBean("中奖规则"));
            mResultDataList.addAll(bean.lottery_rule);
            // When there are no winners, the whole winners section is dropped, heading included.
            if (bean.lottery_prize_user != null && bean.lottery_prize_user.size() != 0) {
                mResultDataList.add(new LotteryBean.ModuleTitleBean("中奖名单"));
                mResultDataList.addAll(bean.lottery_prize_user);
            }
            mUserAdapter.setNewData(mResultDataList);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void doLottery(QMUIRoundButton lotteryDoButton, TextView lottery1, TextView lottery2,
                          TextView lottery3, TextView lotteryResult) {

        // The views are stored on every call, so the result methods update the views of the row
        // that was pressed last.
        mLotteryDoButton = lotteryDoButton;
        mLottery1 = lottery1;
        mLottery2 = lottery2;
        mLottery3 = lottery3;
        mLotteryResult = lotteryResult;

        if (mLotteryDoButton != null) {
            // After a win the button shows text_look_prize, so this branch opens the prize screen
            // instead of drawing again.
            if (mLotteryDoButton.getText().toString().equals(getResources().getString(R.string.text_look_prize))) {
                startActivity(new Intent(this, PrizeTabActivity.class));
            } else {
                RetrofitFactory.getRetrofit().create(LotteryApi.class).getLotteryResultData(mOrderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new XConsumer<LotteryResultBean>() {
                            @Override
                            public void onSuccess(LotteryResultBean bean) {
                                // An is_prize value of 0 counts as a loss; any other value counts
                                // as a win.
                                if (bean.is_prize == 0) {
                                    setLotteryResultState(false, bean.award);
                                } else {
                                    setLotteryResultState(true, bean.award);
                                }
                                // The cards are shown after the result state is set, for both wins
                                // and losses.
                                setLotteryResult(bean);
                            }
                        });
            }
        }
    }

}

/*
 * Shows the user's orders in tabs, with one OrderListFragment per tab, and opens the tab whose
 * index comes in the intent. When a new intent arrives through onNewIntent, the screen switches
 * tabs without being recreated.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.content.Intent;

import com.pelvizo.luckgo.base.BaseTabActivity;
import com.pelvizo.luckgo.modules.order.bean.OrderTabBean;

import java.util.ArrayList;
import java.util.List;

public class OrderTabActivity extends BaseTabActivity<OrderTabBean, OrderListFragment> {

  public static final String PARAMS_INTENT_EXTRA_INDEX = "params_intent_extra_index";

  private int mIndex; // 第几个Tab

  @Override
  public List<OrderTabBean> getTabList() {
    // There are six tabs in a fixed order: all, awaiting payment, awaiting shipment, awaiting
    // receipt, completed and after-sales. The index extra counts in this order, so index 1 selects
    // awaiting payment.
    List<OrderTabBean> list = new ArrayList<>();
    list.add(new OrderTabBean(1, "全部", 0));
    list.add(new OrderTabBean(1, "待付款", 5));
    list.add(new OrderTabBean(1, "待发货", 10));
    list.add(new OrderTabBean(1, "待收货", 20));
    list.add(new OrderTabBean(1, "已完成", 40));
    list.add(new OrderTabBean(1, "售后", 50));
    return list;
  }

  @Override
  public OrderListFragment getFragment(OrderTabBean tabEntity) {
    return OrderListFragment.newInstance(tabEntity.tabContent);
  }

  @Override
  protected void initData() throws NullPointerException {
    mTopBar.setTitle("我的订单");
    handleIntent();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored intent is needed because handleIntent reads getIntent(). Without it,
    // the old index would be used again.
    setIntent(intent);
    handleIntent();
  }

  private void handleIntent() {
    Intent intent = getIntent();
    // With no extra, the index is 0, which selects the first tab.
    mIndex = intent.getIntExtra(PARAMS_INTENT_EXTRA_INDEX, 0);
    mViewPager.setCurrentItem(mIndex);
  }
}

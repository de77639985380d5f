/*
 * Hosts the home screen: a top bar with a scan button, and channel tabs above a ViewPager of
 * HomeListFragment pages. initData fetches the home response once, with a fixed channel id and an
 * empty cursor, then builds one page per returned channel and ties the tabs to the pager. The scan
 * button asks for camera permission; it opens the scanner when permission is granted and shows a
 * dialog that can ask again when it is denied. The pager adapter stores the last page it handed
 * out in mCurrentFragment, and the error handler uses that to choose its response.
 */
package com.pelvizo.luckgo.modules.home.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.ApiFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseFragment;
import com.pelvizo.luckgo.modules.home.bean.HomeResponseBean;
import com.pelvizo.luckgo.modules.scan.ui.ActivityScanerCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

  // 当前展示的列表页
  private HomeListFragment mCurrentFragment;

  // 顶部 TopBar
  @BindView(R.id.tb_message_top_bar) QMUITopBar mTopBar;
  // TabLayout
  @BindView(R.id.home_tab_layout) TabLayout mTabSegment;
  // 主要内容 ViewPager
  @BindView(R.id.home_view_pager) ViewPager mContentViewPager;

  // PagerAdapter
  private HomeViewPagerAdapter mPagerAdapter;
  // 首页团购类型列表
  private List<HomeResponseBean.ChannelListBean> mHomeTabBeanList = new ArrayList<>();


  public static HomeFragment newInstance() {
    return new HomeFragment();
  }

  /**
   * Replaces the contents rather than the list reference, because the pager adapter reads tab
   * titles from this same list.
   */
  private void initTabBeanList(List<HomeResponseBean.ChannelListBean> list) {
    mHomeTabBeanList.clear();
    mHomeTabBeanList.addAll(list);
  }

  @Override
  protected void initView(View view) {
    mTopBar.setTitle(getResources().getString(R.string.app_name));
    // A fresh view id is generated for the button; its click starts the camera-permission flow.
    mTopBar.addRightTextButton("扫一扫", QMUIViewHelper.generateViewId())
        .setOnClickListener(v -> requestPermission());
  }

  /**
   * Req相机权限
   */
  @SuppressLint("CheckResult")
  private void requestPermission() {
    // Bound to this fragment; the request emits a single granted flag for the camera permission.
    RxPermissions rxPermissions = new RxPermissions(this);
    rxPermissions.request("android.permission.CAMERA")
        .subscribe(granted -> {
          if (granted) {
            startActivity(new Intent(mContext, ActivityScanerCode.class));
          } else {
            // 显示权限对话框
            showPermissionDialog();
          }
        });
  }

  /**
   * 显示相机权限对话框
   */
  private void showPermissionDialog() {
    new QMUIDialog.MessageDialogBuilder(mContext).setTitle("相机全新是必需的，否则不能使用扫一扫功能")
        .setMessage("")
        .addAction("禁止", (dialog, index) -> dialog.dismiss())
        .addAction("同意", (dialog, index) -> {
          // Agreeing runs the permission request again, so a second denial shows this dialog
          // again.
          requestPermission();
          dialog.dismiss();
        })
        .create(R.style.Carmer_Dialog_DialogTheme)
        .show();
  }

  /**
   * Unlike HomePresenter's call, this subscription is not passed through bindAutoDispose.
   */
  @SuppressLint("CheckResult") @Override public void initData() {
      ApiFactory.group()
          .getHomePageBean(99, "")
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new XConsumer<HomeResponseBean>() {
            @Override public void onSuccess(HomeResponseBean bean) {
              // 加载数据
              initTabAndPager(bean);
            }

            @Override public void onFailed(int code, String message) {
              super.onFailed(code, message);

              // On a network error, the error view is shown only while the pager has handed out no
              // page yet; otherwise the error view is hidden.
              if (code == NETWORK_ERROR) {
                if (mCurrentFragment == null) {
                  onShowNetError();
                } else {
                  hideNetError();
                }
              }
            }
          });
  }

  private void initTabAndPager(HomeResponseBean bean) {
    // 初始化 ContentList 列表数据
    initTabBeanList(bean.channel_list);

    // A new adapter is built on each call, on the child fragment manager so the pages are nested
    // under this fragment.
    mPagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager());

    // Pages are added in the same index order as mHomeTabBeanList, so getPageTitle(i) matches page
    // i.
    for (int i = 0; i < mHomeTabBeanList.size(); i++) {
      mPagerAdapter.addPage(HomeListFragment.newInstance(mHomeTabBeanList.get(i).id));
    }

    mContentViewPager.setAdapter(mPagerAdapter);
    // Called after setAdapter so the tabs are created from the adapter's page titles.
    mTabSegment.setupWithViewPager(mContentViewPager);
  }

  @Override
  protected int attachLayoutId() {
    return R.layout.fragment_home_layout;
  }

  @Override
  public Object getPresenter() {
    // No presenter; this fragment calls the API itself.
    return null;
  }

  @Override
  public void onShowLoading() {

  }

  @Override
  public void onHideLoading() {

  }

  /**
   * Adapter
   */
  public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    private List<HomeListFragment> mFragments = new ArrayList<>();

    public HomeViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    public void addPage(HomeListFragment fragment) {
      mFragments.add(fragment);
    }

    @Override
    public int getCount() {
      return mFragments.size();
    }

    @Override
    public HomeListFragment getItem(int position) {
      // FragmentPagerAdapter calls getItem when a page's fragment is first needed, so this tracks
      // the last page created, not necessarily the one on screen.
      mCurrentFragment = mFragments.get(position);
      return mCurrentFragment;
    }

    @Nullable @Override public CharSequence getPageTitle(int position) {
      // Reads the outer fragment's list, which must hold at least as many entries as mFragments.
      return mHomeTabBeanList.get(position).name;
    }
  }
}

/*
 * Acts as the bottom-navigation tab host. The four child fragments are created once in initLayout
 * and kept in a SparseArray keyed by tab index. The selection listener shows one of them at a time
 * in fl_container through switchFragment. The home tab switches at once. The message, VIP and mine
 * tabs first check the stored user token, and when it is empty they start LoginActivity for a
 * result instead of switching. The fragment also listens on EventBus for an invalid-token event,
 * which clears user info and jumps to login.
 */
package com.pelvizo.luckgo.modules.main;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseFragment;
import com.pelvizo.luckgo.base.MessageEvent;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.modules.home.ui.HomeFragment;
import com.pelvizo.luckgo.modules.login.LoginActivity;
import com.pelvizo.luckgo.modules.message.ui.MessageHomeFragment;
import com.pelvizo.luckgo.modules.mine.ui.MineFragment;
import com.pelvizo.luckgo.modules.vip.ui.VipFragment;
import com.vondear.rxtool.RxActivityTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Fragment
 */

public class MainFragment2 extends BaseFragment {

    /**
     * Each index is a key in mFragmentArray and is also the position passed to setCurrentItem.
     */
    private static final int MAIN_HOME_FRAGMENT_INDEX = 0;
    private static final int MAIN_MESSAGE_FRAGMENT_INDEX = 1;
    private static final int MAIN_VIP_FRAGMENT_INDEX = 2;
    private static final int MAIN_MINE_FRAGMENT_INDEX = 3;

    public static final String PARAMS_EXTRA_FRAGMENT_INDEX = "params_extra_fragment_index";
    private static final String TAG = "MainFragment2";
    /**
     * onActivityResult matches on this code when the login screen returns.
     */
    private static final int REQUEST_CODE_FOR_LOGIN = 1301; // 登录活动的请求码

    private BottomNavigationViewEx mBottomNavigation; // 底部导航键
    /**
     * The code sets this only after a switch succeeds, so it holds the last tab actually shown.
     */
    private int mCurrentIndex; // 记录登录前寻找的导航键项
    private SparseArray<Fragment> mFragmentArray; // Fragment控制器
    private Fragment mCurrentFragment; // 当前显示的Fragment

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_main_2;
    }

    @Override
    protected void initView(View view) {
        initLayout(view);
        // Registration happens with the view, and onDestroy removes it only if it is still
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() throws NullPointerException {
        // Reselecting the remembered tab fires the listener, which performs the first fragment
        // add; the first time, that is the tab MainActivity passed in the arguments.
        if (mCurrentFragment == null && getArguments() != null){
            mCurrentIndex = getArguments().getInt(PARAMS_EXTRA_FRAGMENT_INDEX, MAIN_HOME_FRAGMENT_INDEX);
        }
        // The guard skips selection when initView has not set the bar.
        if (mBottomNavigation != null){
            mBottomNavigation.setCurrentItem(mCurrentIndex);
        }
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    public Object getPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener returned true for the login-gated tab, so the bar marks that tab as
        // selected even though its fragment was not shown. Selecting mCurrentIndex again brings
        // the bar back in line with the visible content, whatever the login result was.
        if (requestCode == REQUEST_CODE_FOR_LOGIN){
            if (mBottomNavigation != null){
                mBottomNavigation.setCurrentItem(mCurrentIndex);
            }
        }
    }

    /**
     * Delivery runs on the main thread because the handler starts an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msgEvent){
        // An invalid token clears stored user info and leaves for the login screen.
        if (msgEvent.getMsg() == MessageEvent.MSG_INVALID_TOKEN){
            DbManager.clearUserInfo();
            RxActivityTool.skipActivity(getActivity(),LoginActivity.class);
        }

    }

    private void initLayout(View view){
        mBottomNavigation = view.findViewById(R.id.navigation);
        mBottomNavigation.enableAnimation(false);
        mBottomNavigation.enableShiftingMode(false);
        mBottomNavigation.enableItemShiftingMode(false);
        mBottomNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // All four tabs share these instances for the life of this view, so showing a tab again
        // reuses the same fragment.
        mFragmentArray = new SparseArray<>();
        mFragmentArray.put(MAIN_HOME_FRAGMENT_INDEX, HomeFragment.newInstance());
        mFragmentArray.put(MAIN_MESSAGE_FRAGMENT_INDEX,MessageHomeFragment.newInstance());
        mFragmentArray.put(MAIN_VIP_FRAGMENT_INDEX,VipFragment.newInstance());
        mFragmentArray.put(MAIN_MINE_FRAGMENT_INDEX,MineFragment.newInstance());

    }

    /**
     * MainActivity calls this from onNewIntent. It needs initView to have run first, because
     * mBottomNavigation is used without a null check.
     */
    public void setFragmentIndex(int fragmentIndex){
        mBottomNavigation.setCurrentItem(fragmentIndex);
    }

    /**
     * Maps menu item ids to tabs. Returning true tells the bar to mark the item as selected, and
     * returning false leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener =
            item -> {
                int itemId = item.getItemId();
                if (itemId == R.id.navigation_home){
                    switchFragment(mFragmentArray.get(MAIN_HOME_FRAGMENT_INDEX));
                    mCurrentIndex = MAIN_HOME_FRAGMENT_INDEX;
                    return true;
                }
                else if (itemId == R.id.navigation_mine){
                    // The token is read again on every tap, so a token cleared after login sends
                    // the user back to LoginActivity. getUserInfo is expected to be non-null here.
                    if (StringUtils.isEmpty(DbManager.getUserInfo().getUser_token())){
                        startLoginActivity();
                    }else {
                        // After switchFragment, mCurrentFragment is the MineFragment instance, so
                        // the cast that follows holds.
                        switchFragment(mFragmentArray.get(MAIN_MINE_FRAGMENT_INDEX));
                        mCurrentIndex = MAIN_MINE_FRAGMENT_INDEX;
                        ((MineFragment)mCurrentFragment).getMineInfoData();
                    }
                    return true;
                }
                else if (itemId == R.id.navigation_vip){
                    if (StringUtils.isEmpty(DbManager.getUserInfo().getUser_token())){
                        startLoginActivity();
                    }else {
                        switchFragment(mFragmentArray.get(MAIN_VIP_FRAGMENT_INDEX));
                        mCurrentIndex = MAIN_VIP_FRAGMENT_INDEX;
                        ((VipFragment)mCurrentFragment).initData();
                    }
                    return true;
                }
                else if (itemId == R.id.navigation_message){
                    if(StringUtils.isEmpty(DbManager.getUserInfo().getUser_token())){
                        startLoginActivity();
                    }else {
                        // The cast after the switch relies on mCurrentFragment now being the
                        // MessageHomeFragment.
                        switchFragment(mFragmentArray.get(MAIN_MESSAGE_FRAGMENT_INDEX));
                        ((MessageHomeFragment)mCurrentFragment).initData();
                        mCurrentIndex = MAIN_MESSAGE_FRAGMENT_INDEX;
                    }
                    return true;
                }
                // An unknown item id is left unselected.
                return false;
            };

    /**
     * On the first call the fragment is simply added. Later calls hide the current fragment and
     * then either add the target or show it if it is already added. Asking for the fragment
     * already shown does nothing. A null fragment is ignored only on the first call.
     * commitAllowingStateLoss lets the commit go through even after the host's state has been
     * saved.
     */
    private void switchFragment(Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mCurrentFragment != null){
            if (mCurrentFragment != fragment) {
                if (!fragment.isAdded()) {
                    ft.hide(mCurrentFragment).add(R.id.fl_container, fragment).commitAllowingStateLoss();
                } else {
                    ft.hide(mCurrentFragment).show(fragment).commitAllowingStateLoss();
                }
                mCurrentFragment = fragment;
            }
        }else {
            if (fragment != null){
                ft.add(R.id.fl_container,fragment).commitAllowingStateLoss();
                mCurrentFragment = fragment;
            }
        }
    }

    private void startLoginActivity() {
        startActivityForResult(new Intent(getContext(), LoginActivity.class),REQUEST_CODE_FOR_LOGIN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}

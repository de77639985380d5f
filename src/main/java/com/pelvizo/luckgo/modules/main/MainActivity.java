/*
 * Hosts one MainFragment2 and hands it the tab index requested through KEY_FRAGMENT_INDEX. On
 * first creation it builds that fragment with the index in its arguments and adds it under its
 * class simple name as the tag. After recreation it finds the restored fragment again by that same
 * tag. Later intents select a tab on the existing fragment, and activity results are passed on to
 * it.
 */
package com.pelvizo.luckgo.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseFragmentActivity;

public class MainActivity extends BaseFragmentActivity {

    public static final String KEY_FRAGMENT_INDEX = "key_fragment_index";

    private Fragment mMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null){
            mMainFragment = getFirstFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tag has to be the simple class name, because that is the string the recreation
            // branch looks up.
            transaction.add(getContextViewId(), mMainFragment, mMainFragment.getClass().getSimpleName())
                    .addToBackStack(mMainFragment.getClass().getSimpleName()).commit();
        } else {
            // The fragment manager restores the added fragment itself, so only the reference is
            // fetched here. A new fragment is not created.
            mMainFragment = getSupportFragmentManager().findFragmentByTag(MainFragment2.class.getSimpleName());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra falls back to 0, the home tab. After recreation mMainFragment is the
        // fragment the manager restored.
        int fragmentIndex = intent.getIntExtra(KEY_FRAGMENT_INDEX,0);
        ((MainFragment2) mMainFragment).setFragmentIndex(fragmentIndex);
    }

    private Fragment getFirstFragment(){
        // When the launching intent has no extra, the index is 0, the home tab.
        int fragmentIndex = getIntent().getIntExtra(KEY_FRAGMENT_INDEX,0);
        Fragment fragment = new MainFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt(MainFragment2.PARAMS_EXTRA_FRAGMENT_INDEX,fragmentIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected int getContextViewId() {
        return R.id.luckgo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on only once a fragment reference has been set by onCreate.
        if (mMainFragment != null){
            mMainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int attachLayoutId() {
        // 因为不需要任何布局文件，所以这里返回0
        return 0;
    }



}

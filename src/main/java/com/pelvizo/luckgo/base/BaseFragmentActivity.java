package com.pelvizo.luckgo.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

/**
 * Fragment容器Activity基类, same template as BaseActivity. With attachLayoutId() 0 the content is
 * the fragment container whose id is getContextViewId(); otherwise the layout must hold it.
 */
public abstract class BaseFragmentActivity extends QMUIFragmentActivity {

    protected abstract int attachLayoutId();

    protected abstract void initView();

    protected abstract void initData() throws NullPointerException;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attachLayoutId() is called twice, so it must return the same value each time.
        if (attachLayoutId() != 0) {
            setContentView(attachLayoutId());
        }
        // Binds after the content is set; initData runs after initView, so views set up there are
        // ready.
        ButterKnife.bind(this);
        initView();
        initData();
    }
}

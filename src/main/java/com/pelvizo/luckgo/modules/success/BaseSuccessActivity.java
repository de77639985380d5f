/*
 * Abstract base for a success screen that shows a mixed list in a two-column grid. initView wires
 * the top bar's back button and the adapter's "continue shopping" button to onForwardMainActivity,
 * which opens MainActivity and closes this screen. The span lookup asks the adapter for each
 * position's view type, so goods tiles pair up in a row while header and title rows take the full
 * width. Subclasses supply convertData and the detail-screen forward from the adapter's listener
 * interface.
 */
package com.pelvizo.luckgo.modules.success;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.success.bean.SuccessMultiBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSuccessActivity extends BaseActivity implements SuccessRecyclerViewAdapter.OnHandleForwardListener {
    private static final String TAG = "BaseSuccessActivity";
    @BindView(R.id.tb_top_bar)
    protected QMUITopBar mTopBar;
    @BindView(R.id.rv_recycler_view)
    protected RecyclerView mRecyclerView;
    protected SuccessRecyclerViewAdapter mAdapter;
    /**
     * Created non-null so subclasses can add to it without a null check.
     */
    protected List<SuccessMultiBean> mResultBeanList= new ArrayList<>();

    public abstract void convertData();

    @Override
    public void onForwardMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Index 0 is sent under "key_fragment_index"; finish() then drops this screen so Back from
        // MainActivity does not return here.
        intent.putExtra("key_fragment_index", 0);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initView() {
        // Back goes through the same path as the adapter's button, landing on MainActivity instead
        // of the previous screen.
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> onForwardMainActivity());
        // Built with no data list, so the grid is empty until items are given to the adapter.
        mAdapter = new SuccessRecyclerViewAdapter(null);
        mAdapter.setForwardListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // goods items take half a row, every other item spans the full row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // With 2 spans, a header at 0 and a title at 1 each fill a row, and goods at 2 and
                // 3 share the next row.
                if (mAdapter.getItemViewType(position) == SuccessMultiBean.TYPE_GOODS_ITEM) {
                    return 1;
                }
                return 2;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_order_pay_success;
    }
}

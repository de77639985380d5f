/*
 * Binds the two group-buy views of GroupGoodsDetailActivity2 on top of the views its parent
 * binding handles. The constructor lets the parent bind first, and unbind clears this class's two
 * fields before handing off to the parent.
 */
package com.pelvizo.luckgo.modules.group.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.goods.ui.AbstractDetailActivity_ViewBinding;

public class GroupGoodsDetailActivity2_ViewBinding extends AbstractDetailActivity_ViewBinding {
    private GroupGoodsDetailActivity2 target;

    @UiThread
    public GroupGoodsDetailActivity2_ViewBinding(GroupGoodsDetailActivity2 target) {
        // The window's decor view is used as the root, so lookups search the activity's whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupGoodsDetailActivity2_ViewBinding(GroupGoodsDetailActivity2 target, View source) {
        super(target, source);

        this.target = target;

        target.mGroupBuyLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_buy_layout, "field 'mGroupBuyLayout'", LinearLayout.class);
        target.mGroupBuyTipText = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_rule, "field 'mGroupBuyTipText'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupGoodsDetailActivity2 target = this.target;
        // A second unbind fails here, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupBuyLayout = null;
        target.mGroupBuyTipText = null;

        super.unbind();
    }
}

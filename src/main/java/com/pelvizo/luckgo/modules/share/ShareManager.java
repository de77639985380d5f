/*
 * Shows a two-row share sheet and, when the WeChat row is tapped, asks the server for share
 * content and passes it to VTUtils.shareToWeChat. The single instance holds no state: each call to
 * showSimpleBottomSheetGrid builds a new dialog, and each WeChat tap creates a ShareApi from
 * RetrofitFactory and sends one request. The request runs on the io scheduler and its result comes
 * back on the main thread, where a non-null bean's link, title, summary and image are handed on
 * together.
 */
package com.pelvizo.luckgo.modules.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.share.api.ShareApi;
import com.pelvizo.luckgo.modules.share.entity.ShareResponseBean;
import com.pelvizo.luckgo.utils.VTUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享管理：商品分享与好友助力邀请
 */
public class ShareManager {

    /**
     * Share types passed to showSimpleBottomSheetGrid: 0 shares goods by goods id, 1 invites
     * friends to help with a task by user task id.
     */
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_INVITE = 1;

    /**
     * Created eagerly when the class loads; the class has no fields, so every screen that shares
     * this instance shares no data through it.
     */
    private static final ShareManager sInstance = new ShareManager();

    public static ShareManager getInstance() {
        return sInstance;
    }

    private ShareManager() {
    }

    /**
     * Shows the share sheet; choosing WeChat asks the server for the share content of the goods or
     * task and hands it to WeChat.
     *
     * @param id   goods id (type 0) or user task id (type 1)
     * @param type TYPE_GOODS or TYPE_INVITE
     */
    public void showSimpleBottomSheetGrid(Context context, String id, int type) {
        // A new dialog on every call; both click lambdas capture it, so each row closes the sheet
        // it was built in.
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView wechat = createItem(context, "微信好友");
        wechat.setOnClickListener(v -> {
            // The sheet is dismissed before the request starts, so it is already gone when the
            // network call runs.
            dialog.dismiss();
            share(id, type);
        });
        layout.addView(wechat);

        TextView cancel = createItem(context, "取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        layout.addView(cancel);

        dialog.setContentView(layout);
        dialog.show();
    }

    private TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.DKGRAY);
        item.setGravity(Gravity.CENTER);
        // Each row spans the full width and is a fixed 50dp tall, converted to pixels.
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(50)));
        return item;
    }

    /**
     * The Disposable returned by subscribe is not kept; the annotation silences the lint check on
     * that.
     */
    @SuppressLint("CheckResult")
    private void share(String id, int type) {
        ShareApi api = RetrofitFactory.getRetrofit().create(ShareApi.class);
        // Only TYPE_INVITE selects the invite endpoint; any other value, including an unknown int,
        // requests goods content.
        Observable<ResultData<ShareResponseBean>> request = type == TYPE_INVITE
                ? api.getShareContentForInvite(id)
                : api.getShareContentForGoods(id);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<ShareResponseBean>() {
                    @Override
                    public void onSuccess(ShareResponseBean bean) {
                        // A null bean ends the flow without opening WeChat.
                        if (bean != null) {
                            VTUtils.shareToWeChat(bean.share_link, bean.share_title, bean.share_summary, bean.share_image);
                        }
                    }
                });
    }
}

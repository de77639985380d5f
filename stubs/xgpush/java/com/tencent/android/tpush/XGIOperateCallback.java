// Stand-in for Tencent XG push 3.x (com.tencent.android.tpush), not served here: only what LuckGo calls.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}

/*
 * Unwraps the ResultData envelope of a successful call and hands its data field to onSuccess.
 * Failures reach onFailed either from here or from HttpConsumer.onError. The default onFailed
 * shows a toast, or for the invalid-token code clears the guest token and opens the login screen.
 */
package com.pelvizo.luckgo.api;

import android.content.Intent;

import com.pelvizo.luckgo.base.LGApplication;
import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.modules.login.LoginActivity;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.annotations.NonNull;

/**
 * @Package: com.pelvizo.luckgo.api
 * @Description: Observer
 */
public abstract class XConsumer<D> extends HttpConsumer<ResultData<D>> {

    @Override
    public void onNext(@NonNull ResultData<D> dResultData) {
        if(dResultData != null){
            onSuccess(dResultData.data);
        } else {
            // A null envelope is reported with the network error code, so the default onFailed
            // shows the network toast.
            onFailed(NETWORK_ERROR, "网络请求异常");
        }
    }

    public abstract void onSuccess(D data);

    public void onFailed(int code, String errMsg){
        switch (code){
            case NETWORK_ERROR:
                RxToast.showToast("网络异常，请检查网络");
                break;
            case CODE_INVALID_TOKEN:
                //转入登录activity
                forwardLoginActivity();
                break;
            default:
                RxToast.showToast(errMsg);
                break;
        }
    }

    private static void forwardLoginActivity() {
        Intent loginIntent = new Intent(LGApplication.getContext(), LoginActivity.class);
        //1.把缓存的游客Token清空
        DbManager.updateGuestToken("");
        //2.跳转登录界面
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//使整个应用从新的启动任务栈开始
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an Activity.
        LGApplication.getContext().startActivity(loginIntent);
    }
}

/*
 * On a fresh launch, this splash screen registers the app with the WeChat SDK and then moves on to
 * MainActivity once write-external-storage permission is held. initData checks the permission and
 * either continues at once or asks through RxPermissions. A denial opens a dialog whose confirm
 * button asks again and whose cancel button closes the screen. actionHome is the only path that
 * starts the main screen, and it finishes this one.
 */
package com.pelvizo.luckgo.modules.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.modules.main.MainActivity;

public class LauncherActivity extends BaseActivity {

    /**
     * Holds the registered WeChat API instance after regToWx returns; it is assigned nowhere else.
     */
    private IWXAPI api;

    private void regToWx(){
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        //将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.main_activity_splash;
    }


    @Override
    protected void initData() throws NullPointerException {
        // This flag is set when an existing task is brought forward instead of a new one starting.
        // The splash then finishes at once and skips registration and permission handling.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        regToWx();
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
        } else {
            actionHome();
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermission(){
        RxPermissions rxPermissions = new RxPermissions(this);
        // The request emits true or false. On false the dialog appears, and its confirm button
        // calls this method again, so the user can loop until they grant the permission or choose
        // cancel.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted){
                        actionHome();
                    }else{
                        showPermissionDialog();
                    }
                });
    }

    private void showPermissionDialog(){
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(mContext);
        builder.setLayout(R.layout.dialog_confirm_cancel_layout);
        QMUIDialog qmuiDialog = builder.setTitle("提示")
                .create(R.style.DialogTheme2);
        ((TextView)qmuiDialog.findViewById(R.id.tv_content)).setText("存储权限是必需的，禁止后将无法使用app，确定要禁止吗？");
        TextView tvSure = qmuiDialog.findViewById(R.id.tv_sure);
        tvSure.setText("同意");
        tvSure.setOnClickListener(v -> {
            requestPermission();
            qmuiDialog.dismiss();
        });
        TextView tvCancel = qmuiDialog.findViewById(R.id.tv_cancel);
        tvCancel.setText("禁止");
        tvCancel.setOnClickListener(v -> {
            // Cancel finishes the splash without starting MainActivity.
            qmuiDialog.dismiss();
            finish();
        });
        qmuiDialog.show();
    }

    private void actionHome() {
        startActivity(new Intent(this, MainActivity.class));
        // Must follow startActivity for the fade to apply to that transition. finish then removes
        // the splash from the back stack.
        overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
        finish();
    }

    @Override
    protected void initView() {

    }
}

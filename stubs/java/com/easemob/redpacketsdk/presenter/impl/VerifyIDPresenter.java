// Plain stand-in for the Easemob red-packet SDK (an ad and identity service): accepts both ID
// card photos when present and answers the stored identity; answers are posted to the main thread.
package com.easemob.redpacketsdk.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.redpacketsdk.contract.VerifyIDContract;

import java.io.File;

public class VerifyIDPresenter implements VerifyIDContract.Presenter<VerifyIDContract.View> {

    private static String realName, idCardNum;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VerifyIDContract.View view;

    /**
     * The identity the host (or a test) has on record.
     */
    public static void setIDCardInfo(String name, String idNum) {
        realName = name;
        idCardNum = idNum;
    }

    @Override
    public void attach(VerifyIDContract.View view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void VerifyID(String frontPath, String backPath) {
        final boolean ok = exists(frontPath) && exists(backPath);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                if (ok) {
                    view.onVerifyIDSuccess("上传成功");
                } else {
                    view.onVerifyIDError("-1", "请上传身份证正反面照片");
                }
            }
        });
    }

    @Override
    public void getIDCardInfo() {
        final String name = realName, idNum = idCardNum;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum)) {
                    view.onIDCardInfoError("-1", "未查询到实名信息");
                } else {
                    view.showIDCardInfo(name, idNum);
                }
            }
        });
    }

    private static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}

// Plain stand-in for the Easemob red-packet SDK (an ad and identity service): identity check contract.
package com.easemob.redpacketsdk.contract;

import com.easemob.redpacketsdk.presenter.IBasePresenter;

public interface VerifyIDContract {

    interface View {
        void showIDCardInfo(String name, String idNum);

        void onIDCardInfoError(String error, String message);

        void onVerifyIDSuccess(String message);

        void onVerifyIDError(String error, String message);
    }

    interface Presenter<V extends View> extends IBasePresenter<V> {
        void VerifyID(String frontPath, String backPath);

        void getIDCardInfo();
    }
}

// Plain stand-in for the Easemob red-packet SDK (an ad and identity service): a presenter bound
// to one view between attach and detach.
package com.easemob.redpacketsdk.presenter;

public interface IBasePresenter<V> {
    void attach(V view);

    void detach();
}

/*
 * Base Application that exposes the running instance statically once onCreate has run, and makes
 * subclasses implement clearing of login data.
 */
package com.base.gaom.baselib;

import android.app.Application;

/**
 * 基础Application,子类负责清除登录信息
 */
public abstract class BaseApp extends Application {
    private static BaseApp sInstance;

    public static BaseApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /**
     * 清除登录信息(登录失效时调用)
     */
    public abstract void clearUserInfo();
}

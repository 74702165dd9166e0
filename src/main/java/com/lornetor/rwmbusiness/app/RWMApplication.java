/*
 * Application that creates the database helper at start-up and keeps the logged-in user in memory.
 * clearUserInfo deletes the stored users, drops the in-memory user and posts a LoginOutEvent on
 * the RxBus.
 */
package com.lornetor.rwmbusiness.app;

import com.base.gaom.baselib.BaseApp;
import com.base.gaom.baselib.eventutil.RxBus;
import com.lornetor.rwmbusiness.event.LoginOutEvent;
import com.lornetor.rwmbusiness.function.db.DatabaseHelper;
import com.lornetor.rwmbusiness.function.db.UserDao;

/**
 * 应用入口,保存当前登录用户
 */
public class RWMApplication extends BaseApp {
    /**
     * Volatile, so a user set on one thread is seen by reads on other threads.
     */
    private volatile UserORM userORM;
    private String tengyun_type;

    public static RWMApplication getInstance() {
        // Returns null until onCreate has run.
        return (RWMApplication) BaseApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 先建好数据库单例,之后getHelper不再需要context
        DatabaseHelper.getHelper(this);
    }

    public UserORM getUserORM() {
        return userORM;
    }

    public void setUserORM(UserORM userORM) {
        this.userORM = userORM;
    }

    public String getTengyun_type() {
        return tengyun_type;
    }

    public void setTengyun_type(String tengyun_type) {
        this.tengyun_type = tengyun_type;
    }

    /**
     * 登录失效:删除本地用户并通知首页退出登录
     */
    @Override
    public void clearUserInfo() {
        new UserDao(this).deleteAll();
        userORM = null;
        // Posted last, so subscribers see the user already cleared; only subscribers present at
        // that moment receive it.
        RxBus.getDefault().post(new LoginOutEvent());
    }
}

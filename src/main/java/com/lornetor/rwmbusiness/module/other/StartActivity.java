/*
 * Shows a splash screen for 500 milliseconds and then routes to HomeActivity when a user row is
 * stored locally, or to LoginActivity otherwise. initData creates a MyHandler and schedules the
 * GO_HOME message; when it arrives, MyHandler reads the stored users, sets the first one as the
 * application's current user, starts the next screen with a fade and finishes this one. The back
 * key is swallowed while the splash is showing, and onDestroy drops any queued message.
 */
package com.lornetor.rwmbusiness.module.other;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.app.UserORM;
import com.lornetor.rwmbusiness.base.BaseActivity;
import com.lornetor.rwmbusiness.function.db.UserDao;
import com.lornetor.rwmbusiness.module.login.LoginActivity;
import com.lornetor.rwmbusiness.module.main.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class StartActivity extends BaseActivity {

    private static final int GO_GUIDE = 1001;
    private static final int GO_HOME = 1000;
    // 延迟500毫秒
    private static final long SPLASH_DELAY_MILLIS = 500;

    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    SharedPreferences preferences;
    ImageView activity_start;
    ImageView top_img;
    String imgUrl;
    /**
     * Handler:跳转到不同界面
     */
    private Handler handler;
    boolean isFirstIn = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending messages keeps the delayed GO_HOME from starting another screen
        // after this activity has been destroyed.
        handler.removeCallbacksAndMessages(null);
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).transparentBar().init();
        activity_start = (ImageView) findViewById(R.id.activity_start);
        top_img = (ImageView) findViewById(R.id.top_img);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The handler is created here, so any message it handles is sent only after initData has
        // run.
        handler = new MyHandler(this);
        init();
    }

    private void init() {
        // GO_HOME arrives on the main thread after SPLASH_DELAY_MILLIS (500 ms); no other message
        // is sent.
        handler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
    }

    /**
     * 监听Back键按下事件, 启动页屏蔽Back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming KEYCODE_BACK by returning true keeps the splash from being closed; every
            // other key goes to the base handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当这个Activity被销毁的时候,需要讲消息队列的消息清除
     *
     * 避免当这Activity是finish(),但是内部仍然有消息被发送
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference lets a queued message fire without keeping the finished activity from
         * being collected.
         */
        WeakReference<StartActivity> mWeakReferenceActivity;

        public MyHandler(StartActivity activity) {
            mWeakReferenceActivity = new WeakReference<StartActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReferenceActivity != null) {
                StartActivity _activity = mWeakReferenceActivity.get();
                switch (msg.what) {
                    case GO_HOME:
                        UserDao userDao=new UserDao(_activity);
                        List<UserORM> userORMList=userDao.queryForAll();
                        // The first stored row becomes the current user; a null or empty list
                        // sends the user to LoginActivity instead.
                        if (userORMList != null && userORMList.size()>0) {
                            RWMApplication.getInstance().setUserORM(userORMList.get(0));
                            // overridePendingTransition is called right after the new activity is
                            // started so the switch uses the platform fade animations instead of
                            // the default transition.
                            _activity.readyGoThenKill(HomeActivity.class);
                            _activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }else{
                            _activity.readyGoThenKill(LoginActivity.class);
                            _activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                }
            }
        }
    }
}

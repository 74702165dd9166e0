/*
 * Login screen with a two-page ViewPager: AcountLoginFragment on the first page and
 * SmsLoginFragment on the second. Tapping the service or task tab switches pages, and the page
 * listener recolours the tabs and swaps the background. setHeadBg, called here and by the
 * fragments, and a keyboard visibility listener toggle between the round head view (fl_head) and
 * the fl frame. goLoginActivity opens this screen unless it is already the top activity.
 * mViewPager must be found in initViews before initListener and initData use it, and onDestroy
 * needs the unregistrar created in initData.
 */
package com.lornetor.rwmbusiness.module.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.ui.BaseActivity;
import com.base.gaom.baselib.ui.BaseFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.service)
    TextView service;
    @InjectView(R.id.task)
    TextView task;
    @InjectView(R.id.ll_bg)
    View ll_bg;
    @InjectView(R.id.fl_head)
    View fl_head;
    @InjectView(R.id.fl)
    View fl;
    @InjectView(R.id.head)
    CircleImageView head;

    LinearLayout toolbar;

    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    Unregistrar unregistrar;

    /**
     * The title count fixes both the fragment array size and the adapter's page count at two.
     */
    private String[] mTitles = new String[]{"账号密码登录", "手机验证登录"};
    private BaseFragment[] mFragments = new BaseFragment[mTitles.length];

    /**
     * Class name of the top activity in the most recent task, from getRunningTasks(1); null when
     * that list is null.
     */
    public static String getTopActivity(Activity activity){
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null)
            return (runningTaskInfos.get(0).topActivity).getClassName();
        else
            return null;
    }

    /**
     * Returns early when LoginActivity is already on top. An exception in the check, including one
     * from a null class name, is only printed, and the activity is then started anyway.
     */
    public static void goLoginActivity(Activity activity){
        try {
            String className =  getTopActivity(activity);
            if(className.equals(LoginActivity.class.getName())){
                Log.e("gaom", " className = " + getTopActivity(activity));
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Intent i = new Intent(activity, LoginActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * null sets the default avatar on the round head, shows it and hides fl. "" sets the default
     * avatar but shows fl and hides the head. Any other string shows the head and loads url into
     * it through GlideUtil.
     */
    protected void setHeadBg(String url) {

        if (url == null) {
            fl.setVisibility(View.GONE);
            fl_head.setVisibility(View.VISIBLE);
            head.setImageResource(R.drawable.touxiang);
        } else if(url.equals("")){
            head.setImageResource(R.drawable.touxiang);
            fl.setVisibility(View.VISIBLE);
            fl_head.setVisibility(View.GONE);
        } else{
            fl.setVisibility(View.GONE);
            fl_head.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().loadImage(mContext, head, url, true);
        }
    }

    /**
     * 0 selects the left background and every other value the right one.
     */
    protected void setBg(int type){
        if(type == 0){
            ll_bg.setBackgroundResource(R.drawable.icon_login_left);
        }else{
            ll_bg.setBackgroundResource(R.drawable.icon_login_right);
        }
    }


    @Override
    protected void initViews() {
        ImmersionBar.with(this).init();
        toolbar = (LinearLayout) findViewById(R.id.toolbar);

        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void initListener() {

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 highlights service and uses the left background; page 1 highlights task
                // and uses the right one.
                switch (position) {
                    case 0:

                        service.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        task.setTextColor(ContextCompat.getColor(mContext, R.color.white_color));
                        setBg(0);
                        break;
                    case 1:
                        setBg(1);
                        task.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        service.setTextColor(ContextCompat.getColor(mContext, R.color.white_color));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // Both fragments are created once here, and getItem hands back these same instances by
        // index.
        mFragments[0] = AcountLoginFragment.newInstance("1");
        mFragments[1] = SmsLoginFragment.newInstance("2");
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

        };
        mViewPager.setAdapter(mAdapter);
        // Starts on the account page, with setHeadBg(null) showing the default round avatar.
        mViewPager.setCurrentItem(0);
        setHeadBg(null);

        // While the keyboard is open, fl is shown and the round head hidden; when it closes, the
        // head comes back. The returned unregistrar is kept for onDestroy.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (!isOpen) {
                    KLog.e("gaom ", "onKeyboardShown");
                    fl.setVisibility(View.GONE);
                    fl_head.setVisibility(View.VISIBLE);
                } else {
                    KLog.e("gaom ", "onKeyboardClosed");
                    fl.setVisibility(View.VISIBLE);
                    fl_head.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // unregistrar is set only in initData, so this line needs initData to have run.
        unregistrar.unregister();
    }

    /**
     * Tab taps only change the page; the colours and background follow from onPageSelected.
     */
    @OnClick({R.id.service_ll, R.id.task_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_ll:

                mViewPager.setCurrentItem(0);

                break;
            case R.id.task_ll:

                mViewPager.setCurrentItem(1);

                break;
        }
    }

}

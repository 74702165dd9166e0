/*
 * Lets the user change a plan's price ratio with plus and minus buttons and save it. The value
 * lives as text in tvRate and is stepped by 0.1 with BigDecimal, so strings such as "1.3" stay
 * exact. Holding a button starts a thread that posts a step message to myHandler every 200 ms
 * while isOnLongClick is true. Each handled message calls setBtnEnable, which greys out a button
 * at the 0.1 or 10 bound. Saving posts the text to setPriceRatio and, on status 100, returns it to
 * the host with result code 309.
 */
package com.lornetor.rwmbusiness.module.tengyun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.base.BaseFragment;
import com.lornetor.rwmbusiness.data.StatusInfoBean;
import com.lornetor.rwmbusiness.net.HttpService;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 修改出价比
 */

public class ModifyProportionFragment extends BaseFragment {
    /**
     * Plan id from the arguments, sent with the save request.
     */
    String plan_id;
    String rateStr;
    private TextView tvRate;

    private ImageView jian;
    private ImageView jia;
    /**
     * Bounds of the ratio. They become BigDecimal through their string forms "0.1" and "10.0", so
     * the float's binary error does not enter the comparisons.
     */
    private float minvalue = .1f;
    private float maxvalue = 10f;

    /**
     * Written only by setBtnEnable; myHandler checks them before each step, so a held button stops
     * at its bound.
     */
    private boolean miusEnable;
    private boolean plusEnable;

    /**
     * Read by both repeat threads and written on the UI thread; a thread keeps stepping only while
     * it is true.
     */
    private boolean isOnLongClick;

    /**
     * The latest thread started for each button, kept so the next press can interrupt it.
     */
    private MiusThread miusThread;
    private PlusThread plusThread;


    // 长按时按步长 0.1 增减出价比
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is bound to the thread that creates the fragment, so tvRate is never
            // touched from the repeat threads. what 1 subtracts 0.1 and what 2 adds it, e.g. "9.9"
            // plus gives "10.0", and setBtnEnable then turns plus off because 10.0 is not below
            // 10.
            switch (msg.what) {
                case 1:// 减
                    if (miusEnable) {
                        tvRate.setText(new BigDecimal(tvRate.getText().toString()).subtract(new BigDecimal("0.1")) + "");
                    }
                    break;
                case 2:// 加
                    if (plusEnable) {
                        tvRate.setText(new BigDecimal(tvRate.getText().toString()).add(new BigDecimal("0.1")) + "");
                    }
                    break;
                default:
                    break;
            }
            // Runs after every message, so the flags and icons follow the new text.
            setBtnEnable();
        }
    };

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Everything travels as strings in the arguments; findView reads them back.
     */
    public static ModifyProportionFragment newInstance(String plan_id, String name, String rateStr) {
        ModifyProportionFragment fragment = new ModifyProportionFragment();
        Bundle args = new Bundle();
        args.putString("plan_id", plan_id);
        args.putString("name", name);
        args.putString("rateStr", rateStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }


    @Override
    protected void initListener() {
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {
        plan_id = getArguments().getString("plan_id");
        // rateStr must be a decimal string such as "1.5": setBtnEnable and every step parse tvRate
        // with new BigDecimal, which throws NumberFormatException for empty or non-numeric text.
        rateStr = getArguments().getString("rateStr");
        setTitle("修改出价比");


        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the displayed text as it is, e.g. "2.3", so the server gets exactly the
                // value on screen.
                setPriceRatioRequest(tvRate.getText().toString());
            }
        });
        // These views are looked up by hand rather than injected, and setBtnEnable needs jia, jian
        // and tvRate assigned before it runs.
        jia = (ImageView) view.findViewById(R.id.jia);
        jian = (ImageView) view.findViewById(R.id.jian);
        tvRate = (TextView) view.findViewById(R.id.tv_rate);
        // The initial ratio comes straight from the caller's string; the buttons' state follows
        // it, so the first step of the first press counts.
        tvRate.setText(rateStr);
        setBtnEnable();
        // Touch listeners rather than click listeners, so press and release can start and stop the
        // repeat.
        view.findViewById(R.id.jia).setOnTouchListener(new CompentOnTouch());
        view.findViewById(R.id.jian).setOnTouchListener(new CompentOnTouch());
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_modify_proportion, null);
    }

    private void setPriceRatioRequest(String priceRatio) {//设置出价比
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("plan_id", plan_id);
        params.put("priceRatio", priceRatio);
        params.put("uid", getUid());
        post(true, HttpService.setPriceRatio, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                if (bean != null) {
                    // On status 100 the shown text goes back under the "i" extra with result code
                    // 309 and the activity closes; for any non-null bean the server's info text is
                    // toasted.
                    if (bean.getStatus() == 100) {
                        Intent i = new Intent();
                        i.putExtra("i", tvRate.getText().toString());
                        getActivity().setResult(309, i);
                        getActivity().finish();
                    }
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }


    @Override
    protected void initData() {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends a repeat still running while a button is held.
        isOnLongClick = false;
        ButterKnife.reset(this);
    }

    /**
     * 长按
     */
    class CompentOnTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.jia:
                    onTouchChange("plus", event.getAction());
                    break;
                case R.id.jian:
                    onTouchChange("mius", event.getAction());
                    break;
                default:
                    break;
            }
            // Returning true takes the whole gesture, so MOVE, UP and CANCEL for the same press
            // also reach onTouchChange.
            return true;
        }

    }


    private void onTouchChange(String methodName, int eventAction) {
        // A new press ends the repeat of an earlier one that is still in its 200 ms wait, so only
        // one thread steps the value.
        if (eventAction == MotionEvent.ACTION_DOWN) {
            if (miusThread != null) {
                miusThread.interrupt();
            }
            if (plusThread != null) {
                plusThread.interrupt();
            }
        }
        if ("mius".equals(methodName)) {
            // Each press starts a new repeating thread that runs while isOnLongClick is true; UP
            // or a cancelled gesture clears the flag and ends the loop.
            if (eventAction == MotionEvent.ACTION_DOWN) {
                miusThread = new MiusThread();
                isOnLongClick = true;
                miusThread.start();
            } else if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL) {
                if (miusThread != null) {
                    isOnLongClick = false;
                }

            } else if (eventAction == MotionEvent.ACTION_MOVE) {
                // MOVE sets the flag back to true, so sliding the finger while pressing keeps the
                // repeat going.
                if (miusThread != null) {
                    isOnLongClick = true;
                }
            }
        } else if ("plus".equals(methodName)) {
            // Same handling as minus, with PlusThread.
            if (eventAction == MotionEvent.ACTION_DOWN) {
                plusThread = new PlusThread();
                isOnLongClick = true;
                plusThread.start();
            } else if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL) {
                if (plusThread != null) {
                    isOnLongClick = false;
                }

            } else if (eventAction == MotionEvent.ACTION_MOVE) {
                if (plusThread != null) {
                    isOnLongClick = true;
                }
            }
        }
    }


    /**
     * 减
     */
    class MiusThread extends Thread {
        @Override
        public void run() {
            // The flag is checked only before the sleep, so a quick tap still gives one step: DOWN
            // starts the thread, UP clears the flag within 200 ms, and the message goes out when
            // the sleep ends. An interrupt during the sleep skips that step and sets the interrupt
            // flag again, which ends the loop.
            while (isOnLongClick && !isInterrupted()) {
                try {
                    // The first step fires 200 ms after the press, then every 200 ms until the
                    // finger is lifted.
                    Thread.sleep(200);
                    myHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    interrupt();
                }
                super.run();
            }
        }
    }

    /**
     * 加
     */
    class PlusThread extends Thread {
        @Override
        public void run() {
            // Same loop as MiusThread, sending what 2.
            while (isOnLongClick && !isInterrupted()) {
                try {
                    Thread.sleep(200);
                    myHandler.sendEmptyMessage(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    interrupt();
                }
                super.run();
            }
        }
    }

    /**
     * 判断时候把加减号改成点击不可用样式
     */
    private void setBtnEnable() {
        // The comparisons are strict: at exactly 0.1 minus is off, and at exactly 10.0 plus is
        // off. jianjian and jiajia are shown for an enabled button, jian and jia for a disabled
        // one. A start value outside the range, e.g. "12", turns plus off and leaves minus on, so
        // minus can step it back toward 10.
        if (new BigDecimal(tvRate.getText().toString()).compareTo(new BigDecimal(minvalue + "")) > 0) {
            miusEnable = true;
            jian.setImageResource(R.drawable.jianjian);
        } else {
            jian.setImageResource(R.drawable.jian);
            miusEnable = false;
        }
        if (new BigDecimal(tvRate.getText().toString()).compareTo(new BigDecimal(maxvalue + "")) < 0) {
            plusEnable = true;
            jia.setImageResource(R.drawable.jiajia);
        } else {
            plusEnable = false;
            jia.setImageResource(R.drawable.jia);
        }
    }

}

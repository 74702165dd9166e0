// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served). No payment is ever made:
// every call answers as if the user had cancelled, unless a test set another answer for the next call.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
        // The real SDK shows its cashier over this activity; there is no cashier here.
    }

    /** Test hook: the resultStatus the next payV2 call answers with (then back to "6001"). */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextStatus = resultStatus;
    }

    private static synchronized String takeStatus() {
        String status = nextStatus == null ? "6001" : nextStatus;
        nextStatus = null;
        return status;
    }

    /**
     * Answers at once, showing nothing; the real SDK blocks until its cashier closes.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = takeStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        return result;
    }
}

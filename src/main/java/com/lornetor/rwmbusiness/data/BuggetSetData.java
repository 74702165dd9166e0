package com.lornetor.rwmbusiness.data;

/**
 * A plan's budget: funds left, is_auto_money ("1" when the daily budget limit is switched off,
 * "2" when it is on) and budget_today.
 */
public class BuggetSetData {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Amounts arrive as strings and must be parsed before any arithmetic.
         */
        private String budget;
        private String cloud_sum;
        /**
         * Compare as text. A value other than "1" or "2" matches neither state.
         */
        private String is_auto_money;
        private String budget_today;

        public String getBudget() {
            return budget;
        }

        public String getCloud_sum() {
            return cloud_sum;
        }

        public String getIs_auto_money() {
            return is_auto_money;
        }

        public String getBudget_today() {
            return budget_today;
        }
    }
}

/*
 * Parsed payment-order answer: status, message, and data with the two order values.
 */
package com.lornetor.rwmbusiness.data;

/**
 * Answer of doPayOrder (pay_order_id) and doAlipayOrder (order, the Alipay order string).
 */
public class PayData {

    private int status;
    private String info;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Gson leaves null whichever key the answer lacks, so read only the one that the called
         * endpoint returns.
         */
        private String pay_order_id;
        private String order;

        public String getPay_order_id() {
            return pay_order_id;
        }

        public String getOrder() {
            return order;
        }
    }
}

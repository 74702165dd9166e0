/*
 * Parsed answer with a status code and the cloud fund sum, kept as the server's text.
 */
package com.lornetor.rwmbusiness.data;

/**
 * The merchant's cloud funds (腾云币).
 */
public class GetMoneyData {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cloud_sum;

        public String getCloud_sum() {
            return cloud_sum;
        }
    }
}

/*
 * Parsed wallet-balance answer: a status code, and data with balance as text plus the is_pwd flag.
 */
package com.lornetor.rwmbusiness.data;

/**
 * Wallet balance; is_pwd is 0 while no pay password is set.
 */
public class GetBalanceData {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String balance;
        /**
         * An int, so a missing key reads as 0, the same as no password set.
         */
        private int is_pwd;

        public String getBalance() {
            return balance;
        }

        public int getIs_pwd() {
            return is_pwd;
        }
    }
}

package com.lornetor.rwmbusiness.data;

/**
 * A plan's bid ratio; bidprefer "1" means the mobile ratio, others the computer one.
 */
public class PriceRatioData {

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
         * A missing field reads 0.0.
         */
        private double priceRatio;
        /**
         * Compare as text with "1".
         */
        private String bidprefer;

        public double getPriceRatio() {
            return priceRatio;
        }

        public String getBidprefer() {
            return bidprefer;
        }
    }
}

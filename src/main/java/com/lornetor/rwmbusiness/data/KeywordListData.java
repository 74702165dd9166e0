/*
 * Parsed keyword list for a plan: a status and rows carrying each keyword's id, text, state, pause
 * flag, price and statistics.
 */
package com.lornetor.rwmbusiness.data;

import java.io.Serializable;
import java.util.List;

/**
 * A plan's keywords with their statistics; passed between screens, so Serializable.
 */
public class KeywordListData implements Serializable {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Must stay Serializable along with its parent, or passing the rows between screens fails at
     * run time.
     */
    public static class DataBean implements Serializable {

        private String keywordId;
        private String keyword;
        /**
         * state and pause come as strings, so comparisons must use equals.
         */
        private String state;
        private String pause;
        private String price;
        /**
         * cost, impression and click are strings as sent, so any sum or rate needs parsing first
         * and fails on a null or non-numeric value.
         */
        private String cost;
        private String impression;
        private String click;

        public String getKeywordId() {
            return keywordId;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getState() {
            return state;
        }

        public String getPause() {
            return pause;
        }

        public String getPrice() {
            return price;
        }

        public String getCost() {
            return cost;
        }

        public String getImpression() {
            return impression;
        }

        public String getClick() {
            return click;
        }
    }
}

/*
 * Parsed keyword search answer: a status and a list of keyword rows the user can tick and
 * re-price.
 */
package com.lornetor.rwmbusiness.data;

import java.util.List;

/**
 * Keyword search results; price is editable and checked is the row's tick, both client-side.
 */
public class KeyWordsData {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String keyword;
        private String price;
        /**
         * Not in the answer, so every row starts unticked.
         */
        private boolean checked;

        public String getKeyword() {
            return keyword;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Overwrites the server's price in this object only; the string is not checked as a
         * number.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

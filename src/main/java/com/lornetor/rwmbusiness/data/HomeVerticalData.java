package com.lornetor.rwmbusiness.data;

import java.util.List;

/**
 * News list shown in the home ticker; each item's id opens its detail.
 */
public class HomeVerticalData {

    private int status;
    /**
     * Null when the answer has no data key.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A string id, passed on as is to open the detail.
         */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}

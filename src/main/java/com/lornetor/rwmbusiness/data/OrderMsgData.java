/*
 * Parsed detail of one news item: status plus title, content and time.
 */
package com.lornetor.rwmbusiness.data;

/**
 * One news item's detail.
 */
public class OrderMsgData {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        /**
         * time is kept exactly as sent; nothing here parses or formats it.
         */
        private String time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}

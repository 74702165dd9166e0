/*
 * Parsed list of the merchant's services, each with id, name, type, content and an on/off switch.
 */
package com.lornetor.rwmbusiness.data;

import java.util.List;

/**
 * The merchant's services; tengyun_type "1" is Baidu, others Sogou; tengyun 1 is on.
 */
public class MyServiceData {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String thr_name;
        /**
         * tengyun_type is a String and tengyun an int, so the first is compared with equals("1")
         * and the second with == 1.
         */
        private String tengyun_type;
        private String content;
        /**
         * A missing key reads as 0, which counts as off.
         */
        private int tengyun;

        public String getId() {
            return id;
        }

        public String getThr_name() {
            return thr_name;
        }

        public String getTengyun_type() {
            return tengyun_type;
        }

        public String getContent() {
            return content;
        }

        public int getTengyun() {
            return tengyun;
        }
    }
}

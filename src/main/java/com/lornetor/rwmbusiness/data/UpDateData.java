/*
 * Holds a response that wraps one DataBean made of appup_ fields, md5 and a size. Every member is
 * a plain private field with a getter and setter and no checks, so the class carries values as
 * given.
 */
package com.lornetor.rwmbusiness.data;

public class UpDateData {

    /**
     * Null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer UpDateData.
     */
    public static class DataBean {

        private String appup_id;
        private String appup_upload_url;
        private String appup_status;
        private String appup_edition;
        private String appup_discript;
        private String appup_type;
        private String appup_time;
        /**
         * Primitive, so an unset code reads as 0, not null.
         */
        private int appup_code;
        /**
         * Starts non-null, so getMd5 returns this default when setMd5 is never called.
         */
        private String md5 ="123";
        /**
         * Primitive; reads 0 when never set.
         */
        private long appup_size;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getAppup_id() {
            return appup_id;
        }

        public void setAppup_id(String appup_id) {
            this.appup_id = appup_id;
        }

        public String getAppup_upload_url() {
            return appup_upload_url;
        }

        public void setAppup_upload_url(String appup_upload_url) {
            this.appup_upload_url = appup_upload_url;
        }

        public String getAppup_status() {
            return appup_status;
        }

        public void setAppup_status(String appup_status) {
            this.appup_status = appup_status;
        }

        public String getAppup_edition() {
            return appup_edition;
        }

        public void setAppup_edition(String appup_edition) {
            this.appup_edition = appup_edition;
        }

        public String getAppup_discript() {
            return appup_discript;
        }

        public void setAppup_discript(String appup_discript) {
            this.appup_discript = appup_discript;
        }

        public String getAppup_type() {
            return appup_type;
        }

        public void setAppup_type(String appup_type) {
            this.appup_type = appup_type;
        }

        public String getAppup_time() {
            return appup_time;
        }

        public void setAppup_time(String appup_time) {
            this.appup_time = appup_time;
        }

        public int getAppup_code() {
            return appup_code;
        }

        public void setAppup_code(int appup_code) {
            this.appup_code = appup_code;
        }

        public long getAppup_size() {
            return appup_size;
        }

        public void setAppup_size(long appup_size) {
            this.appup_size = appup_size;
        }
    }
}

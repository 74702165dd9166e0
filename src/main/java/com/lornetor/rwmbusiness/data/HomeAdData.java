/*
 * Parsed home-advert answer: a status plus one data object.
 */
package com.lornetor.rwmbusiness.data;

/**
 * The single home advert: picture path, is_url "1" when tapping opens url.
 */
public class HomeAdData {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String pic;
        /**
         * Kept as a string, so check it with "1".equals(...), which is also false when the key is
         * missing.
         */
        private String is_url;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getIs_url() {
            return is_url;
        }

        public String getUrl() {
            return url;
        }
    }
}

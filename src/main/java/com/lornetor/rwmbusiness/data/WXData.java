/*
 * Parsed WeChat pay-order answer: status, message, and data.str holding the values a payment
 * request is built from.
 */
package com.lornetor.rwmbusiness.data;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of doWeixinPayOrder: data.str carries the fields of a WeChat PayReq.
 */
public class WXData {

    private int status;
    private String info;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the answer has no str key, so check it before reading the fields.
         */
        private StrBean str;

        public StrBean getStr() {
            return str;
        }

        public static class StrBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * timestamp is a String here, not a number, so it can be handed on exactly as sent.
             */
            private String timestamp;
            /**
             * "package" is a Java keyword, so the JSON name is mapped here.
             */
            @SerializedName("package")
            private String packageX;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            /**
             * Returns the JSON package value; the field name packageX differs from the key, so the
             * SerializedName must stay.
             */
            public String getPackageX() {
                return packageX;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}

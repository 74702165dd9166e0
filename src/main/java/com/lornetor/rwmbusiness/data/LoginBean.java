/*
 * Parsed login answer: an int status with its message, and data holding the account as 23 string
 * fields.
 */
package com.lornetor.rwmbusiness.data;

/**
 * Login answer; data holds the signed-in user as strings, in the order UserORM takes them.
 */
public class LoginBean {

    /**
     * This int status is the answer's result code; data also has a status field, a String, which
     * is a separate value belonging to the user data.
     */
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

    /**
     * Names match UserORM's fields one for one, so each getter feeds the same-named constructor
     * parameter; a field added here has nowhere to go unless UserORM gains a column too.
     */
    public static class DataBean {

        private String uid;
        private String phone;
        private String username;
        private String type;
        private String reg_status;
        /**
         * Once held in UserORM, this token is what BaseActivity.post adds to requests; an empty
         * one leaves the user treated as signed out.
         */
        private String token;
        private String status;
        private String head_pic;
        private String nick_name;
        private String sex;
        private String signature;
        private String bg_pic;
        private String birthday;
        private String is_sxxz;
        private String is_safe;
        private String is_real_name;
        private String is_business;
        private String is_zhima;
        private String is_alipay;
        private String is_head;
        private String is_weixin;
        private String is_qq;
        private String is_weibo;

        /**
         * Getters only: after Gson fills data it is read, never changed.
         */
        public String getUid() {
            return uid;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsername() {
            return username;
        }

        public String getType() {
            return type;
        }

        public String getReg_status() {
            return reg_status;
        }

        public String getToken() {
            return token;
        }

        public String getStatus() {
            return status;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getBg_pic() {
            return bg_pic;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getIs_sxxz() {
            return is_sxxz;
        }

        public String getIs_safe() {
            return is_safe;
        }

        public String getIs_real_name() {
            return is_real_name;
        }

        public String getIs_business() {
            return is_business;
        }

        public String getIs_zhima() {
            return is_zhima;
        }

        public String getIs_alipay() {
            return is_alipay;
        }

        public String getIs_head() {
            return is_head;
        }

        public String getIs_weixin() {
            return is_weixin;
        }

        public String getIs_qq() {
            return is_qq;
        }

        public String getIs_weibo() {
            return is_weibo;
        }
    }
}

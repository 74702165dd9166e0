/*
 * Holds the signed-in user as one ORMLite row in tb_user, where every column but the generated id
 * is a String filled through the full constructor. BaseActivity reads uid and token from the
 * instance that RWMApplication keeps, and the profile setters change fields in memory. Only some
 * fields have getters: phone, reg_status, status, sex, signature, bg_pic and birthday are set
 * through the constructor or a setter but cannot be read from outside.
 */
package com.lornetor.rwmbusiness.app;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录用户(本地只存一条)
 */
@DatabaseTable(tableName = "tb_user")
public class UserORM {
    /**
     * Left null by both constructors, so ORMLite assigns it when the row is created; it has no
     * getter, so code outside cannot read it.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String uid;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String username;
    @DatabaseField
    private String type;
    @DatabaseField
    private String reg_status;
    /**
     * Session token; BaseActivity.getToken treats null or empty here as signed out and opens the
     * login screen.
     */
    @DatabaseField
    private String token;
    @DatabaseField
    private String status;
    @DatabaseField
    private String head_pic;
    @DatabaseField
    private String nick_name;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String signature;
    @DatabaseField
    private String bg_pic;
    @DatabaseField
    private String birthday;
    /**
     * The is_* flags are stored as the server's strings, with no conversion to boolean.
     */
    @DatabaseField
    private String is_sxxz;
    @DatabaseField
    private String is_safe;
    @DatabaseField
    private String is_real_name;
    @DatabaseField
    private String is_business;
    @DatabaseField
    private String is_zhima;
    @DatabaseField
    private String is_alipay;
    @DatabaseField
    private String is_head;
    @DatabaseField
    private String is_weixin;
    @DatabaseField
    private String is_qq;
    @DatabaseField
    private String is_weibo;

    /**
     * ORMLite needs this no-argument constructor to build an object when it reads a row, so
     * removing it breaks loading.
     */
    public UserORM() {
    }

    /**
     * Parameters follow the field order and all 23 are String, so two swapped arguments still
     * compile and land in the wrong columns.
     */
    public UserORM(String uid, String phone, String username, String type, String reg_status,
            String token, String status, String head_pic, String nick_name, String sex,
            String signature, String bg_pic, String birthday, String is_sxxz, String is_safe,
            String is_real_name, String is_business, String is_zhima, String is_alipay,
            String is_head, String is_weixin, String is_qq, String is_weibo) {
        this.uid = uid;
        this.phone = phone;
        this.username = username;
        this.type = type;
        this.reg_status = reg_status;
        this.token = token;
        this.status = status;
        this.head_pic = head_pic;
        this.nick_name = nick_name;
        this.sex = sex;
        this.signature = signature;
        this.bg_pic = bg_pic;
        this.birthday = birthday;
        this.is_sxxz = is_sxxz;
        this.is_safe = is_safe;
        this.is_real_name = is_real_name;
        this.is_business = is_business;
        this.is_zhima = is_zhima;
        this.is_alipay = is_alipay;
        this.is_head = is_head;
        this.is_weixin = is_weixin;
        this.is_qq = is_qq;
        this.is_weibo = is_weibo;
    }

    /**
     * BaseActivity.getUid returns "" when this is null or empty.
     */
    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public String getHead_pic() {
        return head_pic;
    }

    /**
     * These setters change only this object; the tb_user row keeps its old value until the object
     * is written back through ORMLite.
     */
    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setBg_pic(String bg_pic) {
        this.bg_pic = bg_pic;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

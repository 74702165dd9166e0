package com.lornetor.rwmbusiness.data;

/**
 * Bare answer: status (100 ok, 101 session expired) and the server message.
 */
public class StatusInfoBean {

    /**
     * Gson leaves status 0 when it is missing, which is neither 100 nor 101.
     */
    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}

package com.lornetor.rwmbusiness.data;

/**
 * Answer of sendCode: status 100 when the code was sent, otherwise info says why.
 */
public class CheckPhoneExistsBean {

    private int status;
    /**
     * Only meaningful to show when status is not 100.
     */
    private String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}

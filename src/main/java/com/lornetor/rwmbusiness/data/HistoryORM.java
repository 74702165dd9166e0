/*
 * One ORMLite row in tb_history for each saved account; these rows fill the account drop-down in
 * HintPopupWindow.
 */
package com.lornetor.rwmbusiness.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录过的账号(账号、头像地址;密码不保存,pw为空)
 */
@DatabaseTable(tableName = "tb_history")
public class HistoryORM {
    /**
     * Left null by both constructors, so ORMLite assigns it when the row is inserted.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String account;
    @DatabaseField
    private String pw;
    @DatabaseField
    private String url;

    /**
     * ORMLite needs this no-argument constructor to build the objects it reads.
     */
    public HistoryORM() {
    }

    public HistoryORM(String account, String pw, String url) {
        this.account = account;
        this.pw = pw;
        this.url = url;
    }

    public String getAccount() {
        return account;
    }

    public String getPw() {
        return pw;
    }

    public String getUrl() {
        return url;
    }
}

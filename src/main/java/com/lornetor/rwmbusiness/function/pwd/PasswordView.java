/*
 * Operations a password input box offers: reading, setting and clearing its text, toggling or
 * setting whether it is visible, choosing a PasswordType, and registering a GridPasswordView
 * change listener.
 */
package com.lornetor.rwmbusiness.function.pwd;

/**
 * 输入框的操作功能
 */
interface PasswordView{

    String getPassWord();

    void setPassword(String passWord);//设置内容

    void clearPassword();//清空内容

    /**
     * 切换密码可见性，如果密码当前可见，则改为不可见；反之亦然
     */
    void togglePasswordVisibility();

    /**
     * 设置密码是否可见
     * @param passwordVisible
     */
    void setPasswordVisibility(boolean passwordVisible);

    /**
     * 设置密码框类型
     * @param passwordType
     */
    void setPasswordType(PasswordType passwordType);

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener onPasswordChangedListener);
}

/*
 * Four kinds of password box, passed to PasswordView.setPasswordType.
 */
package com.lornetor.rwmbusiness.function.pwd;

public enum PasswordType{
    NUMBER,
    TEXT,
    TEXTVISIBLE,
    TEXTWEB
}

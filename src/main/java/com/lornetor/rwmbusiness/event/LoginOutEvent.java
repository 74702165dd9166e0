package com.lornetor.rwmbusiness.event;

/**退出登录事件*/
public class LoginOutEvent {
}

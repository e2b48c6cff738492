package com.solvafen.novel.event;

//绑定手机号事件
public class BindPhoneEvent {
}

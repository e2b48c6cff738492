package com.solvafen.novel.event;

// 跳转到视频事件
public class SkipVideoEvent {
}

package com.solvafen.novel.event;

// 跳转到书库事件
public class GoLibraryEvent {
}

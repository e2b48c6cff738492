package com.solvafen.novel.widget.viewhoder;

/**
 * 生命周期监听的标记接口
 */
public interface LifeCycleListener {
}

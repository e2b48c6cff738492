/*
 * Carries an image path and a blurred flag, both fixed at construction and read back unchanged
 * through getters.
 */
package com.solvafen.novel.event;

// 模糊背景事件
public class BlurImgEvent {
    String path;
    boolean blurred;

    // 第二个参数不保存
    public BlurImgEvent(String path, String reason, boolean blurred) {
        this.path = path;
        this.blurred = blurred;
    }

    public String getPath() {
        return path;
    }

    public boolean isBlurred() {
        return blurred;
    }
}

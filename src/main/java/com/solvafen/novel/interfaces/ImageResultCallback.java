package com.solvafen.novel.interfaces;

import java.io.File;

/**
 * The picture a user took or picked.
 */
public interface ImageResultCallback {

    /** Before the camera opens. */
    default void onStart() {
    }

    void onSuccess(File file);

    /**
     * Called instead of onSuccess when no picture file results.
     */
    void onFailure();
}

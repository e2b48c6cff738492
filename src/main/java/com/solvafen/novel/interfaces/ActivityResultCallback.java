package com.solvafen.novel.interfaces;

import android.content.Intent;

/**
 * The answer of an activity started for a result: onResult on RESULT_OK, otherwise onCancel.
 */
public interface ActivityResultCallback {

    /**
     * Gets the intent the started activity returned with its result.
     */
    void onResult(Intent data);

    void onCancel();
}

/*
 * Player controller that uses layout_video_controller as its layout and never reports a network
 * warning. Its three constructors forward to BaseVideoController, so it can be built from code or
 * inflated from XML with attributes and a style.
 */
package com.example.video.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.video.R;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public class VideoController extends BaseVideoController {


    public VideoController(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_controller;
    }


    @Override
    public boolean showNetWarning() {
        // Always false, so this controller reports no network warning to show.
        return false;
    }


    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

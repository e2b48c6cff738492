/*
 * Wraps the activity_mian layout so callers get its FrameLayout root, the ImageView main_pic and
 * the VideoPager vvp as typed fields instead of repeated lookups. Either inflate overload builds
 * the view tree and hands it to bind, which resolves both children and throws when one is absent.
 * Once built, the final fields stay tied to that one tree.
 */
package com.example.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.video.R;

import app.sketch2.VideoPager;

public final class ActivityMianBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mainPic;

  @NonNull
  public final VideoPager vvp;

  private ActivityMianBinding(@NonNull FrameLayout rootView, @NonNull ImageView mainPic,
      @NonNull VideoPager vvp) {
    this.rootView = rootView;
    this.mainPic = mainPic;
    this.vvp = vvp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching yet. The
    // explicit addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMianBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break leaves the first missing view's id for the
    // error message; main_pic is checked before vvp.
    missingId: {
      id = R.id.main_pic;
      ImageView mainPic = ViewBindings.findChildViewById(rootView, id);
      if (mainPic == null) {
        break missingId;
      }

      id = R.id.vvp;
      VideoPager videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ActivityMianBinding((FrameLayout) rootView, mainPic, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

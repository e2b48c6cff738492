/*
 * Binds the sketch_set_item layout: a RelativeLayout root plus two ImageViews and a TextView found
 * by id. The inflate overloads inflate the layout and defer to bind. bind returns a binding only
 * when all three views exist and otherwise throws, naming the first absent id.
 */
package com.example.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.video.R;

public final class SketchSetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sketchSetImg;

  @NonNull
  public final ImageView sketchSetLock;

  @NonNull
  public final TextView sketchSetNum;

  private SketchSetItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView sketchSetImg,
      @NonNull ImageView sketchSetLock, @NonNull TextView sketchSetNum) {
    this.rootView = rootView;
    this.sketchSetImg = sketchSetImg;
    this.sketchSetLock = sketchSetLock;
    this.sketchSetNum = sketchSetNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SketchSetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SketchSetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the method can attach with addView; a null parent with
    // attachToParent true fails on that call.
    View root = inflater.inflate(R.layout.sketch_set_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SketchSetItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is image, lock, number. If only the lock view is missing, the image lookup succeeds,
    // id becomes R.id.sketch_set_lock, and the number lookup never runs.
    missingId: {
      id = R.id.sketch_set_img;
      ImageView sketchSetImg = ViewBindings.findChildViewById(rootView, id);
      if (sketchSetImg == null) {
        break missingId;
      }

      id = R.id.sketch_set_lock;
      ImageView sketchSetLock = ViewBindings.findChildViewById(rootView, id);
      if (sketchSetLock == null) {
        break missingId;
      }

      id = R.id.sketch_set_num;
      TextView sketchSetNum = ViewBindings.findChildViewById(rootView, id);
      if (sketchSetNum == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; another root class throws ClassCastException.
      return new SketchSetItemBinding((RelativeLayout) rootView, sketchSetImg, sketchSetLock,
          sketchSetNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_sketch_pay layout: a ConstraintLayout root and eleven descendant views, exposed
 * as final public fields. They are a CheckBox, a plain View, three ImageViews and six TextViews.
 * inflate creates the tree from the layout resource and delegates to bind. bind looks each child
 * up by id in a fixed order and either builds the binding or throws, naming the first id it could
 * not find. Callers then read the fields directly; nothing is re-bound after construction.
 */
package com.example.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.video.R;

public final class DialogSketchPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAutoSk;

  /**
   * Typed only as View, so any widget class carrying the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView isClose;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final ImageView ivSketch;

  @NonNull
  public final TextView skCoin;

  @NonNull
  public final TextView skGoOpen;

  @NonNull
  public final TextView tvAutoBuy;

  @NonNull
  public final TextView tvBySketch;

  @NonNull
  public final TextView tvSketchCurrent;

  @NonNull
  public final TextView tvSketchName;

  private DialogSketchPayBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAutoSk,
      @NonNull View divider, @NonNull ImageView isClose, @NonNull ImageView ivFree,
      @NonNull ImageView ivSketch, @NonNull TextView skCoin, @NonNull TextView skGoOpen,
      @NonNull TextView tvAutoBuy, @NonNull TextView tvBySketch, @NonNull TextView tvSketchCurrent,
      @NonNull TextView tvSketchName) {
    this.rootView = rootView;
    this.cbAutoSk = cbAutoSk;
    this.divider = divider;
    this.isClose = isClose;
    this.ivFree = ivFree;
    this.ivSketch = ivSketch;
    this.skCoin = skCoin;
    this.skGoOpen = skGoOpen;
    this.tvAutoBuy = tvAutoBuy;
    this.tvBySketch = tvBySketch;
    this.tvSketchCurrent = tvSketchCurrent;
    this.tvSketchName = tvSketchName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
   * and the result stays detached.
   */
  @NonNull
  public static DialogSketchPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSketchPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The explicit addView below does
    // the attaching and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.dialog_sketch_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSketchPayBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup either assigns a local or breaks out, and id is set just before each lookup.
    // After a break, id therefore names the view that was missing. For example, if only tvAutoBuy
    // is absent, the message reports tvAutoBuy's resource name and the three later ids are never
    // searched.
    missingId: {
      id = R.id.cbAutoSk;
      CheckBox cbAutoSk = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoSk == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.is_close;
      ImageView isClose = ViewBindings.findChildViewById(rootView, id);
      if (isClose == null) {
        break missingId;
      }

      id = R.id.ivFree;
      ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.iv_sketch;
      ImageView ivSketch = ViewBindings.findChildViewById(rootView, id);
      if (ivSketch == null) {
        break missingId;
      }

      id = R.id.sk_coin;
      TextView skCoin = ViewBindings.findChildViewById(rootView, id);
      if (skCoin == null) {
        break missingId;
      }

      id = R.id.skGoOpen;
      TextView skGoOpen = ViewBindings.findChildViewById(rootView, id);
      if (skGoOpen == null) {
        break missingId;
      }

      id = R.id.tvAutoBuy;
      TextView tvAutoBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoBuy == null) {
        break missingId;
      }

      id = R.id.tvBySketch;
      TextView tvBySketch = ViewBindings.findChildViewById(rootView, id);
      if (tvBySketch == null) {
        break missingId;
      }

      id = R.id.tvSketchCurrent;
      TextView tvSketchCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvSketchCurrent == null) {
        break missingId;
      }

      id = R.id.tvSketchName;
      TextView tvSketchName = ViewBindings.findChildViewById(rootView, id);
      if (tvSketchName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new DialogSketchPayBinding((ConstraintLayout) rootView, cbAutoSk, divider, isClose,
          ivFree, ivSketch, skCoin, skGoOpen, tvAutoBuy, tvBySketch, tvSketchCurrent, tvSketchName);
    }
    // Reached only through a break: the id is turned into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

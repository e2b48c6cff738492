/*
 * Gives typed access to the layout_tiktok_controller view tree: a FrameLayout root and nineteen
 * descendants. They are four ImageViews, five TextViews, six LinearLayouts, a ProgressBar, a
 * SeekBar, an AppBarLayout and an androidx Toolbar. The inflate overloads build the tree and pass
 * it to bind, which must find every one of the nineteen ids before constructing the binding. A
 * single absent view aborts the whole bind with an exception naming it. The fields are final, so
 * the binding stays tied to this one tree for its lifetime.
 */
package com.example.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.video.R;
import com.google.android.material.appbar.AppBarLayout;

public final class LayoutTiktokControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView isShelve;

  @NonNull
  public final TextView isShelveText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivThumb;

  /**
   * leftInfo and the five sketch rows are bound as LinearLayout, so the layout must declare that
   * class or a subclass for those ids.
   */
  @NonNull
  public final LinearLayout leftInfo;

  @NonNull
  public final ImageView playBtn;

  /**
   * SeekBar is a ProgressBar subclass, yet each is bound to its own id, so two distinct views are
   * required.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout sketchCollect;

  @NonNull
  public final LinearLayout sketchDown;

  @NonNull
  public final LinearLayout sketchFeedback;

  @NonNull
  public final LinearLayout sketchLike;

  @NonNull
  public final LinearLayout sketchShare;

  @NonNull
  public final AppBarLayout sketchTop;

  @NonNull
  public final TextView titleName;

  /**
   * This is the appcompat Toolbar, not android.widget.Toolbar. The assignment from
   * findChildViewById's generic result throws ClassCastException if the layout declares the
   * platform class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAllTime;

  @NonNull
  public final TextView tvNowTime;

  @NonNull
  public final TextView tvTitle;

  private LayoutTiktokControllerBinding(@NonNull FrameLayout rootView, @NonNull ImageView isShelve,
      @NonNull TextView isShelveText, @NonNull ImageView ivBack, @NonNull ImageView ivThumb,
      @NonNull LinearLayout leftInfo, @NonNull ImageView playBtn, @NonNull ProgressBar progressBar,
      @NonNull SeekBar seekBar, @NonNull LinearLayout sketchCollect,
      @NonNull LinearLayout sketchDown, @NonNull LinearLayout sketchFeedback,
      @NonNull LinearLayout sketchLike, @NonNull LinearLayout sketchShare,
      @NonNull AppBarLayout sketchTop, @NonNull TextView titleName, @NonNull Toolbar toolbar,
      @NonNull TextView tvAllTime, @NonNull TextView tvNowTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.isShelve = isShelve;
    this.isShelveText = isShelveText;
    this.ivBack = ivBack;
    this.ivThumb = ivThumb;
    this.leftInfo = leftInfo;
    this.playBtn = playBtn;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.sketchCollect = sketchCollect;
    this.sketchDown = sketchDown;
    this.sketchFeedback = sketchFeedback;
    this.sketchLike = sketchLike;
    this.sketchShare = sketchShare;
    this.sketchTop = sketchTop;
    this.titleName = titleName;
    this.toolbar = toolbar;
    this.tvAllTime = tvAllTime;
    this.tvNowTime = tvNowTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with null parent and no attaching; without a parent the root's layout_width and
   * layout_height attributes are not applied.
   */
  @NonNull
  public static LayoutTiktokControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTiktokControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout params come from parent while attachment stays with the
    // explicit addView below; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.layout_tiktok_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTiktokControllerBinding bind(@NonNull View rootView) {
    int id;
    // The nineteen lookups run in declaration order, from is_shelve through tv_title, and each
    // sets id first. Breaking out leaves id pointing at the first missing view. For example, if
    // seekBar is missing, the seven earlier lookups have succeeded, id equals R.id.seekBar, and
    // the remaining eleven ids are never searched.
    missingId: {
      id = R.id.is_shelve;
      ImageView isShelve = ViewBindings.findChildViewById(rootView, id);
      if (isShelve == null) {
        break missingId;
      }

      id = R.id.is_shelve_text;
      TextView isShelveText = ViewBindings.findChildViewById(rootView, id);
      if (isShelveText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.left_info;
      LinearLayout leftInfo = ViewBindings.findChildViewById(rootView, id);
      if (leftInfo == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sketch_collect;
      LinearLayout sketchCollect = ViewBindings.findChildViewById(rootView, id);
      if (sketchCollect == null) {
        break missingId;
      }

      id = R.id.sketch_down;
      LinearLayout sketchDown = ViewBindings.findChildViewById(rootView, id);
      if (sketchDown == null) {
        break missingId;
      }

      id = R.id.sketch_feedback;
      LinearLayout sketchFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sketchFeedback == null) {
        break missingId;
      }

      id = R.id.sketch_like;
      LinearLayout sketchLike = ViewBindings.findChildViewById(rootView, id);
      if (sketchLike == null) {
        break missingId;
      }

      id = R.id.sketch_share;
      LinearLayout sketchShare = ViewBindings.findChildViewById(rootView, id);
      if (sketchShare == null) {
        break missingId;
      }

      id = R.id.sketch_top;
      // AppBarLayout comes from the Material Components library, so that dependency must be
      // present for this binding to load.
      AppBarLayout sketchTop = ViewBindings.findChildViewById(rootView, id);
      if (sketchTop == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_all_time;
      TextView tvAllTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTime == null) {
        break missingId;
      }

      id = R.id.tv_now_time;
      TextView tvNowTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNowTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All nineteen references are non-null here; the FrameLayout cast is the last check and
      // throws ClassCastException for any other root type.
      return new LayoutTiktokControllerBinding((FrameLayout) rootView, isShelve, isShelveText,
          ivBack, ivThumb, leftInfo, playBtn, progressBar, seekBar, sketchCollect, sketchDown,
          sketchFeedback, sketchLike, sketchShare, sketchTop, titleName, toolbar, tvAllTime,
          tvNowTime, tvTitle);
    }
    // Only reached by a break; getResourceName turns the numeric id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

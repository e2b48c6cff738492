/*
 * Binds the dialog_sketch_set layout, whose LinearLayout root contains a title TextView, a
 * RecyclerView and a ScrollView exposed as public fields. Both inflate overloads funnel into bind.
 * bind finds the three children by id and either returns a fully populated binding or throws,
 * naming the missing id.
 */
package com.example.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.video.R;

public final class DialogSketchSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView anthologyTitle;

  @NonNull
  public final RecyclerView anthologyView;

  @NonNull
  public final ScrollView dialogScroll;

  private DialogSketchSetBinding(@NonNull LinearLayout rootView, @NonNull TextView anthologyTitle,
      @NonNull RecyclerView anthologyView, @NonNull ScrollView dialogScroll) {
    this.rootView = rootView;
    this.anthologyTitle = anthologyTitle;
    this.anthologyView = anthologyView;
    this.dialogScroll = dialogScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSketchSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the caller adds getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSketchSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; it must be non-null when attachToParent is true
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_sketch_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSketchSetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title, list, scroll. The first null breaks out with id still set to that view's
    // id, so later views are not searched.
    missingId: {
      id = R.id.anthology_title;
      TextView anthologyTitle = ViewBindings.findChildViewById(rootView, id);
      if (anthologyTitle == null) {
        break missingId;
      }

      id = R.id.anthology_view;
      RecyclerView anthologyView = ViewBindings.findChildViewById(rootView, id);
      if (anthologyView == null) {
        break missingId;
      }

      id = R.id.dialog_scroll;
      ScrollView dialogScroll = ViewBindings.findChildViewById(rootView, id);
      if (dialogScroll == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new DialogSketchSetBinding((LinearLayout) rootView, anthologyTitle, anthologyView,
          dialogScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

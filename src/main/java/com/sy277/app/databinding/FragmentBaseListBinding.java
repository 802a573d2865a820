/*
 * Binds the fragment_base_list layout's views to typed fields for a list screen: title area,
 * button and RecyclerView. Both inflate overloads end in bind. bind looks up each required child
 * under the root in a fixed order, then either returns the binding or throws with the resource
 * name of the first child that is absent. The root itself is exposed twice, once by getRoot() and
 * once as llRootview.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sy277.app.R;

/** Binds R.layout.fragment_base_list. */
public final class FragmentBaseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind passes the root for both. No lookup is made for it,
   * so it can never be the missing view.
   */
  @NonNull
  public final LinearLayout llRootview;

  @NonNull
  public final TextView btnOneKeyGet;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final FrameLayout flTitleRight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  private FragmentBaseListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRootview, @NonNull TextView btnOneKeyGet, @NonNull FrameLayout flTitle, @NonNull FrameLayout flTitleRight, @NonNull RecyclerView recyclerView, @NonNull TextView tvBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llRootview = llRootview;
    this.btnOneKeyGet = btnOneKeyGet;
    this.flTitle = flTitle;
    this.flTitleRight = flTitleRight;
    this.recyclerView = recyclerView;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout's own root as the result while still taking layout
    // parameters from parent. attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_base_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup break to one error path. Because id is set
    // before each lookup, the error names the first missing view in the order btnOneKeyGet,
    // flTitle, flTitleRight, recyclerView, tvBack, tvTitle.
    missingId: {
      id = R.id.btnOneKeyGet;
      TextView btnOneKeyGet = ViewBindings.findChildViewById(rootView, id);
      if (btnOneKeyGet == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.flTitleRight;
      FrameLayout flTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (flTitleRight == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView goes in twice, as the root and as llRootview. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentBaseListBinding((LinearLayout) rootView, (LinearLayout) rootView, btnOneKeyGet, flTitle, flTitleRight, recyclerView, tvBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

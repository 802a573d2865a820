/*
 * Binds item_recharge_active's ImageView. Callers inflate the layout themselves and pass its root
 * to bind. When the id is absent, find throws a NullPointerException carrying the name it was
 * given.
 */
package com.sy277.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sy277.app.R;

/**
 * View binding of layout item_recharge_active.
 */
public final class ItemRechargeActiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iv;

  private ItemRechargeActiveBinding(@NonNull FrameLayout rootView, @NonNull ImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeActiveBinding bind(@NonNull View rootView) {
    ImageView iv = find(rootView, R.id.iv, "iv");
    return new ItemRechargeActiveBinding((FrameLayout) rootView, iv);
  }

  @SuppressWarnings("unchecked")
  private static <V extends View> V find(View rootView, int id, String name) {
    // View.findViewById also checks rootView itself, so the root's own id can match.
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: " + name);
    }
    // The cast is unchecked because of erasure. A view of the wrong type throws ClassCastException
    // only where the caller assigns the result, as iv does in bind.
    return (V) v;
  }
}

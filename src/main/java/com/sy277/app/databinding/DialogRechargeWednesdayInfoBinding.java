/*
 * Holds the close image, the llText container and the iv image of the
 * dialog_recharge_wednesday_info layout. inflate passes no parent, and bind looks up each view
 * through find before building the binding.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sy277.app.R;

/**
 * View binding of layout dialog_recharge_wednesday_info.
 */
public final class DialogRechargeWednesdayInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iBtnClose;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final ImageView iv;

  private DialogRechargeWednesdayInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView iBtnClose, @NonNull LinearLayout llText, @NonNull ImageView iv) {
    this.rootView = rootView;
    this.iBtnClose = iBtnClose;
    this.llText = llText;
    this.iv = iv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeWednesdayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with a null parent, so the root's size comes from whatever shows it.
    return bind(inflater.inflate(R.layout.dialog_recharge_wednesday_info, null, false));
  }

  @NonNull
  public static DialogRechargeWednesdayInfoBinding bind(@NonNull View rootView) {
    ImageView iBtnClose = find(rootView, R.id.iBtnClose, "iBtnClose");
    LinearLayout llText = find(rootView, R.id.llText, "llText");
    ImageView iv = find(rootView, R.id.iv, "iv");
    // The root is cast to LinearLayout, so a different root type fails here even after all three
    // lookups succeed.
    return new DialogRechargeWednesdayInfoBinding((LinearLayout) rootView, iBtnClose, llText, iv);
  }

  @SuppressWarnings("unchecked")
  private static <V extends View> V find(View rootView, int id, String name) {
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: " + name);
    }
    return (V) v;
  }
}

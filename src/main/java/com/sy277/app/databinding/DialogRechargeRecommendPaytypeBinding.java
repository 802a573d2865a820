/*
 * Holds the btnClose text view of the dialog_recharge_recommend_paytype layout. The layout is
 * inflated without a parent and bound through find, which throws naming the missing view.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sy277.app.R;

/**
 * View binding of layout dialog_recharge_recommend_paytype.
 */
public final class DialogRechargeRecommendPaytypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  private DialogRechargeRecommendPaytypeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeRecommendPaytypeBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_recharge_recommend_paytype, null, false));
  }

  @NonNull
  public static DialogRechargeRecommendPaytypeBinding bind(@NonNull View rootView) {
    TextView btnClose = find(rootView, R.id.btnClose, "btnClose");
    // The layout's root must be a LinearLayout for this cast to succeed.
    return new DialogRechargeRecommendPaytypeBinding((LinearLayout) rootView, btnClose);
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

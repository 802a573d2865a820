/*
 * Holds four views of the dialog_recharge_reward layout plus its LinearLayout root. inflate
 * inflates the layout with no parent, and bind fetches each view in order through find, throwing
 * on the first one missing.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sy277.app.R;

/**
 * View binding of layout dialog_recharge_reward.
 */
public final class DialogRechargeRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iBtnClose;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView t2;

  /**
   * t3 is kept as a plain View, so a widget of any type with this id binds.
   */
  @NonNull
  public final View t3;

  private DialogRechargeRewardBinding(@NonNull LinearLayout rootView, @NonNull ImageView iBtnClose, @NonNull TextView tvPath, @NonNull TextView t2, @NonNull View t3) {
    this.rootView = rootView;
    this.iBtnClose = iBtnClose;
    this.tvPath = tvPath;
    this.t2 = t2;
    this.t3 = t3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_recharge_reward, null, false));
  }

  @NonNull
  public static DialogRechargeRewardBinding bind(@NonNull View rootView) {
    // The lookups run in field order, so if both iBtnClose and t2 are missing, the error names
    // iBtnClose.
    ImageView iBtnClose = find(rootView, R.id.iBtnClose, "iBtnClose");
    TextView tvPath = find(rootView, R.id.tvPath, "tvPath");
    TextView t2 = find(rootView, R.id.t2, "t2");
    View t3 = find(rootView, R.id.t3, "t3");
    return new DialogRechargeRewardBinding((LinearLayout) rootView, iBtnClose, tvPath, t2, t3);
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

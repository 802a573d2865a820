/*
 * Holds the FrameLayout root and the iv and t2 text views of the dlg_new_user_back layout. inflate
 * inflates the layout and hands the root to bind, which finds both children and builds the
 * binding, or throws naming the first one missing.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sy277.app.R;

/** Binds R.layout.dlg_new_user_back. */
public final class DlgNewUserBackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Although named iv, this field is a TextView, and bind looks it up as one.
   */
  @NonNull
  public final TextView iv;

  @NonNull
  public final TextView t2;

  private DlgNewUserBackBinding(@NonNull FrameLayout rootView, @NonNull TextView iv, @NonNull TextView t2) {
    this.rootView = rootView;
    this.iv = iv;
    this.t2 = t2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgNewUserBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgNewUserBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; with attachToParent true the root is added to parent
    // afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.dlg_new_user_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgNewUserBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv;
      TextView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's root must be one.
      return new DlgNewUserBackBinding((FrameLayout) rootView, iv, t2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

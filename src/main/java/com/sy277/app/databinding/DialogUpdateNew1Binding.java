/*
 * Holds the progress bar and the four text views of the dialog_update_new1 layout under its
 * LinearLayout root. inflate inflates the layout and passes the root to bind, which looks up pb,
 * tvContent, tvDownload, tvNext and tvVersion in that order. The first missing view stops the
 * lookups and throws with that id's resource name. A binding is built only once every view is
 * found, and its fields never change.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sy277.app.R;

/** Binds R.layout.dialog_update_new1. */
public final class DialogUpdateNew1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvVersion;

  private DialogUpdateNew1Binding(@NonNull LinearLayout rootView, @NonNull ProgressBar pb, @NonNull TextView tvContent, @NonNull TextView tvDownload, @NonNull TextView tvNext, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.pb = pb;
    this.tvContent = tvContent;
    this.tvDownload = tvDownload;
    this.tvNext = tvNext;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateNew1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Inflation itself never attaches, and the root is
   * added afterwards, so it still gets its layout params from parent.
   */
  @NonNull
  public static DialogUpdateNew1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update_new1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateNew1Binding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the throw below, with id still
    // set to the view that was not found. For example, a layout without tvNext ends with id set to
    // R.id.tvNext.
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new DialogUpdateNew1Binding((LinearLayout) rootView, pb, tvContent, tvDownload, tvNext, tvVersion);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

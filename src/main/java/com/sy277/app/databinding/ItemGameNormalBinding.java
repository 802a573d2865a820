/*
 * Binds the item_game_normal layout, whose root is a FrameLayout, to typed fields: a
 * GameItemLayout, a LinearLayout, two text views and a plain View. inflate hands the root to bind.
 * bind finds the five children under it in order and builds the binding only when all exist;
 * otherwise it throws with the first missing one's resource name.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sy277.app.R;
import com.sy277.v26.widget.GameItemLayout;

/** Binds R.layout.item_game_normal. */
public final class ItemGameNormalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GameItemLayout gil;

  @NonNull
  public final LinearLayout llFree;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final View vAction;

  private ItemGameNormalBinding(@NonNull FrameLayout rootView, @NonNull GameItemLayout gil, @NonNull LinearLayout llFree, @NonNull AppCompatTextView tvDownload, @NonNull TextView tvFree, @NonNull View vAction) {
    this.rootView = rootView;
    this.gil = gil;
    this.llFree = llFree;
    this.tvDownload = tvDownload;
    this.tvFree = tvFree;
    this.vAction = vAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. The later addView attaches the root, so the
    // returned view stays the layout's root and is not the parent.
    View root = inflater.inflate(R.layout.item_game_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameNormalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order gil, llFree, tvDownload, tvFree, vAction. Since id is set before
    // each one, a break reports the first absent view: with llFree and tvFree both missing, only
    // llFree is named.
    missingId: {
      id = R.id.gil;
      GameItemLayout gil = ViewBindings.findChildViewById(rootView, id);
      if (gil == null) {
        break missingId;
      }

      id = R.id.llFree;
      LinearLayout llFree = ViewBindings.findChildViewById(rootView, id);
      if (llFree == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.vAction;
      // vAction is kept as a plain View, so a view of any type with this id passes the lookup.
      View vAction = ViewBindings.findChildViewById(rootView, id);
      if (vAction == null) {
        break missingId;
      }

      // bind expects a FrameLayout root; any other root type throws ClassCastException at this
      // cast.
      return new ItemGameNormalBinding((FrameLayout) rootView, gil, llFree, tvDownload, tvFree, vAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

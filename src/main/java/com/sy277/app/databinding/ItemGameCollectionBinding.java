/*
 * Gives typed access to the eleven required child views of the item_game_collection layout under a
 * FrameLayout root, among them a GameItemLayout, a ConstraintLayout Group, several text views and
 * image views. inflate builds the tree and always goes through bind, which resolves each child by
 * ID in field order and stops at the first one not found, throwing a NullPointerException that
 * names it. Because the constructor is private and only bind calls it, every public field of a
 * returned binding is non-null.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;
import com.sy277.v26.widget.GameItemLayout;

public final class ItemGameCollectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GameItemLayout gil;

  @NonNull
  public final AppCompatImageView ivRewan;

  /**
   * A ConstraintLayout Group; like any Group it switches the visibility of the views it references
   * rather than drawing anything itself.
   */
  @NonNull
  public final Group jpGroup;

  @NonNull
  public final LinearLayout llFree;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvJpZk;

  @NonNull
  public final TextView tvJpg;

  @NonNull
  public final TextView tvJpz;

  @NonNull
  public final View vAction;

  @NonNull
  public final AppCompatImageView vJP;

  private ItemGameCollectionBinding(@NonNull FrameLayout rootView, @NonNull GameItemLayout gil,
      @NonNull AppCompatImageView ivRewan, @NonNull Group jpGroup, @NonNull LinearLayout llFree,
      @NonNull AppCompatTextView tvDownload, @NonNull TextView tvFree, @NonNull TextView tvJpZk,
      @NonNull TextView tvJpg, @NonNull TextView tvJpz, @NonNull View vAction,
      @NonNull AppCompatImageView vJP) {
    this.rootView = rootView;
    this.gil = gil;
    this.ivRewan = ivRewan;
    this.jpGroup = jpGroup;
    this.llFree = llFree;
    this.tvDownload = tvDownload;
    this.tvFree = tvFree;
    this.tvJpZk = tvJpZk;
    this.tvJpg = tvJpg;
    this.tvJpz = tvJpz;
    this.vAction = vAction;
    this.vJP = vJP;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent to create layout params and never attaches; attaching is a
    // separate addView so bind still gets the item root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameCollectionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.gil;
      GameItemLayout gil = ViewBindings.findChildViewById(rootView, id);
      if (gil == null) {
        break missingId;
      }

      id = R.id.ivRewan;
      AppCompatImageView ivRewan = ViewBindings.findChildViewById(rootView, id);
      if (ivRewan == null) {
        break missingId;
      }

      id = R.id.jpGroup;
      // findChildViewById is generic, so the Group type comes from this assignment; a view with
      // this ID of another type fails with ClassCastException at this line.
      Group jpGroup = ViewBindings.findChildViewById(rootView, id);
      if (jpGroup == null) {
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

      id = R.id.tvJpZk;
      TextView tvJpZk = ViewBindings.findChildViewById(rootView, id);
      if (tvJpZk == null) {
        break missingId;
      }

      id = R.id.tvJpg;
      TextView tvJpg = ViewBindings.findChildViewById(rootView, id);
      if (tvJpg == null) {
        break missingId;
      }

      id = R.id.tvJpz;
      TextView tvJpz = ViewBindings.findChildViewById(rootView, id);
      if (tvJpz == null) {
        break missingId;
      }

      id = R.id.vAction;
      View vAction = ViewBindings.findChildViewById(rootView, id);
      if (vAction == null) {
        break missingId;
      }

      id = R.id.vJP;
      AppCompatImageView vJP = ViewBindings.findChildViewById(rootView, id);
      if (vJP == null) {
        break missingId;
      }

      // All eleven lookups passed; the root must be a FrameLayout, or this cast throws
      // ClassCastException.
      return new ItemGameCollectionBinding((FrameLayout) rootView, gil, ivRewan, jpGroup, llFree,
          tvDownload, tvFree, tvJpZk, tvJpg, tvJpz, vAction, vJP);
    }
    // id names the lookup that failed because each step assigns it before searching; for example,
    // if vAction is absent, the nine earlier lookups passed and the message carries vAction's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

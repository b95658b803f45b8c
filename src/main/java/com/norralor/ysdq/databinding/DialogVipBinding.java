/*
 * Binds the dialog_vip layout, exposing a TextView and a ShapeFrameLayout found under a
 * FrameLayout root. inflate creates the layout and delegates to bind, which looks up both children
 * and throws NullPointerException naming the first one that is missing.
 */
package com.norralor.ysdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeFrameLayout;
import com.norralor.ysdq.R;

public final class DialogVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView mustCancelAny;

  @NonNull
  public final ShapeFrameLayout mustConfirmAny;

  /**
   * Only bind calls this, after both lookups have succeeded, so the two fields are non-null for
   * every instance.
   */
  private DialogVipBinding(@NonNull FrameLayout rootView, @NonNull TextView mustCancelAny,
      @NonNull ShapeFrameLayout mustConfirmAny) {
    this.rootView = rootView;
    this.mustCancelAny = mustCancelAny;
    this.mustConfirmAny = mustConfirmAny;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is the dialog_vip root itself, which
    // bind expects. When attachToParent is true the root is then added to parent, which must not
    // be null.
    View root = inflater.inflate(R.layout.dialog_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.must_cancel_any;
      TextView mustCancelAny = ViewBindings.findChildViewById(rootView, id);
      if (mustCancelAny == null) {
        break missingId;
      }

      id = R.id.must_confirm_any;
      ShapeFrameLayout mustConfirmAny = ViewBindings.findChildViewById(rootView, id);
      if (mustConfirmAny == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new DialogVipBinding((FrameLayout) rootView, mustCancelAny, mustConfirmAny);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

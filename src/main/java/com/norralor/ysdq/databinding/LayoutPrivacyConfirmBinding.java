/*
 * Binds the layout_privacy_confirm layout, exposing agree and disagree buttons, a content text
 * view and a title under a FrameLayout root. inflate builds the layout and forwards the root to
 * bind. bind checks the four ids in order and either returns the complete holder or throws
 * NullPointerException naming the first missing one. The fields are final after construction, and
 * getRoot returns the original root.
 */
package com.norralor.ysdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.norralor.ysdq.R;

public final class LayoutPrivacyConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnAgree and btnDisagree use different classes, QMUIRoundButton and AppCompatButton. The
   * widgets under btn_agree and btn_disagree must match these types, otherwise the assignments in
   * bind throw ClassCastException.
   */
  @NonNull
  public final QMUIRoundButton btnAgree;

  @NonNull
  public final AppCompatButton btnDisagree;

  @NonNull
  public final QMUISpanTouchFixTextView content;

  @NonNull
  public final AppCompatTextView title;

  private LayoutPrivacyConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull QMUIRoundButton btnAgree, @NonNull AppCompatButton btnDisagree,
      @NonNull QMUISpanTouchFixTextView content, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets bind receive the new root. Passing attachToParent through would make
    // inflate return parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.layout_privacy_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if content is missing but title exists, the lookups stop at content and title
    // is never searched.
    missingId: {
      id = R.id.btn_agree;
      QMUIRoundButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      AppCompatButton btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.content;
      QMUISpanTouchFixTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutPrivacyConfirmBinding((FrameLayout) rootView, btnAgree, btnDisagree, content,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

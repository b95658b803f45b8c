/*
 * Binds the layout_privacy_action_default layout, giving typed access to a text view agreeText, a
 * rounded linear layout btnAgree and a span-aware text view privacyLink under a ConstraintLayout
 * root. The views are obtained once in bind, either after inflate builds the layout or on a view
 * the caller already has. The resulting holder keeps them in final fields.
 */
package com.norralor.ysdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.norralor.ysdq.R;

public final class LayoutPrivacyActionDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView agreeText;

  /**
   * btnAgree is a QMUIRoundLinearLayout rather than a Button subclass, and agreeText is a separate
   * field, so label text is set through agreeText and not through btnAgree.
   */
  @NonNull
  public final QMUIRoundLinearLayout btnAgree;

  @NonNull
  public final QMUISpanTouchFixTextView privacyLink;

  private LayoutPrivacyActionDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView agreeText, @NonNull QMUIRoundLinearLayout btnAgree,
      @NonNull QMUISpanTouchFixTextView privacyLink) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.btnAgree = btnAgree;
    this.privacyLink = privacyLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyActionDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyActionDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. The inflated root is what bind must receive, so
    // the attach flag is handled by addView below.
    View root = inflater.inflate(R.layout.layout_privacy_action_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyActionDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order agree_text, btn_agree, privacy_link decides which id the exception names when
    // several views are missing.
    missingId: {
      id = R.id.agree_text;
      AppCompatTextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.btn_agree;
      QMUIRoundLinearLayout btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.privacy_link;
      QMUISpanTouchFixTextView privacyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      return new LayoutPrivacyActionDefaultBinding((ConstraintLayout) rootView, agreeText, btnAgree,
          privacyLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

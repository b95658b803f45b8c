/*
 * Gives typed access to the seven required views of the dialog_privacy layout, including the text
 * views content and desc and the nested privacyContainer and privacyActionContainer. inflate
 * builds the view tree and passes its root to bind. bind looks up each view by id beneath that
 * root and either returns a fully populated holder or throws, so a caller never receives a partly
 * filled instance. getRoot returns the ConstraintLayout that bind was given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.norralor.ysdq.R;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIFrameLayout adContainer;

  @NonNull
  public final AppCompatButton btnDisagree;

  @NonNull
  public final QMUISpanTouchFixTextView content;

  @NonNull
  public final QMUISpanTouchFixTextView desc;

  /**
   * The binding holds only this FrameLayout itself and binds nothing that is added to it later, so
   * its children must be reached through the container.
   */
  @NonNull
  public final FrameLayout privacyActionContainer;

  @NonNull
  public final QMUIConstraintLayout privacyContainer;

  @NonNull
  public final AppCompatTextView title;

  private DialogPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIFrameLayout adContainer, @NonNull AppCompatButton btnDisagree,
      @NonNull QMUISpanTouchFixTextView content, @NonNull QMUISpanTouchFixTextView desc,
      @NonNull FrameLayout privacyActionContainer, @NonNull QMUIConstraintLayout privacyContainer,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnDisagree = btnDisagree;
    this.content = content;
    this.desc = desc;
    this.privacyActionContainer = privacyActionContainer;
    this.privacyContainer = privacyContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, so the inflater returns the inflated layout
    // root rather than the parent and bind searches the right tree. Attaching happens on the next
    // lines.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step records its id before the lookup so that the error path below can name exactly
    // which view was absent. The seven lookups run in declaration order, ending with title.
    missingId: {
      id = R.id.ad_container;
      QMUIFrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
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

      id = R.id.desc;
      QMUISpanTouchFixTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.privacy_action_container;
      FrameLayout privacyActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyActionContainer == null) {
        break missingId;
      }

      id = R.id.privacy_container;
      QMUIConstraintLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogPrivacyBinding((ConstraintLayout) rootView, adContainer, btnDisagree,
          content, desc, privacyActionContainer, privacyContainer, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing desc view is reported by its resource name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

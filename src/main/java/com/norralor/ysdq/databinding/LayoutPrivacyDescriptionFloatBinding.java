/*
 * Binds the layout_privacy_description_float layout, whose single required child is the
 * AppCompatTextView contentText inside a ConstraintLayout root. inflate builds the layout and
 * delegates to bind, which finds contentText and constructs the holder.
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

import com.norralor.ysdq.R;

public final class LayoutPrivacyDescriptionFloatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView contentText;

  private LayoutPrivacyDescriptionFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView contentText) {
    this.rootView = rootView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyDescriptionFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyDescriptionFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent, if not null, only shapes the root's layout
    // parameters, and addView below handles attachment.
    View root = inflater.inflate(R.layout.layout_privacy_description_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyDescriptionFloatBinding bind(@NonNull View rootView) {
    // One lookup, so no labelled block: a missing contentText throws with its resource name, and a
    // root that is not a ConstraintLayout fails at the cast below.
    int id = R.id.content_text;
    AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
    if (contentText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LayoutPrivacyDescriptionFloatBinding((ConstraintLayout) rootView, contentText);
  }
}

/*
 * View binding for the reward float layout. inflate builds the layout and passes its root to bind,
 * which looks up the content_text child and throws if it is absent. The root must be a
 * FrameLayout, because bind casts it.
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

import com.norralor.ysdq.R;

/**
 * Holds the text of the reward video float layout, named contentText.
 */
public final class LayoutRewardFloatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contentText;

  private LayoutRewardFloatBinding(@NonNull FrameLayout rootView, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand keeps the inflated view as the root;
    // with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.layout_reward_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardFloatBinding bind(@NonNull View rootView) {
    int id = R.id.content_text;
    // Searches the children below the root, not the root view itself.
    TextView contentText = ViewBindings.findChildViewById(rootView, id);
    if (contentText == null) {
      // The full resource name, such as package:id/content_text, makes the message point at the
      // missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root of any other type throws ClassCastException here.
    return new LayoutRewardFloatBinding((FrameLayout) rootView, contentText);
  }
}

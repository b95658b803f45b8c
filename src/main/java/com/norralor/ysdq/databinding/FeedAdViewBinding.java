/*
 * Binds the feed_ad_view layout, whose only required child is the FrameLayout feedAd under a
 * ConstraintLayout root. inflate builds the view and passes it to bind, which either returns the
 * holder or throws.
 */
package com.norralor.ysdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralor.ysdq.R;

public final class FeedAdViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout feedAd;

  private FeedAdViewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout feedAd) {
    this.rootView = rootView;
    this.feedAd = feedAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout parameters; the root is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.feed_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedAdViewBinding bind(@NonNull View rootView) {
    // With one view there is no labelled block: the single check either throws with the resolved
    // resource name or falls through to construction.
    int id = R.id.feedAd;
    FrameLayout feedAd = ViewBindings.findChildViewById(rootView, id);
    if (feedAd == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the given root is not a ConstraintLayout.
    return new FeedAdViewBinding((ConstraintLayout) rootView, feedAd);
  }
}

/*
 * Binds the launch_screen layout: an ImageView, a QMUIProgressBar and a FrameLayout held by a
 * ConstraintLayout root. inflate creates the view tree and hands the root to bind, which resolves
 * the three children in order and constructs the holder only when all of them were found. Callers
 * then reach the views through the public final fields and the root through getRoot.
 */
package com.norralor.ysdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.norralor.ysdq.R;

public final class LaunchScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  /**
   * Typed as QMUIProgressBar, although the same R.id.progress_bar id is bound as a plain
   * ProgressBar by ActivitySimpleBrowserBinding; the type here follows this layout only.
   */
  @NonNull
  public final QMUIProgressBar progressBar;

  @NonNull
  public final FrameLayout splashAdContainer;

  private LaunchScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageLogo,
      @NonNull QMUIProgressBar progressBar, @NonNull FrameLayout splashAdContainer) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.progressBar = progressBar;
    this.splashAdContainer = splashAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps bind working on the launch_screen root. Attachment, if asked for,
    // is done by addView afterwards.
    View root = inflater.inflate(R.layout.launch_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      // If the view under this id in launch_screen is not a QMUIProgressBar, the assignment fails
      // with ClassCastException instead of yielding null.
      id = R.id.progress_bar;
      QMUIProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splash_ad_container;
      FrameLayout splashAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashAdContainer == null) {
        break missingId;
      }

      return new LaunchScreenBinding((ConstraintLayout) rootView, imageLogo, progressBar,
          splashAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_simple_browser layout so callers get typed references to its top bar, loading
 * view, progress bar and web view container without looking them up by id. Callers get an instance
 * through inflate, which inflates the layout and hands the new root to bind, or they call bind
 * directly on a view that is already inflated. bind resolves every required child once and builds
 * the holder. The fields are final, so they stay fixed for the life of the instance, and getRoot
 * returns the same root each time.
 */
package com.norralor.ysdq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;
import com.norralor.ysdq.R;

public final class ActivitySimpleBrowserBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final QMUITopBarLayout layoutTopBar;

  @NonNull
  public final QMUILoadingView loadingView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final QMUIWebViewContainer webViewContainer;

  /**
   * Private so that every instance comes from bind, which has already checked that none of the
   * views is null.
   */
  private ActivitySimpleBrowserBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull QMUITopBarLayout layoutTopBar, @NonNull QMUILoadingView loadingView,
      @NonNull ProgressBar progressBar, @NonNull QMUIWebViewContainer webViewContainer) {
    this.rootView = rootView;
    this.layoutTopBar = layoutTopBar;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so parent only supplies layout parameters
    // here and the view is added afterwards. Passing true with a null parent fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.activity_simple_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleBrowserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the earliest is
    // reported. For example, with both progress_bar and web_view_container gone, the message names
    // progress_bar.
    missingId: {
      id = R.id.layout_top_bar;
      QMUITopBarLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.loadingView;
      QMUILoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      QMUIWebViewContainer webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The cast assumes the root is a QMUIConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySimpleBrowserBinding((QMUIConstraintLayout) rootView, layoutTopBar,
          loadingView, progressBar, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

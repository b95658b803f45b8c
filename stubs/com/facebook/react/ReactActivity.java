// Stand-in for React Native's ReactActivity: react-android's bridge and JS engine are Android-only
// native libraries and cannot run on the JVM. Java (as in React Native) so that Kotlin code can read
// getMainComponentName() as the property `mainComponentName`.
package com.facebook.react;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class ReactActivity extends AppCompatActivity {
  private ReactActivityDelegate delegate;

  protected @Nullable String getMainComponentName() { return null; }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    delegate = createReactActivityDelegate();
    delegate.onCreate();
  }

  @Override
  protected void onResume() { super.onResume(); delegate.onResume(); }

  @Override
  protected void onPause() { super.onPause(); delegate.onPause(); }

  @Override
  protected void onDestroy() { super.onDestroy(); delegate.onPause(); } // clears the current activity too
}

// Stand-in for androidx.viewbinding.ViewBinding (not served): the generated bindings' root accessor.
package androidx.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}

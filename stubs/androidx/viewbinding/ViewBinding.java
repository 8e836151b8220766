/*
 * Stand-in for androidx.databinding:viewbinding (served only by Google's repository, which this
 * build does not reach): the interface that the generated *Binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}

/*
 * Builds a ViewConfig for a context from an ad configuration; neither argument nor the result may
 * be null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ViewConfigFactory {
    @NonNull
    ViewConfig createConfig(@NonNull Context context, @NonNull AdConfig adConfig);
}

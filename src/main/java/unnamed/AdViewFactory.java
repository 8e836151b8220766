/*
 * Defines a factory contract that builds a non-null LoadMoreController from a context and an
 * AdConfig.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdViewFactory {
    @NonNull
    LoadMoreController createAdView(@NonNull Context context, @NonNull AdConfig adConfig);
}

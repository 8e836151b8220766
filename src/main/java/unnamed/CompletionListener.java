/*
 * Callback that receives a non-null AdConfig when work completes.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 完成接口
 *
 */
public interface CompletionListener {
    void onComplete(@NonNull AdConfig config);
}

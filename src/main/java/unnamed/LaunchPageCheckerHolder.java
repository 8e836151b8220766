/*
 * Lazily creates a launch-page checker from the class set in the SDK's ad params, hands runnables
 * to it, and returns its answer.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class LaunchPageCheckerHolder {
    private static Validator<Runnable> launchPageChecker;

    public static boolean runWhenLaunchPageReady(Runnable run) {
        if (run != null) {
            // Creation is retried on each call until it succeeds; a failing newInstance is ignored
            // and the call falls through to false.
            if (launchPageChecker == null) {
                if (SceneAdSdk.getAdParams() != null && SceneAdSdk.getAdParams().getLaunchPageChecker() != null) {
                   try {
                       launchPageChecker = (Validator) SceneAdSdk.getAdParams().getLaunchPageChecker().newInstance();
                   } catch (Exception ignored) {}

                }
            }

            if (launchPageChecker != null) {
                return launchPageChecker.test(run);
            }

        }
        // Also returned for a null runnable and when no checker could be created.
        return false;
    }
}

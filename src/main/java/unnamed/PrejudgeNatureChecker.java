package unnamed;

import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;

public interface PrejudgeNatureChecker {
    /**
     * 预判定方法
     * @param prejudgeNatureBean
     * @param callback
     */
    void check(PrejudgeNatureBean prejudgeNatureBean, PrejudgeResultCallback callback);

    interface PrejudgeResultCallback {
        /**
         * 预判定结果
         * @param prejudgeResult 预判定结果
         */
        void onResult(boolean prejudgeResult);
    }
}

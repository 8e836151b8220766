/*
 * Chooses a RewardDownloadListener2 by comparing the identifier with one string. A match yields
 * EmptyRewardDownloadListener; any other value yields NoOpRewardDownloadListener.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

/**
 * 策略工厂类
 *
 * - 根据传入的参数创建不同的监听器策略
 */
public class StrategyFactory {

    /**
     * 创建对应的奖励下载监听器策略
     *
     * @param normalLanguage 策略标识
     * @return 相应的RewardDownloadListener2实现
     */
    public static RewardDownloadListener2 createStrategy(String normalLanguage) {
        // The identifier must be non-null, because equals is called on it.
        if (normalLanguage.equals(StringDecryptor.decryptStringAlt(""))) {
            return new EmptyRewardDownloadListener();
        }
        return new NoOpRewardDownloadListener();
    }
}

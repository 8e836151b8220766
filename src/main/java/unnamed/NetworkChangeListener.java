package unnamed;

import android.net.NetworkInfo;

/**
 * 网络状态变化监听接口
 */
public interface NetworkChangeListener {
    /**
     * 网络连接时回调
     * @param currentNetworkInfo 网络连接信息
     */
    void onNetworkConnected(NetworkInfo currentNetworkInfo);

    /**
     * 网络断开时回调
     * @param previousNetworkInfo 网络连接信息
     */
    void onNetworkDisconnected(NetworkInfo previousNetworkInfo);
}

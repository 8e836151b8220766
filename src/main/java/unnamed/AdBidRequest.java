/*
 * Holds public fields only, with no accessors or logic. Both fields stay null until set.
 */
package unnamed;

import java.util.List;

/**
 * 服务端竞价请求（SecureNetController.postSecureRequest）
 */
public class AdBidRequest {

    public String sdkVersion;

    public List<String> adInfoList;
}

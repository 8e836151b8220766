/*
 * Keeps one NetWatchBean per call tag in a static map, so the timing events of each phase of a
 * network call can be recorded by tag. createWatch must run first for a tag: it splits the tag
 * into tokens, reads a number from the first token that starts with a given prefix, stores it in a
 * new bean and registers that bean under the full tag. Each save method then looks up the bean by
 * the same tag string and passes the event to it, doing nothing when no bean is registered.
 * getWatchBean returns the registered bean, or null.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 描述 网络监控
 */
public class NetWatchUtil {

    /**
     * Keyed by the complete, unsplit call tag; calling createWatch again with an equal tag
     * replaces the earlier bean, and nothing here removes entries.
     */
    private static Map<String, NetWatchBean> sMap = new HashMap<>();

    public static void createWatch(String callTag) {

        NetWatchBean netWatchBean = new NetWatchBean();
        // The delimiter argument is a decrypted string; StringTokenizer treats each of its
        // characters as a separator and never returns empty tokens.
        StringTokenizer stringTokenizer = new StringTokenizer(callTag, StringDecryptor.decryptStringAlt("EhE="));

        // Stays 0 when no token has the prefix or when the text after the prefix does not parse as
        // a long.
        long requestRd = 0;
        while (stringTokenizer.hasMoreTokens()) {
            String itemStr = stringTokenizer.nextToken();
            if (itemStr != null && itemStr.startsWith(StringDecryptor.decryptStringAlt("X1MP"))) {
                try {
                    // Removing every occurrence of the prefix leaves the digits, so a token made
                    // of the prefix followed by 42 gives requestRd 42.
                    requestRd = Long.parseLong(itemStr.replace(StringDecryptor.decryptStringAlt("X1MP"), ""));
                } catch (Exception e) {

                }
                // Only the first prefixed token is used, even when its number failed to parse.
                break;
            }
        }
        // The bean is stored even when requestRd is still 0, so every call to createWatch
        // registers a bean.
        netWatchBean.saveRequestRd(requestRd);
        sMap.put(callTag, netWatchBean);
    }

    public static NetWatchBean getWatchBean(String callTag) {
        return sMap.get(callTag);
    }

    /**
     * As in every save method below, a tag that was never registered through createWatch is
     * ignored, so events that arrive before registration are lost.
     */
    public static void saveCallEnd(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveCallEnd();
        }
    }

    public static void saveCallFail(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveCallFail();
        }
    }

    public static void saveCallStart(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveCallStart();
        }
    }

    public static void saveConnectEnd(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveConnectEnd();
        }
    }

    public static void saveConnectStart(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveConnectStart();
        }
    }

    public static void saveDnsEnd(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveDnsEnd();
        }
    }

    public static void saveDnsStart(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveDnsStart();
        }
    }

    public static void saveRequestBodyEnd(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveRequestBodyEnd();
        }
    }

    public static void saveRequestBodyStart(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveRequestBodyStart();
        }
    }

    public static void saveRequestHeadersEnd(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveRequestHeadersEnd();
        }
    }

    public static void saveRequestHeadersStart(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveRequestHeadersStart();
        }
    }

    public static void saveResponseBodyEnd(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveResponseBodyEnd();
        }
    }

    public static void saveResponseBodyStart(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveResponseBodyStart();
        }
    }

    public static void saveResponseHeadersEnd(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveResponseHeadersEnd();
        }
    }

    public static void saveResponseHeadersStart(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveResponseHeadersStart();
        }
    }

    public static void saveSecureConnectEnd(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveSecureConnectEnd();
        }
    }

    public static void saveSecureConnectStart(String callTag) {
        NetWatchBean bean = sMap.get(callTag);
        if (bean != null) {
            bean.saveSecureConnectStart();
        }
    }
}

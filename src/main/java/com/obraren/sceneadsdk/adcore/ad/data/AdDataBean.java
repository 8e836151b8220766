/*
 * Holds eCPM lists per ad source and per position type; each item type sorts by its own key.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.List;

/**
 * 广告源、广告位的eCPM数据
 */
public class AdDataBean {
    public List<SourceEcpmItem> sourceEcpms;
    public List<PositionEcpmItem> positionEcpms;

    public static class SourceEcpmItem implements Comparable<SourceEcpmItem> {
        public String sourceType;
        public String positionId;
        public String ecpm;

        @Override
        public int compareTo(SourceEcpmItem o) {
            // Orders by sourceType and positionId joined into one string, so a null part reads as
            // "null"; e.g. ("ab","1") gives "ab1", which sorts before "b0" from ("b","0").
            return String.valueOf(sourceType + positionId).compareTo(String.valueOf(o.sourceType + o.positionId));
        }
    }

    public static class PositionEcpmItem implements Comparable<PositionEcpmItem> {
        public int positionType;
        public String ecpm;

        @Override
        public int compareTo(PositionEcpmItem o) {
            // Sorts ascending by positionType; ecpm plays no part.
            return Integer.compare(positionType, o.positionType);
        }
    }
}

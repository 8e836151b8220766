/*
 * Reads the ROM version through RomUtils and takes its leading digits as the major version.
 */
package com.obraren.tool.utils;

import com.blankj.utilcode.util.RomUtils;

/**
 * 系统 ROM 信息：ROM 版本号的主版本
 */
public class OSUtilsEx {

    public static ROM getRom() {
        return new ROM(RomUtils.getRomInfo().getVersion());
    }

    public static class ROM {
        private final String version;

        ROM(String version) {
            this.version = version;
        }

        /**
         * @return 版本号开头的数字，读不到时为 -1
         */
        public int getBaseVersion() {
            if (version == null) {
                return -1;
            }
            int end = 0;
            while (end < version.length() && Character.isDigit(version.charAt(end))) {
                end++;
            }
            // At most nine digits are parsed, so the result always fits an int: "12.5.3" gives 12,
            // "V12" gives -1, and "1234567890" gives 123456789.
            return end == 0 ? -1 : Integer.parseInt(version.substring(0, Math.min(end, 9)));
        }
    }
}

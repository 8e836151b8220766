/*
 * Plain bean for one downloadable app's name, package, icon, source type and description, with
 * value-based equals and hashCode over those five fields.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.data;

import com.obraren.step_obraren.StringDecryptor;

public class AppDownloadInfo {
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 应用包名
     */
    private String packageName;
    /**
     * 应用图标
     */
    private String appIcon;
    /**
     * 广告来源
     */
    private String sourceType;

    /**
     * 应用描述信息
     */
    private String appDesc;

    /**
     * Fields are compared in the order name, package, icon, source type, description, and the
     * first mismatch returns false; two nulls count as equal, while null against a value does not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof AppDownloadInfo)) {
            return false;
        } else {
            AppDownloadInfo other = (AppDownloadInfo) o;
            // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
            // equality, keeping the comparison symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                String this$appName = this.getAppName();
                String other$appName = other.getAppName();
                if (this$appName == null) {
                    if (other$appName != null) {
                        return false;
                    }
                } else if (!this$appName.equals(other$appName)) {
                    return false;
                }

                String this$packageName = this.getPackageName();
                String other$packageName = other.getPackageName();
                if (this$packageName == null) {
                    if (other$packageName != null) {
                        return false;
                    }
                } else if (!this$packageName.equals(other$packageName)) {
                    return false;
                }

                String this$appIcon = this.getAppIcon();
                String other$appIcon = other.getAppIcon();
                if (this$appIcon == null) {
                    if (other$appIcon != null) {
                        return false;
                    }
                } else if (!this$appIcon.equals(other$appIcon)) {
                    return false;
                }

                // The labeled block does the same null-safe comparison as the other fields:
                // breaking out means the source types match, and falling through reaches the false
                // return.
                label62:
                {
                    String this$sourceType = this.getSourceType();
                    String other$sourceType = other.getSourceType();
                    if (this$sourceType == null) {
                        if (other$sourceType == null) {
                            break label62;
                        }
                    } else if (this$sourceType.equals(other$sourceType)) {
                        break label62;
                    }

                    return false;
                }

                String this$appDesc = this.getAppDesc();
                String other$appDesc = other.getAppDesc();
                if (this$appDesc == null) {
                    if (other$appDesc != null) {
                        return false;
                    }
                } else if (!this$appDesc.equals(other$appDesc)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Multiplies by 59 and adds each field's hash, with 43 standing in for null, over the same
     * five fields equals uses, so equal objects hash alike. With all fields null: 1*59+43=102,
     * 102*59+43=6061, 6061*59+43=357642, 357642*59+43=21100921, 21100921*59+43=1244954382.
     */
    @Override
    public int hashCode() {
        int result = 1;
        String $appName = this.getAppName();
        result = result * 59 + ($appName == null ? 43 : $appName.hashCode());
        String $packageName = this.getPackageName();
        result = result * 59 + ($packageName == null ? 43 : $packageName.hashCode());
        String $appIcon = this.getAppIcon();
        result = result * 59 + ($appIcon == null ? 43 : $appIcon.hashCode());
        String $sourceType = this.getSourceType();
        result = result * 59 + ($sourceType == null ? 43 : $sourceType.hashCode());
        String $appDesc = this.getAppDesc();
        result = result * 59 + ($appDesc == null ? 43 : $appDesc.hashCode());
        return result;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getAppDesc() {
        return appDesc;
    }


    /**
     * Returns true for any AppDownloadInfo or subclass instance; equals calls it on the other
     * object.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AppDownloadInfo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }


    public String getSourceType() {
        return sourceType;
    }


    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }


    /**
     * Joins decrypted separator strings with the five getter values; string concatenation prints a
     * null field as "null".
     */
    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + getAppName()
                + StringDecryptor.decrypt("") + getPackageName()
                + StringDecryptor.decrypt("") + getAppIcon()
                + StringDecryptor.decrypt("") + getSourceType()
                + StringDecryptor.decrypt("") + getAppDesc()
                + StringDecryptor.decrypt("");
    }

}

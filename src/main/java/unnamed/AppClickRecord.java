/*
 * Holds one ad click record: the advertised app's package name, a display label and the click time
 * in milliseconds. It can also tell whether the click is at least three days old. Package name and
 * click time carry Gson serialized names; the label has none.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.obraren.step_obraren.StringDecryptor;

public class AppClickRecord {

    @SerializedName("adAppPackageName")
    private String adAppPackageName;

    private String appLabel;

    @SerializedName("clickTime")
    private long clickTime;

    public void setAdAppPackageName(String adAppPackageName){
        this.adAppPackageName=adAppPackageName;
    }
    public void setAppLabel(String appLabel){
        this.appLabel=appLabel;
    }

    public long getClickTime() {
        return clickTime;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setClickTime(long clickTime){
        this.clickTime=clickTime;
    }

    public boolean isExpired(){
        // 72*60*60*1000 = 259,200,000 ms, which is 72 hours and still fits in an int. Because the
        // test is >=, a click exactly that old already counts as expired.
        return System.currentTimeMillis()-clickTime>=72*60*60*1000;
    }

    @Override
    public String toString() {
        return StringDecryptor.decryptStringAlt("") + adAppPackageName + '\'' +
                StringDecryptor.decryptStringAlt("") + clickTime +
                '}';
    }
}

/*
 * Implements IComponentService with no behavior. Every setter and init discard their arguments,
 * and every getter returns null or false. No state is kept, so callers get the same null or false
 * results no matter what they set earlier.
 */
package unnamed;

import android.app.Application;

import com.didi.union.IComponentService;
import com.didi.union.LAListener;
import com.local.function.LSContainer;

public class NullComponentService implements IComponentService {
    @Override
    public String getNewAdPos2()
    {
        return null;
    }
    @Override
    public void setNewAdPos(String adPos)
    {

    }

    @Override
    public String getNewAdPos()
    {
        return null;
    }

    @Override
    public void setNewAdPos2(String adPos2)
    {

    }

    @Override
    public String getLockScreenContentId() {
        return null;
    }

    /**
     * Returns null, so any caller that receives this implementation must handle a missing
     * Application before calling methods on it.
     */
    @Override
    public Application getApplication() {
        return null;
    }

    @Override
    public boolean isTestModel() {
        return false;
    }

    /**
     * Stays false even after setInitialized(true), because that setter stores nothing.
     */
    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public boolean isLogcatEnabled() {
        return false;
    }

    @Override
    public void setPresentLockEnable(boolean isShow) {

    }

    @Override
    public void setContentId(String id) {

    }

    @Override
    public String getContentId() {
        return null;
    }

    /**
     * The listener is not stored, so this class never calls it back.
     */
    @Override
    public void setLock(LAListener listener) {

    }

    /**
     * All initialization arguments are ignored; no field is set and nothing is started.
     */
    @Override
    public void init(Application application, String channel, String versionName, boolean isLogDebug, int adEntry) {

    }

    @Override
    public void setInitialized(boolean initialized) {

    }

    @Override
    public void setLogcatEnabled(boolean enabled) {

    }

    @Override
    public boolean isLAEnabled() {
        return false;
    }

    @Override
    public void setLAEnabled(boolean enable) {

    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public String getPrdId() {
        return null;
    }

    @Override
    public void setUseNativeAd(boolean isUseNativeAd) {

    }

    @Override
    public boolean isUseNativeAd() {
        return false;
    }

    @Override
    public void setUseContentLSContainer(boolean use) {

    }

    @Override
    public void setUseThirdLsContainer(boolean use) {

    }

    @Override
    public void setUserCSJContent(boolean userCSJContent, String csjAppId) {

    }

    @Override
    public void setContentLSContainer(LSContainer contentLSContainer) {

    }

    @Override
    public void setContainer(LSContainer container) {

    }


}

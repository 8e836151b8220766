/*
 * Verifies the version of each ad type in CheckAdType by reading static version fields through
 * readVersion. hasFailure stops at the first type whose loaded version code is below its minimum:
 * it shows a toast and schedules a VersionErrorRunnable on the UI thread. performCheck records
 * each readable type's version name as an info entry and gathers every unreadable type into one
 * status entry.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.List;

/**
 * 检查场景ad版本
 */
class AdVersionCheck extends BaseCheck{

    /**
     * Holds every CheckAdType constant in declaration order, and this fixes the order in which
     * both methods visit the types.
     */
    private final List<CheckAdType> adTypes = Arrays.asList(CheckAdType.values());

    @Override
    String getTitle() {
        // Returns no title, because this check passes its own titles directly to addInfo and
        // addInfoEntry.
        return null;
    }

    AdVersionCheck(BaseCheck parent) {
        super(parent);
    }

    @Override
    public boolean hasFailure(Context context) {
        for (CheckAdType adType : adTypes) {
            AdVersionRegistry.VersionInfo info = readVersion(adType.getFileName());
            // A type whose class or fields cannot be read is skipped, so an absent SDK never
            // counts as a failure here.
            if (info == null) {
                continue;
            }

            // The comparison is strict: a version code of 3 against a minimum of 5 fails, while a
            // code equal to the minimum passes.
            if (info.code < adType.getMinVersionCode()) {
                String msg = StringDecoder.decode("") + adType.getName() + StringDecoder.decode("") + adType.getVersion();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                // The runnable throws VersionAccessError on the UI thread after 10_000 ms.
                // Returning at once means only the first outdated type is reported.
                ThreadUtils.runInUIThreadDelayed(new VersionErrorRunnable(msg), 10_000);
                return true;
            }
        }
        return false;
    }

    @Override
    public void performCheck(Context context) {
        StringBuilder warning = new StringBuilder();
        for (CheckAdType adType : adTypes) {
            AdVersionRegistry.VersionInfo info = readVersion(adType.getFileName());
            String key = adType.getName() + StringDecoder.decode("");
            // An unreadable type gets an info entry through addInfo and is also appended to the
            // warning text, followed by a comma.
            if (info == null) {
                addInfo(key);

                warning.append(StringDecoder.decode(""));
                warning.append(key);
                warning.append(',');
                continue;
            }
            addInfoEntry(key, info.getName());
        }

        if (TextUtils.isEmpty(warning)) {
            // 所有版本都已读取，记录成功状态
            addStatusEntry(StringDecoder.decode(""), 100, StringDecoder.decode(""));
        }  else {
            // A non-empty warning always ends with the comma appended above, so dropping the last
            // character leaves the keys separated by commas without a trailing one; status -1
            // marks this case, against 100 for success.
            addStatusEntry(StringDecoder.decode(""), -1, warning.substring(0, warning.length() - 1));
        }
    }
}

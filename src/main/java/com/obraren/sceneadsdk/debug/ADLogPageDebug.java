/*
 * Shows a debug page with one switch per log category and keeps the set of enabled categories in
 * SharedPreferences, stored by enum name. Each toggle rewrites the stored set and then applies it
 * to LogManagement through getEnabledLogs, so the switches and the logger stay in step.
 * getEnabledLogs can also be called on its own to load the saved choices, and on first use it
 * saves a default of three categories.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.debugtools.DebugToolReset;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.sceneadsdk.base.log.LogConfigE;
import com.obraren.sceneadsdk.base.log.LogManagement;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ADLogPageDebug {

    /**
     * prefName and enabledLogsKey name the preferences file and key that hold the enabled set.
     * onChangeValue decrypts its own strings for the same purpose, and they must name the same
     * file and key for a toggle to show up in getEnabledLogs.
     */
    private static final String prefName = StringDecryptor.decryptStringAlt("");
    private static final String enabledLogsKey = StringDecryptor.decryptStringAlt("");

    /**
     * The activity argument is not kept; the page is built from the application that Utils
     * returns.
     */
    public ADLogPageDebug(Activity activity) {
    }

    void show() {
        // Each appended item is one category switch; a LogConfigE value not appended here gets no
        // switch on the page.
        DebugToolReset.reset(Utils.getApp())
             .addModel(DebugModel.newDebugModel(Utils.getApp(), StringDecryptor.decryptStringAlt(""))

                   .appendItem(createLogSwitchItem(LogConfigE.USER_TAG))
                   .appendItem(createLogSwitchItem(LogConfigE.AD_LOAD))
                   .appendItem(createLogSwitchItem(LogConfigE.HIGH_ECPM))
                   .appendItem(createLogSwitchItem(LogConfigE.AD_SOURCE))
                   .appendItem(createLogSwitchItem(LogConfigE.NET_REQUEST))
                   .appendItem(createLogSwitchItem(LogConfigE.AD_STATIST_LOG))
                   .appendItem(createLogSwitchItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                   .appendItem(createLogSwitchItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                   .appendItem(createLogSwitchItem(LogConfigE.INNER_SENSORS_DATA))
                   .appendItem(createLogSwitchItem(LogConfigE.WIND_CONTROL))
                   .appendItem(createLogSwitchItem(LogConfigE.PUSH))
                   .appendItem(createLogSwitchItem(LogConfigE.BEHAVIOR))
                   .appendItem(createLogSwitchItem(LogConfigE.PLUGIN))
                   .appendItem(createLogSwitchItem(LogConfigE.AD_LOADER_INTERCEPT)))
             .openPage();
    }

    private DebugModelItem createLogSwitchItem(LogConfigE logConfigE) {
        return new DebugModelItemSwitchFac()
                .createSwitchItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public boolean defaultValue() {
                        // A switch starts on unless LogManagement reports its category as
                        // disabled.
                        return !LogManagement.getInstance().isDisEnable(logConfigE.getValue());
                    }

                    @Override
                    public void onChangeValue(Context context, boolean open) {
                        // A missing stored set counts as empty, so toggling a switch on before
                        // getEnabledLogs has saved the defaults stores only that one category.
                        Set<String> enabledLogsSet = SPUtils.getInstance(StringDecryptor.decryptStringAlt(""))
                                .getStringSet(StringDecryptor.decryptStringAlt(""), null);
                        if (enabledLogsSet == null) {
                            enabledLogsSet = new HashSet<>();
                        }
                        // The stored set is copied before editing because a set returned by
                        // SharedPreferences must not be changed in place.
                        Set<String> enabledLogsNewSet = new HashSet<>(enabledLogsSet);
                        if (open) {
                            enabledLogsNewSet.add(logConfigE.name());
                        } else {
                            enabledLogsNewSet.remove(logConfigE.name());
                        }
                        SPUtils.getInstance(StringDecryptor.decryptStringAlt(""))
                                .put(StringDecryptor.decryptStringAlt(""), enabledLogsNewSet, true);
                        LogManagement.getInstance().initEnableLog(getEnabledLogs());
                    }

                    @Override
                    public String showTitle() {
                        // The title puts the enum name on the first line and its description on
                        // the second.
                        return logConfigE.name() + "\n" + logConfigE.getDesc();
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }
                });
    }

    /**
     * Turns stored names into enum values and drops names that LogConfigE no longer has, so a
     * stored set of AD_LOAD and OLD_NAME yields just AD_LOAD. The order follows the HashSet, not
     * the enum.
     */
    public static LogConfigE[] getEnabledLogs() {
        Set<String> identifiers = SPUtils.getInstance(prefName).getStringSet(enabledLogsKey, null);
        // With nothing stored yet, USER_TAG, AD_LOAD and AD_SOURCE are saved as the default, so
        // later toggles start from them.
        if (identifiers == null) {
            identifiers = new HashSet<>();
            identifiers.add(LogConfigE.USER_TAG.name());
            identifiers.add(LogConfigE.AD_LOAD.name());
            identifiers.add(LogConfigE.AD_SOURCE.name());
            SPUtils.getInstance(prefName).put(enabledLogsKey, identifiers, true);
        }

        List<LogConfigE> enableLogArray = new ArrayList<>();
        for (String identifer : identifiers) {
            LogConfigE logConfigE = null;
            try {
                logConfigE = LogConfigE.valueOf(identifer);
            } catch (IllegalArgumentException e) {
            }

            if (logConfigE != null) {
                enableLogArray.add(logConfigE);
            }
        }

        return enableLogArray.toArray(new LogConfigE[0]);
    }
}

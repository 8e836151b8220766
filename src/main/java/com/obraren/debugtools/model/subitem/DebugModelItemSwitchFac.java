/*
 * Builds switch items for the debug page: createSwitchItem hands the setting to the inherited
 * createItem, and newItem supplies a fresh switch item when asked.
 */
package com.obraren.debugtools.model.subitem;

import android.content.Context;

import com.obraren.debugtools.model.IDebugModelItemSetting;

/**
 * 开关项的创建器
 */
public class DebugModelItemSwitchFac extends DebugModelItemCreator<DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch> {

    public DebugModelItem createSwitchItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return createItem(setting);
    }

    @Override
    protected DebugModelItem<DebugModelItemSwitch.ISettingSwitch> newItem(DebugModelItemSwitch.ISettingSwitch model) {
        // The setting argument is ignored here; the returned item starts with no setting of its
        // own.
        return new DebugModelItemSwitch();
    }

    /**
     * 开关项
     */
    public static class DebugModelItemSwitch extends DebugModelItem<DebugModelItemSwitch.ISettingSwitch> {

        /**
         * A switch setting adds a starting state, a callback given the context and new state, and
         * whether taps are accepted.
         */
        public interface ISettingSwitch extends IDebugModelItemSetting {

            boolean defaultValue();

            void onChangeValue(Context context, boolean open);

            boolean canClick();
        }
    }
}

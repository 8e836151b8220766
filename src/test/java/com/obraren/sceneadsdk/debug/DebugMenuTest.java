/*
 * Tests of the debug tool pages. Before each test the registry singleton is cleared. Each test
 * triggers a page, takes the intent Robolectric recorded for it, builds that activity from the
 * intent and inspects its views. One test checks that each log switch turns its log category on or
 * off. The other checks that a menu entry either runs its action or opens a second page, which
 * finds its model again through a tag.
 */
package com.obraren.sceneadsdk.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obraren.debugtools.DebugToolPageActivity;
import com.obraren.debugtools.DebugToolRegistry;
import com.obraren.debugtools.DebugToolReset;
import com.obraren.debugtools.DebugToolSecondPageActivity;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.log.LogConfigE;
import com.obraren.sceneadsdk.base.log.LogManagement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {

    /** The registry keeps the application of its first caller: each test has a new one. */
    @Before
    public void setUp() throws Exception {
        // The field is static, so reflection sets it with a null target; the next getInstance call
        // then makes a registry for the current test's application.
        Field instance = DebugToolRegistry.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Each call takes the next recorded intent off the application's queue and returns null once
     * none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The ad log page: one page of switches, one a log category; a switch turns its log on. */
    @Test
    public void logPageSwitchesTurnLogCategoriesOnAndOff() {
        new ADLogPageDebug(null).show();

        Intent intent = nextStarted();
        assertEquals(DebugToolSecondPageActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the intent gives the page the extras it needs to pick its content.
        Activity page = Robolectric.buildActivity(DebugToolSecondPageActivity.class, intent).setup().get();
        ViewGroup items = page.findViewById(R.id.debug_tool_items);
        // the title, then one row per category
        assertEquals(1 + LogConfigE.values().length, items.getChildCount());
        // Rows follow the order of the enum, so the PUSH row sits at 1 plus its ordinal, after the
        // title.
        ViewGroup pushRow = (ViewGroup) items.getChildAt(1 + LogConfigE.PUSH.ordinal());
        assertTrue(((TextView) pushRow.findViewById(R.id.debug_item_title)).getText().toString().startsWith("PUSH"));
        CompoundButton pushSwitch = pushRow.findViewById(R.id.debug_item_switch);

        // The switch acts on setChecked itself, with no click; turning it on clears the disabled
        // flag of the PUSH category.
        pushSwitch.setChecked(true);
        assertFalse(LogManagement.getInstance().isDisEnable(LogConfigE.PUSH.getValue()));
        pushSwitch.setChecked(false);
        assertTrue(LogManagement.getInstance().isDisEnable(LogConfigE.PUSH.getValue()));
    }

    /** Several pages: the menu lists them; an entry runs its action or opens its page. */
    @Test
    public void menuListsItsPagesAndOpensThem() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda count runs, because a captured local has to be
        // effectively final.
        int[] runs = new int[1];
        DebugModel withItems = DebugModel.newDebugModel(host, "logs");
        DebugToolReset.reset(host)
                .addModel(DebugModel.newDebugModel(host, "action", () -> runs[0]++))
                .addModel(withItems)
                .openPage();

        Intent intent = nextStarted();
        assertEquals(DebugToolPageActivity.class.getName(), intent.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(DebugToolPageActivity.class, intent).setup().get();
        ViewGroup list = menu.findViewById(R.id.debug_tool_list);
        // The two models are at indexes 1 and 2; index 0 holds one more child.
        assertEquals(3, list.getChildCount());
        assertEquals("action", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(1).performClick();
        assertEquals(1, runs[0]);
        // The model made without an action opens the second page instead, passing its tag as a
        // long extra.
        list.getChildAt(2).performClick();
        Intent second = nextStarted();
        assertEquals(DebugToolSecondPageActivity.class.getName(), second.getComponent().getClassName());
        // The registry turns that tag back into the same model object; -1 would be read if the
        // extra were missing.
        assertEquals(withItems, DebugToolRegistry.getInstance(host)
                .getModelByTag(second.getLongExtra("debug_model_tag", -1)));
    }
}

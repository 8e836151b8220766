/*
 * Checks that two AdLauncher entry points route through module services. record registers a
 * dynamic proxy for a service interface, and the proxy stores the argument array of every call.
 * The test then inspects those arrays to see what each launch passed.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLauncherTest {

    /** Registers a service of the given interface that records each call's arguments. */
    private static <T> List<Object[]> record(Class<T> service) {
        List<Object[]> calls = new ArrayList<>();
        // The proxy returns null for every method, and Proxy passes a null args array for methods
        // that take no parameters, so such calls are recorded as null.
        ModuleService.registerService(service, service.cast(Proxy.newProxyInstance(
                service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
                    calls.add(args);
                    return null;
                })));
        return calls;
    }

    /** The Tuia page and the idiom-answer page open through the modules' services. */
    @Test
    public void tuiaAndIdiomPagesOpenThroughTheirServices() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object[]> tuia = record(ITuiaAdService.class);
        List<Object[]> support = record(ISupportService.class);
        SceneAdPath path = new SceneAdPath("entrance", "source");

        AdLauncher.launchTuia2(context, "pos-9", 3, path);
        AdLauncher.launchIdiomAnswer2(context, path);

        assertEquals(1, tuia.size());
        // Array slots 1 to 3 hold the position id, the number and the same path instance, so
        // assertSame proves the path object itself is passed and not a copy.
        assertEquals("pos-9", tuia.get(0)[1]);
        assertEquals(3, tuia.get(0)[2]);
        assertSame(path, tuia.get(0)[3]);
        assertEquals(1, support.size());
        // the path travels in the intent under its (hidden, empty) extra key
        assertEquals(path, ((Intent) support.get(0)[1]).getSerializableExtra(""));
    }
}

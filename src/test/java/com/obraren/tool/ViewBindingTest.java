/*
 * Inflates three generated view bindings, two from the tool library and one from the app, and
 * checks that each exposes non-null fields for the views it names, including the binding of an
 * included layout.
 */
package com.obraren.tool;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import com.obraren.tool.base.databinding.HuyiWindowVideoTipBinding;
import com.obraren.tool.base.databinding.LayoutTitlebarBinding;

import com.quavafen.stepaward.databinding.FragMineBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingTest {

    @Test
    public void bindingsFindTheirViewsInTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        LayoutTitlebarBinding titlebar = LayoutTitlebarBinding.inflate(inflater);
        assertNotNull(titlebar.imgBack);
        assertNotNull(titlebar.tvTitle);
        // bind() on an already inflated root must wrap that same root view rather than inflate a
        // new one.
        assertSame(titlebar.getRoot(), LayoutTitlebarBinding.bind(titlebar.getRoot()).getRoot());
        HuyiWindowVideoTipBinding tip = HuyiWindowVideoTipBinding.inflate(inflater);
        assertNotNull(tip.guideline);
        assertNotNull(tip.ivIcon);
        assertNotNull(tip.tvMessage);
        FragMineBinding mine = FragMineBinding.inflate(inflater);
        assertNotNull(mine.layerOption);
        assertNotNull(mine.mineLayoutQuestion.getRoot());
    }
}

/*
 * Converts an Int dp value to whole pixels using the system display density, truncating any
 * fraction.
 */
@file:JvmName("DensityUtils")

package com.quavafen.toolwidget.view

import android.content.res.Resources
import android.util.TypedValue

private fun Int.dpToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

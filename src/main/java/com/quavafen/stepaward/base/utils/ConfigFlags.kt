package com.quavafen.stepaward.base.utils

/**
 * The app's ECPM modes for the new-user red packet: low-ECPM mode and the different-ECPM variant.
 */
object ConfigFlags {

    var lowEcpmMode = false

    var differentEcpm = false

    @JvmStatic
    fun isLowEcpmMode(): Boolean = lowEcpmMode

    @JvmStatic
    fun isDifferentEcpm(): Boolean = differentEcpm
}

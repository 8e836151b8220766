/*
 * Shows the app name in brackets and records an analytics event on display and on each of its two
 * buttons, each tagged with mEnter. The push button runs mAction and then dismisses, while close
 * dismisses without running it; initData does nothing.
 */
package com.quavafen.stepaward.module.notify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.blankj.utilcode.util.AppUtils
import com.quavafen.stepaward.base.dialog.BaseFragmentDialog
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.stepaward.databinding.LayoutPushGuideDialogBinding
import com.obraren.step_obraren.StringDecoder

class PushGuideDialog(val mEnter: String = "", val mAction: () -> Unit = {}) :
    BaseFragmentDialog<LayoutPushGuideDialogBinding>() {
    override fun initData() {

    }

    override fun getBinding(inflate: LayoutInflater, container: ViewGroup?): LayoutPushGuideDialogBinding {
        return LayoutPushGuideDialogBinding.inflate(inflate)
    }

    override fun initView(savedInstanceState: Bundle?) {
        AnalyticsTracker.trackEventPairs(StringDecoder.decode(""), StringDecoder.decode(""), mEnter, StringDecoder.decode(""), StringDecoder.decode(""))
        // For example, an app name of Steps is shown as "[Steps]".
        val appName = "[${AppUtils.getAppName()}]"
        binding.tvAppName.text = appName
        binding.tvPush.setOnClickListener {
            AnalyticsTracker.trackEventPairs(StringDecoder.decode(""), StringDecoder.decode(""), mEnter, StringDecoder.decode(""), StringDecoder.decode(""))
            // The callback runs before dismiss is requested; by default it does nothing.
            mAction.invoke()
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            AnalyticsTracker.trackEventPairs(StringDecoder.decode(""), StringDecoder.decode(""), mEnter, StringDecoder.decode(""), StringDecoder.decode(""))
            dismiss()
        }
    }
}

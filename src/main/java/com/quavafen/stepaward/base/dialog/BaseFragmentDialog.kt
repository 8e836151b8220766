/*
 * Splits a dialog fragment's setup in two: onCreateView inflates the binding and returns its root,
 * then onViewCreated runs the subclass's initData and initView once the view exists.
 */
package com.quavafen.stepaward.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog fragment whose content is a ViewBinding: getBinding inflates it, then initData and initView.
 */
abstract class BaseFragmentDialog<VB : ViewBinding> : DialogFragment() {

    /**
     * Set in onCreateView; reading it any earlier throws, because the lateinit property is still
     * unset.
     */
    lateinit var binding: VB

    abstract fun getBinding(inflate: LayoutInflater, container: ViewGroup?): VB

    abstract fun initData()

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = getBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        // initView gets the saved state, so a subclass can restore what it showed after the dialog
        // is recreated.
        initView(savedInstanceState)
    }
}

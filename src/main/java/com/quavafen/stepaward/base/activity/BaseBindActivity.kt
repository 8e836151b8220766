package com.quavafen.stepaward.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * An activity whose content is a ViewBinding: getBinding inflates it, then initData and initView.
 */
abstract class BaseBindActivity<VB : ViewBinding> : BaseActivity() {

    lateinit var binding: VB

    abstract fun getBinding(layoutInflater: LayoutInflater): VB

    abstract fun initData()

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getBinding(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }
}

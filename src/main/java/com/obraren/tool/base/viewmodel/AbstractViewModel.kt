package com.obraren.tool.base.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view models' base.
 */
abstract class AbstractViewModel : ViewModel()

package com.dalsabex.modulelib.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Base of the module screens' view models.
 */
abstract class ModuleViewModel : ViewModel()

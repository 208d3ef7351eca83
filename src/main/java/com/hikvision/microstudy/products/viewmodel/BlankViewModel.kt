/*
 * Declares a ViewModel subclass with no state or methods.
 */
package com.hikvision.microstudy.products.viewmodel

import androidx.lifecycle.ViewModel

class BlankViewModel : ViewModel()

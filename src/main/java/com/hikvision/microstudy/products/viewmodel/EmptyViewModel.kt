/*
 * Declares a ViewModel subclass with no fields or methods.
 */
package com.hikvision.microstudy.products.viewmodel

import androidx.lifecycle.ViewModel

class EmptyViewModel : ViewModel()

/*
 * An empty ViewModel subclass with no state or behaviour.
 */
package com.hikvision.microstudy.document

import androidx.lifecycle.ViewModel

class DocumentBaseViewModel: ViewModel()

/*
 * A ViewModel that adds no state or methods of its own.
 */
package com.hikvision.microstudy.download

import androidx.lifecycle.ViewModel

class DownloadingViewModel : ViewModel()

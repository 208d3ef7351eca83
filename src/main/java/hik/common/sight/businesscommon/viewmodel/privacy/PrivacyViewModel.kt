package hik.common.sight.businesscommon.viewmodel.privacy

import androidx.lifecycle.ViewModel

/** The privacy agreement's screen state; the home screen holds one for its lifetime. */
class PrivacyViewModel : ViewModel()

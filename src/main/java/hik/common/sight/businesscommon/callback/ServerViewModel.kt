package hik.common.sight.businesscommon.callback

import androidx.lifecycle.ViewModel

/** Activity-scoped view model the personal-info detail page obtains; it holds no state of its own. */
class ServerViewModel : ViewModel()

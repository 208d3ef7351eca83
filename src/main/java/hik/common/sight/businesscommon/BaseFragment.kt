/*
 * Empty Fragment subclass shared as a common base type.
 */
package hik.common.sight.businesscommon

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
}

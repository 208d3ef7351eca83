/*
 * Shows the outcome of a payment by polling an order's status and turning a spinning icon into a
 * success or failure screen. onCreateView starts the rotation and, after 3 seconds, asks
 * orderViewModel for the status of the orderId argument. The observer passes each successful
 * result to dispatchStatus, which either shows a final screen or schedules another check one
 * second later. Polling therefore goes on until a final status arrives, the query fails, or
 * retryCount passes 20. updateResultView stops the animation and sets the icon, texts and button
 * action for the outcome.
 */
package com.hikvision.payment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.hikvision.payment.R
import com.hikvision.payment.bean.OrderStatus
import com.hikvision.payment.databinding.FragmentPaymentResultBinding

import hik.common.sight.businesscommon.callback.CameraViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.LanguageUtils

class PaymentResultFragment : Fragment() {

    /**
     * Read from the "devId" argument on first use; the `!!` throws if the fragment has no
     * arguments bundle, and Bundle.getInt gives 0 when only the key is absent.
     */
    private val deviceId: Int by lazy {
        arguments?.getInt("devId")!!
    }
    /**
     * Read lazily from the "orderId" argument; getString returns null for a missing key, so the
     * `!!` throws on first access.
     */
    private val orderId: String by lazy {
        arguments?.getString("orderId")!!
    }
    /**
     * Counts the delayed re-checks that have run; dispatchStatus gives up once it exceeds 20.
     */
    private var retryCount = 0

    /**
     * ViewModelProvider(this) scopes both view models to this fragment, so they are dropped along
     * with it.
     */
    private val payViewModel by lazy { ViewModelProvider(this)[CameraViewModel::class.java] }
    private val orderViewModel by lazy { ViewModelProvider(this)[MembershipViewModel::class.java] }

    private lateinit var binding: FragmentPaymentResultBinding

    private fun observeViewModels() {

        // A failed status query ends polling at once with the failure screen; the `!!` assumes a
        // Success result always carries data.
        observeSuccess(orderViewModel.orderStatusResult) {
            when (it) {
                is Result.Success -> dispatchStatus(it.data!!.orderStatus,orderId)
                is Result.Failure -> updateResultView(false)
                is Result.Loading -> Unit
            }
        }
        observeSuccess(payViewModel.devicePlans) {
            when (it) {
                is Result.Success -> Unit
                is Result.Failure -> Unit
                is Result.Loading -> Unit
            }
        }
    }

    private fun dispatchStatus(status: OrderStatus, orderId: String) {
        // The first check is not counted, and each re-check adds one after it is sent. So the
        // result of the 21st re-check arrives with retryCount at 21 and shows failure, whatever
        // the status.
        if (retryCount > 20) {
            updateResultView(false)
            return
        }
        when (status) {
            // A confirmed purchase shows success and also requests the device's plans, passing the
            // integer id as a string.
            OrderStatus.SY_BUY_SUCCESS -> {
                updateResultView(true)
                payViewModel.fetchDevicePlans(requireActivity(), deviceId.toString())
            }
            // Pending statuses lead to another check rather than a result.
            OrderStatus.EZVIZ_PAY_SUCCESS,
            OrderStatus.CREATE_ORDER -> {
                // Poll the order status again until it settles
                binding.root.postDelayed({
                    orderViewModel.checkOrderStatus(orderId)
                    // The count goes up when the delayed check actually runs, not when it is
                    // scheduled.
                    retryCount++
                }, 1000)
            }
            else -> updateResultView(false)
        }
    }

    private fun updateResultView(success: Boolean) {
        // Stops the endless rotation started by startLoadingAnimation, which would otherwise keep
        // spinning over the result icon.
        binding.leftIcon.clearAnimation()
        binding.rightIcon.visibility = View.GONE
        binding.subtitleText.visibility = View.VISIBLE
        binding.actionButton.visibility = View.VISIBLE

        if (success) {
            binding.leftIcon.setImageResource(R.drawable.ic_payment_success)
            binding.titleText.text = getString(R.string.PaymentSuccessTitle)
            binding.subtitleText.text = getString(R.string.PaymentSuccessTip)
            binding.actionButton.text = getString(R.string.PaymentSuccessButton)
            // On success the button simply returns to the previous screen.
            binding.actionButton.setOnClickListener { findNavController().navigateUp() }
        } else {
            binding.leftIcon.setImageResource(R.drawable.ic_payment_failed)
            binding.titleText.text = getString(R.string.PaymentFailedTitle)
            binding.subtitleText.text = getString(R.string.PaymentFailedTip)
            binding.actionButton.text = getString(R.string.PaymentFailedButton)
            binding.actionButton.setOnClickListener {
                // On failure, a simplified-Chinese app locale only gets a short toast and stays
                // here; any other locale goes to the failure destination.
                if (LanguageUtils.isCNHans(LanguageUtils.getAppLocale(requireContext()))) {
                    Toast.makeText(requireContext(),"中文暂不支持",Toast.LENGTH_SHORT).show()
                } else {
                    findNavController().navigate(R.id.action_paymentResultFragment_onFailure)
                }
            }
        }
    }

    private fun startLoadingAnimation() {
        // One full turn around the icon's centre every 1500 ms at constant speed, repeating until
        // clearAnimation is called.
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1500
            interpolator = LinearInterpolator()
            repeatMode = Animation.RESTART
            repeatCount = Animation.INFINITE
        }
        binding.leftIcon.startAnimation(rotateAnimation)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentResultBinding.inflate(inflater, container, false)
        observeViewModels()
        startLoadingAnimation()
        // The first status check is delayed 3000 ms, while the spinner shows; later checks are
        // driven by dispatchStatus.
        binding.root.postDelayed({
            orderViewModel.checkOrderStatus(orderId)
        }, 3000)
        binding.icon.setOnClickListener {
            findNavController().navigateUp()
        }
        return binding.root
    }

    companion object
}

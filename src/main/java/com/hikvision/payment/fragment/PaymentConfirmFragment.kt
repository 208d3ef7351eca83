/*
 * Shows a confirmation screen for one product and places its order through MembershipViewModel
 * when the order button is tapped. onCreateView reads the device id and the product JSON from the
 * arguments, fills the views, wires the buttons and subscribes to createOrderResult. A Loading
 * result shows a single reused LoadingDialog. A Success result dismisses it and navigates to
 * either the result screen or the payment screen, depending on cashUrl. A Failure result sends its
 * code to handleError, which either swaps the loading dialog for another dialog or shows a message
 * through it.
 */
package com.hikvision.payment.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.dalsabex.library.ext.isDismissed
import com.hikvision.payment.bean.Product
import com.hikvision.payment.databinding.FragmentPaymentConfirmBinding
import com.hikvision.payment.dialog.BadNetworkDialog
import com.hikvision.payment.dialog.ConfirmTipDialog
import com.hikvision.payment.dialog.ImproveDialog
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.uicommon.dialog.LoadingDialog

class PaymentConfirmFragment : Fragment() {
    private lateinit var viewModel: MembershipViewModel
    private lateinit var binding: FragmentPaymentConfirmBinding
    private lateinit var product: Product
    private var devId: Int = 0

    /**
     * Creates the dialog on first use and afterwards only updates its tip text, so one
     * LoadingDialog instance serves every loading state. It is shown only when it is not already
     * added, so repeated Loading emissions do not add it to childFragmentManager twice.
     */
    private fun showLoading(@androidx.annotation.StringRes resId: Int) {
        val msg = getString(resId)
        if (!::loadingDialog.isInitialized) {
            loadingDialog = LoadingDialog(msg)
        } else {
            loadingDialog.setLoadingTip(msg)
        }
        loadingDialog.takeIf { !it.isAdded }?.showLoading(childFragmentManager)
    }

    /**
     * Built lazily, once, on the first 101024 failure and then reused. Its callback navigates to
     * the user-info screen with the page address under the "URL" key.
     */
    private val addressTipDialog by lazy {
        ImproveDialog {
            // 跳转至用户信息修改页面
            val args = bundleOf("URL" to "https://global-account.example/h5modifyUserInfo")
            findNavController().navigate(com.hikvision.payment.R.id.actionConfirmToUserInfo, args)
        }
    }
    /**
     * Assigned only in showLoading. dismissLoading checks isInitialized before using it.
     */
    private lateinit var loadingDialog: LoadingDialog

    /** 根据下单失败的错误码给出提示 */
    private fun handleError(errorCode: Int) {
        // The codes that get their own dialog (-100000, 101024, 104009) dismiss the loading dialog
        // first, so two dialogs never stack. The listed codes reuse the loading dialog to show a
        // string resource. Any unlisted code is shown as fixed text with the number appended.
        when (errorCode) {
            -100000 -> {
                dismissLoading()
                BadNetworkDialog.show2(childFragmentManager)
            }
            // 100009 and 100500 both map to the errorRequestFailed resource.
            100005, 100006 -> showLoadingTipRes(com.hikvision.payment.R.string.errorServiceRetry)
            100009 -> showLoadingTipRes(com.hikvision.payment.R.string.errorRequestFailed)
            100500 -> showLoadingTipRes(com.hikvision.payment.R.string.errorRequestFailed)
            101024 -> {
                dismissLoading()
                addressTipDialog.show(childFragmentManager, "AddressTipDialog")
            }
            104003 -> showLoadingTipRes(com.hikvision.payment.R.string.errorProductUnavailable)
            104009 -> {
                dismissLoading()
                ConfirmTipDialog().show(childFragmentManager, "PurchaseLimitTipDialog")
            }
            else -> showLoadingTipText("未处理的错误: ${errorCode}")
        }
    }

    private fun dismissLoading() {
        // Three guards: the dialog may never have been created, the fragment may be detached when
        // a result arrives, or the dialog may already be dismissed.
        if (::loadingDialog.isInitialized && isAdded && !loadingDialog.isDismissed()) {
            loadingDialog.dismiss()
        }
    }

    private fun showLoadingTipRes(@androidx.annotation.StringRes resId: Int, callback: (() -> Unit)? = null) {
        // Both tip helpers pass the same 500, 500 arguments. The callback defaults to null.
        loadingDialog.showSuccessThenCallback(getString(resId), 500, 500, callback)
    }

    private fun showLoadingTipText(
        string: String,
        callback: (() -> Unit)? = null
    ) {
        loadingDialog.showSuccessThenCallback(string, 500, 500, callback)
    }

    private fun bindProductInfo() {
        binding.tvPrice.text = product.getOriginPrice()
        binding.tvUnit.text = product.getSymbol()
        binding.tvDiscountPrice.text = "0.00"
        binding.tvName.text = product.getFullName() // 实际上产品名称为 fullName 字段
    }

    private fun bindListeners() {
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.btnOrder.setOnClickListener { onOrderClick(it) }
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPaymentConfirmBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // Both arguments are expected here. devId is forced non-null, and productJson is parsed
        // into product before bindProductInfo reads it.
        devId = arguments?.getInt("devId")!!
        // The view model is scoped to this fragment. selectedDeviceId is set before any order can
        // be created.
        viewModel = ViewModelProvider(this)[MembershipViewModel::class.java]
        viewModel.selectedDeviceId = devId
        val productJson = arguments?.getString("productJson")
        product = Gson().fromJson(productJson, Product::class.java)
        bindProductInfo()
        bindListeners()
        observeViewModel()
        return binding.root
    }

    private fun observeViewModel() {
        // Success with a null or empty cashUrl goes straight to the result screen with devId and
        // orderId. A non-empty cashUrl goes to the payment screen and is passed as "url" for the
        // web page to load. Both paths dismiss the loading dialog before navigating.
        observeSuccess(viewModel.createOrderResult) { result ->
            when (result) {
                is Result.Success -> {
                    Analytics.trackEventEnd("Payment_Top_Up")
                    if (TextUtils.isEmpty(result.data!!.cashUrl)) {
                        dismissLoading()
                        findNavController().navigate(com.hikvision.payment.R.id.actionConfirmToResult, bundleOf("devId" to devId, "orderId" to result.data!!.orderId))
                    } else {
                        dismissLoading()
                        findNavController().navigate(com.hikvision.payment.R.id.actionConfirmToPayment, bundleOf("url" to result.data!!.cashUrl, "devId" to devId, "orderId" to result.data!!.orderId))
                    }
                }

                is Result.Failure -> {
                    handleError(result.code)
                }

                is Result.Loading -> {
                    showLoading(com.hikvision.payment.R.string.creatingOrder)
                }
            }
        }
    }


    /** 下单 */
    private fun onOrderClick(view: View) {
        // The event is tracked before the request is sent, so every tap records it, including taps
        // whose order later fails.
        Analytics.trackEventEnd("Payment_Create_Order")
        viewModel.createOrder(productCode = product.productCode)
    }

}

/*
 * Shows the purchasable membership plans for one device and drives an order from card selection to
 * payment. onCreateView reads the arguments, wires the click handlers and registers the LiveData
 * observers. Two load chains run: default currency then currency list, and products then
 * promotions. Each chain's last handler sets its SightState flag (isSettingsLoaded or isLoading),
 * and updateContentLayout reveals the content only once both are true. Purchase taps pass a
 * network check and, when the protocol box is unticked, a ProtocolTipDialog before an order is
 * placed. createOrderObserver then opens the result or cashier page, and handleErrorCode maps
 * server codes to dialogs or short messages.
 */
package com.hikvision.payment.fragment

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiClient
import com.google.gson.Gson
import com.dalsabex.library.ext.isDismissed
import com.dalsabex.library.image.SpUtils
import com.hikvision.payment.R
import com.hikvision.payment.adapter.MembershipAdapter
import com.hikvision.payment.bean.Product
import com.hikvision.payment.databinding.ItemTextBinding
import com.hikvision.payment.databinding.PaymentFragmentBinding
import com.hikvision.payment.dialog.BadNetworkDialog
import com.hikvision.payment.dialog.ConfirmTipDialog
import com.hikvision.payment.dialog.CurrencyDialog
import com.hikvision.payment.dialog.DeviceDialog
import com.hikvision.payment.dialog.ImproveDialog
import com.hikvision.payment.dialog.ProtocolTipDialog
import com.hikvision.payment.dialog.PurchaseTipDialog
import com.hikvision.payment.network.response.CreateOrderResponse
import com.hikvision.payment.recyclerview.CenterSnapHelper
import com.hikvision.payment.utils.dpToPx
import com.hikvision.payment.utils.dpToPxInt
import com.jalvotec.commonsdk.data.DevicePlanInfo
import hik.common.sight.businesscommon.SightState
import hik.common.sight.businesscommon.callback.CameraViewModel
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.ktx.observeLiveData
import hik.common.sight.businesscommon.ktx.systemBars
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.login.repository.RepositoryFactory
import hik.common.sight.uicommon.dialog.LoadingDialog
import org.json.JSONException
import java.util.Locale

/**
 * Membership Fragment
 * Used to display membership list
 */
class MembershipFragment : Fragment() {

    /**
     * Assigned in initParams; the handlers and the lazy dialogs below all read it, so initParams
     * must run before any of them.
     */
    internal lateinit var viewModel: MembershipViewModel
    internal lateinit var membershipsAdapter: MembershipAdapter
    /**
     * Fragment-scoped; it supplies devicePlans and refetches them whenever devId changes, both
     * here and in DeviceSelectAction.
     */
    internal val accountViewModel: CameraViewModel by lazy {
        ViewModelProvider(this)[CameraViewModel::class.java]
    }
    private lateinit var binding: PaymentFragmentBinding
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Built on first use from viewModel.currencies as it is at that moment; a pick runs
     * CurrencySelectAction.
     */
    private val currencyDialog: CurrencyDialog by lazy {
        CurrencyDialog(
            viewModel.currencies,
            CurrencySelectAction(this)
        )
    }
    /**
     * Same lazy pattern over viewModel.deviceList; a pick runs DeviceSelectAction, which replaces
     * devId.
     */
    private val deviceDialog: DeviceDialog by lazy {
        DeviceDialog(
            viewModel.deviceList,
            DeviceSelectAction(this)
        )
    }
    /**
     * Shown for server code 101024; its action opens the user info web page.
     */
    private val addressTipDialog: ImproveDialog by lazy {
        ImproveDialog(ModifyUserInfoAction(this))
    }
    /**
     * Parsed from the "devId" argument and replaced when another device is picked; every order,
     * trial and result page receives it.
     */
    internal var devId = 0
    private var devicePlans: List<DevicePlanInfo>? = null
    private var isHd = false
    /**
     * Captures SightState.isFirstStart at construction; refreshProducts reads it again after
     * promotions have loaded.
     */
    private var freeVersion: Boolean = SightState.isFirstStart

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        systemBars().setStyle(false, 3)

        // The binding must exist before initParams, which calls binding.setFragment.
        binding = PaymentFragmentBinding.inflate(inflater, container, false)
            .apply {
                lifecycleOwner = viewLifecycleOwner
            }

        // Must come before observeData and the click handlers, because they all dereference
        // viewModel.
        initParams()
        // Shows either the content or the bad-network layout at once; the plan list adapter is
        // built here only when both SightState flags are still set from an earlier load.
        updateNetworkLayout()

        observeData()

        // Shared by both purchase buttons: clicks within 500 ms of the last handled one are ignored
        var timeOfLastClick = System.currentTimeMillis()
        binding.apply {
            // Opens the currency picker and turns the arrow to 180 degrees; CurrencySelectAction
            // turns it back after a pick. The isAdded check stops a second tap from adding the
            // dialog again.
            rootLayout.setOnClickListener { view ->
                if (!currencyDialog.isAdded) {
                    currencyDialog.showDialog(childFragmentManager)
                }
                animateArrow(true)
            }
            bottomLayout.setOnClickListener { view ->
                if (!deviceDialog.isAdded) {
                    deviceDialog.showDialog(childFragmentManager)
                }
            }
            planLayout.apply {
                // The stored time starts at view creation, so taps in the first 500 ms are ignored
                // too, and it is refreshed only after a tap that passes the network check.
                layoutPurchase.cancelButton.setOnClickListener { view ->
                    if (System.currentTimeMillis() - timeOfLastClick > 500L) {
                        // Without a validated network the tap only shows BadNetworkDialog, and the
                        // debounce time stays unchanged.
                        if (!checkNetwork()) {
                            showLoginDialog()
                        } else {
                            // With the box ticked the order is placed at once; otherwise withLogin
                            // places it only after the protocol is confirmed, which also ticks the
                            // box.
                            if (ivAgree.isSelected) {
                                // picProduct must be set by now; the !! throws if it is null.
                                val product = viewModel.picProduct.get()!!
                                viewModel.createOrder(product.productCode)
                            } else {
                                withLogin {
                                    val product = viewModel.picProduct.get()!!
                                    viewModel.createOrder(product.productCode)
                                }
                            }
                            timeOfLastClick = System.currentTimeMillis()
                        }
                    }
                }
                // Same flow as the cancel button above, but it orders videoProduct.
                layoutPurchase.payButton.setOnClickListener { view ->
                    if (System.currentTimeMillis() - timeOfLastClick > 500L) {
                        if (!checkNetwork()) {
                            showLoginDialog()
                        } else {
                            if (ivAgree.isSelected) {
                                val product = viewModel.videoProduct.get()!!
                                viewModel.createOrder(product.productCode)
                            } else {
                                withLogin {
                                    val product = viewModel.videoProduct.get()!!
                                    viewModel.createOrder(product.productCode)
                                }
                            }
                            timeOfLastClick = System.currentTimeMillis()
                        }
                    }
                }
                // Toggles the box and stores the new state, which refreshProducts later restores
                // through isProtocolAgreed.
                ivAgree.setOnClickListener { view ->
                    ivAgree.isSelected = !view.isSelected
                    viewModel.setProtocolAgreed(view.isSelected)
                }
            }

            // Retry only restarts the load chains; the bad-network layout stays visible until
            // updateContentLayout sees both chains finished.
            badNetworkLayout.btnRetry.setOnClickListener { view ->
                if (checkNetwork()) {
                    refreshAccountState()
                } else {
                    showLoginDialog()
                }
            }

            backImage.setOnClickListener { view ->
                findNavController().navigateUp()
            }
        }

        setupAgreementText()
        return binding.root
    }


    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the tab widths and indicator follow the current screen
        // width.
        updateLayoutWidths()
        // When isDataReady reports false, the content is hidden and both load chains restart;
        // updateContentLayout shows it again once they finish.
        if (!viewModel.isDataReady()) {
            binding.contentLayout.visibility = View.GONE
            binding.rootLayout.visibility = View.GONE
            refreshAccountState()
        }
    }

    /**
     * Example: 1080 px wide at density 3 gives (1080 − 90) shr 1 = 495 px per tab and a 471 px
     * indicator, which starts at 495 when membershipMode is true and at 0 otherwise.
     */
    private fun updateLayoutWidths() {
        // Half of the screen width without the side margins
        val singleWidth = (resources.displayMetrics.widthPixels - dpToPxInt(30)) shr 1

        binding.planLayout.apply {
            tvTabLeft.layoutParams.width = singleWidth
            tvTabRight.layoutParams.width = singleWidth
            tabIndicator.layoutParams.width = singleWidth - dpToPxInt(8)
            tabIndicator.translationX = if (viewModel.membershipMode.get()) singleWidth.toFloat() else 0f

            // The listeners are replaced on every resume, so they capture the latest singleWidth.
            tvTabLeft.setOnClickListener {
                onLeftTabClick(singleWidth)
            }
            // Uppercasing again on a later resume leaves the text unchanged.
            tvTabLeft.text = tvTabLeft.text.toString().uppercase(Locale.ROOT)
            tvTabRight.setOnClickListener {
                onRightTabClick(singleWidth)
            }
            tvTabRight.text = tvTabRight.text.toString().uppercase(Locale.ROOT)
        }
    }

    /**
     * Acts only when membershipMode is false: the indicator slides from 0 to singleWidth and the
     * mode turns true halfway through.
     */
    private fun onLeftTabClick(singleWidth: Int) {
        if (viewModel.membershipMode.get()) {
            return
        }

        animateTextColor(false, singleWidth.toFloat())
    }

    /**
     * Mirror case: acts only when membershipMode is true, sliding the indicator back to 0 and
     * turning the mode false.
     */
    private fun onRightTabClick(singleWidth: Int) {
        if (!viewModel.membershipMode.get()) {
            return
        }

        animateTextColor(true, singleWidth.toFloat())
    }

    /**
     * Finds both link ranges by splitting the unformatted template on "%s", so it needs two plain
     * %s placeholders, or segments[1] throws. Example: "Agree to %s and %s" with "Privacy" and
     * "Terms" splits into "Agree to ", " and ", "", giving spans 9–16 and 21–26 in "Agree to
     * Privacy and Terms".
     */
    private fun setupAgreementText() {
        // Handle agreement text
        val fullText: String = getString(R.string.YBLoginReadProtocol)
        val privacyPolicy: String = getString(R.string.HKPackagecloudProtocol)
        val userAgreement: String = getString(R.string.YBLoginProtocolServer)
        val agreementContent = String.format(fullText, privacyPolicy, userAgreement)
        val segments: List<String> = fullText.split("%s")

        val privacyStart = segments[0].length
        val privacyEnd = privacyStart + privacyPolicy.length

        val userAgreementStart = segments[1].length + privacyEnd
        val userAgreementEnd = userAgreementStart + userAgreement.length

        val spannableString = SpannableString(agreementContent)
        // The first placeholder's text opens the package protocol destination.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                findNavController().navigate(R.id.action_to_package_protocol)
            }

            // Keeps the styling from super but forces white text and no highlight background.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(Color.WHITE)
                ds.bgColor = Color.TRANSPARENT
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The second placeholder's text opens a deep link with horizontal slide animations.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val uri = Uri.parse("PrivacyFragment://privacyFragment/112")
                val options: NavOptions = NavOptions.Builder()
                    .setExitAnim(R.anim.page_exit_horizontal)
                    .setEnterAnim(R.anim.page_enter_horizontal)
                    .setPopEnterAnim(R.anim.page_pop_enter_horizontal)
                    .setPopExitAnim(R.anim.page_pop_exit_horizontal)
                    .build()
                findNavController().navigate(uri, options)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(Color.WHITE)
                ds.bgColor = Color.TRANSPARENT
            }
        }, userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.planLayout.tvProtocol.setText(spannableString)
        // LinkMovementMethod routes taps on the text to the ClickableSpans.
        binding.planLayout.tvProtocol.setMovementMethod(LinkMovementMethod())
    }


    /**
     * Requests the balance, but both callbacks are the empty ErrorLogger and BalanceLogger
     * lambdas, so the outcome is not used on this screen.
     */
    private fun initLoginPlugin() {
        val activity = requireActivity() as AppCompatActivity
        WildCoverManager.instance
            .getBalance(activity, ErrorLogger, BalanceLogger)
    }

    /**
     * Both arguments arrive as strings. devId throws if it is missing or not numeric, and "hd"
     * becomes true only for "true" in any letter case, with null giving false.
     */
    private fun initParams() {
        val devIdParam = arguments?.getString("devId")
        this.devId = devIdParam!!.toInt()

        isHd = arguments?.getString("hd").toBoolean()
        // Fragment-scoped, so the view model outlives a recreated view; selectedDeviceId is
        // reassigned on every creation.
        viewModel =
            ViewModelProvider(this)[MembershipViewModel::class.java]
                .also {
                    it.selectedDeviceId = devId
                }
        binding.setFragment(viewModel)

        accountViewModel.fetchDevicePlans(requireActivity(), devId.toString())

        // Activity-scoped, so this session request goes to the instance shared by every fragment
        // of the same activity.
        val loginAndRegistViewModel = ViewModelProvider(
            requireActivity(),
            RepositoryFactory.createViewModelFactory(
                RepositoryFactory.createRepository(ApiClient.getService())
            )
        )[LoginAndRegistViewModel::class.java]
        loginAndRegistViewModel.jwtSession()

    }

    /**
     * Counts as online only if an active network exists and reports NET_CAPABILITY_VALIDATED; a
     * network that is connected but not validated counts as offline.
     */
    private fun checkNetwork(): Boolean {
        val manager = requireContext().getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork
        return network != null && manager.getNetworkCapabilities(network)?.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        ) == true
    }

    /**
     * Clearing both flags first means both requests below are always sent, and each chain sets its
     * flag back to true when it completes.
     */
    private fun refreshAccountState() {
        SightState.isSettingsLoaded = false
        SightState.isLoading = false

        // Creates the loading dialog on first use; showLoadingRes and showLoadingText rely on it
        // existing.
        showLoadingMessage(R.string.loading)

        if (!SightState.isSettingsLoaded) {
            viewModel.getDefaultCurrency()
        }

        if (!SightState.isLoading) {
            viewModel.getProducts()
        }
    }

    /**
     * Called once from onCreateView, and it is the only caller of setupMemberships, which creates
     * membershipsAdapter.
     */
    private fun updateNetworkLayout() {
        if (checkNetwork()) {
            if (SightState.isSettingsLoaded && SightState.isLoading) {
                setupMemberships()
                initLoginPlugin()
            }

            // Has network
            binding.contentLayout.visibility = View.VISIBLE
            binding.rootLayout.visibility = View.VISIBLE
            binding.badNetworkLayout.root.visibility = View.GONE
        } else {
            // No network
            binding.contentLayout.visibility = View.GONE
            binding.rootLayout.visibility = View.GONE
            binding.badNetworkLayout.root.visibility = View.VISIBLE
        }
    }

    /**
     * Each load chain calls this on success, and the content appears only when the second one
     * finishes; after just one chain nothing changes while online.
     */
    private fun updateContentLayout() {
        if (checkNetwork()) {
            if (SightState.isSettingsLoaded && SightState.isLoading) {
                binding.contentLayout.visibility = View.VISIBLE
                binding.rootLayout.visibility = View.VISIBLE
                binding.badNetworkLayout.root.visibility = View.GONE
                // refreshProducts uses membershipsAdapter, which only setupMemberships assigns.
                refreshProducts()
                initLoginPlugin()
            }
        } else {
            binding.contentLayout.visibility = View.GONE
            binding.rootLayout.visibility = View.GONE
            binding.badNetworkLayout.root.visibility = View.VISIBLE
        }
    }

    /**
     * Closes the loader, re-reads the trial flag set by the promotions handler, restores the
     * protocol tick and pushes the filtered list to the adapter.
     */
    private fun refreshProducts() {
        dismissLoading()
        freeVersion = SightState.isFirstStart
        binding.planLayout.ivAgree.isSelected = viewModel.isProtocolAgreed()
        val products = viewModel.getFilteredProducts()
        membershipsAdapter.updateProducts(products)
    }

    private fun observeData() {
        // 订单观察
        observeLiveData(viewModel.createOrderResult, createOrderObserver)

        observeLiveData(SightState.stateLiveData) { refresh ->
            if (refresh) {
                // Shows refresh_tip as a centred long toast with a custom view; binding.root only
                // supplies layout params and the inflated view is not attached to it.
                Toast(requireContext()).also { toast ->
                    val inflater = LayoutInflater.from(requireContext())
                    val view = binding.root
                    val layoutView = ItemTextBinding
                        .inflate(inflater, view as ViewGroup, false)

                    layoutView.textView.text = getString(R.string.refresh_tip)
                    toast.view = layoutView.root
                    toast.duration = Toast.LENGTH_LONG
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
            }
        }

        // Device plan observation
        observeLiveData(accountViewModel.devicePlans) { result ->
            if (result is Result.Success) {
                // Receive device plan
                this.devicePlans = result.data
            }
        }

        // Default currency
        observeLiveData(viewModel.currencyResult) { result ->
            when (result) {
                is Result.Success -> {
                    // A stored DEFAULT_CURRENCY wins, and the server's currency is saved only when
                    // none is stored yet; the currency list is requested in either case.
                    try {
                        val currency: String = result.data!!.currency
                        val defaultCurrency: String = SpUtils.getString("DEFAULT_CURRENCY")
                        if (defaultCurrency.isEmpty()) {
                            SpUtils.putString("DEFAULT_CURRENCY", currency)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Currency list
                    viewModel.getCurrencyList()
                }

                is Result.Failure -> {
                    handleErrorCode(result.code)
                }
                else -> {}
            }
        }

        // Currency list
        observeLiveData(viewModel.currencyListResult) { result ->
            when (result) {
                is Result.Success -> {
                    // Caches the list as JSON under "CurrencyList" before the settings flag is
                    // set.
                    val json = Gson().toJson(result.data)
                    SpUtils.putString("CurrencyList", json)

                    // Ends the currency chain.
                    SightState.isSettingsLoaded = true
                    updateContentLayout()
                }

                is Result.Failure -> {
                    handleErrorCode(result.code)
                }
                else -> {}
            }
        }

        // 套餐列表
        observeLiveData(viewModel.productsResult) { result ->
            when (result) {
                is Result.Success -> {
                    val products = result.data!!
                    // Only enabled products are cached, and this cache must be written before
                    // getPromotions because the promotions handler reads it back.
                    val filterProducts = products.list.filter { it.enable }
                    val json = Gson().toJson(filterProducts)
                    SpUtils.putString("productsJson", json)
                    viewModel.setProductsReady(true)
                    // 促销列表
                    viewModel.getPromotions()
                }

                is Result.Failure -> {
                    handleErrorCode(result.code)
                }
                else -> {}
            }
        }

        // 促销列表
        observeLiveData(viewModel.promotionsResult) { result ->
            when (result) {
                is Result.Success -> {
                    // Reads the product JSON that the products handler wrote just before it called
                    // getPromotions.
                    val productsJson: String? = SpUtils.getString("productsJson")
                    val allProducts: List<Product> = Gson()
                        .fromJson(productsJson, ProductListType().type)
                    // 只保留启用的商品
                    val products = allProducts.filter { it.enable }
                    // 只保留启用的促销活动
                    val promotions = result.data!!.filter { it.enable }

                    // isFirstStart can become true only with exactly one enabled promotion that
                    // lists the id of the "com.hk.m.basic" product; that promotion's end time then
                    // becomes lastTimestamp. With zero, two or more enabled promotions it is
                    // false.
                    if (promotions.size == 1) {
                        val filterProduct = products.firstOrNull {
                            it.productCode == "com.hk.m.basic"
                        }
                        SightState.isFirstStart = false
                        for (promotion in promotions) {
                            if (promotion.productIds.contains(filterProduct?.id)) {
                                SightState.lastTimestamp = promotion.promotionEndTime
                                SightState.isFirstStart = promotion.enable
                            }
                        }
                    } else {
                        SightState.isFirstStart = false
                    }
                    // Ends the product chain.
                    SightState.isLoading = true

                    updateContentLayout()
                }
                else -> {}
            }
        }

        // Each mode switch reloads the adapter with the filtered products for the new mode and
        // jumps back to the first card.
        viewModel.membershipMode.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                membershipsAdapter.updateProducts(viewModel.getFilteredProducts())
                binding.planLayout.rvMemberships.scrollToPosition(0)
            }
        })
    }


    /**
     * Builds the horizontal plan list. A card tap purchases at once when online with the box
     * ticked; otherwise it shows the network dialog or the protocol dialog, and the latter defers
     * the purchase through ProductSelectAction.
     */
    private fun setupMemberships() {
        dismissLoading()
        val memberships = this.viewModel.getFilteredProducts()
        membershipsAdapter =
            MembershipAdapter(memberships.toMutableList()) { product ->
                if (!checkNetwork()) {
                    showLoginDialog()
                } else if (binding.planLayout.ivAgree.isSelected) {
                    purchaseProduct(product.productCode)
                } else {
                    withLogin(ProductSelectAction(this, product))
                }
            }
        // Stable ids need the adapter to return a distinct getItemId for each product.
        membershipsAdapter.setHasStableIds(true)
        binding.planLayout.rvMemberships.adapter = membershipsAdapter
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.planLayout.rvMemberships.layoutManager = layoutManager

        // 关闭动画
        binding.planLayout.rvMemberships.itemAnimator = null
        // Every card gets a 15 dp left offset, and the last card also gets 400 dp on its right,
        // leaving room past the end of the list.
        binding.planLayout.rvMemberships.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = layoutManager.getPosition(view)

                // 添加左边距
                outRect.left = dpToPx(15f)

                // 最后一项添加右边距
                if (position == membershipsAdapter.products
                        .size - 1
                ) {
                    outRect.right = dpToPx(400f)
                }
            }
        })
        // Snaps scrolling to a card; ScrollSelectionListener then marks the first visible card
        // selected once scrolling stops.
        CenterSnapHelper().attachToRecyclerView(binding.planLayout.rvMemberships)

        // 滚动监听
        binding.planLayout.rvMemberships.addOnScrollListener(ScrollSelectionListener(layoutManager, this))
    }

    /**
     * Called after a device change to refresh the header text from the view model.
     */
    internal fun bindPriceText() {
        binding.titleText.text = this.viewModel.getTitle()
        binding.subtitleText.text = this.viewModel.getSubtitle()
    }

    /**
     * A property, so it already exists when observeData registers it. A null or empty cashUrl
     * routes to the order result page; otherwise the cashier page also receives the URL. Both
     * pages get devId and orderId.
     */
    private val createOrderObserver: (Result<CreateOrderResponse>) -> Unit = { result ->
        when (result) {
            is Result.Success -> {
                val data = result.data!!
                if (TextUtils.isEmpty(data.cashUrl)) {
                    dismissLoading()

                    val bundle = Bundle().apply {
                        putInt("devId", devId)
                        putString("orderId", data.orderId)
                    }
                    findNavController().navigate(R.id.action_to_order_result, bundle)

                } else {
                    dismissLoading()

                    // 打开收银台地址
                    val bundle = Bundle().apply {
                        putString("url", data.cashUrl)
                        putInt("devId", devId)
                        putString("orderId", data.orderId)
                    }

                    findNavController().navigate(R.id.action_to_cashier, bundle)
                }
            }

            is Result.Failure -> {
                handleErrorCode(result.code)
            }

            is Result.Loading -> showLoadingMessage(R.string.placing_order)

            else -> {}
        }
    }

    /**
     * There are three outcomes. The basic product during a trial opens the trial page with
     * basicFreeProduct as JSON, and an expired device orders at once. Otherwise the plan name
     * decides: one containing "yearly" in any case only shows PurchaseTipDialog, any other name
     * orders, and a null name does nothing.
     */
    internal fun purchaseProduct(productCode: String) {
        val freeProduct: Boolean = productCode == "com.hk.m.basic"

        if (freeProduct && SightState.isFirstStart) {
            val vmProduct = viewModel.basicFreeProduct.get()
            val jsonProduct = Gson().toJson(vmProduct)
            val bundle = Bundle().apply {
                putString("productJson", jsonProduct)
                putInt("devId", devId)
            }
            findNavController().navigate(R.id.action_to_trial, bundle)
        } else {
            // The == true comparison treats a null result as not expired.
            if (viewModel.isDeviceExpired() == true) {
                viewModel.createOrder(productCode)
            } else {
                val planName = viewModel.getPlanName()
                if (planName != null) {
                    if (planName.lowercase(Locale.ROOT).contains("yearly")) {
                        PurchaseTipDialog().showPurchaseTip(childFragmentManager)
                    } else {
                        viewModel.createOrder(productCode)
                    }
                }
            }
        }
    }

    /**
     * Codes not listed fall through to a short auto-closing message that includes the raw code;
     * -100000 closes the loader and shows the network dialog.
     */
    private fun handleErrorCode(code: Int) {
        when (code) {
            -100000 -> {
                dismissLoading()
                showLoginDialog()
            }

            100005, 100006 -> showLoadingRes(R.string.error_order_state)

            100009 -> showLoadingRes(R.string.error_product_state)

            100500 -> showLoadingRes(R.string.error_product_state)

            101024 -> {
                dismissLoading()
                // The ImproveDialog's action is ModifyUserInfoAction.
                addressTipDialog.show(childFragmentManager, "AddressTipDialog")
            }

            104003 -> showLoadingRes(R.string.error_price_changed)

            104009 -> {
                dismissLoading()
                ConfirmTipDialog().show(
                    childFragmentManager,
                    "PurchaseLimitTipDialog"
                )
            }

            else -> showLoadingText("未处理的错误: $code")
        }
    }

    /**
     * Shows BadNetworkDialog; it is used for every offline tap and for code -100000.
     */
    private fun showLoginDialog() {
        BadNetworkDialog.show2(childFragmentManager)
    }

    private fun dismissLoading() {
        // The checks allow calls before the dialog is first created or while the fragment is not
        // added.
        if (::loadingDialog.isInitialized && isAdded) {
            if (!loadingDialog.isDismissed()) {
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * loadingDialog is lateinit, so this and showLoadingText need an earlier showLoadingMessage
     * call.
     */
    private fun showLoadingRes(
        resId: Int,
        callback: (() -> Unit)? = null
    ) {
        val message = getString(resId)
        loadingDialog.showSuccessAutoDismiss(message, 500L, 500L, callback)
    }

    private fun showLoadingText(
        text: String,
        callback: (() -> Unit)? = null
    ) {
        loadingDialog.showSuccessAutoDismiss(text, 500L, 500L, callback)
    }

    /**
     * Reuses one dialog: the first call creates it, later calls only change its text, and it is
     * shown only if not already added.
     */
    private fun showLoadingMessage(resId: Int) {

        val message = getString(resId)
        if (!::loadingDialog.isInitialized) {
            loadingDialog = LoadingDialog(message)
        } else {
            loadingDialog.setLoadingTip(message)
        }
        if (!loadingDialog.isAdded) {
            loadingDialog.showLoading(childFragmentManager)
        }
    }

    /**
     * The action runs only if the user confirms the ProtocolTipDialog; confirming also ticks and
     * stores the agreement, so later taps skip the dialog.
     */
    private fun withLogin(action: () -> Unit) {
        // After the protocol is confirmed, mark it as agreed and run the action
        val dialog = ProtocolTipDialog {
            binding.planLayout.ivAgree.isSelected = true
            viewModel.setProtocolAgreed(true)
            action()
        }
        dialog.showProtocolTip(childFragmentManager)
    }

    /**
     * right=true slides the indicator from targetX to 0 and sets membershipMode to false;
     * right=false slides it from 0 to targetX and sets the mode to true. The switch fires once,
     * past the halfway fraction, guarded by colorChanged.
     */
    private fun animateTextColor(right: Boolean, targetX: Float) {
        val animator = if (right) {
            ValueAnimator.ofFloat(targetX, 0f)
        } else {
            ValueAnimator.ofFloat(0f, targetX)
        }.apply {
            duration = 300
        }

        var colorChanged = false

        animator.addUpdateListener { animation ->
            // 更新指示块的位置
            binding.planLayout.tabIndicator.translationX = animation.animatedValue as Float

            // 当动画进行到一半时交换文字颜色
            if (animation.animatedFraction > 0.5 && !colorChanged) {
                colorChanged = true
                viewModel.setMembershipMode(!right)
            }
        }

        animator.start()
    }

    /**
     * expanded=true rotates the logo from 0 to 180 degrees over 300 ms, and false rotates it back.
     * It is called when the currency picker opens and after a currency is picked.
     */
    internal fun animateArrow(expanded: Boolean) {
        val animator = if (expanded) {
            ValueAnimator.ofFloat(0f, 180f)
        } else {
            ValueAnimator.ofFloat(180f, 0f)
        }.apply {
            duration = 300
        }

        animator.addUpdateListener { animation ->
            binding.logoImage.rotation = animation.animatedValue as Float
        }
        animator.start()
    }

    companion object
}

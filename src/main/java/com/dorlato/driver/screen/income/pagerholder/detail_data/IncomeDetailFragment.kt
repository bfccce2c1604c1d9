/*
 * Shows the breakdown of one finished order: the order id comes from the fragment arguments, and
 * the presenter fetches the data and calls back into the show* methods. showOrderData puts fixed
 * rows into the payment container and collapsible rows into the expandable layout, then asks the
 * presenter for the route that feeds showTrack. The four marker TypedArrays are the only resources
 * this fragment holds across calls. initViews obtains them, showAddresses reads them and
 * onDestroyView recycles them. Each callback wraps its view work in try/catch, so a failure leaves
 * the screen partly filled instead of crashing.
 */
package com.dorlato.driver.screen.income.pagerholder.detail_data

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.content.res.TypedArray

import com.facebook.drawee.view.SimpleDraweeView
import com.dorlato.driver.App
import com.dorlato.driver.R
import com.dorlato.driver.data.AppPreferences
import com.dorlato.driver.data.entity.order.Point
import com.dorlato.driver.data.entity.order.transactions.OrderDataInfo
import com.dorlato.driver.screen.base.fragments.BaseFragment
import com.dorlato.driver.screen.income.pagerholder.detail_data.di.DaggerIncomeDetailComponent
import com.dorlato.driver.screen.income.pagerholder.detail_data.di.IncomeDetailModule
import com.dorlato.driver.screen.workscreen.WorkActivity
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity
import com.dorlato.driver.utils.UiUtils.getCostWithCurrency
import com.dorlato.driver.utils.UiUtils.getMinutesFromSeconds
import com.dorlato.driver.utils.UiUtils.getPaymentDescription
import com.dorlato.driver.utils.UiUtils.parseAddress
import com.dorlato.driver.utils.ext.hide

import kotlinx.android.synthetic.main.fragment_income_detail.view.*

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

/**
 * Implements the view side of IncomeDetailContract, and the presenter it receives by injection
 * drives it.
 */
class IncomeDetailFragment : BaseFragment(), IncomeDetailContract.IView {

    /**
     * The component gets the app-wide network component and a module built around this fragment,
     * then fills the lateinit presenter. Reading presenter before inject runs throws
     * UninitializedPropertyAccessException.
     */
    override fun initializeDaggerComponent() {
        DaggerIncomeDetailComponent.builder()
            .networkComponent((requireActivity().application as App).networkComponent)
            .incomeDetailModule(IncomeDetailModule(this))
            .build()
            .inject(this)
    }

    /**
     * Drawables for route point markers, read from theme attributes: miniCircle for a single-point
     * route, miniCircle1 for the first point, miniCircle2 for middle points and miniCircle3 for
     * the last point.
     */
    private var miniCircle: TypedArray? = null
    private var miniCircle1: TypedArray? = null
    private var miniCircle2: TypedArray? = null
    private var miniCircle3: TypedArray? = null

    @Inject
    lateinit var presenter: IncomeDetailPresenter
    private var appPreferences: AppPreferences? = null

    override fun layoutResId(): Int {
        return R.layout.fragment_income_detail
    }

    /**
     * Order matters here: the presenter worker starts first, listeners and marker arrays come
     * next, and the detail request goes last, so the arrays already exist when the addresses
     * arrive.
     */
    override fun initViews() {
        appPreferences = AppPreferences(requireActivity())
        presenter.initWorker()

        // The arrow flips between 270° and 90° as the details section toggles. Any other starting
        // rotation always animates to 270°.
        requireView().ll_details_title.setOnClickListener {
            requireView().iv_down.animate().rotation(
                if (requireView().iv_down.rotation == 270f) 90f else 270f
            )
                .interpolator = AccelerateDecelerateInterpolator()
            requireView().expandableLayout.toggle()
        }

        // The static shownFragment is set after onBackPressed so the shift screen knows to show
        // the income pager again.
        requireView().iv_back.setOnClickListener {
            requireActivity().onBackPressed()
            // После нажатия назад открываем предыдущий фрагмент
            WorkShiftActivity.shownFragment = "ftIncomePager"
        }

        // Any host that is not a WorkShiftActivity is cast to WorkActivity, so a third kind of
        // host would throw ClassCastException.
        requireView().iv_exit.setOnClickListener {
            when (activity) {
                is WorkShiftActivity -> {
                    (activity as WorkShiftActivity).showRootFragment()
                }
                else -> {
                    (activity as WorkActivity).replaceMainFragment()
                }
            }
        }

        // Each obtainStyledAttributes call returns a TypedArray that must be recycled, and
        // onDestroyView does this. Index 0 holds the single requested attribute.
        miniCircle = requireActivity().theme.obtainStyledAttributes(intArrayOf(R.attr.mini_circle))
        miniCircle1 =
            requireActivity().theme.obtainStyledAttributes(intArrayOf(R.attr.mini_circle1))
        miniCircle2 =
            requireActivity().theme.obtainStyledAttributes(intArrayOf(R.attr.mini_circle2))
        miniCircle3 =
            requireActivity().theme.obtainStyledAttributes(intArrayOf(R.attr.mini_circle3))

        // requireArguments throws if the fragment has no arguments. getLong returns 0 when the
        // "orderId" key is absent.
        presenter.getOrderDetailData(requireArguments().getLong("orderId"))
    }

    /**
     * The fields are nulled after recycling, so a later showAddresses call gets null drawables
     * through the safe calls and never touches a recycled array.
     */
    override fun onDestroyView() {
        listOf(miniCircle, miniCircle1, miniCircle2, miniCircle3).forEach { it?.recycle() }
        miniCircle = null
        miniCircle1 = null
        miniCircle2 = null
        miniCircle3 = null
        super.onDestroyView()
    }

    /**
     * Showing the progress hides the content at once. Hiding it waits 500 ms, and the inner try is
     * needed because the view may be gone by then, in which case requireView throws
     * IllegalStateException.
     */
    override fun showProgressDialog(enabled: Boolean) {
        try {
            if (enabled) {
                requireView().sv_detail.visibility = View.GONE
                requireView().fullscreen_dialog.visibility = View.VISIBLE
            } else {
                handler.postDelayed({
                    try {
                        requireView().sv_detail.visibility = View.VISIBLE
                        requireView().fullscreen_dialog.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 500)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The container is cleared first, so repeated calls replace the addresses instead of appending
     * to them. Example: with 3 points, index 0 gets miniCircle1, index 1 gets miniCircle2 and
     * index 2 gets miniCircle3. A single point gets miniCircle and keeps its default scale type.
     */
    override fun showAddresses(pointList: List<Point>) {
        try {
            requireView().ll_addresses.removeAllViews()
            for (i in pointList.indices) {
                val itemPoint = layoutInflater.inflate(R.layout.item_point, requireView().ll_addresses, false)
                // The background is dropped from each inflated row.
                itemPoint.background = null
                val imageAddress: ImageView = itemPoint.findViewById(R.id.address_image)
                if (pointList.size == 1) {
                    imageAddress.setImageDrawable(miniCircle?.getDrawable(0))
                } else {
                    if (i == 0) {
                        imageAddress.setImageDrawable(miniCircle1?.getDrawable(0))
                    } else {
                        if (i == pointList.size - 1) {
                            imageAddress.setImageDrawable(miniCircle3?.getDrawable(0))
                        } else {
                            imageAddress.setImageDrawable(miniCircle2?.getDrawable(0))
                        }
                    }
                    imageAddress.scaleType = ImageView.ScaleType.FIT_XY
                }

                val textAddress: TextView = itemPoint.findViewById(R.id.address_label)
                textAddress.text = parseAddress(activity, pointList[i])
                textAddress.textSize = 18f

                // Adding at childCount appends, so the rows keep the order of pointList.
                requireView().ll_addresses.addView(itemPoint, requireView().ll_addresses.childCount)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the header: the total cost goes through getCostWithCurrency and the date text is shown
     * unchanged.
     */
    override fun showFirstBlock(date: String?, summaryCost: String?, currency: String?) {
        try {
            requireView().tv_summary_cost.text = getCostWithCurrency(activity, summaryCost, currency)
            requireView().tv_order_date.text = date
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds both containers on every call. Payment type, cost, surcharge and commission always
     * go to the payment container. The tariff, date, planned price, extra cost and the optional
     * distance and waiting rows go to the expandable layout.
     */
    override fun showOrderData(orderDetailData: OrderDataInfo, currency: String) {
        try {
            //Title with order number
            requireView().tv_title.text = String.format(
                "%s №%s",
                getString(R.string.incomedet_title),
                orderDetailData.orderNumber
            )

            // The route request reuses the same orderId argument, and its result arrives through
            // showTrack.
            presenter.getOrderRoutes(requireArguments().getLong("orderId"))

            val resources = requireActivity().resources

            //List data
            try {
                //Payment type and total cost and surcharge clear container
                requireView().ll_payment_container.removeAllViews()
                //Tariff options clear container
                requireView().expandableLayout.removeAllViews()

                // For a fixed-price order, isFix is "1" and the title row that toggles the
                // expandable section is hidden.
                if (orderDetailData.isFix == "1") {
                    requireView().ll_details_title.hide()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //PaymentType
            var key = resources.getString(R.string.incomedet_payment_type)
            var value = resources.getString(getPaymentDescription(orderDetailData.paymentType))

            showOrderField(key, value)

            //Total cost
            key = if (orderDetailData.isFix == "1") {
                resources.getString(R.string.fixed_cost)
            } else {
                resources.getString(R.string.text_tariff_cost)
            }

            value = getCostWithCurrency(activity, orderDetailData.summaryCost, currency)

            showOrderField(key, value)

            //Surcharge
            key = resources.getString(R.string.incomedet_surcharge)
            value = getCostWithCurrency(activity, orderDetailData.surcharge, currency)

            showOrderField(key, value)

            //Commission
            key = resources.getString(R.string.incomedet_commission)
            value = getCostWithCurrency(activity, orderDetailData.commission, currency)

            showOrderField(key, value)

            //Tariff options
            try {
                //Tariff
                key = resources.getString(R.string.incomedet_tariff)
                showOrderExpandableField(key, orderDetailData.tariffName)

                //Date
                key = resources.getString(R.string.incomedet_date)
                // createTime is in seconds, so it is multiplied by 1000 to give the milliseconds
                // SimpleDateFormat expects. For example, 1 becomes 1000 ms. Month names follow the
                // device locale.
                val dateTime = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault())
                    .format(orderDetailData.createTime * 1000)
                showOrderExpandableField(key, dateTime)

                //Планрованная стоимость
                key = resources.getString(R.string.finish_order_landing_panel)
                value = getCostWithCurrency(activity, orderDetailData.plantingPrice, currency)
                showOrderExpandableField(key, value)


                //In city
                if (!TextUtils.isEmpty(orderDetailData.cityDistance)) {
                    //In city with distance
                    key = resources.getString(R.string.work_main_city) +
                            " " +
                            orderDetailData.cityDistance +
                            " " +
                            resources.getString(R.string.text_dis) +
                            "," +
                            getMinutesFromSeconds(orderDetailData.cityTime, activity)
                    var distanceCost = if (orderDetailData.cityCost > 0) orderDetailData.cityCost else 0.0
                    var timeCost = if (orderDetailData.cityCostTime > 0) orderDetailData.cityCostTime else 0.0
                    value = getCostWithCurrency(activity, (distanceCost + timeCost).toString(), currency)
                    showOrderExpandableField(key, value)
                }

                //Outside city
                if (orderDetailData.outCityDistance > 0.0
                    && orderDetailData.outCityTime > 0.0
                    && orderDetailData.outCityCost > 0.0
                ) {
                    //Outside city
                    key = resources.getString(R.string.text_reportorder_track) +
                            " " +
                            orderDetailData.outCityDistance +
                            " " +
                            resources.getString(R.string.text_dis) +
                            "," +
                            getMinutesFromSeconds(orderDetailData.outCityTime, activity)

                    var distanceCost = if (orderDetailData.outCityCost > 0) orderDetailData.outCityCost else 0.0
                    var timeCost = if (orderDetailData.outCityCostTime > 0) orderDetailData.outCityCostTime else 0.0
                    value = getCostWithCurrency(activity, (distanceCost + timeCost).toString(), currency)
                    showOrderExpandableField(key, value)
                }

                //Additional cost
                key = resources.getString(R.string.text_reportorder_dop)
                value = getCostWithCurrency(activity, orderDetailData.additionalCost, currency)
                showOrderExpandableField(key, value)

                //Before waiting
                if (orderDetailData.beforeTimeWait > 0.0 && orderDetailData.beforeTimeWaitCost > 0.0)
                {
                    key =
                        resources.getString(R.string.incomedet_before_waiting_time) +
                                getMinutesFromSeconds(orderDetailData.beforeTimeWait, activity)
                    value = getCostWithCurrency(activity,
                        orderDetailData.beforeTimeWaitCost.toString(), currency)
                    showOrderExpandableField(key, value)
                }

                //Waiting
                if ((orderDetailData.cityTimeWait > 0 ||
                    orderDetailData.outTimeWait > 0) &&
                    (orderDetailData.cityWaitCost > 0.0 ||
                    orderDetailData.outWaitCost > 0.0)
                ) {
                    val cityTime = orderDetailData.cityTimeWait.toDouble() + orderDetailData.outTimeWait

                    key = resources.getString(R.string.activeorder_info_waiting) +
                            getMinutesFromSeconds(cityTime, activity)
                    val cityCost = orderDetailData.cityWaitCost + orderDetailData.outWaitCost

                    value = getCostWithCurrency(activity,
                        cityCost.toString(), currency)

                    showOrderExpandableField(key, value)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            //секци выпадающего списка возможно нужно обновить
            requireView().expandableLayout.initLayout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With more than one point, the URL draws a polyline through every point, puts a flag marker
     * on the last point and a start marker on the first. With one point, it puts that point as a
     * marker and then adds the start marker for the same point. With an empty list, trackList[0]
     * throws, the outer catch handles it and no map is added.
     */
    override fun showTrack(trackList: List<Point>) {
        try {
            val url = StringBuilder()
            url.append("https://static-maps.yandex.ru/1.x/?l=map&size=450,450&")
            url.append(if (trackList.size > 1) "pl=w:4,c:009245," else "pt=")
            // Every point is written as lon,lat and followed by a comma, with longitude first as
            // the query expects.
            for (point in trackList) {
                url.append(point.lon).append(",").append(point.lat).append(",")
            }
            // Removes the trailing comma left by the loop. Example with points A and B:
            // "pl=…,A.lon,A.lat,B.lon,B.lat".
            url.deleteCharAt(url.length - 1)
            if (trackList.size > 1) {
                url.append("&pt=").append(trackList[trackList.size - 1].lon)
                    .append(",").append(trackList[trackList.size - 1].lat)
                    .append(",").append("flag")
            }
            url.append(",pm2am~")
                .append(trackList[0].lon).append(",").append(trackList[0].lat)
                .append(",pm2am")
            url.append("&l=map,trf")
            // Inflated without attaching. The map view is appended to the expandable layout below,
            // after any detail rows already there.
            val staticMapLayout: View =
                layoutInflater.inflate(R.layout.item_staticmap_view, requireView().expandableLayout, false)


            Timber.tag("YandexStaticAPI").v("Order route: %s", url.toString())
            val staticMap: SimpleDraweeView =
                staticMapLayout.findViewById(R.id.sdv_static_map) as SimpleDraweeView
            // Fresco's SimpleDraweeView loads the image from this URL string itself.
            staticMap.setImageURI(url.toString())

            requireView().expandableLayout.addView(
                staticMapLayout,
                requireView().expandableLayout.childCount
            )
            //секци выпадающего списка возможно нужно обновить
            requireView().expandableLayout.initLayout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one label/value row to the end of the expandable layout. The value may be null, which
     * leaves the value text empty.
     */
    private fun showOrderExpandableField(key: String, value: String?) {
        val orderField: View =
            layoutInflater.inflate(R.layout.item_detailorder, requireView().expandableLayout, false)
        val keyView: TextView = orderField.findViewById(R.id.tv_param) as TextView
        keyView.text = key
        keyView.textSize = 18f
        val valueView: TextView = orderField.findViewById(R.id.tv_value) as TextView
        valueView.text = value
        valueView.textSize = 18f
        requireView().expandableLayout.addView(orderField, requireView().expandableLayout.childCount)
    }

    /**
     * Like showOrderExpandableField, but it targets the payment container and takes a non-null
     * value.
     */
    private fun showOrderField(key: String, value: String) {
        val orderField: View =
            layoutInflater.inflate(R.layout.item_detailorder, requireView().ll_payment_container, false)
        val keyView: TextView = orderField.findViewById(R.id.tv_param) as TextView
        keyView.text = key
        keyView.textSize = 18f
        val valueView: TextView = orderField.findViewById(R.id.tv_value) as TextView
        valueView.text = value
        valueView.textSize = 18f
        requireView().ll_payment_container.addView(orderField, requireView().ll_payment_container.childCount)
    }

    /**
     * After the snackbar, the fragment waits 800 ms and then leaves, so the message is visible
     * before navigation. The safe call skips the back press if the fragment is already detached,
     * but shownFragment is still set.
     */
    override fun showError(message: Int) {
        showSnackbar(message)
        Handler().postDelayed({
            try {
                activity?.onBackPressed()
                // После нажатия назад открываем предыдущий фрагмент
                WorkShiftActivity.shownFragment = "ftIncomePager"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 800)
    }

}

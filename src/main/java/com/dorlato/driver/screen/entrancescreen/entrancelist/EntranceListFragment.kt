/*
 * Shows the driver's registered taxi services as a list and routes the driver to registration,
 * editing or the work screen. Dagger fills the four repositories in initializeDaggerComponent,
 * which must happen before lazyPresenter is first read, because its lazy block passes those
 * lateinit fields. initViews wires the add button and adds an MVPLifecycleObserver, built from
 * this view, the presenter and the retained state, to the view lifecycle. The presenter drives the
 * screen through the contract callbacks: the service list, password and SMS dialogs, errors and
 * activity switches. Adding a service, editing one and the network dialog all check connectivity
 * first.
 */
package com.dorlato.driver.screen.entrancescreen.entrancelist

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dorlato.driver.App
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.ServiceInfo
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.profile.ProfileRepository
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository
import com.dorlato.driver.data.repositories.work.WorkShiftRepository
import com.dorlato.driver.screen.base.MVPLifecycleObserver
import com.dorlato.driver.screen.base.fragments.BaseFragment
import com.dorlato.driver.screen.base.mvp.RetainedState
import com.dorlato.driver.screen.dialogs.DialogSMS
import com.dorlato.driver.screen.entrancescreen.RegistrationActivity
import com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditActivity
import com.dorlato.driver.screen.entrancescreen.entrancelist.di.DaggerEntranceListComponent
import com.dorlato.driver.screen.entrancescreen.entrancelist.di.EntranceListModule
import com.dorlato.driver.screen.workscreen.WorkActivity
import com.dorlato.driver.utils.NetworkState
import com.dorlato.driver.utils.Tools
import com.dorlato.driver.utils.UiUtils

import javax.inject.Inject

/**
 * The suppression covers the deprecated no-argument Handler constructor and startActivityForResult
 * used below.
 */
@Suppress("DEPRECATION", "OverridingDeprecatedMember")
class EntranceListFragment : BaseFragment(), EntranceListContract.IView {

    @Inject
    lateinit var profileRepository: ProfileRepository

    @Inject
    lateinit var workShiftRepository: WorkShiftRepository

    @Inject
    lateinit var taxiServiceRepository: TaxiServiceRepository

    @Inject
    lateinit var currentDriverRepository: CurrentDriverRepository
    /**
     * Assigned only in initViews, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lifeCycleObserver: MVPLifecycleObserver<EntranceListContract.IView, EntranceListPresenter>

    /**
     * Obtained through viewModels, so it is scoped to this fragment and outlives configuration
     * changes, unlike the fragment's own fields.
     */
    private val retainedState by viewModels<RetainedState>()

    /**
     * Created on first access and then reused; touching it before injection fails because the
     * repository fields are still uninitialized.
     */
    val lazyPresenter by lazy {
        EntranceListPresenter(
            profileRepository,
            workShiftRepository,
            taxiServiceRepository,
            currentDriverRepository
        )
    }

    override fun getPresenter(): EntranceListPresenter = lazyPresenter

    override fun initializeDaggerComponent() {
        // Depends on the application's network component, and EntranceListModule receives this
        // fragment.
        DaggerEntranceListComponent.builder()
            .networkComponent((requireActivity().application as App).networkComponent)
            .entranceListModule(EntranceListModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        // When online, the button opens registration and closes the host activity; when offline,
        // it only shows the network prompt.
        requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            if (NetworkState.isConnectedToInternet(requireActivity())) {
                addService()
            } else {
                showNetworkStateDialog()
            }
        }

        lifeCycleObserver =
            MVPLifecycleObserver(this, getPresenter(), retainedState)
        // Attached to viewLifecycleOwner, not the fragment, so the observer follows the view's
        // lifetime.
        viewLifecycleOwner.lifecycle.addObserver(lifeCycleObserver)
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun showListServices(serviceInfoList: List<ServiceInfo>) {
        // The container is cleared first, so calling this again replaces the rows instead of
        // appending duplicates.
        requireView().findViewById<LinearLayout>(R.id.ll_container_service).removeAllViews()
        for (serviceInfo in serviceInfoList) {
            // Inflated with no parent, so the row's root layout params from XML are not applied
            // before addView.
            val view = layoutInflater.inflate(R.layout.item_entrance_service, null, false)
            view.findViewById<FrameLayout>(R.id.fl_next).setOnClickListener {
                // The driver is looked up by sign when the row is clicked, not when it is built.
                getPresenter().initDriver(
                    currentDriverRepository.getCurrentDriverBySign(serviceInfo.driverSign),
                    requireActivity()
                )
            }
            view.findViewById<FrameLayout>(R.id.fl_edit).setOnClickListener {
                if (NetworkState.isConnectedToInternet(requireActivity())) {
                    // The found driver's id is sent to the edit screen as "service_id", and the
                    // host activity is then finished.
                    val driver =
                        currentDriverRepository.getCurrentDriverBySign(serviceInfo.driverSign)
                    startActivity(
                        Intent(
                            activity,
                            EntranceEditActivity::class.java
                        ).putExtra("service_id", driver.id)
                    )
                    requireActivity().finish()
                } else {
                    showNetworkStateDialog()
                }
            }
            // With a null logo the image view keeps whatever its layout sets.
            if (serviceInfo.companyLogo != null) {
                view.findViewById<SimpleDraweeView>(R.id.sdv_service).setImageURI(
                    Uri.parse(
                        serviceInfo.companyLogo
                    )
                )
            }
            view.findViewById<TextView>(R.id.tv_service).text = serviceInfo.companyName
            // For example, sign "A12" with workerFio "X" gives "A12, X", while a null or empty
            // workerFio gives just "A12".
            var fio = ""
            if (serviceInfo.workerFio != null && serviceInfo.workerFio!!.isNotEmpty()) {
                fio = ", ${serviceInfo.workerFio}"
            }
            view.findViewById<TextView>(R.id.tv_service_sub).text = "${serviceInfo.driverSign}$fio"

            requireView().findViewById<LinearLayout>(R.id.ll_container_service).addView(view)
        }

        // Runs after every list render on API 23 and above, so the battery prompt can reappear
        // each time the list is shown.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Tools.isBatteryOptimizationAvailable(activity)) {
                Tools.showBatteryOptimizationDialog(activity)
            }
        }
    }

    override fun showError(message: Int) {
        showSnackbar(message)
    }

    override fun showNetworkStateDialog() {
        // On Android 10 and above, the system internet connectivity panel opens with request code
        // 5251; older versions get the app's own dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startActivityForResult(
                Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY),
                5251
            )
        } else {
            UiUtils.networkDialog(activity)
        }
    }

    override fun showPasswordDialog(password: String) {
        val viewDialog = layoutInflater.inflate(R.layout.dialog_password, null)
        AlertDialog.Builder(requireActivity())
            .setView(viewDialog)
            .setNegativeButton(getString(R.string.btn_cancel)) { d, _ ->
                d.dismiss()
            }
            .setPositiveButton(getString(R.string.btn_confirm)) { d, _ ->
                val pass: EditText = viewDialog.findViewById(R.id.et_password)
                // The entered text is compared exactly with the password the presenter supplied;
                // the dialog is dismissed whether or not they match.
                if (pass.text.toString() == password) {
                    UiUtils.hideKeyboard(activity)
                    // The no-argument Handler posts on the current thread's looper, and startWork
                    // runs 200 ms after the keyboard is hidden.
                    Handler().postDelayed({
                        getPresenter().startWork()
                    }, 200)
                } else {
                    showToast(getString(R.string.error_incorrect_password))
                }
                d.dismiss()
            }
            .create()
            .show()

        // Focus the password field and open the keyboard once the dialog is shown
        Handler(Looper.getMainLooper()).postDelayed({
            // The fragment may be detached during the 200 ms delay, and requireActivity would then
            // throw.
            if (!isAdded) return@postDelayed
            viewDialog.findViewById<EditText>(R.id.et_password).requestFocus()
            (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                viewDialog.findViewById<View>(R.id.et_password),
                0
            )
        }, 200)
    }

    override fun showSMSDialog(phone: String) {
        // Resend asks the presenter for a new SMS to the same phone, and entered text, which may
        // be null, goes to authBySms.
        val sms = DialogSMS(phone, object : DialogSMS.DialogListener {
            override fun onResendPressed() {
                getPresenter().sendSms(phone, activity)
            }

            override fun onDataEntered(sms: String?) {
                getPresenter().authBySms(phone, sms, requireActivity())
            }
        })
        // Shown on the activity's fragment manager with tag "dSmsDialog", so it is not tied to
        // this fragment's child manager.
        sms.show(requireActivity().supportFragmentManager, "dSmsDialog")
    }

    /**
     * Opens the same screen as startEntranceRegistrationActivity but without
     * FLAG_ACTIVITY_NEW_TASK, and both finish the host activity.
     */
    private fun addService() {
        startActivity(Intent(activity, RegistrationActivity::class.java))
        requireActivity().finish()
    }

    override fun startEntranceRegistrationActivity() {
        startActivity(Intent(activity, RegistrationActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        requireActivity().finish()
    }

    override fun startWorkActivity() {
        // FLAG_ACTIVITY_NEW_TASK is set and the host activity is finished, so going back does not
        // return to this list.
        startActivity(Intent(activity, WorkActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        requireActivity().finish()
    }

    override fun layoutResId(): Int {
        // Layout resource supplied for this fragment's view.
        return R.layout.fragment_entrance_list
    }
}

/*
 * Screen for editing or deleting one saved service entry through EntranceEditPresenter. At start,
 * a positive "service_id" extra is stored and the presenter is asked for that service, whose data
 * comes back through showServiceInfo. Save and delete both disable the two buttons before acting.
 * The buttons stay disabled until unlockButtons runs or a failed field check in updateService
 * turns them back on. Back always leads to EntranceActivity.
 */
package com.dorlato.driver.screen.entrancescreen.entranceedit

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import com.dorlato.driver.App
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.ServiceInfo
import com.dorlato.driver.screen.base.BaseActivity
import com.dorlato.driver.screen.entrancescreen.EntranceActivity
import com.dorlato.driver.screen.entrancescreen.RegistrationActivity
import com.dorlato.driver.screen.entrancescreen.entranceedit.di.DaggerEntranceEditComponent
import com.dorlato.driver.screen.entrancescreen.entranceedit.di.EntranceEditModule
import com.dorlato.driver.utils.UiUtils

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_entrance_edit.*

class EntranceEditActivity : BaseActivity(), EntranceEditContract.IView {

    @Inject
    lateinit var presenter: EntranceEditPresenter

    // Stays -1 when no usable id was passed, and in that case delete receives -1.
    private var serviceId: Long = -1L

    // Builds the component from the App's shared networkComponent and injects presenter, so this
    // must run before any presenter call.
    override fun initializeDaggerComponent() {
        DaggerEntranceEditComponent.builder()
            .networkComponent((application as App).networkComponent)
            .entranceEditModule(EntranceEditModule(this))
            .build()
            .inject(this)
    }

    override fun layoutResId(): Int {
        return R.layout.activity_entrance_edit
    }

    override fun initViews() {
        // Only ids above zero count. A missing extra or a value of 0 leaves serviceId at -1, and
        // no info is loaded.
        if (this.intent.getLongExtra("service_id", -1L) > 0L) {
            serviceId = this.intent.getLongExtra("service_id", -1L)
            presenter.getServiceInfo(serviceId)
        }
        // The Done key only hides the keyboard and does not save. Returning true consumes the
        // action, and false lets other actions go through.
        et_password.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(this, et_password)
                true
            } else {
                false
            }
        }

        // Both buttons are disabled first so a second tap cannot start another request.
        btn_delete.setOnClickListener {
            btn_delete.isEnabled = false
            btn_save.isEnabled = false
            presenter.deleteCurrentDriver(this, serviceId)
        }
        btn_save.setOnClickListener {
            btn_delete.isEnabled = false
            btn_save.isEnabled = false
            updateService()
        }
    }

    override fun unlockButtons() {
        btn_delete.isEnabled = true
        btn_save.isEnabled = true
    }

    override fun showServiceInfo(serviceInfo: ServiceInfo) {
        tv_title_entranceedit.text = serviceInfo.companyName
        edittext_host.setText(serviceInfo.domen)
        edittext_nickname.setText(serviceInfo.driverSign)
        // For an existing entry the domain block is hidden and the fields are stacked vertically.
        fl_domain.visibility = View.GONE
        ll_values.orientation = LinearLayout.VERTICAL
    }

    // All three fields must be non-blank after trimming, so a host of "  " fails. Only the
    // nickname and password are passed to the presenter.
    override fun updateService() {
        if (edittext_host.text.toString().trim().isNotEmpty()
            && edittext_nickname.text.toString().trim().isNotEmpty()
            && et_password.text.toString().trim().isNotEmpty()
        )
            presenter.updateCurrentDriver(
                edittext_nickname.text.toString().trim(),
                et_password.text.toString().trim()
            )
        else {
            // No request was started, so the buttons are unlocked here. Each blank field gets its
            // own error.
            btn_delete.isEnabled = true
            btn_save.isEnabled = true
            if (edittext_host.text.toString().trim().isEmpty()) edittext_host.error =
                getString(R.string.error_edittext_empty)
            if (edittext_nickname.text.toString().trim().isEmpty()) edittext_nickname.error =
                getString(R.string.error_edittext_empty)
            if (et_password.text.toString().trim().isEmpty()) et_password.error =
                getString(R.string.error_edittext_empty)
        }
    }

    override fun startEntranceListActivity() {
        // The activity is finished so this screen does not stay behind the new one.
        startActivity(Intent(this, EntranceActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }

    override fun startRegistrationActivity() {
        startActivity(Intent(this, RegistrationActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }

    // Back skips the normal back stack and always opens the entrance list.
    override fun onBackPressed() {
        startEntranceListActivity()
    }
}

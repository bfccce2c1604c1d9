/*
 * Screen where a driver adds a service by entering a domain, nickname and password. initViews sets
 * fixed texts and shows the back button only when services already exist. It also wires the
 * buttons; the add button first needs fine location permission, and either the click or a later
 * grant runs handleInput. handleInput disables both buttons, checks and normalizes the fields, and
 * passes them to the presenter. The presenter answers through the IView methods here: showError
 * and showDriverExistAlert enable the buttons again, while the start and restart methods open
 * another activity and finish this one.
 */
package com.dorlato.driver.screen.entrancescreen.registration_with_domain

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import androidx.appcompat.widget.AppCompatEditText

import com.dorlato.driver.App
import com.dorlato.driver.AppConstants
import com.dorlato.driver.R
import com.dorlato.driver.screen.base.fragments.BaseFragment
import com.dorlato.driver.screen.entrancescreen.EntranceActivity
import com.dorlato.driver.screen.entrancescreen.registration_with_domain.di.DaggerRegistrationDomainComponent
import com.dorlato.driver.screen.entrancescreen.registration_with_domain.di.RegistrationDomainModule
import com.dorlato.driver.screen.splashscreen.SplashActivity
import com.dorlato.driver.screen.workscreen.WorkActivity
import com.dorlato.driver.utils.Tools
import com.dorlato.driver.utils.UiUtils
import com.dorlato.driver.utils.ext.checkIsEmpty
import com.dorlato.driver.utils.ext.setVisibility

import java.util.Locale

import javax.inject.Inject

class RegistrationDomainFragment : BaseFragment(), RegistrationDomainContract.IView{
	
	/**
	 * initViews calls presenter.getServiceList, so injection through initializeDaggerComponent
	 * must happen before it; an unset lateinit throws.
	 */
	@Inject
	lateinit var presenter: RegistrationDomainPresenter
	
	/**
	 * The component joins the App's networkComponent with a module that provides this fragment as
	 * the view, then fills presenter.
	 */
	override fun initializeDaggerComponent(){
		DaggerRegistrationDomainComponent
			.builder()
			.networkComponent((requireActivity().application as App).networkComponent)
			.registrationDomainModule(RegistrationDomainModule(this))
			.build()
			.inject(this)
	}
	
	override fun layoutResId(): Int{
		return R.layout.fragment_registration_with_domain
	}
	
	@SuppressLint("SetTextI18n")
	override fun initViews(){
		// Fixed texts set in code replace whatever the layout holds; the SuppressLint hides the
		// lint warning about literal text.
		requireView().findViewById<TextView>(R.id.textview_entrance_notice).text = "Если у вас нет аккаунта, зарегистрируйтесь водителем"
		requireView().findViewById<Button>(R.id.button_site_registration).text = "Стать водителем"
		requireView().findViewById<Button>(R.id.button_site_registration).setOnClickListener(object : View.OnClickListener{
			override fun onClick(view: View?){
				// Hands the signup address to whatever app handles ACTION_VIEW for it.
				val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.driver-signup.example"))
				startActivity(
						browserIntent
				)
			}
		})
		// Back is visible only when the presenter returns at least one stored service.
		if (presenter.getServiceList().isNotEmpty()) showBackButton(true) else showBackButton(false)
		
		requireView().findViewById<AppCompatEditText>(R.id.et_password).setOnEditorActionListener(object : OnEditorActionListener{
			override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean{
				// Done on the password field only hides the keyboard and consumes the action; it
				// does not submit. Returning false for other actions leaves them to default
				// handling.
				if (actionId == EditorInfo.IME_ACTION_DONE){
					UiUtils.hideKeyboard(activity, requireView().findViewById<AppCompatEditText>(R.id.et_password))
					return true
				}
				return false
			}
		})
		
		requireView().findViewById<Button>(R.id.btn_back).setOnClickListener(object : View.OnClickListener{
			override fun onClick(view: View?){
				startEntranceListActivity()
			}
		})
		
		requireView().findViewById<Button>(R.id.button_addservice).setOnClickListener(object : View.OnClickListener{
			override fun onClick(view: View?){
				// Location permission must be granted before submitting. If it is missing, it is
				// requested with REQUEST_LITE_LOCATION_PERMISSION, and a grant resumes handleInput in
				// onRequestPermissionsResult.
				if (!Tools.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)){
					Tools.requestPermissionProcedure(activity, Manifest.permission.ACCESS_FINE_LOCATION, AppConstants.REQUEST_LITE_LOCATION_PERMISSION)
				}else{
					handleInput()
				}
			}
		})
	}
	
	private fun handleInput(){
		// Both buttons are disabled before validating, so a second tap cannot start another
		// request. Here they come back only when validation fails; showError and
		// showDriverExistAlert re-enable them too.
		requireView().findViewById<Button>(R.id.btn_back).isEnabled = false
		requireView().findViewById<Button>(R.id.button_addservice).isEnabled = false
		// The request is sent only if all three fields pass checkIsEmpty as non-empty.
		if (!requireView().findViewById<AppCompatEditText>(R.id.edittext_host).checkIsEmpty() &&
				!requireView().findViewById<AppCompatEditText>(R.id.edittext_nickname).checkIsEmpty() &&
				!requireView().findViewById<AppCompatEditText>(R.id.et_password).checkIsEmpty()
		){
			UiUtils.hideKeyboard(requireActivity() as Context)
			// Trimmed and lower-cased independently of the device locale, e.g. " Example.Org " becomes
			// "example.org".
			val domainInput = requireView().findViewById<AppCompatEditText>(R.id.edittext_host).text.toString().trim().lowercase(Locale.ROOT)
			// Nickname and password are only trimmed and keep their case, e.g. " Pass " becomes
			// "Pass".
			val nickname = requireView().findViewById<AppCompatEditText>(R.id.edittext_nickname).text.toString().trim()
			val password = requireView().findViewById<AppCompatEditText>(R.id.et_password).text.toString().trim()
			// From here the buttons stay disabled until the presenter calls showError or
			// showDriverExistAlert, or moves to another activity.
			presenter.addService(requireActivity() as Context, domainInput, nickname, password)
		}else{
			requireView().findViewById<Button>(R.id.btn_back).isEnabled = true
			requireView().findViewById<Button>(R.id.button_addservice).isEnabled = true
			// Each empty field gets its own error, so with host and password empty both are marked
			// while nickname stays clear.
			if (requireView().findViewById<AppCompatEditText>(R.id.edittext_host).checkIsEmpty()){
				requireView().findViewById<AppCompatEditText>(R.id.edittext_host).error = getString(R.string.error_edittext_empty)
			}
			if (requireView().findViewById<AppCompatEditText>(R.id.edittext_nickname).checkIsEmpty()){
				requireView().findViewById<AppCompatEditText>(R.id.edittext_nickname).error = getString(R.string.error_edittext_empty)
			}
			if (requireView().findViewById<AppCompatEditText>(R.id.et_password).checkIsEmpty()){
				requireView().findViewById<AppCompatEditText>(R.id.et_password).error = getString(R.string.error_edittext_empty)
			}
		}
	}
	
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray){
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		when (requestCode){
			// Only the location request is handled. A denial or an empty result array, which
			// Android delivers when the request is interrupted, leaves the form as it is until the
			// next tap.
			AppConstants.REQUEST_LITE_LOCATION_PERMISSION -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				handleInput()
			}
		}
	}
	
	override fun startEntranceListActivity(){
		// NEW_TASK with CLEAR_TOP, followed by finish, means Back does not return to this form.
		startActivity(Intent(activity, EntranceActivity::class.java)
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
		requireActivity().finish()
	}
	
	override fun startWorkActivity(){
		startActivity(Intent(activity, WorkActivity::class.java)
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
		requireActivity().finish()
	}
	
	override fun showBackButton(show: Boolean){
		// The safe call skips the change if the button is not found.
		requireView().findViewById<Button>(R.id.btn_back)?.setVisibility(show)
	}
	
	/**
	 * Both the add and back buttons are re-enabled, and showError does
	 * the same.
	 */
	override fun showDriverExistAlert(){
		showSnackbar(requireActivity().getString(R.string.error_driver_exist))
		requireView().findViewById<Button>(R.id.btn_back)?.isEnabled = true
		requireView().findViewById<Button>(R.id.button_addservice)?.isEnabled = true
	}
	
	override fun showError(stringRes: Int){
		// This overload takes the resource id directly, while showDriverExistAlert resolves its
		// string first.
		showSnackbar(stringRes)
		requireView().findViewById<Button>(R.id.btn_back)?.isEnabled = true
		requireView().findViewById<Button>(R.id.button_addservice)?.isEnabled = true
	}
	
	override fun restartActivity(){
		// Starts over from SplashActivity with the same flags and finishes this activity.
		startActivity(Intent(activity, SplashActivity::class.java)
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
		requireActivity().finish()
	}
	
}

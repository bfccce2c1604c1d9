/*
 * Serves as a fragment template in which subclasses set up their Dagger component, supply a layout
 * resource and initialize their views. The base class inflates the layout, binds views with
 * ButterKnife and unbinds them when the view is destroyed. On every resume it reapplies the
 * language and theme stored in preferences. Its display methods forward progress, error, snackbar
 * and toast requests to the hosting BaseActivity.
 */
package com.dorlato.driver.screen.base.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.dorlato.driver.R
import com.dorlato.driver.data.AppParams
import com.dorlato.driver.data.AppPreferences
import com.dorlato.driver.screen.base.BaseActivity
import java.util.Locale

/**
 * Class as a Fragment template
 */
abstract class BaseFragment : Fragment(), IBaseView {

    // region variables
    private lateinit var appPreferences: AppPreferences
    private lateinit var unbinder: Unbinder
    /**
     * Handler on the main looper for posting work to the UI thread.
     */
    var handler =
        Handler(Looper.getMainLooper())
    // endregion

    // region Fragment lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Subclass component setup runs before the layout is inflated and bound.
        initializeDaggerComponent();
        val view = inflater.inflate(layoutResId(), container, false)
        unbinder = ButterKnife.bind(this, view)

        // Created here because it needs an attached activity, and onResume reads it afterwards.
        appPreferences = AppPreferences(requireActivity().applicationContext)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Set up lang
        if (appPreferences.getText("favorite_lang").length > 0) {
            var locale: Locale? = null
            // A value longer than two characters is read as language_country, so "en_US" gives
            // Locale("en", "US"), while "en" uses the language alone.
            if (appPreferences.getText("favorite_lang").length > 2) {
                try {
                    val result = appPreferences.getText("favorite_lang").split("_".toRegex()).toTypedArray()
                    locale = Locale(result[0], result.getOrElse(1) { "" })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                locale = Locale(appPreferences.getText("favorite_lang"))
            }
            // Sets the JVM default and updates the activity's base resources, so later resource
            // lookups use this locale.
            Locale.setDefault(locale)
            val config = Configuration()
            config.locale = locale
            requireActivity().baseContext.resources.updateConfiguration(
                config,
                requireActivity().baseContext.resources.displayMetrics
            )
        }
        // Set up theme
        try {
            if (appPreferences.getText("theme").length > 0) {
                // The stored theme text is parsed as an index into AppParams.THEMES.
                requireActivity().setTheme(AppParams.THEMES[appPreferences.getText("theme").toInt()])
            } else {
                requireActivity().setTheme(R.style.AppThemeLight)
                appPreferences.saveText("theme", R.style.AppThemeLight.toString())
            }
        } catch (e: Exception) {
            // A parse or index failure falls back to the light theme and overwrites the stored
            // value.
            requireActivity().setTheme(R.style.AppThemeLight)
            appPreferences.saveText("theme", R.style.AppThemeLight.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife bindings for the destroyed view hierarchy.
        unbinder.unbind()
    }


    // endregion

    // region abstract methods

    protected abstract fun initializeDaggerComponent()
    protected abstract fun initViews()
    protected abstract fun layoutResId(): Int

    // end region

    // region view
    override fun showProgressDialog(enabled: Boolean) {
        // The call is ignored when the fragment is detached or hosted by an activity that is not a
        // BaseActivity.
        if (activity !is BaseActivity) return
        val baseActivity = activity as BaseActivity
        baseActivity.showProgressDialog(enabled)
    }

    override fun showError(throwable: Throwable) {
        if (activity !is BaseActivity) return
        val baseActivity = activity as BaseActivity
        baseActivity.showError(throwable)
    }

    override fun showSnackbar(@StringRes textResID: Int) {
        if (activity !is BaseActivity) return
        val baseActivity = activity as BaseActivity
        baseActivity.showSnackbar(textResID)
    }

    override fun showSnackbar(text: String) {
        val baseActivity = activity as BaseActivity
        baseActivity.showSnackbar(text)
    }

    override fun showToast(text: String) {
        val baseActivity = activity as BaseActivity
        baseActivity.showToast(text)
    }

    override fun showToast(resId: Int) {
        val baseActivity = activity as BaseActivity
        baseActivity.showToast(resId)
    }


    // endregion
}

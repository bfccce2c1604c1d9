/*
 * Runs the communication screen: a tabbed pager with a chat page and an events page that share one
 * injected socket service. Dagger injection supplies the presenter and the socket service first.
 * initViews then asks the presenter for the current driver, and the presenter calls straight back
 * into showProfile, which connects the socket if needed and hands it the driver and profile. The
 * pager, its tabs and the starting page are set up after that. On destroy the socket is
 * disconnected unless the host is the work shift activity.
 */
package com.dorlato.driver.screen.communication

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dorlato.driver.App
import com.dorlato.driver.R
import com.dorlato.driver.data.AppPreferences
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.profile.Profile
import com.dorlato.driver.data.network.socket.SocketService
import com.dorlato.driver.di.SocketModule
import com.dorlato.driver.screen.base.fragments.BaseFragment
import com.dorlato.driver.screen.communication.chat.ChatFragment
import com.dorlato.driver.screen.communication.di.CommunicationModule
import com.dorlato.driver.screen.communication.di.DaggerCommunicationComponent
import com.dorlato.driver.screen.communication.events.EventsFragment
import com.dorlato.driver.screen.workscreen.WorkActivity
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity
import javax.inject.Inject

class CommunicationFragment : BaseFragment(), CommunicationContract.IView {

    /**
     * Field-injected by initializeDaggerComponent; both fields are lateinit, so reading presenter
     * or socketService before injection throws.
     */
    @Inject
    lateinit var presenter: CommunicationPresenter
    @Inject
    lateinit var socketService: SocketService
    private var currentDriver: CurrentDriver? = null
    private var profile: Profile? = null
    private var appPreferences: AppPreferences? = null

    override fun layoutResId() = R.layout.fragment_communication

    override fun initViews() {
        presenter.initCurrentDriver()
        appPreferences = AppPreferences(requireActivity().applicationContext)

        // Inside WorkShiftActivity the back arrow uses the activity's own back handling; in any
        // other host the activity is cast to WorkActivity and asked to replace its main fragment.
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            if (activity != null) {
                when {
                    activity is WorkShiftActivity -> {
                        requireActivity().onBackPressed()
                    }
                    else -> {
                        (requireActivity() as WorkActivity).replaceMainFragment()
                    }
                }
            }
        }

        val childFragmentManager = childFragmentManager

        // The "Portal" build shows only the chat tab
        val pagerAdapter: PagerAdapter = PagerAdapter(
            childFragmentManager,
            socketService,
            if ("acmecab".equals("Portal", ignoreCase = true)) 1 else 2
        )

        // The two literals compared above differ, so the adapter count is 2, with chat at position
        // 0 and events at position 1.
        val tabspager = requireView().findViewById<ViewPager>(R.id.tabspager)
        tabspager.adapter = pagerAdapter
        // setupWithViewPager creates one tab per adapter page, so setupTabView must run after it
        // to find the tabs it decorates.
        requireView().findViewById<TabLayout>(R.id.chat_tabs).setupWithViewPager(tabspager)
        setupTabView()

        // An optional "page" argument picks the tab shown first; with no arguments or no key, the
        // pager stays on position 0.
        arguments?.let {
            val currentPage: Int = it.getInt("page", 0)
            tabspager.currentItem = currentPage
        }
    }

    /**
     * Builds the screen's component from the application's network component, a
     * CommunicationModule given this fragment, and a SocketModule built from the fragment's
     * context, then injects the fields above.
     */
    override fun initializeDaggerComponent() {
        DaggerCommunicationComponent.builder()
            .networkComponent((requireActivity().application as App).networkComponent)
            .communicationModule(CommunicationModule(this))
            .socketModule(
                SocketModule(
                    context
                )
            )
            .build()
            .inject(this)
    }

    /**
     * Reached from presenter.initCurrentDriver during initViews, before the pager exists, so the
     * socket service already holds the driver and profile when the pages are created. It connects
     * the chat only when not already connected, so repeated calls do not connect twice.
     */
    override fun showProfile(profile: Profile, currentDriver: CurrentDriver) {
        this.profile = profile
        this.currentDriver = currentDriver
        if (!socketService.isConnected()) {
            socketService.connectChat()
        }
        socketService.setCurrentDriver(currentDriver)
        socketService.setProfile(profile)
    }

    /**
     * Inside WorkShiftActivity the connection stays open on destroy; any other host closes it if
     * it is connected.
     */
    override fun onDestroy() {
        if (requireActivity() !is WorkShiftActivity) {
            if (socketService.isConnected()) {
                socketService.disconnect()
            }
        }
        super.onDestroy()
    }

    /**
     * Replaces each tab with an inflated custom view labelled from tabNames by position; tabCount
     * follows the adapter count, so a one-page pager labels only the chat tab.
     */
    @SuppressLint("InflateParams")
    private fun setupTabView() {
        val tabNames =
            arrayOf(requireActivity().getString(R.string.chat_title), requireActivity().getString(R.string.events_title))
        for (i in 0 until requireView().findViewById<TabLayout>(R.id.chat_tabs).tabCount) {
            val view: View =
                LayoutInflater.from(requireActivity()).inflate(R.layout.item_custom_tab, null)
            view.findViewById<TextView>(R.id.tab_name).text = tabNames[i]
            view.findViewById<TextView>(R.id.tab_name).isSelected = true
            requireView().findViewById<TabLayout>(R.id.chat_tabs).getTabAt(i)!!.customView = view
        }
    }

    /**
     * Creates pages by position, and both page types receive the same socket service.
     */
    private class PagerAdapter(
        fm: FragmentManager,
        val socketService: SocketService,
        val countTabs: Int
    ) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // Position 1 is events; every other position, which here means 0, is chat.
            return when (position) {
                1 -> {
                    EventsFragment(socketService)
                }
                else -> {
                    ChatFragment(socketService)
                }
            }
        }

        /**
         * A countTabs of 1 leaves the events page out of the pager entirely.
         */
        override fun getCount(): Int {
            return countTabs
        }
    }
}

/*
 * Shows DarkwingDuck entries in rv_soslist and opens an SosInfoDialog for the one tapped. After
 * injection, initViews shows the loading state, attaches an empty adapter and asks the presenter
 * for data. The presenter answers through showDarkwingDuckList, which fills the adapter and
 * switches between the list and a fullscreen warning. While started, the fragment listens on the
 * default EventBus, and each SosMapEvent triggers another refresh.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.soslist

import com.google.android.gms.maps.model.LatLng
import com.dorlato.driver.App
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.DarkwingDuck
import com.dorlato.driver.data.events.maps.SosMapEvent
import com.dorlato.driver.screen.base.fragments.BaseFragment
import com.dorlato.driver.screen.dialogs.SosInfoDialog
import com.dorlato.driver.screen.workshiftscreen.sos.soslist.di.DaggerSosListComponent
import com.dorlato.driver.screen.workshiftscreen.sos.soslist.di.SosListModule
import com.dorlato.driver.screen.workshiftscreen.sos.soslist.list.SosListAdapter
import com.dorlato.driver.utils.UiUtils
import com.dorlato.driver.utils.ext.setVisibility
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_soslist.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SosListFragment : BaseFragment(), SosListContract.IView {

    @Inject
    lateinit var presenter: SosListPresenter

    private var adapter: SosListAdapter? = null
    private var dialog: SosInfoDialog? = null

    override fun layoutResId(): Int {
        return R.layout.fragment_soslist
    }

    /**
     * Builds the component from the application's networkComponent and a module given this
     * fragment, then fills the presenter field. The presenter cannot be used until this runs.
     */
    override fun initializeDaggerComponent() {
        DaggerSosListComponent.builder()
            .networkComponent((requireActivity().application as App).networkComponent)
            .sosListModule(SosListModule(this@SosListFragment))
            .build()
            .inject(this)
    }

    override fun initViews() {
        UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, getString(R.string.error_empty_list))
        adapter = SosListAdapter(object : SosListAdapter.ItemClickListener {
            override fun itemSelected(darkwingDuck: DarkwingDuck) {
                // Allows only one dialog at a time. A new one is created only when none exists or
                // the previous one is no longer added, so repeated taps while a dialog is open are
                // ignored.
                if (dialog == null || !dialog!!.isAdded) {
                    dialog = SosInfoDialog(object : SosInfoDialog.SosInfoListener {
                        override fun getSosInfo(): DarkwingDuck {
                            return darkwingDuck
                        }

                        override fun getDriverPosition(): LatLng {
                            // Uses !!, so this throws if App has no worker location yet.
                            return App.getWorkerLocation()!!
                        }

                        override fun getMapType(): Int {
                            return presenter.getNavi()
                        }

                        override fun removeDriverInfo() {
                            // Deletes the entry and then rebuilds the list from the repository, so
                            // the dialog's removal is reflected on screen.
                            darkwingDuck.delete()
                            presenter.updateList()
                        }
                    })
                    dialog?.show(childFragmentManager, "dSosInfoDialog")
                }
            }
        }, emptyList())
        rv_soslist.adapter = adapter
        presenter.updateList()
    }

    override fun showDarkwingDuckList(list: List<DarkwingDuck>) {
        // Works on the UI thread because it touches views, whatever thread the presenter calls it
        // from.
        requireActivity().runOnUiThread {
            run {
                adapter?.setItems(list)
                rv_soslist.setVisibility(!list.isEmpty())

                if (list.isEmpty()) {
                    UiUtils.changeFullscreenDialogState(fullscreen_dialog, "WARNING", null, getString(R.string.error_empty_list))
                }
                else {
                    UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
                }
            }
        }
    }

    /**
     * The event's contents are ignored. Any SosMapEvent only triggers a refresh.
     */
    @Subscribe
    fun onEvent(sosMapEvent: SosMapEvent?) {
        presenter.updateList()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keep the pair balanced. Events posted while
        // the fragment is stopped are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}

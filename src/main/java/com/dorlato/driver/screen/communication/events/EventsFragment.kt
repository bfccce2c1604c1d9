/*
 * Shows push events from a socket in a list that grows from the bottom, and loads older pages when
 * the user scrolls to the top. Once the presenter delivers the profile, the fragment registers
 * itself as the socket's push-event receiver and asks for the latest 10 events. Socket callbacks
 * then add new items to the front or back of eventsList on the UI thread and hand the whole list
 * to the adapter. The state field, together with detaching and reattaching the scroll listener in
 * onUpdateState, stops a history request from being sent while one is pending. With the
 * no-argument constructor socketService stays null unless it is set, so every emit call is
 * skipped.
 */
package com.dorlato.driver.screen.communication.events

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlato.driver.App
import com.dorlato.driver.R
import com.dorlato.driver.data.AppPreferences
import com.dorlato.driver.data.entity.adapteritems.SocketPushEvent
import com.dorlato.driver.data.entity.base.IHasId
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.profile.Profile
import com.dorlato.driver.data.network.socket.SocketService
import com.dorlato.driver.data.network.socket.interfaces.PushEventsInterface
import com.dorlato.driver.screen.base.adapter.BaseItemsAdapter
import com.dorlato.driver.screen.base.adapter.LinearLayoutManagerWithSmoothScroller
import com.dorlato.driver.screen.base.adapter.State
import com.dorlato.driver.screen.base.fragments.BaseFragment
import com.dorlato.driver.screen.base.list.OnItemClickListener
import com.dorlato.driver.screen.communication.events.di.DaggerEventsComponent
import com.dorlato.driver.screen.communication.events.di.EventsModule
import com.dorlato.driver.utils.ext.hide
import kotlinx.android.synthetic.main.fragment_events.view.*
import java.util.Date
import java.util.LinkedList
import javax.inject.Inject

class EventsFragment() : BaseFragment(), EventsContract.IView, OnItemClickListener<IHasId>, PushEventsInterface {
    @Inject
    lateinit var presenter: EventsPresenter

    private var profile: Profile? = null
    private var currentDriver: CurrentDriver? = null

    var adapter: BaseItemsAdapter? = null

    /**
     * EMPTY until the first load, LOADING while a request is pending and IDLE after a reply; the
     * scroll listener only requests older events in IDLE.
     */
    var state: State  = State.EMPTY
    /**
     * Ordered oldest first, so index 0 holds the event whose timestamp is the cursor for history
     * requests.
     */
    var eventsList: LinkedList<IHasId> = LinkedList<IHasId>()
    /**
     * Becomes true after the first non-empty latest batch, so only that batch scrolls the list to
     * the bottom.
     */
    var scrollBottom: Boolean = false
    private var mUsername: String? = null
    private lateinit var layoutManager: LinearLayoutManager
    var listener: RecyclerView.OnScrollListener? = null
    var socketService: SocketService? = null
    private var timestamp: String? = null
    private var appPreferences: AppPreferences? = null

    constructor(socketService: SocketService?) : this() {
        state = State.EMPTY
        eventsList = LinkedList<IHasId>()
        this.socketService = socketService
    }

    override fun initializeDaggerComponent() {
        DaggerEventsComponent.builder()
                .networkComponent((requireActivity().application as App).networkComponent)
                .eventsModule(EventsModule(this))
                .build().inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The adapter is created here, before initViews attaches it to the RecyclerView.
        adapter = BaseItemsAdapter(this)
        adapter?.setItem(arrayListOf<IHasId>())
    }

    override fun initViews() {
        presenter.initCurrentDriver()
        appPreferences = AppPreferences(requireActivity().applicationContext)
        layoutManager = LinearLayoutManagerWithSmoothScroller(activity)
        // New items fill the list from the bottom, like a chat.
        layoutManager.stackFromEnd = true
        requireView().messages.layoutManager = layoutManager
        requireView().messages.adapter = adapter

        // The listener is not attached here; onUpdateState(false) adds it after a reply arrives.
        listener = object : RecyclerView.OnScrollListener() {
            private var lastVisibleItemPosition = RecyclerView.NO_POSITION
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // get visible items
                val currentFirstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager?)!!.findFirstCompletelyVisibleItemPosition()
                // Acts only when the first fully visible position changes, so repeated scroll
                // steps at the top send one request, not one per step.
                if (lastVisibleItemPosition != currentFirstVisibleItemPosition) {
                    // reaching the top of the list loads older events
                    if (adapter?.getItemViewType(currentFirstVisibleItemPosition) != 202 &&
                            state == State.IDLE && currentFirstVisibleItemPosition == 0) {
                        onRefresh()
                        // The loader is added on a later message-loop pass rather than inside the
                        // scroll callback.
                        requireView().messages.post {
                            adapter?.addLoader(false)
                        }
                    }
                }
                lastVisibleItemPosition = currentFirstVisibleItemPosition
            }
        }
    }

    override fun showProfile(profile: Profile, currentDriver: CurrentDriver) {
        this.profile = profile
        this.currentDriver = currentDriver

        if (profile.workerFio.isNotEmpty()) {
            mUsername = profile.workerFio
        }

        // Current time in whole seconds since the epoch.
        timestamp = (Date().time / 1000).toString()
        socketService?.pushEventsInterface = this
        socketService?.emitGetLastPushEvents(10)
        onUpdateState(true)
    }

    fun onRefresh() {
        val messages = requireView().messages
        // With no rows shown there is no cursor, so the latest 20 are fetched. Otherwise the
        // request asks for 20 events older than the first item's timestamp, which must be a
        // SocketPushEvent for the cast to succeed.
        if (messages.childCount == 0) {
            socketService?.emitGetLastPushEvents(20)
        } else {
            socketService?.emitGetHistoryPushEvents(20, (eventsList[0] as SocketPushEvent).timestamp.toString())
        }
        onUpdateState(true)
    }

    //region Scroll to bottom
    internal fun scrollToBottom() {
        adapter?.let { adapter ->
            handler.postDelayed({
                // This runs 200 ms later. The view may be gone by then. State becomes IDLE even
                // when there is nothing to scroll to.
                if (view?.messages != null && adapter.itemCount > 0) {
                    requireView().messages.smoothScrollToPosition(adapter.itemCount - 1)
                }
                state = State.IDLE
            }, 200)
        }
    }
    //endregion

    override fun onLastPushEvents(list: ArrayList<IHasId>) {
        try {
            requireActivity().runOnUiThread {
                try {
                    val loading = requireView().findViewById<View>(R.id.fullscreen_dialog)
                    loading.hide()
                    if (list.isNotEmpty()) {
                        requireView().messages.post {
                            // addFirst in a loop reverses the batch: [a, b, c] ends up as c, b, a
                            // at the front.
                            for (history in list) {
                                eventsList.addFirst(history)
                            }
                            adapter?.setItem(eventsList)
                            // Events are marked read only after the adapter has received them.
                            socketService?.emitSetPushEventsRead()
                        }
                        if(!scrollBottom){
                            scrollToBottom()
                            scrollBottom = true
                        }
                    }
                } catch (e: Exception) {
                }
                // Runs even when the list is empty or an exception was swallowed, so the state
                // always leaves LOADING.
                onUpdateState(false)
            }
        } catch (e: Exception) {
        }

    }

    override fun onHistoryPushEvents(list: ArrayList<IHasId>) {
        val activity = activity
        activity?.runOnUiThread {

            // After the prepend, the previous top item sits at this index. For example, 5 older
            // events give 5.
            val scrollPos: Int = list.size

            if (list.isNotEmpty()) {

                for (older in list) {
                    eventsList.addFirst(older)
                }

                adapter?.setItem(eventsList)

                if(view?.messages != null){
                    if((adapter?.itemCount ?: 0)> 0){
                        requireView().messages.scrollToPosition(scrollPos)
                    }
                }
                state = State.IDLE
            } else {
                // An empty history page means nothing older arrived, so the footer is removed and
                // the list is left as it is.
                adapter?.delFooter()
            }
            onUpdateState(false)
        }

    }

    override fun onNextPushEvents(list: ArrayList<IHasId>) {
        val activity = activity
        activity?.runOnUiThread {
            if (list.isNotEmpty()) {
                for (older in list) {
                    // Newer events go to the end, unlike the two prepend paths above.
                    eventsList.addLast(older)
                }

                adapter?.setItem(eventsList)

            }
            onUpdateState(false)
        }
    }

    override fun onUnreadPushEvents(list: ArrayList<IHasId>) {

    }

    /**
     * Loading detaches the scroll listener so no second request can start. Finishing sets IDLE and
     * reattaches the listener 300 ms later, so scrolls in that gap are not seen.
     */
    internal fun onUpdateState(isLoading: Boolean) {
        val recycler = view?.messages
        if (recycler != null) {
            if (!isLoading) {
                state = State.IDLE
                listener?.let { handler.postDelayed({ recycler.addOnScrollListener(it) }, 300) }
            } else {
                state = State.LOADING
                listener?.let { handler.post { recycler.removeOnScrollListener(it) } }
            }
        }
    }

    override fun onLoading(loading: Boolean, progressCode: Int) {
        handler.post {
            // This can only show the overlay, because the inner condition is always true here; it
            // is hidden in onLastPushEvents.
            if (loading && progressCode == 0) {
                view?.findViewById<View>(R.id.fullscreen_dialog)?.visibility = if (loading) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroy() {
        // removeCallbacksAndMessages then drops every pending handler post, including the listener
        // reattach that onUpdateState just queued.
        onUpdateState(false)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun layoutResId(): Int = R.layout.fragment_events

    /**
     * Clicks on events are ignored.
     */
    override fun onItemClick(item: IHasId) {

    }
}

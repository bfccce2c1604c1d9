/*
 * Runs a socket-backed driver chat: it shows live, unread and paged-in history messages and sends
 * typed messages through a SocketService. One LinkedList is shared with MessageAdapter, so every
 * change to it is followed by an adapter notify. initViews asks the presenter for the current
 * driver; showProfile then registers this fragment as the socket's ChatInterface and requests the
 * latest messages. Socket callbacks switch to the UI thread and either append messages (live,
 * unread, own sends) or prepend them (history). The timestamp field is the paging cursor, and
 * delayed work goes through the shared handler.
 */
package com.dorlato.driver.screen.communication.chat

import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorlato.driver.App
import com.dorlato.driver.R
import com.dorlato.driver.data.AppPreferences
import com.dorlato.driver.data.entity.adapteritems.Message
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.profile.Profile
import com.dorlato.driver.data.network.socket.SocketService
import com.dorlato.driver.data.network.socket.interfaces.ChatInterface
import com.dorlato.driver.screen.base.fragments.BaseFragment
import com.dorlato.driver.screen.communication.chat.di.ChatModule
import com.dorlato.driver.screen.communication.chat.di.DaggerChatComponent
import com.dorlato.driver.screen.communication.chat.list.MessageAdapter
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import javax.inject.Inject

class ChatFragment() : BaseFragment(),
    ChatContract.IView, SwipeRefreshLayout.OnRefreshListener, ChatInterface {

    @Inject
    lateinit var presenter: ChatPresenter

    /**
     * Set only by the secondary constructor; every socket call goes through ?., so a fragment
     * built with the no-arg constructor never emits or receives.
     */
    private var socketService: SocketService? = null
    /**
     * Owned here but read by the adapter. History is added with addFirst, and new messages are
     * added at the end.
     */
    private val messageList = LinkedList<Message>()
    private var adapter: MessageAdapter? = null
    private var currentDriver: CurrentDriver? = null
    private var appPreferences: AppPreferences? = null

    /**
     * Becomes true after the first non-empty history load, so that only that load jumps to the
     * bottom.
     */
    private var scrollBottom: Boolean = false
    /**
     * Stays null until showProfile sees a non-empty workerFio, and attemptSend does nothing while
     * it is null.
     */
    private var mUsername: String? = null


    /**
     * Paging cursor sent with history requests. It starts at the time showProfile runs and is then
     * replaced by the "timestamp" of the first item in each received batch.
     */
    private var timestamp: Long = 0L

    /**
     * Lets the caller hand in the socket service before the fragment is attached.
     */
    constructor(socketService: SocketService) : this() {
        this.socketService = socketService
    }

    override fun layoutResId(): Int = R.layout.fragment_chat

    override fun initializeDaggerComponent() {
        DaggerChatComponent.builder()
            .networkComponent((requireActivity().application as App).networkComponent)
            .chatModule(ChatModule(this)).build().inject(this)
    }

    /**
     * The adapter is created here, before initViews, so the RecyclerView can be bound to it there.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        adapter = MessageAdapter(context, messageList)
    }

    override fun initViews() {
        // Starts the chain that ends in showProfile, which is where socket listening begins.
        presenter.initCurrentDriver()
        appPreferences = AppPreferences(requireActivity())
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_chat).setOnRefreshListener(this)
        requireView().findViewById<ImageButton>(R.id.send_button).setOnClickListener {
            attemptSend()
        }

        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.messages).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.messages).adapter = adapter
        requireView().findViewById<EditText>(R.id.ed_message)?.setOnEditorActionListener { _, id, _ ->
            if (id == R.id.send || id == EditorInfo.IME_NULL) {
                attemptSend()
                return@setOnEditorActionListener true
            }
            false
        }
        // Right after binding, the list is usually empty, so this targets index -1 unless messages
        // were already held.
        requireView().findViewById<RecyclerView>(R.id.messages).adapter?.let {
            layoutManager.scrollToPositionWithOffset(it.itemCount - 1, 200)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_chat).addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The layout shrank (e.g. keyboard shown): keep the last message in view
                if (bottom < oldBottom) {
                    // With an empty adapter this is -1.
                    val lastItemIndex = (adapter?.itemCount ?: 0) - 1

                    // Posting defers the scroll until after the new layout pass, when the last
                    // item's view and height can be read.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_chat)
                        .post {
                            val lastItemView: View? =
                                layoutManager.findViewByPosition(lastItemIndex)
                            // When the last item isn't laid out, a very large negative offset is
                            // used instead of its height.
                            val lastItemOffset =
                                if (lastItemView != null) 0 - lastItemView.height else -1000000

                            layoutManager.scrollToPositionWithOffset(lastItemIndex, lastItemOffset)

                        }

                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.messages).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Pull-to-refresh loads older history, so it is enabled only while the first item
                // is fully visible at the top.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_chat).isEnabled =
                        layoutManager.findFirstCompletelyVisibleItemPosition() == 0
            }
        })

        scrollToBottom()
    }

    /**
     * profile must be non-null, or the !! throws.
     */
    override fun showProfile(profile: Profile?, currentDriver: CurrentDriver?) {
        this.currentDriver = currentDriver
        if (!TextUtils.isEmpty(profile!!.workerFio)) mUsername = profile.workerFio

        timestamp = Date().time
        // Registering the callback here means no chat events reach this fragment before the driver
        // and profile are known.
        socketService?.setChatCallback(this)
        socketService?.emitGetLastMessages("worker")
    }


    override fun onDestroy() {
        // Drops every pending runnable, so delayed scrolls and button resets don't run after the
        // fragment is gone.
        handler.removeCallbacksAndMessages(null)
        messageList.clear()
        super.onDestroy()

    }

    override fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_chat).isRefreshing = true

        // With nothing loaded yet there is no cursor to page from, so the latest messages are
        // requested instead of history before timestamp.
        if (messageList.size == 0)
            socketService?.emitGetLastMessages("worker")
        else
            socketService?.emitGetHistoryMessages("worker", timestamp)
    }

    /**
     * The type is 3 for the driver's own lines and 0 for everyone else's, as the callers below
     * pass.
     */
    private fun addMessage(username: String?, message: String?, type: Int) {
        messageList.add(Message.Builder(type).username(username).message(message).build())

        // The new item is always last. For example, a list that grows to 5 notifies insertion at
        // index 4.
        adapter?.notifyItemInserted(messageList.size - 1)
        scrollToBottom()
    }

    /**
     * Echoes the message locally before emitting it; no reply from the server is needed to show
     * it.
     */
    private fun attemptSend() {
        if (mUsername == null)
            return

        // trim with it <= ' ' removes spaces and control characters at both ends, so input that is
        // only whitespace counts as empty.
        val message = requireView().findViewById<EditText>(R.id.ed_message)?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(message)) {
            requireView().findViewById<EditText>(R.id.ed_message)?.requestFocus()
            return
        }

        requireView().findViewById<EditText>(R.id.ed_message)?.setText("")
        // The label is the local day.month hour:minute followed by the localized "you" string.
        addMessage(
            SimpleDateFormat("dd.MM HH:mm", Locale.getDefault()).format(Date()) + " " +
                    getString(R.string.you), message, 3
        )

        socketService?.emitNewMessage("worker", message)
    }

    private fun scrollToBottom() {
        // Copying the adapter to a local gives a stable non-null reference for the delayed lambda.
        val tempadapter = adapter
        if (tempadapter != null)

            // The 200 ms delay lets a just-inserted item get laid out first. Exceptions are
            // swallowed because requireView throws once the view is destroyed.
            handler.postDelayed({
                try {
                    if (tempadapter.itemCount > 0) {
                        requireView().findViewById<RecyclerView>(R.id.messages)
                            .smoothScrollToPosition(tempadapter.itemCount - 1)
                    }
                } catch (e: Exception) {

                }
            }, 200)
    }

    /**
     * Called by the socket layer. All UI work is moved onto the UI thread, and the message is
     * dropped if the fragment has no activity.
     */
    override fun onNewMessage(
        userName: String, time: String, role: String,
        message: String, typeChat: String, read: Boolean
    ) {
        activity?.runOnUiThread {
            // Only the "worker" chat type is handled; other types are ignored.
            when (typeChat) {

                //воркер
                "worker" -> {
                    addMessage(
                        "$time $userName ($role)",
                        message,
                        0
                    )
                    // A message that gets displayed is reported as read right away.
                    socketService?.emitMessageIsReaded()
                }

            }
        }
    }


    override fun onUnreadedMessage(messages: List<HashMap<String, String>>) {
        activity?.runOnUiThread {
            try {
                requireView().findViewById<View>(R.id.fullscreen_dialog)?.visibility = View.GONE
                if (messages.isNotEmpty()) {
                    // A missing "timestamp" key makes the !! throw, and the catch below then ends
                    // the handling of the whole batch.
                    timestamp = messages[0]["timestamp"]!!.toLong()

                    // Unread messages are appended in the order received and shown as messages
                    // from others.
                    for (item in messages)
                        addMessage(item["user"], item["message"], 0)

                    socketService?.emitMessageIsReaded()


                } else {
                    // If there are no unread messages, the latest messages are requested instead.
                    socketService?.emitGetLastMessages("worker")


                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Handles both the first load and pull-to-refresh pages; received messages are put in front of
     * the ones already shown.
     */
    override fun onLastMessages(typeChat: String, messagList: List<HashMap<String, String>>) {
        activity?.runOnUiThread {
            try {
                requireView().findViewById<View>(R.id.fullscreen_dialog)?.visibility = View.GONE

                if (messagList.isNotEmpty()) {
                    when (typeChat) {

                        //водитель
                        "worker" -> {
                            // The cursor is read before the reversal, from the batch's first item.
                            timestamp = messagList[0]["timestamp"]!!.toLong()
                            // Reverses the caller's list in place. Then addFirst on each item
                            // restores the original order at the front: for [A,B,C], reversing
                            // gives [C,B,A], and addFirst makes the list start A,B,C.
                            Collections.reverse(messagList)
                            // The item count before prepending, used below to find where the old
                            // messages now begin.
                            val position = if (adapter != null) adapter!!.itemCount else 0
                            for (item in messagList) {
                                try {
                                    // Items whose receiver_type isn't "worker" are skipped.
                                    if (item["receiver_type"] == "worker") {
                                        // A sender_id equal to the driver's driverSign marks the
                                        // driver's own message, which is shown as type 3 with
                                        // "sender_time you".
                                        if (item["sender_id"] == currentDriver!!.driverSign)
                                            messageList.addFirst(
                                                Message.Builder(
                                                    3
                                                )
                                                    .username(
                                                        item["sender_time"] + " " + getString(
                                                            R.string.you
                                                        )
                                                    )
                                                    .message(item["message"]).build()
                                            )
                                        else
                                            messageList.addFirst(
                                                Message.Builder(0)
                                                    .username(item["user"]).message(
                                                        item["message"]
                                                    ).build()
                                            )
                                    }
                                } catch (e: IllegalStateException) {
                                }
                            }

                            // For example, with 10 items before and 6 prepended, pos is 16 and the
                            // scroll goes to 16 + 4 - 10 = 10, a few rows into the messages that
                            // were already shown.
                            val pos = adapter?.itemCount
                            adapter?.notifyDataSetChanged()

                            socketService?.emitMessageIsReaded()

                            try {
                                requireView().findViewById<RecyclerView>(R.id.messages)
                                    .scrollToPosition((pos ?: 0) + 4 - position)
                            } catch (ignored: Exception) {
                            }

                            // After the first load, later pages keep the scroll position near the
                            // seam instead of jumping to the newest message.
                            if (!scrollBottom) {
                                scrollToBottom()
                                scrollBottom = true
                            }

                        }
                    }
                }

                // Runs for empty batches and other chat types too, so the refresh spinner always
                // stops once a reply arrives.
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_chat) != null && requireView().findViewById<SwipeRefreshLayout>(
                        R.id.swipe_refresh_chat
                    )?.isRefreshing!!
                )
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_chat).isRefreshing = false
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Type 0 means the full-screen loader. Any other type briefly swaps the send button for a
     * small progress bar.
     */
    override fun onLoading(loading: Boolean, type: Int) {
        try {
            handler.post {
                try {
                    // Stopping always hides only the full-screen loader, whatever the type. The
                    // send-button swap undoes itself after 400 ms.
                    if (loading)
                        if (type == 0) {
                            requireView().findViewById<View>(R.id.fullscreen_dialog)?.visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<ImageButton>(R.id.send_button).visibility =
                                View.GONE
                            requireView().findViewById<ProgressBar>(R.id.p_bar_partial).visibility =
                                View.VISIBLE

                            handler.postDelayed({
                                requireView().findViewById<ImageButton>(R.id.send_button).visibility =
                                    View.VISIBLE
                                requireView().findViewById<ProgressBar>(R.id.p_bar_partial).visibility =
                                    View.GONE
                            }, 400)
                        }
                    else
                        requireView().findViewById<View>(R.id.fullscreen_dialog)?.visibility =
                                View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

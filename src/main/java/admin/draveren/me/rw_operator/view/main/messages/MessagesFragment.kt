/*
 * Hosts the chat messages screen and implements its view contract over a MessagesAdapter. The chat
 * id and sender name come from the fragment arguments built by getInstance. The chat id goes to
 * the presenter in onCreate, before any view exists, and the sender name becomes the toolbar
 * title. Button clicks, text changes and scroll positions are forwarded to the presenter, which
 * answers through the view methods that update the adapter and control visibility. Injection runs
 * through the MessageProvider subcomponent.
 */
package admin.draveren.me.rw_operator.view.main.messages

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.chatApi.models.MessageModel
import admin.draveren.me.rw_operator.di.providers.MessageProvider
import admin.draveren.me.rw_operator.utils.addTextWatcher
import admin.draveren.me.rw_operator.utils.logE
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment
import admin.draveren.me.rw_operator.view.main.MainActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.fragment_messages.*

class MessagesFragment : BaseMvpFragment<MessagesContract.View, MessagesContract.Presenter>(),
    MessagesContract.View {

    private val messagesAdapter = MessagesAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments created by getInstance; the chat id must be present.
        presenter.setChatId(requireArguments().getString(KEY_CHAT_ID)!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_messages, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initRecyclerView()
        // Sending starts disabled; the presenter turns it on through setEnabledButton as the text
        // changes.
        buttonSendMessage.isEnabled = false
        toolbar.title = requireArguments().getString(KEY_FROM_NAME)
    }

    private fun initRecyclerView() {
        val lm = LinearLayoutManager(requireContext())
        toolbar.setNavigationOnClickListener { goBack() }
        recyclerViewMessages.apply {
            adapter = messagesAdapter
            layoutManager = lm
            adapter = messagesAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Reports only fully visible items, so a partly shown last message does not
                    // count as reached.
                    val lastVisibleItemPosition = lm.findLastCompletelyVisibleItemPosition()
                    presenter.onScrolled(lastVisibleItemPosition)
                }
            })
        }
        buttonScrollDown.setOnClickListener {
            scrollToLastItem()
        }
    }

    private fun initListeners() {
        buttonSendMessage.setOnClickListener {
            // Blocks repeat taps while a send is in progress; only scrollToLastItem makes the
            // button clickable again.
            buttonSendMessage.isClickable = false
            presenter.sendMessage()
        }
        messageEditText.addTextWatcher {
            presenter.onMessageTextChanged(it.toString())
        }
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    override fun showMessageProgress() {
        progressBarMessage.visibility = View.VISIBLE
    }

    override fun showScrollBottomView() {
        buttonScrollDown.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    override fun hideMessageProgress() {
        progressBarMessage.visibility = View.GONE
    }

    override fun setMessages(messages: List<MessageModel>) {
        messagesAdapter.setData(messages)
    }

    override fun showLastSendMessage(message: MessageModel) {
        // Logged at error level.
        logE(this@MessagesFragment, "Loading message")
        messagesAdapter.addItem(message)
    }

    override fun scrollToLastItem() {
        // Jumps to the newest message, then hides both indicators and reopens the send button for
        // the next message.
        recyclerViewMessages.scrollToPosition(messagesAdapter.lastIndex())
        buttonScrollDown.visibility = View.GONE
        buttonNotifyNewMessage.visibility = View.GONE
        buttonSendMessage.isClickable = true
    }

    override fun setEnabledButton(enableButton: Boolean) {
        buttonSendMessage.isEnabled = enableButton
    }

    override fun diffNewMessageCount(diffNewMessagesCount: Int) {
        // A zero or negative count leaves the notice as it is; it is hidden only in
        // scrollToLastItem.
        if (diffNewMessagesCount > 0) {
            buttonNotifyNewMessage.visibility = View.VISIBLE
        }
    }

    override fun clearFieldMessage() {
        messageEditText.text.clear()
    }

    override fun initInjects() {
        MessageProvider.messageSubcomponent.inject(this)
    }

    override fun clearInjects() {
        // Releases the subcomponent that initInjects used.
        MessageProvider.clear()
    }

    companion object {
        private const val KEY_FROM_NAME = "KEY_FROM_NAME"
        private const val KEY_CHAT_ID = "KEY_CHAT_ID"

        fun getInstance(chatId: String, fromName: String): MessagesFragment = MessagesFragment()
            .apply {
                arguments = Bundle().apply {
                    // Both values are strings stored as Serializable, so getString reads them
                    // back.
                    putSerializable(KEY_CHAT_ID, chatId)
                    putSerializable(KEY_FROM_NAME, fromName)
                }
            }

        /**
         * Opens the main screen on its chats, which hosts this fragment.
         */
        fun getIntent(context: Context): Intent = Intent(context,
            MainActivity::class.java).apply {
            // Needed when starting from a context that is not an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Tells MainActivity which fragment to show on launch.
            putExtra(MainActivity.CHAT_FRAGMENT, "ChatFragment")
        }
    }
}

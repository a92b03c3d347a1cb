/*
 * Fragment showing the chat list under MVP. Its presenter is injected through the ChatProvider
 * subcomponent and cleared with it. Swipe-to-refresh calls presenter.refresh, and row taps go to
 * presenter.onChatClick. The presenter pushes chats back through setChats and navigation through
 * openMessages. The menu listener comes from getInstance or, failing that, from the parent
 * fragment or host context on attach.
 */
package admin.draveren.me.rw_operator.view.main.chats

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.chatApi.models.ChatModel
import admin.draveren.me.rw_operator.di.providers.ChatProvider
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment
import admin.draveren.me.rw_operator.view.main.MenuNavigationListener
import admin.draveren.me.rw_operator.view.main.messages.MessagesFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ChatsFragment : BaseMvpFragment<ChatsContract.View, ChatsContract.Presenter>(),
    ChatsContract.View {

    /**
     * This is held only in this field, so it is lost when the system recreates the fragment.
     */
    private var menuNavigationListener: MenuNavigationListener? = null
    private val chatsAdapter = ChatsAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener set by getInstance is kept; otherwise the parent fragment is tried before the
        // host context, and it stays null if neither implements the interface.
        if (menuNavigationListener == null) {
            menuNavigationListener = parentFragment as? MenuNavigationListener
                ?: context as? MenuNavigationListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_chats, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A newly created view starts with no refresh spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutChats)
            .isRefreshing = false
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener{
                menuNavigationListener?.onMenuClick()
            }

    }

    override fun onStart() {
        super.onStart()
        // This runs on every start; each step replaces the previous listener or adapter instead of
        // adding another.
        initListeners()
        initRecyclerView()
    }

    //INIT
    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewChats).adapter = chatsAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerViewChats).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerViewChats).adapter = chatsAdapter

    }

    private fun initListeners() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutChats)
            .setOnRefreshListener {
                presenter.refresh()
            }
        // This must be assigned before rows can be tapped.
        chatsAdapter.chatClickListener = {
            presenter.onChatClick(it)
        }
    }


    //injects
    override fun initInjects() {
        ChatProvider.getChatSubcomponent().inject(this)
    }

    override fun clearInjects() {
        // This clears ChatProvider as a whole, not just this fragment's injection.
        ChatProvider.clear()

    }

    override fun showProgress() {
        // Only the progress bar is shown; the swipe spinner is driven by the user's gesture.
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        // Both indicators are stopped here, so whichever loading display was active ends.
        super.hideProgress()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutChats)
            .isRefreshing = false
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    override fun setChats(chats: List<ChatModel>) {
        chatsAdapter.setData(chats)
    }

    override fun openMessages(fromName: String, chatId: String) {
        // getInstance takes chatId first and the name second, the reverse of this method's
        // parameters.
        addFragment(MessagesFragment.getInstance(
            chatId, fromName
        ), true)
    }



    companion object {
        /**
         * Sets the menu listener. When recreated by the system, the listener is taken from the
         * parent fragment or host activity if it implements MenuNavigationListener.
         */
        fun getInstance(
            menuNavigationListener: MenuNavigationListener
        ): ChatsFragment {
            with(ChatsFragment()) {
                this.menuNavigationListener = menuNavigationListener
                return this
            }
        }
    }
}

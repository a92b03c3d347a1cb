/*
 * Loads the chat list for the current session and organization and shows it in the chats view,
 * keeping the last result in memory. On start it reuses that cached list if it has entries;
 * otherwise it fetches it. refresh() fetches again without asking for the progress indicator. The
 * fetch runs on the IO dispatcher and the result is applied on UI. Failures go to handleThrowable
 * and the progress indicator is hidden. A chat click opens its messages by creator name and chat
 * id.
 */
package admin.draveren.me.rw_operator.view.main.chats

import admin.draveren.me.rw_operator.data.chatApi.models.ChatModel
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatsPresenter(
        val networkRepository: NetworkRepository,
        val sessionRepository: SessionRepository
) : BaseMvpPresenter<ChatsContract.View>(),
        ChatsContract.Presenter {

    /**
     * Survives across onStart calls, so returning to the screen reuses it instead of fetching
     * again; each successful load replaces its contents.
     */
    private val chatList = ArrayList<ChatModel>()

    override fun onStart() {
        super.onStart()

        // A load that returned no chats also leaves this empty, so the next onStart fetches again.
        if (chatList.isEmpty()) {
            view.showProgress()
            loadChatsProfile(true)
        } else {
            view.setChats(chatList)
        }
    }

    override fun refresh() {
        loadChatsProfile(false)
    }

    private fun loadChatsProfile(showProgress: Boolean) {
        // On any failure chatList keeps its old contents, because it is cleared only after
        // getChatList has returned.
        launch(UI + CoroutineExceptionHandler { _, throwable ->
            handleThrowable(throwable)
            view.hideProgress()
        }) {
            // Start showProgress
            if (showProgress) {
                view.showProgress()
            }

            val chats = withContext(IO) {
                networkRepository.getChatList(sessionRepository.session, sessionRepository.organizationId)
            }

            // Update data
            chatList.clear()
            chatList.addAll(chats)

            // Show data on UI
            view.setChats(chatList)

            // End showProgress
            view.hideProgress()
        }
    }

    override fun onChatClick(chatModel: ChatModel) {
        view.openMessages(chatModel.creatorName, chatModel.id)
    }
}

package admin.draveren.me.rw_operator.view.main.messages

import admin.draveren.me.rw_operator.data.chatApi.models.MessageModel
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.isNotEmptyOrBlank
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Presenter for one chat's message screen. setChatId must run before onCreate, onStart or
 * sendMessage, because chatId is lateinit and every network call reads it.
 */
class MessagesPresenter(
    val networkRepository: NetworkRepository,
    val sessionRepository: SessionRepository
) : BaseMvpPresenter<MessagesContract.View>(), MessagesContract.Presenter {

    companion object {
        /**
         * Passed to delay, which takes milliseconds, so the refresh loop waits 5000 ms between
         * loads.
         */
        const val INTERVAL_SECONDS: Long = 5000
    }

    /**
     * Stays true only until the first load finishes, so that load reports zero new messages and
     * scrolls to the end.
     */
    private var isFirstLoaded: Boolean = false
    /**
     * Set by onScrolled. While it is true, each refresh scrolls to the newest message.
     */
    private var isVisibleLastItem: Boolean = false
    private var textMessage: String = ""
    private lateinit var chatId: String
    private val messages: MutableList<MessageModel> = mutableListOf()

    override fun setChatId(chatId: String) {
        this.chatId = chatId
    }

    override fun onCreate() {
        super.onCreate()
        // When messages are already held, they are shown again without a network call or progress.
        if (messages.isEmpty()) {
            isFirstLoaded = true
            loadMessages(true)
        } else {
            view.setMessages(messages)
        }
    }

    override fun onStart() {
        super.onStart()
        refreshInterval()
    }

    /**
     * Runs on the UI context until the presenter's scope is cancelled. Each tick starts a separate
     * load without progress.
     */
    private fun refreshInterval() = launch(UI + CoroutineExceptionHandler { _, throwable ->
        handleThrowable(throwable)
    }) {
        while (isActive) {
            delay(INTERVAL_SECONDS)
            loadMessages(false)
        }
    }

    private fun loadMessages(isShowProgress: Boolean) =
        launch(
            context = UI + CoroutineExceptionHandler { _, throwable ->
                handleThrowable(throwable)
                // Hides the progress on failure so the spinner does not stay after an error.
                view.hideProgress()
            }
        ) {
            if (isShowProgress) view.showProgress()

            val newMessages = withContext(IO) {
                networkRepository.getMessagesByChatId(
                    session = sessionRepository.session,
                    organizationId = sessionRepository.organizationId,
                    chatId = chatId
                )
            }

            // Counts growth against the previous list: 10 held and 12 fetched gives 2. A shorter
            // fetch gives a negative number.
            val diffCount = if (isFirstLoaded) 0 else newMessages.size - messages.size
            view.diffNewMessageCount(diffCount)

            // Replaces the whole list instead of merging, so the held list always mirrors the last
            // response.
            messages.clear()
            messages.addAll(newMessages)

            view.setMessages(messages)

            if (isVisibleLastItem || isFirstLoaded) {
                view.scrollToLastItem()
            }

            view.hideProgress()
            // Cleared only after a successful load. A failed first load leaves it true, so the
            // next load still counts as first.
            isFirstLoaded = false
        }

    override fun sendMessage() {
        launch(UI + CoroutineExceptionHandler { _, throwable ->
            handleThrowable(throwable)
            view.hideMessageProgress()
        }) {
            view.showMessageProgress()
            // Sends the text last stored by onMessageTextChanged. The returned message is shown
            // directly instead of waiting for the next poll.
            val lastSendMessage = withContext(IO) {
                networkRepository.sendMessageToChat(
                    session = sessionRepository.session,
                    organizationId = sessionRepository.organizationId,
                    chatId = chatId,
                    text = textMessage
                )
            }
            view.showLastSendMessage(lastSendMessage)
            view.scrollToLastItem()
            view.clearFieldMessage()
            view.hideMessageProgress()
        }
    }

    override fun onMessageTextChanged(text: String) {
        textMessage = text
        // Send is enabled only for text that passes isNotEmptyOrBlank.
        view.setEnabledButton(text.isNotEmptyOrBlank())
    }

    override fun onScrolled(lastVisibleItem: Int) {
        val lastItemPosition = messages.lastIndex
        // With an empty list lastIndex is -1, so a position of -1 counts as being at the end.
        isVisibleLastItem = lastVisibleItem == messages.lastIndex
        // This method only shows the bottom view and never hides it.
        if (lastVisibleItem < lastItemPosition) {
            view.showScrollBottomView()
        }
    }

    override fun onScrollBottomClick() = view.scrollToLastItem()

}

/*
 * Defines the MVP pair for the chat messages screen: the presenter receives typing, send, scroll
 * and button events, and calls back into the view to load or append messages, toggle progress,
 * enable sending and show scroll indicators.
 */
package admin.draveren.me.rw_operator.view.main.messages

import admin.draveren.me.rw_operator.data.chatApi.models.MessageModel
import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.ViewProgressListener

interface MessagesContract {
    interface View : BaseContract.BaseView, ViewProgressListener {
        fun setMessages(messages: List<MessageModel>)
        fun showLastSendMessage(message: MessageModel)
        fun clearFieldMessage()
        fun setEnabledButton(enableButton: Boolean)
        fun scrollToLastItem()
        /**
         * The fragment shows the new-message notice only when this count is positive.
         */
        fun diffNewMessageCount(diffNewMessagesCount: Int)
        fun showMessageProgress()
        fun hideMessageProgress()
        fun showScrollBottomView()
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun onMessageTextChanged(text: String)
        fun sendMessage()
        /**
         * Receives the last fully visible adapter position, which may be -1 when none is.
         */
        fun onScrolled(lastVisibleItem: Int)
        fun onScrollBottomClick()
        @Deprecated("")
        fun setChatId(chatId: String)
    }
}

/*
 * MVP contract for the chats screen. The view shows chats and progress and opens messages by
 * sender name and chat id. The presenter handles chat taps and refreshes.
 */
package admin.draveren.me.rw_operator.view.main.chats

import admin.draveren.me.rw_operator.data.chatApi.models.ChatModel
import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.PresenterRefreshListener
import admin.draveren.me.rw_operator.view.base.ViewProgressListener

interface ChatsContract {

    interface View : BaseContract.BaseView, ViewProgressListener {

        fun setChats(chats: List<ChatModel>)
        fun openMessages(fromName: String, chatId: String)
    }

    interface Presenter : BaseContract.BasePresenter<View>, PresenterRefreshListener {

        fun onChatClick(chatModel: ChatModel)
    }
}

/*
 * RecyclerView adapter for the chat list. It keeps its own copy of the chats, which setData
 * replaces wholesale before a full refresh. Each row shows the creator name, a preview line chosen
 * by message flags, and an icon for the bot type. Row taps are forwarded to chatClickListener.
 */
package admin.draveren.me.rw_operator.view.main.chats

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.chatApi.models.ChatModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ChatsAdapter(
    private val itemLayoutRes: Int = R.layout.item_chat
) : RecyclerView.Adapter<ChatsAdapter.ChatHolder>() {

    /**
     * setData copies into this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private val chatsList = arrayListOf<ChatModel>()
    /**
     * This must be set before any row is tapped, because the click handler dereferences it with
     * !!.
     */
    var chatClickListener: ((ChatModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHolder {
        // viewType is ignored, so every row inflates itemLayoutRes.
        return ChatHolder(parent)
    }

    override fun onBindViewHolder(holder: ChatHolder, position: Int) = holder.bindView(chatsList[position])

    override fun getItemCount(): Int = chatsList.size

    fun setData(list: List<ChatModel>) {
        this.chatsList.clear()
        this.chatsList.addAll(list)
        // The whole list is rebound, because no per-item change is computed.
        notifyDataSetChanged()
    }

    inner class ChatHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
    ) {

        fun bindView(chatModel: ChatModel) {
            itemView.apply {
                // The checks run in order: the mine prefix wins over the edited prefix, so a chat
                // flagged both mine and edited gets only the mine prefix. The support title is
                // used only when neither flag is set and the preview is empty.
                val previewLastMessage =
                    if (chatModel.isMineLastMessage) {
                        context.getString(
                            R.string.fragment_message_mine_prefix, chatModel.previewLastMessage
                        )
                    } else if (chatModel.editLastMessage) {
                        context.getString(
                            R.string.fragment_message_edited_prefix,
                            chatModel.previewLastMessage
                        )
                    } else {
                        if (chatModel.previewLastMessage.isEmpty()) {
                            context.getString(R.string.fragment_message_title_support)
                        } else {
                            chatModel.previewLastMessage
                        }
                    }

                findViewById<TextView>(R.id.chatName).text = chatModel.creatorName
                findViewById<TextView>(R.id.subtitleTextView).text = previewLastMessage
                findViewById<ImageView>(R.id.iconView)
                    .setImageResource(getIconByBotType(chatModel.appType))
                // The listener is reassigned on every bind, so a recycled row reports the chat it
                // currently shows.
                this.setOnClickListener {
                    chatClickListener!!.invoke(chatModel)
                }
            }
        }

        private fun getIconByBotType(applicationName: ChatModel.BotEnum): Int {
            // As an expression over the enum, this when must cover every BotEnum constant, so a
            // new constant fails to compile until it gets an icon.
            return when (applicationName) {
                ChatModel.BotEnum.UNKNOWN -> R.drawable.ic_chat_unknow
                ChatModel.BotEnum.WHATSAPP -> R.drawable.ic_chat_whatsapp
                ChatModel.BotEnum.VIBER -> R.drawable.ic_chat_viber
                ChatModel.BotEnum.VK -> R.drawable.ic_chat_vk
                ChatModel.BotEnum.TELEGRAM -> R.drawable.ic_chat_tg
                ChatModel.BotEnum.INSTAGRAM -> R.drawable.ic_chat_instagramm
            }
        }
    }
}

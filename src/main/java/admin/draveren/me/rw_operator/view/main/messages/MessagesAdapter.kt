/*
 * Shows a chat's messages in a RecyclerView, with a different layout for incoming and own
 * messages. getItemViewType picks the type from isMineMessage, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the message at that position to the holder. Each
 * holder builds the display text and a date line, and adds edit prefixes when editedDate is set.
 * The list is owned here: setData replaces it and redraws everything, and addItem appends one
 * message and announces a single insertion.
 */
package admin.draveren.me.rw_operator.view.main.messages

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.chatApi.models.MessageModel
import admin.draveren.me.rw_operator.utils.formatDate
import admin.draveren.me.rw_operator.utils.getDisplayDateFormat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_chat_incoming_message.view.*
import kotlinx.android.synthetic.main.item_chat_outcoming_message.view.*

class MessagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Backing store read by every adapter callback; it changes only through setData and addItem,
    // which both notify the RecyclerView.
    private val messagesList: MutableList<MessageModel> = ArrayList()

    override fun getItemCount(): Int = messagesList.size

    // Returns -1 while the list is empty, so callers scrolling to it get no valid position then.
    fun lastIndex() = messagesList.lastIndex

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // The type comes from getItemViewType, so only 0 and 1 reach here; any other value throws.
        when (type) {
            TYPE_INCOMING_MESSAGE -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_chat_incoming_message,
                    parent,
                    false
                )
                holder = IncomingMessageHolder(view)
            }
            TYPE_OUT_COMING_MESSAGE -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_chat_outcoming_message,
                    parent,
                    false
                )
                holder = OutComingMessage(view)
            }
            else -> throw IllegalArgumentException("Can not create view holder")
        }
        return holder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // A holder that is neither type is left unbound.
        when (holder) {
            is IncomingMessageHolder -> holder.bind(messagesList[position])
            is OutComingMessage -> holder.bind(messagesList[position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a message with isMineMessage true gets type 1 and the outgoing layout; all
        // others get type 0.
        return if (messagesList[position].isMineMessage) TYPE_OUT_COMING_MESSAGE else TYPE_INCOMING_MESSAGE
    }

    fun setData(list: List<MessageModel>) {
        messagesList.clear()
        messagesList.addAll(list)
        // Because the whole list may differ, a full refresh is used instead of item-level
        // notifications.
        notifyDataSetChanged()
    }

    fun addItem(message: MessageModel) {
        messagesList.add(message)
        // Read after the add, so it is the new item's position: with 3 messages already present,
        // the insertion is reported at index 3.
        notifyItemInserted(lastIndex())
    }

    inner class IncomingMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Holds the layout's original name colours, so a recycled holder last styled as a support
         * notice can get them back.
         */
        private val defaultNameColors = itemView.tvNameIncoming.textColors

        fun bind(messageModel: MessageModel) = with(itemView) {
            // Order decides the case: an edited message takes the first branch even if its text is
            // empty. Every branch sets the name, colour and background, because recycled views
            // keep the styling of whatever they showed before.
            val text: String = when {
                messageModel.editedDate != null -> run {
                    tvNameIncoming.text = messageModel.senderName
                    tvNameIncoming.setTextColor(defaultNameColors)
                    layoutIncomingMessage.setBackgroundResource(R.drawable.background_message_incoming)
                    context.getString(R.string.fragment_message_edited_prefix, messageModel.text)
                }
                // An empty incoming message is shown as a support notice
                messageModel.text!!.isEmpty() -> run {
                    layoutIncomingMessage.setBackgroundResource(R.drawable.background_warn_message_incoming)
                    tvNameIncoming.setText(R.string.fragment_message_title_support)
                    tvNameIncoming.setTextColor(ContextCompat.getColor(context, R.color.white_transparent))
                    context.getString(R.string.fragment_message_empty_text)
                }
                else -> run {
                    tvNameIncoming.text = messageModel.senderName
                    tvNameIncoming.setTextColor(defaultNameColors)
                    layoutIncomingMessage.setBackgroundResource(R.drawable.background_message_incoming)
                    messageModel.text
                }
            }

            // Edited messages show only the edit time (HH:mm) behind a prefix; others show time
            // and full date.
            val date: String = if (messageModel.editedDate != null) {
                itemView.context.getString(
                        R.string.fragment_message_edited_date_prefix, formatDate(
                        dateInMillis = messageModel.editedDate,
                        currentFormat = getDisplayDateFormat("HH:mm")
                ))
            } else {
                formatDate(
                    dateInMillis = messageModel.date,
                    currentFormat = getDisplayDateFormat("HH:mm dd/MM/yyyy")
                )
            }
            tvDateIncoming.text = date
            tvTextIncoming.text = text
        }

    }

    inner class OutComingMessage(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(messageModel: MessageModel) = with(itemView) {
           // Unlike the incoming holder, this one sets no colours or background, so the layout's
           // own styling stays.
           val text = if (messageModel.editedDate != null) {
                context.getString(R.string.fragment_message_edited_prefix, messageModel.text)
            } else {
               messageModel.text
            }

            val date: String = if (messageModel.editedDate != null) {
                itemView.context.getString(
                    R.string.fragment_message_edited_date_prefix, formatDate(
                        dateInMillis = messageModel.editedDate,
                        currentFormat = getDisplayDateFormat("HH:mm")
                    ))
            } else {
                formatDate(
                    dateInMillis = messageModel.date,
                    currentFormat = getDisplayDateFormat("HH:mm dd/MM/yyyy")
                )
            }
            tvDateOutcoming.text = date
            tvTextOutcoming.text = text
            // The name is set on every bind, so recycled views never show an earlier sender.
            tvNameOutcoming.text = messageModel.senderName
        }
    }

    companion object {
        /**
         * Returned by getItemViewType and matched in onCreateViewHolder; both must stay in step.
         */
        const val TYPE_INCOMING_MESSAGE = 0
        const val TYPE_OUT_COMING_MESSAGE = 1
    }
}

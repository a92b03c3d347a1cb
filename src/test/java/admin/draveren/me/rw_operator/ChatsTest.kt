/*
 * Drives the chat list and message screens of MainActivity under Robolectric. openChats signs in,
 * starts MainActivity with the CHAT_FRAGMENT extra and waits for two chat rows. openChat builds on
 * it: it clicks the first row and waits for two messages. Each test then either checks what is
 * shown, or changes server state through the network repository and waits for the list to follow.
 * The message and chat providers are cleared before every test.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.data.repository.session.SessionRepositoryImpl
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.providers.ChatProvider
import admin.draveren.me.rw_operator.di.providers.MessageProvider
import admin.draveren.me.rw_operator.view.main.MainActivity
import admin.draveren.me.rw_operator.view.main.chats.ChatsFragment
import admin.draveren.me.rw_operator.view.main.messages.MessagesFragment
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ChatsTest : AppTestBase() {

    @Before
    fun clearProviders() {
        // Both providers are cleared before each test, ahead of any screen being opened.
        MessageProvider.clear(); ChatProvider.clear()
    }

    /**
     * requireView throws while the fragment has no view, so callers check view != null before
     * using this.
     */
    private fun Fragment.list(id: Int) = requireView().findViewById<RecyclerView>(id)

    private fun openChats(): Pair<MainActivity, ChatsFragment> {
        signIn()
        closeStarted()
        val main = start(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra(MainActivity.CHAT_FRAGMENT, true))
        val chats = main.supportFragmentManager.fragments.filterIsInstance<ChatsFragment>().first()
        // The view check comes first in the condition because list() would throw before the view
        // exists; 2 is the number of chats the test expects.
        waitUntil { chats.view != null && chats.list(R.id.recyclerViewChats).adapter!!.itemCount == 2 }
        // Exactly one attached fragment may sit in R.id.content, and it has to be the chats
        // screen.
        assertEquals(listOf(chats), main.supportFragmentManager.fragments.filter { it.id == R.id.content && !it.isDetached })
        return main to chats
    }

    private fun openChat(): Pair<MainActivity, MessagesFragment> {
        val (main, chats) = openChats()
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
        // fails the test if row 0 was never bound; idle() runs between the click and the search
        // for MessagesFragment.
        chats.list(R.id.recyclerViewChats).findViewHolderForAdapterPosition(0)!!.itemView.performClick(); idle()
        val messages = main.supportFragmentManager.fragments.filterIsInstance<MessagesFragment>().first()
        waitUntil { messages.view != null && messages.list(R.id.recyclerViewMessages).adapter!!.itemCount == 2 }
        return main to messages
    }

    @Test
    fun chatListShowsOrganisationChats() {
        val rows = openChats().second.list(R.id.recyclerViewChats)
        val first = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Petr Ivanov", first.findViewById<TextView>(R.id.chatName).text.toString())
        assertEquals("You: Yes, we will keep it for you.", first.findViewById<TextView>(R.id.subtitleTextView).text.toString())
    }

    @Test
    fun chatMessagesArePolled() {
        val messages = openChat().second
        val session = SessionRepositoryImpl(app)
        // Sends a message to chat c1 through the network repository rather than the UI, so nothing
        // on the open screen triggers a reload.
        runBlocking { ComponentProvider.getRepositoryComponent().getNetRepository().sendMessageToChat(session.session, 1, "c1", "From another desk") }
        // Advances the main looper by six seconds so scheduled work comes due; the message list
        // then has to grow from 2 to 3 without any user action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        waitUntil { messages.list(R.id.recyclerViewMessages).adapter!!.itemCount == 3 }
    }

    @Test
    fun sendMessageShowsItAndEmptyIsNotSent() {
        val (main, messages) = openChat()
        val button = main.findViewById<View>(R.id.buttonSendMessage)
        // Text made only of spaces must leave the send button disabled, so blank input cannot be
        // sent.
        main.findViewById<EditText>(R.id.messageEditText).setText("   ")
        assertFalse(button.isEnabled)
        main.findViewById<EditText>(R.id.messageEditText).setText("See you at six")
        assertTrue(button.isEnabled)
        button.performClick()
        waitUntil { messages.list(R.id.recyclerViewMessages).adapter!!.itemCount == 3 }
        val session = SessionRepositoryImpl(app)
        // Reads chat c1 back from the server to check that the message reached it, not only the
        // local list.
        val onServer = runBlocking { ComponentProvider.getRepositoryComponent().getNetRepository().getMessagesByChatId(session.session, 1, "c1") }
        assertEquals("See you at six", onServer.last().text)
        assertTrue(onServer.last().isMineMessage)
        // After a send the input field is expected to be empty again.
        assertEquals("", main.findViewById<EditText>(R.id.messageEditText).text.toString())
    }
}

/*
 * Checks how the network repository turns server answers into results or exceptions. Each test
 * first builds a fresh net component for the "demo" URL, then calls repository methods inside
 * runBlocking, while failure() asserts which exception type comes out.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.data.exceptions.AuthorizationException
import admin.draveren.me.rw_operator.data.exceptions.DraveRenApiException
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.di.ComponentProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** The rules of the app's network layer (NetworkRepositoryImpl + ApiMapper) that the stand-in server must keep. */
class NetworkTest : AppTestBase() {

    private fun repository(): NetworkRepository {
        // The beta URL resource is a format string and "demo" fills its placeholder; it must be
        // initialised before the repository component is fetched, so the repository talks to this
        // URL.
        ComponentProvider.initNetComponent(app.getString(R.string.base_url_beta).format("demo"))
        return ComponentProvider.getRepositoryComponent().getNetRepository()
    }

    /**
     * Returns the thrown exception when it is a T and fails the assertion otherwise. fail() sits
     * outside the try, so its AssertionError is not caught and judged as a wrong type; the throw
     * after it only satisfies the return type.
     */
    private inline fun <reified T : Throwable> failure(noinline block: suspend () -> Unit): T {
        try {
            runBlocking { block() }
        } catch (e: Throwable) {
            assertTrue("got $e", e is T)
            return e as T
        }
        fail("no ${T::class.java.simpleName}")
        throw IllegalStateException()
    }

    @Test
    fun wrongPinBecomesApiErrorWithServerMessage() {
        val repository = repository()
        val e = failure<DraveRenApiException> { repository.signIn("demo", "+79000000001", "0000") }
        assertEquals("Неверный номер телефона или PIN-код", e.message)
        // Straight after the rejected PIN, the right PIN for the same number still signs in and
        // returns the operator's name.
        assertEquals("Ivan Operator", runBlocking { repository.signIn("demo", "+79000000001", "1234") }.data!!.name)
    }

    @Test
    fun requestWithoutSessionIsUnauthorized() {
        val repository = repository()
        // An unknown session id must surface as AuthorizationException, not as the general API
        // exception.
        failure<AuthorizationException> { repository.getServiceLocationsAvailable("no-such-session", 1) }
    }
}

/*
 * Catches uncaught exceptions from SearchActivity's search coroutine, forwards them to the
 * activity's handleThrowable, then hides its progress bar, which the failed search left visible.
 */
package admin.draveren.me.rw_operator.view.reservationedit.search

import android.view.View

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.coroutines.CoroutineExceptionHandler

class SearchActivityCoroutineExceptionHandler(key: CoroutineContext.Key<*>, private val activity: SearchActivity) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.handleThrowable(exception)
        activity.progressBar.visibility = View.GONE
    }
}

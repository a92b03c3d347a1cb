/*
 * Presenter base that is also a coroutine scope on the main dispatcher, backed by one
 * SupervisorJob. A failing child coroutine does not cancel its siblings or the scope. onStop
 * cancels the running children but not the job itself, so the presenter can launch again after the
 * view restarts. The view is supplied by the MVP activity and fragment bases before any lifecycle
 * call.
 */
package admin.draveren.me.rw_operator.view.base

import admin.draveren.me.rw_operator.data.exceptions.AuthorizationException
import admin.draveren.me.rw_operator.utils.logCrashlyticsException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

abstract class BaseMvpPresenter<VIEW : BaseContract.BaseView> : BaseContract.BasePresenter<VIEW>,
    CoroutineScope {

    override lateinit var view: VIEW

    /**
     * Because the job itself is never cancelled here, the scope stays usable for the presenter's
     * whole life.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCreate() {}

    override fun onStart() {}

    override fun onStop() {
        cancel()
    }

    override fun onDestroy() {}

    override fun cancel() {
        job.cancelChildren()
        coroutineContext.cancelChildren()
    }

    /**
     * The default handler forwards to the view's handleThrowable. Callers can pass another
     * function to handle the error themselves, after it has been logged and printed.
     */
    open fun handleThrowable(throwable: Throwable,
                             function: (Throwable) -> Unit = {
                                 view.handleThrowable(it)
                             }) {
        logCrashlyticsException(throwable)
        throwable.printStackTrace()
        function.invoke(throwable)
    }

    /**
     * Only authorization failures count here, a narrower set than BaseFragment.isThrowableBlock
     * uses.
     */
    open fun isThrowableBlock(throwable: Throwable) = throwable is AuthorizationException
}

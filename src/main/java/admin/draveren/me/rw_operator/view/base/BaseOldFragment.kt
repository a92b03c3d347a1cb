/*
 * Fragment that is its own coroutine scope on the main thread. Its job is cancelled outright when
 * the fragment is destroyed, and not on stop.
 */
package admin.draveren.me.rw_operator.view.base

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BaseOldFragment : BaseFragment(), CoroutineScope {

    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroy() {
        // Cancelling the job itself, not just its children, means later launches in this scope are
        // cancelled at once.
        job.cancel()
        super.onDestroy()
    }

}

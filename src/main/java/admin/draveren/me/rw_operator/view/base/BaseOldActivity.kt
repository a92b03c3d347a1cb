/*
 * Activity base for screens without a presenter. The activity itself is the coroutine scope,
 * running on the main dispatcher under its own SupervisorJob. Children are cancelled in onStop
 * while the job stays alive. Optional initInjects and clearInjects hooks bracket creation and
 * destruction, and progress and exit use the inherited activity helpers.
 */
package admin.draveren.me.rw_operator.view.base

import android.os.Bundle

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

@Deprecated("use without presenter")
abstract class BaseOldActivity : BaseActivity(), BaseContract.BaseView, ViewProgressListener,
    ViewErrorListener, CoroutineScope {

    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    open fun initInjects() {}

    open fun clearInjects() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are ready for anything the
        // superclass does during creation.
        initInjects()
        super.onCreate(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        // Only the children are cancelled, so coroutines can be launched again after the activity
        // restarts.
        coroutineContext.cancelChildren()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearInjects()
    }

    override fun exit() {
        finish()
    }

    override fun showProgress() {
        showProgressDialog()
    }

    override fun hideProgress() {
        hideProgressDialog()
    }
}

/*
 * Fragment version of the MVP base. Injection and view binding happen before super.onCreate, the
 * same as in the activity. presenter.onCreate is tied to onViewCreated, so it runs again each time
 * the fragment's view is recreated, for example when the fragment returns from the back stack,
 * while injection happens once per fragment instance. exit pops the back stack instead of
 * finishing anything.
 */
package admin.draveren.me.rw_operator.view.base

import android.os.Bundle
import android.view.View

import javax.inject.Inject

abstract class BaseMvpFragment<VIEW : BaseContract.BaseView, PRESENTER : BaseContract.BasePresenter<VIEW>> :
        BaseFragment(),
        BaseContract.BaseView, ViewProgressListener, ViewErrorListener {

    @Inject
    lateinit var presenter: PRESENTER

    override fun onCreate(savedInstanceState: Bundle?) {
        initInjects()
        @Suppress("UNCHECKED_CAST") // вселяет надежду?
        presenter.view = this as VIEW
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, so the presenter can touch views in its onCreate.
        presenter.onCreate()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        clearInjects()
    }

    protected abstract fun initInjects()
    protected abstract fun clearInjects()

    override fun showProgress() {
        showProgressDialog()
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    override fun exit() {
        goBack()
    }
}

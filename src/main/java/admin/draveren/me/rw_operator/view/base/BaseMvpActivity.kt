/*
 * Base activity that binds an injected presenter to the activity lifecycle. onCreate calls
 * initInjects to fill the presenter and hands it this activity as its view, both before
 * super.onCreate. presenter.onCreate then runs in onPostCreate, after the activity has finished
 * creating. Stop and destroy are forwarded after the superclass calls, and clearInjects runs last.
 */
package admin.draveren.me.rw_operator.view.base

import android.os.Bundle

import javax.inject.Inject

abstract class BaseMvpActivity<VIEW : BaseContract.BaseView, PRESENTER : BaseContract.BasePresenter<VIEW>> :
    BaseActivity(),
    BaseContract.BaseView, ViewLockProgressListener, ViewProgressListener, ViewErrorListener {

    @Inject
    lateinit var presenter: PRESENTER

    override fun onCreate(savedInstanceState: Bundle?) {
        // Subclasses must set presenter here, or the lateinit access on the next line throws.
        initInjects()
        @Suppress("UNCHECKED_CAST") // вселяет надежду?
        presenter.view = this as VIEW
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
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
        // Runs after presenter.onDestroy, so the presenter is still injected while it tears down.
        clearInjects()
    }

    protected abstract fun initInjects()
    protected abstract fun clearInjects()

    override fun exit() {
        finish()
    }

    override fun showProgress() {
        showProgressDialog()
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    override fun showLockProgress() {
        // Passes cancelable = false explicitly, and hideLockProgress closes the dialog through the
        // same hideProgressDialog as hideProgress.
        showProgressDialog(cancelable = false)
    }

    override fun hideLockProgress() {
        hideProgressDialog()
    }
}

/*
 * Declares paired callbacks to show and then hide a lock progress state.
 */
package admin.draveren.me.rw_operator.view.base

interface ViewLockProgressListener {

    fun showLockProgress()
    fun hideLockProgress()
}

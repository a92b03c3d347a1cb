/*
 * Declares paired callbacks to show and then hide a progress state.
 */
package admin.draveren.me.rw_operator.view.base

interface ViewProgressListener {

    fun showProgress()
    fun hideProgress()
}

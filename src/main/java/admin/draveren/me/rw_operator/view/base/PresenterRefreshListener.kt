/*
 * Declares one callback, refresh, with no arguments and no result.
 */
package admin.draveren.me.rw_operator.view.base

interface PresenterRefreshListener {
    fun refresh()
}

/*
 * Declares two callbacks taking a Throwable: a yes-or-no check and a handler.
 */
package admin.draveren.me.rw_operator.view.base

interface ViewErrorListener {

    fun isThrowableBlock(throwable: Throwable): Boolean
    fun handleThrowable(throwable: Throwable)
}

/*
 * A Serializable outcome of an acquiring attempt: either success or an error carrying a message.
 */
package admin.draveren.me.rw_operator.view.print.acquiring

import java.io.Serializable

private class AcquiringResult(
        val state: State
) : Serializable {

    sealed class State {
        object SuccessState : State()
        class ErrorState(val message: String) : State()
    }
}

/*
 * Defines the contracts: views handle errors and can exit, and presenters hold a view and take
 * lifecycle calls.
 */
package admin.draveren.me.rw_operator.view.base

interface BaseContract {

    interface BaseView : ViewErrorListener {
        fun exit()
    }

    interface BasePresenter<View : BaseView> {

        var view: View

        fun cancel()

        fun onCreate()

        fun onStart()

        fun onStop()

        fun onDestroy()
    }
}

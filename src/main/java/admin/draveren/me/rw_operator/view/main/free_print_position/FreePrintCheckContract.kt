/*
 * MVP contract for the free print check screen: the presenter is bound to this View, which adds
 * progress and error listeners to the base view.
 */
package admin.draveren.me.rw_operator.view.main.free_print_position

import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.ViewErrorListener
import admin.draveren.me.rw_operator.view.base.ViewProgressListener

interface FreePrintCheckContract{

	interface Presenter : BaseContract.BasePresenter<View>
	interface View : BaseContract.BaseView, ViewProgressListener, ViewErrorListener
}

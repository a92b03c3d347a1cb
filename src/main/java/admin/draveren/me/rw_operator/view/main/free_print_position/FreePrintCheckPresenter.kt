package admin.draveren.me.rw_operator.view.main.free_print_position

import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter

/**
 * Presenter for the free print check screen; its onCreate only calls BaseMvpPresenter's onCreate.
 */
class FreePrintCheckPresenter : BaseMvpPresenter<FreePrintCheckContract.View>(), FreePrintCheckContract.Presenter {
	override fun onCreate() {
		super.onCreate()
	}
}

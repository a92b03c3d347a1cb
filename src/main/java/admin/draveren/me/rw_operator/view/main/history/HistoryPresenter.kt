package admin.draveren.me.rw_operator.view.main.history

import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter

/**
 * Presenter for the history screen; HistoryFragment calls onTabChanged on each page selection.
 */
class HistoryPresenter : BaseMvpPresenter<HistoryContract.View>(), HistoryContract.Presenter {
	override fun onTabChanged() {}
}

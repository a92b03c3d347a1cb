/*
 * MVP contract for the history screen. The View also implements ViewPager.OnPageChangeListener so
 * it gets pager callbacks directly, and the presenter learns of tab changes through onTabChanged.
 */
package admin.draveren.me.rw_operator.view.main.history

import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.ViewErrorListener
import admin.draveren.me.rw_operator.view.base.ViewProgressListener
import androidx.viewpager.widget.ViewPager

interface HistoryContract {

	interface Presenter : BaseContract.BasePresenter<View> {
		fun onTabChanged()
	}

	interface View : BaseContract.BaseView, ViewProgressListener, ViewErrorListener, ViewPager.OnPageChangeListener
}

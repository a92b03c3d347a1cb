/*
 * Fragment that hosts the history tabs in a ViewPager tied to a TabLayout. Each tab's title comes
 * from the string resource of its historyType. The fragment registers itself as the pager's
 * page-change listener and forwards each page selection to presenter.onTabChanged. The toolbar's
 * navigation button calls a MenuNavigationListener that only getInstance sets.
 */
package admin.draveren.me.rw_operator.view.main.history

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.di.providers.HistoryProvider
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment
import admin.draveren.me.rw_operator.view.main.MenuNavigationListener
import admin.draveren.me.rw_operator.view.main.history.tab.HistoryTabFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

class HistoryFragment : BaseMvpFragment<HistoryContract.View, HistoryContract.Presenter>(),
	HistoryContract.View {

	private var menuNavigationListener: MenuNavigationListener? = null

	lateinit var viewPagerAdapter: HistoryViewPagerAdapter
	lateinit var tabs: List<HistoryTabFragment>

	override fun initInjects() {
		HistoryProvider.getHistorySubcomponent().inject(this)
	}

	override fun clearInjects() {
		HistoryProvider.clear()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_history, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The pager and its listener are set up before super.onViewCreated, so they are already in
		// place when the base class runs.
		initViewPager()
		initListeners()

		super.onViewCreated(view, savedInstanceState)

		view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
			menuNavigationListener?.onMenuClick()
		}
	}

	private fun initViewPager() {
		// tabs must be assigned before getTitles runs, because getTitles reads this lateinit list.
		tabs = HistoryTabFragment.getAllTabs()

		// childFragmentManager nests the tab fragments inside this fragment rather than the
		// activity.
		viewPagerAdapter = HistoryViewPagerAdapter(childFragmentManager, tabs, getTitles())

		// Keeps up to two pages on each side of the current one alive.
		requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2
		requireView().findViewById<ViewPager>(R.id.viewPager).adapter = viewPagerAdapter

		// The TabLayout builds its tabs from the adapter's page titles.
		requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById(R.id.viewPager))
	}

	private fun initListeners() {
		requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)
	}

	private fun getTitles(): List<String?> {
		return tabs.map { tab ->
			context?.getString(tab.historyType.stringId)
		}
	}

	override fun onPageScrollStateChanged(state: Int) {}

	override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

	/**
	 * Only page selection reaches the presenter; the other two callbacks are empty.
	 */
	override fun onPageSelected(position: Int) {
		presenter.onTabChanged()
	}

	companion object {
		fun getInstance(menuNavigationListener: MenuNavigationListener): HistoryFragment {
			// Arguments are an empty bundle; the listener is set directly on the instance instead.
			val bundle = Bundle()
			val historyFragment = HistoryFragment()
			historyFragment.arguments = bundle

			historyFragment.menuNavigationListener = menuNavigationListener

			return historyFragment
		}
	}
}

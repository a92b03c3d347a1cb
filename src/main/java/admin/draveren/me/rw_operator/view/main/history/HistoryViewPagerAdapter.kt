/*
 * Pager adapter over a ready-made list of history tab fragments. Titles are looked up by the same
 * index as pages, so the titles list must be at least as long as the pages list.
 */
package admin.draveren.me.rw_operator.view.main.history

import admin.draveren.me.rw_operator.view.main.history.tab.HistoryTabFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HistoryViewPagerAdapter(
	fm: FragmentManager,
	private val pages: List<HistoryTabFragment>,
	private val titles: List<String?>
) : FragmentStatePagerAdapter(fm) {
	override fun getItem(pos: Int): Fragment {
		// Returns the same prebuilt fragment instance for a position instead of creating a new
		// one.
		return pages[pos]
	}

	override fun getCount(): Int {
		return pages.size
	}

	override fun getPageTitle(position: Int): CharSequence? {
		return titles[position]
	}
}

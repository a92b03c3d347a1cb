/*
 * Serves a fixed list of pager fragments to a FragmentPagerAdapter by index. The page count is the
 * list size, and each page title comes from that fragment's getTitle, called with the stored
 * context.
 */
package admin.draveren.me.rw_operator.view.base

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentViewPagerAdapter(
    private val context: Context,
    fm: FragmentManager, private val fragments: List<BaseViewPagerFragment>)
    : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragments[position].getTitle(context)
    }

}

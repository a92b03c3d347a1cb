/*
 * Base fragment whose layout holds a ViewPager and a TabLayout supplied by the subclass. When the
 * view is created it builds an adapter over the subclass's page fragments, using the child
 * fragment manager because the pages are nested in this fragment, and links the tabs to the pager.
 * Back presses move to the previous page instead of popping the fragment back stack.
 */
package admin.draveren.me.rw_operator.view.base

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

abstract class BaseViewPagerFragment : BaseFragment() {

    private lateinit var adapter: FragmentViewPagerAdapter

    private lateinit var viewPager: ViewPager
    private lateinit var tablayout: TabLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called from onViewCreated, so the subclass can return views found in the inflated
        // layout. The pager and tabs are wired before super.onViewCreated runs.
        viewPager = getViewPager()
        tablayout = getTabLayout()
        initFragments()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initFragments() {
        adapter = FragmentViewPagerAdapter(
            requireContext(), childFragmentManager, getViewPagerFragments()
        )
        viewPager.adapter = adapter
        // Tabs are built from the adapter that is already attached, so the adapter has to be set
        // on the pager first.
        tablayout.setupWithViewPager(viewPager)
    }

    abstract fun getTitle(context: Context): String

    abstract fun getViewPager(): ViewPager

    abstract fun getTabLayout(): TabLayout

    abstract fun getViewPagerFragments(): List<BaseViewPagerFragment>

    // Steps back through the pages before leaving the screen
    override fun onBackPressed(): Boolean {
        // This override never pops the back stack. For example, on page 2 back moves to page 1 and
        // returns true, and on page 0 it returns false so the caller handles it.
        return if (viewPager.currentItem == 0) false
        else {
            viewPager.currentItem -= 1
            true
        }
    }
}

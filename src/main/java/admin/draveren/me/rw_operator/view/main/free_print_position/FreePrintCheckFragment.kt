/*
 * Fragment that shows the free print check layout. It injects through the FreePrintProvider
 * subcomponent and releases it in clearInjects. The toolbar's navigation button calls onMenuClick
 * on a MenuNavigationListener. That listener comes from getInstance or, when it is missing, is
 * looked up in onAttach.
 */
package admin.draveren.me.rw_operator.view.main.free_print_position

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.di.providers.FreePrintProvider
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment
import admin.draveren.me.rw_operator.view.main.MenuNavigationListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar

class FreePrintCheckFragment : BaseMvpFragment<FreePrintCheckContract.View, FreePrintCheckContract.Presenter>(),
	FreePrintCheckContract.View {

	/**
	 * Set only in memory, not in arguments. After the system recreates the fragment it is taken
	 * from the parent fragment or the host when either implements the listener.
	 */
	private var menuNavigationListener: MenuNavigationListener? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The null check keeps a listener already passed through getInstance. A parent fragment
		// that implements the listener wins over the host context.
		if (menuNavigationListener == null) {
			menuNavigationListener = (parentFragment as? MenuNavigationListener)
				?: (context as? MenuNavigationListener)
		}
	}

	override fun initInjects() {
		FreePrintProvider.getFreePrintSubcomponent().inject(this)
	}

	/**
	 * Paired with initInjects, so the provider's subcomponent is released when the base fragment
	 * tears down.
	 */
	override fun clearInjects() {
		FreePrintProvider.clear()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_free_print_check, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
			// With no listener found, tapping the navigation icon does nothing.
			menuNavigationListener?.onMenuClick()
		}
	}

	companion object {
		/**
		 * The listener is stored only on this instance, so getInstance is the only place that sets
		 * it without a lookup.
		 */
		fun getInstance(menuNavigationListener: MenuNavigationListener): FreePrintCheckFragment {
			val freePrintCheckFragment = FreePrintCheckFragment()
			freePrintCheckFragment.arguments

			freePrintCheckFragment.menuNavigationListener = menuNavigationListener

			return freePrintCheckFragment
		}
	}
}

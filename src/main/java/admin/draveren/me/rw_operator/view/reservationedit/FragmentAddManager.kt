package admin.draveren.me.rw_operator.view.reservationedit

import androidx.fragment.app.Fragment

/**
 * The interface which need to be implemented by
 * the fragment host that adds one into the other
 */
interface FragmentAddManager {
    /**
     * With addToBackStack true, Back removes the fragment and the step indicator moves back.
     */
    fun addFragment(fragment: Fragment, addToBackStack: Boolean)
}

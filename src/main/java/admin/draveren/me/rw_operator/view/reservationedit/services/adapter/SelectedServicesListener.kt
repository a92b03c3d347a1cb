/*
 * Callback fired after the selected services change, so that views can redraw.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services.adapter

interface SelectedServicesListener {
    fun onSelectedServicesUpdated()
}

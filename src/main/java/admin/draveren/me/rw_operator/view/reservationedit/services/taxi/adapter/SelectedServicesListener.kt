/*
 * Callback run whenever the set of selected services changes.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services.taxi.adapter

interface SelectedServicesListener {
    fun onSelectedServicesUpdated()
}

/*
 * Reports how many services are currently selected in the list.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services.taxi.adapter

interface AdapterServiceListener {
    fun getTotalSelectedCount(): Int
}

/*
 * One-method callback contract; the call passes no data about what was clicked.
 */
package admin.draveren.me.rw_operator.business.interactors.main

interface OnExpiredShiftClickListener {
    fun onExpiredShiftClick()
}

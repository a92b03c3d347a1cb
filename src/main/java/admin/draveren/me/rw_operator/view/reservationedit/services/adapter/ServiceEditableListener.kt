/*
 * Lets service rows report additions, removals and count edits, and ask whether a service is
 * selected.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services.adapter

import admin.draveren.me.rw_operator.data.dto.WashServiceDto

interface ServiceEditableListener {
    fun onServiceAdd(service: WashServiceDto)
    fun onServiceRemove(service: WashServiceDto)
    fun onServiceCountChanged(service: WashServiceDto)
    fun contains(service: WashServiceDto): Boolean
}

/*
 * Lets a row holder ask whether a service is selected and report adding or removing it.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services.taxi.adapter

import admin.draveren.me.rw_operator.data.dto.WashServiceDto

interface ServiceEditableListener {
    fun contains(service: WashServiceDto) : Boolean
    fun onServiceAdd(service: WashServiceDto)
    fun onServiceRemove(service: WashServiceDto)

}

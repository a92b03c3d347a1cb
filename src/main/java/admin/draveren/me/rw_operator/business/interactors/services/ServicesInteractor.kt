/*
 * Declares server-side price calculation for selected wash services and a listener registry for
 * broadcasting updated service lists.
 */
package admin.draveren.me.rw_operator.business.interactors.services

import admin.draveren.me.rw_operator.data.dto.CalculateServicesDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import java.util.ArrayList

interface ServicesInteractor {
    suspend fun calculateServices(servicesWashList: List<WashServiceDto>): CalculateServicesDto
    fun subscribeServicesUpdated(listener: ServicesUpdatedListener)
    fun notifyServicesUpdated(washServices: ArrayList<WashServiceDto>)


    /**
     * Implemented by code that must react when notifyServicesUpdated broadcasts a new list.
     */
    interface ServicesUpdatedListener {
        fun onServicesUpdated(washServices: ArrayList<WashServiceDto>)
    }

}

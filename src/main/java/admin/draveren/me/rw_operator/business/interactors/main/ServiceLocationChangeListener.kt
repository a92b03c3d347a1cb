/*
 * One-method callback contract that hands implementers the changed ServiceLocationDto.
 */
package admin.draveren.me.rw_operator.business.interactors.main

import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto

interface ServiceLocationChangeListener {
    fun onServiceLocationChanged(serviceLocation: ServiceLocationDto)
}

/*
 * Reports one car-type group and its selected type, or null when none is chosen.
 */
package admin.draveren.me.rw_operator.view.reservationedit.car_types_groups

import admin.draveren.me.rw_operator.data.dto.CarTypesGroupAvailable

interface SelectedCategoryReceiver {
    fun getSelectedGroup(): CarTypesGroupAvailable
    fun getSelectedCategory(): CarTypesGroupAvailable.CarType?
}

/*
 * Lets group rows ask how many services are selected in one category and in total.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services.adapter

import admin.draveren.me.rw_operator.data.dto.ServiceCategoryDto

interface AdapterServiceListener {
    fun getGroupSelectedCount(serviceCategory: ServiceCategoryDto): Int
    val totalSelectedCount: Int
}

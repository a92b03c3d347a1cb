/*
 * Groups wash services under a category name for an expandable list, with the category as the
 * group title and the services as its children.
 */
package admin.draveren.me.rw_operator.data.dto

import android.os.Parcelable
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import java.io.Serializable

data class ServiceCategoryDto(
    val category: String?,
    val services: List<WashServiceDto>
) : ExpandableGroup<WashServiceDto>(category, services), Parcelable, Serializable

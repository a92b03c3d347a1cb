/*
 * One history request: list type, page, optional search text and optional date bounds.
 */
package admin.draveren.me.rw_operator.business.interactors.history

import java.util.Date

data class HistoryQueryParam(
    val type: HistoryTypeParam,
    val page: Long,
    val searchQuery: String?,
    val dateFrom: Date? = null,
    val dateTo: Date? = null,
)

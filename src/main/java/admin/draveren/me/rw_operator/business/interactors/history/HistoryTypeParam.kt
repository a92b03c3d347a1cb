/*
 * Selects which of three reservation endpoints getHistory calls.
 */
package admin.draveren.me.rw_operator.business.interactors.history

enum class HistoryTypeParam {
    FutureHistory,
    OngoingHistory,
    PastHistory,
}

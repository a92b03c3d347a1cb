/*
 * Contract for device registration, a full data sync into the database, and clearing the session.
 */
package admin.draveren.me.rw_operator.business.interactors.sync

interface SyncInteractor {
    suspend fun registerDevice()
    suspend fun syncAllDataToDatabase()
    fun clearSession()
}

/*
 * Accesses the documents table: looks one row up by its device_identifier column, reads all rows,
 * bulk-upserts and clears them.
 */
package admin.draveren.me.rw_operator.data.repository.db.dao

import admin.draveren.me.rw_operator.data.repository.db.entity.dto.PrintableDocument
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PrintableDocsDao {

    /**
     * Returns null when nothing matches; if several rows match, Room returns only the first.
     */
    @Query("SELECT * FROM documents WHERE device_identifier = :device_identifier")
    fun getDocument(device_identifier: String): PrintableDocument?

    @Query("SELECT * FROM documents")
    fun getPrintableDocs(): MutableList<PrintableDocument>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAllWithReplace(documents: MutableList<PrintableDocument>)

    @Query("DELETE FROM documents")
    fun deleteAll()

    companion object {
        // Fixed string that can be passed as device_identifier to getDocument.
        const val DEVICE_IDENTIFIER_KASSA = "module_kassa"
    }
}

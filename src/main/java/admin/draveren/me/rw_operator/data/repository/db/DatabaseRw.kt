/*
 * Declares the Room database with three tables, for car makes, payment destinations and printable
 * documents, and exposes one DAO for each.
 */
package admin.draveren.me.rw_operator.data.repository.db

import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao
import admin.draveren.me.rw_operator.data.repository.db.entity.dto.CarMake
import admin.draveren.me.rw_operator.data.repository.db.entity.dto.PaymentDestination
import admin.draveren.me.rw_operator.data.repository.db.entity.dto.PrintableDocument
import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Changing any listed entity's columns needs this version raised, or Room rejects the existing
 * on-disk schema when opening.
 */
@Database(entities = [
    CarMake::class,
    PaymentDestination::class,
    PrintableDocument::class
], version = 10)
/**
 * Room generates the implementation, and callers reach each table only through these DAO getters
 * on a built instance.
 */
abstract class DatabaseRw : RoomDatabase() {
    abstract fun carsDao(): CarsDao
    abstract fun payments(): PaymentDestinationDao
    abstract fun documents(): PrintableDocsDao
}

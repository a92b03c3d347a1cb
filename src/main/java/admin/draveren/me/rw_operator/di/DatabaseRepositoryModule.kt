/*
 * Opens the Room database once per RepositoryComponent and hands out its DAOs. Each DAO is also
 * scoped, so all callers share one instance.
 */
package admin.draveren.me.rw_operator.di

import admin.draveren.me.rw_operator.data.repository.db.DatabaseRw
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides

@Module
class DatabaseRepositoryModule {

    /**
     * With the destructive fallback, a schema version change that has no migration drops and
     * recreates the tables, so locally stored rows are lost.
     */
    @Provides
    @RepositoryScope
    fun provideDatabase(context: Context): DatabaseRw =
        Room.databaseBuilder(
            context,
            DatabaseRw::class.java,
            "RW-OPERATOR-DATABASE"
        ).fallbackToDestructiveMigration().build()

    @Provides
    @RepositoryScope
    fun provideCarsDao(database: DatabaseRw): CarsDao {
        return database.carsDao()
    }

    @Provides
    @RepositoryScope
    fun provideDocumentsDao(database: DatabaseRw): PrintableDocsDao {
        return database.documents()
    }

    @Provides
    @RepositoryScope
    fun providePaymentDestination(database: DatabaseRw): PaymentDestinationDao {
        return database.payments()
    }

}

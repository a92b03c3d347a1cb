/*
 * Dagger module that gives the print-check subcomponent an acquiring payment screen built from the
 * Context passed in at construction, kept once per PrintCheckScope.
 */
package admin.draveren.me.rw_operator.di.printcheck

import android.content.Context

import com.draveren.acquiring.api.connector.AcquiringPaymentScreen
import com.draveren.acquiring.api.impl.AcquiringPaymentScreenImpl

import dagger.Module
import dagger.Provides

@Module
class PrintCheckModule(private val context: Context) {

    @PrintCheckScope
    @Provides
    fun provideAcquiringScreen(): AcquiringPaymentScreen {
        return AcquiringPaymentScreenImpl(context)
    }
}

/*
 * Scoped Dagger subcomponent that uses PrintCheckModule to fill injected fields in four print and
 * payment activities, each of which must call the inject overload for its own class.
 */
package admin.draveren.me.rw_operator.di.printcheck

import admin.draveren.me.rw_operator.view.print.CashShitRequestActivity
import admin.draveren.me.rw_operator.view.print.PrintCheckActivity
import admin.draveren.me.rw_operator.view.print.RefundCheckActivity
import admin.draveren.me.rw_operator.view.print.payments.SelectPaymentServicesActivity

import dagger.Subcomponent

@PrintCheckScope
@Subcomponent(modules = [(PrintCheckModule::class)])
interface PrintCheckSubcomponent {

    fun inject(printCheckActivity: PrintCheckActivity)
    /**
     * Overloads are chosen by the argument's static type, so each activity class needs its own
     * signature here.
     */
    fun inject(printCheckActivity: CashShitRequestActivity)
    fun inject(refundCheckActivity: RefundCheckActivity)
    fun inject(printCheckServicesActivity: SelectPaymentServicesActivity)
}

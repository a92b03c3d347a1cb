/*
 * Asks the cashbox interactor for a print request and returns the string it yields, which
 * PrintRequestTask uses as the uuid.
 */
package admin.draveren.me.rw_operator.view.print.payments

class PrintRequestUuidTask internal constructor(private val activity: SelectPaymentServicesActivity) {
    suspend fun run(): String = with(activity) {
        val printableDocument = cashboxInteractor.printableDocument
        cashboxInteractor.printRequest(
            printableDocument,
            reservationFull,
            paymentTypesAdapter.payments,
            this.services
        )
    }
}

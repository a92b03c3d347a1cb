/*
 * Describes one cash register document: type, goods and payment positions, taxation mode, and
 * optional fiscal, agent and client details.
 */
package com.draveren.cashbox.api.entity

/**
 * Fields other than title are var, so a check can be amended after creation.
 */
data class Check(
    val title: String?,
    var id: String,
    var docType: DocumentType,
    var printReceipt: Boolean = false,
    var email: String?,
    var inventPositions: List<InventPosition>,
    var moneyPositions: List<MoneyPosition>,
    var employee: String = "",
    var taxMode: TaxationMode, // система налогообложения
    var textToPrint: String? = null,
    var fiscalInfo: FiscalInfo? = null,
    var agentInformation: CheckLevelAgentInformation? = null,
    var clientInformation: ClientInformation? = null,
    var retailPointId: String? = null,
    var employeeId: String? = null,
    var dateTime: String? = null,
    var number: Int? = null

)

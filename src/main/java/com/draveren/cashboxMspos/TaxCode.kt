package com.draveren.cashboxMspos

/**
 * Every mode except None is a distinct power of two, from 1 to 32.
 */
enum class TaxCode (val mode: Int) {

    /**
     * Без системы налогообложения
     */
    None(0),

    /**
     * Общая
     */
    Common(1),

    /**
     * Упрощенная доход
     */
    Simplified(2),

    /**
     *  Упрощенная доход-расход
     */
    SimplifiedWithExpense(4),

    /**
     * ЕНВД
     */
    ENVD(8),


    /**
     * Сельскохозяйственный налог
     */
    CommonAgricultural(16),


    /**
     * Патент
     */
    Patent(32)

}

package com.draveren.cashboxMspos

/**
 * Tax values run from 0 to 7 and currently equal each entry's ordinal. Reordering the entries
 * breaks that match.
 */
enum class TaxNum (val tax: Int) {

    /**
     * 20% ставка
     */
    TaxNum_20(0),

    /**
     * 10% ставка
     */
    TaxNum_10(1),


    /**
     * Расчетная ставка 20%
     */
    TaxNum_20_120(2),

    /**
     * Расчетная ставим 10%
     */
    TaxNum_10_110(3),


    /**
     * 0% ставка
     */
    TaxNum_0(4),

    /**
     * Без НДС
     */
    TaxNum_NO(5),

    /**
     * Возврат 18%
     */
    TaxNum_REFUND_18(6),

    /**
     * 18% расчетный
     */
    TaxNum_REFUND_18_118(7);
}

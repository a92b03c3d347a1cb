package com.draveren.cashboxMspos

/**
 * Type codes have gaps and are not in declaration order. For example, SellRefund is declared
 * second but has code 3. Convert by type, never by ordinal.
 */
enum class RecType (val type: Int) {

    /**
     * Продажа
     */
    Sell(1),

    /**
     * Воозрат прожажи
     */
    SellRefund(3),

    /**
     * Покупка
     */
    Buy(2),


    /**
     * Возврат покупки
     */
    BuyRefund(4),

    /**
     * Отчет о коррекции без признака расчета
     */
    CorrectionRec(19),

    /**
     * Внесение
     */
    PayIn(7),

    /**
     * Изъятие
     */
    PayOut(8),

    /**
     * Нефискальный результат
     */
    Unfiscal(9),

    /**
     * Коррекция прихода
     */
    SellCorrection(21),

    /**
     * Коррекция расхода
     */
    BuyCorrection(22),

    /**
     * Коррекция возрата прихода
     */
    SellRefundCorrection(23),

    /**
     * Коррекция возрата расхода
     */
    BuyRefundCorrection(24)

}

package com.draveren.cashbox.api.connector

import android.os.Build
import kotlin.collections.plus

//работаем с моделью устройства
//cashboxAcquiringDevices - все устройства с модулем эквайринга
private val cashboxAcquiringDevices =
    arrayOf("P1_4G", "P1_4G-G", "P1_4G-EU", "P1_4G-R", "P2_PRO")

//все кассовые устройства, включая устройства с эквайрингом
private val cashBoxDevices =
    arrayOf("V1S-G", "V1S", "V2", "T1MINI-G", "T1MINI") + cashboxAcquiringDevices




/**
 * Model match ignores case, so "p1_4g" also counts; a null model matches nothing.
 */
fun isCashboxDevice(): Boolean = Build.MODEL `in` cashBoxDevices
fun isCashboxAcquiringDevice(): Boolean = Build.MODEL `in` cashboxAcquiringDevices
/**
 * Evaluated when this file is first loaded, which forces isCashboxDevice at that point.
 */
val isNotCashboxDevice = !isCashboxDevice()

//сравнение модели без учёта регистра
private inline infix fun String?.`in`(array: Array<String>) =
    array.any { it.equals(this, ignoreCase = true) }

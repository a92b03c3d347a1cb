/*
 * A class with no members; only its type is declared.
 */
package com.draveren.cashbox.api.entity

class FiscalInfo

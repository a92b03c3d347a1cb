/*
 * One constant for each non-empty combination of three flags: not paid, overlap and empty
 * employees.
 */
package admin.draveren.me.rw_operator.view.main.operative_panel

enum class ErrorsEnum {
    NOT_PAID_OVERLAP_EMPTY_EMPLOYEES, NOT_PAID_OVERLAP, NOT_PAID_EMPTY_EMPLOYEES,
    OVERLAP_EMPTY_EMPLOYEES, OVERLAP, NOT_PAID, EMPTY_EMPLOYEES
}

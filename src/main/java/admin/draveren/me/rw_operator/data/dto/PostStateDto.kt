/*
 * Display states of a post, each carrying a fixed numeric index.
 */
package admin.draveren.me.rw_operator.data.dto

enum class PostStateDto(val index: Int) {
    FREE(0),
    FREE_RESERVATION(1),
    WORKING(2),
    WAITING(3),
    COMPLETED(4),
    EXPIRED(5)
}

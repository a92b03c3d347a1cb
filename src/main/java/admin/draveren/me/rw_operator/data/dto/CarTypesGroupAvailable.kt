/*
 * Immutable car-type group with boolean access flags and a nested list of its car types.
 */
package admin.draveren.me.rw_operator.data.dto

data class CarTypesGroupAvailable(
    val id: Long,
    val name: String?,
    val linked_to_car_models: Boolean,
    val available_for_everyone: Boolean,
    val car_types: List<CarType>,
    val editable: Boolean,
    val public: Boolean,
    val private: Boolean,
    val taxi: Boolean
) {

    /**
     * Each entry repeats its group id independently of the enclosing list.
     */
    data class CarType(
        val id: Long,
        val name: String?,
        val car_types_group_id: Long
    )
}

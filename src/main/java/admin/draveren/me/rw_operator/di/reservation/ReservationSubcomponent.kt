/*
 * The graph for ReservationActivity and CarTypesGroupsActivity, created from a ReservationModule.
 * Its builder needs module() before build(), because Dagger cannot construct that module without
 * its constructor arguments.
 */
package admin.draveren.me.rw_operator.di.reservation

import admin.draveren.me.rw_operator.di.reservation.step2.ReservationClientSubcomponent
import admin.draveren.me.rw_operator.view.reservationedit.ReservationActivity
import admin.draveren.me.rw_operator.view.reservationedit.car_types_groups.CarTypesGroupsActivity
import dagger.Subcomponent

@ReservationScope
@Subcomponent(modules = [ReservationModule::class])
interface ReservationSubcomponent {

    companion object {
        const val NAMED_SERVICES_COMMENT = "SERVICES_COMMENT"
    }

    fun inject(reservationActivity: ReservationActivity)
    fun inject(reservationActivity: CarTypesGroupsActivity)

    /**
     * Opens the client-step child builder. The child sees this graph's bindings, including the
     * recognized photos and the nullable full reservation.
     */
    fun reservationClientSubcomponent(): ReservationClientSubcomponent.Builder

    @Subcomponent.Builder
    interface Builder {
        fun module(reservationModule: ReservationModule): Builder
        fun build(): ReservationSubcomponent
    }

}

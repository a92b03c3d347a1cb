/*
 * Puts values handed over at construction into the reservation graph: a service lane, the lane
 * list, a time, a fragment add manager, optional recognized photos and an optional full
 * reservation. Each provider returns its stored value, and every binding is scoped to one
 * ReservationSubcomponent.
 */
package admin.draveren.me.rw_operator.di.reservation

import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.view.reservationedit.FragmentAddManager
import dagger.Module
import dagger.Provides
import java.util.Date

@Module
class ReservationModule(
        private val serviceLane: ServiceLaneDto,
        private val reservationFull: ReservationFullDto?,
        private val recognizedPhotos: ArrayList<PhotoDto>?,
        private val serviceLanes: ArrayList<ServiceLaneDto>,
        private val time: Date,
        private val fragmentAddManager: FragmentAddManager
) {

    @ReservationScope
    @Provides
    fun providePost(): ServiceLaneDto = serviceLane

    @ReservationScope
    @Provides
    fun provideTime(): Date = time

    @ReservationScope
    @Provides
    fun provideRecognizedPhotos(): ArrayList<PhotoDto> = recognizedPhotos ?: ArrayList()

    @ReservationScope
    @Provides
    fun providePosts(): ArrayList<ServiceLaneDto> = serviceLanes

    /**
     * This binding stays nullable, so dependents such as provideOldServices must handle null.
     */
    @ReservationScope
    @Provides
    fun provideReservationFull(): ReservationFullDto? = reservationFull

    @ReservationScope
    @Provides
    fun provideFragmentAddManager(): FragmentAddManager = fragmentAddManager


}

/*
 * Builds the client-step presenter from a main interactor, the optional client given at
 * construction, the parent graph's recognized photos and a services list made here. Both bindings
 * are scoped, so one ReservationClientSubcomponent shares a single presenter and a single list.
 */
package admin.draveren.me.rw_operator.di.reservation.step2

import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.view.reservationedit.step1.ReservationClientContract
import admin.draveren.me.rw_operator.view.reservationedit.step1.ReservationClientPresenter
import dagger.Module
import dagger.Provides

@Module
class ReservationClientModule(private val client: ClientDto?) {

    @ReservationClientScope
    @Provides
    fun provideReservationStep2Presenter(
            mainInteractor: MainInteractor,
            recognizedPhotos: ArrayList<PhotoDto>,
            checkedServices: ArrayList<WashServiceDto>
    ): ReservationClientContract.Presenter {
        return ReservationClientPresenter(mainInteractor, client, recognizedPhotos, checkedServices)
    }

    @ReservationClientScope
    @Provides
    fun provideOldServices(reservationFull: ReservationFullDto?): ArrayList<WashServiceDto> {

        // Copies the attached services into a new ArrayList, giving a separate list object. A null
        // reservation yields an empty list, and three attached services yield a new three-item
        // list.
        val attachedServices = reservationFull?.attachedServices ?: emptyList()
        return ArrayList(attachedServices)
    }


}

/*
 * Base class holding the repositories and client that reservation interactors share.
 */
package admin.draveren.me.rw_operator.business.interactors.reservation.standart

import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository

import java.util.TimeZone

abstract class ReservationInteractorAbs(
    protected val sessionRepository: SessionRepository,
    protected val networkRepository: NetworkRepository,
    val client: ClientDto
) : ReservationInteractor {

    /**
     * Final, so all subclasses take the time zone from the session.
     */
    final override fun getTimeZone(): TimeZone = sessionRepository.getTimeZone()
}

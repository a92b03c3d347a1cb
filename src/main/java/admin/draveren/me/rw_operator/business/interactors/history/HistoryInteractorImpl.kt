/*
 * Serves reservation history and posts by calling the network repository. Each call reads the
 * session, organization and service location from the session repository at that moment.
 * getHistory picks one of three reservation endpoints by the query type. It passes the page,
 * search text and date filters through unchanged. It then converts each returned item to a local
 * dto with a private mapper.
 */
package admin.draveren.me.rw_operator.business.interactors.history

import admin.draveren.me.rw_operator.data.dto.HistoryReservationDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.HistoryReservationResponse
import admin.draveren.me.rw_operator.utils.apiDateFormat
import admin.draveren.me.rw_operator.utils.mappers.getMappedPost
import admin.draveren.me.rw_operator.utils.mappers.getMappedStatus
import admin.draveren.me.rw_operator.utils.mappers.toDto
import admin.draveren.me.rw_operator.utils.parseDate

class HistoryInteractorImpl(
    private val sessionRepository: SessionRepository,
    private val networkRepository: NetworkRepository
) : HistoryInteractor {

    /**
     * The when is an expression over an enum with no else branch, so a new HistoryTypeParam value
     * will not compile until it gets its own endpoint here. The !! after the chosen response
     * throws NullPointerException when its data is null, so callers get an exception rather than
     * an empty list.
     */
    override suspend fun getHistory(param: HistoryQueryParam): List<HistoryReservationDto> {
        return when (param.type) {
            HistoryTypeParam.FutureHistory -> networkRepository.getFutureReservations(
                sessionRepository.session,
                sessionRepository.organizationId,
                sessionRepository.serviceLocationId,
                param.page,
                param.searchQuery,
                param.dateFrom,
                param.dateTo,
            )
            HistoryTypeParam.OngoingHistory -> networkRepository.getOngoingReservations(
                sessionRepository.session,
                sessionRepository.organizationId,
                sessionRepository.serviceLocationId,
                param.page,
                param.searchQuery,
                param.dateFrom,
                param.dateTo,
            )
            HistoryTypeParam.PastHistory -> networkRepository.getPastReservations(
                sessionRepository.session,
                sessionRepository.organizationId,
                sessionRepository.serviceLocationId,
                param.page,
                param.searchQuery,
                param.dateFrom,
                param.dateTo,
            )
        }.data!!.map {
            it.mapToLocal()
        }
    }

    /**
     * Uses the same session, organization and location values as getHistory, with no paging or
     * filters; each item is converted with getMappedPost.
     */
    override suspend fun getPosts(): List<ServiceLaneFullDto> {
        return networkRepository.getOperatingPosts(
            sessionRepository.session,
            sessionRepository.organizationId,
            sessionRepository.serviceLocationId,
        ).data!!.map { it.getMappedPost() }
    }
}

/**
 * Builds the dto by position, so the argument order must match HistoryReservationDto's
 * constructor; the car fields are read through non-null chains.
 */
private fun HistoryReservationResponse.HistoryReservationItemResponse.mapToLocal(): HistoryReservationDto {
    val apiFormat = apiDateFormat
    val serviceLocationDto = ServiceLocationDto(
        id = service_location_lane.id,
        name = service_location_lane.name,
    )
    val startDate = apiFormat.parse(time_start)
    val endDate = apiFormat.parse(time_end)
    // Status and the two completion timestamps are optional: when one is absent, the ?. call skips
    // mapping and the dto gets null, while the start and end times are always parsed.
    val status = business_process_status?.getMappedStatus()
    val servicesFinishedAt = this.servicesFinishedAt?.parseDate(apiFormat)
    val leftBoxAt = this.leftBoxAt?.parseDate(apiFormat)
    val channelDto = channel.toDto()
    return HistoryReservationDto(
        id,
        ordinal,
        serviceLocationDto,
        startDate,
        endDate,
        status,
        comment,
        car.tag,
        car.carMake.name,
        car.carModel.name,
        car.contractor.name,
        rounded_price,
        fully_paid,
        should_print_fiscal_check,
        servicesFinishedAt,
        leftBoxAt,
        channelDto
    )
}

/*
 * Turns a server-side client search into ClientDto records. search sends the query, together with
 * the session and organization id from SessionRepository, through NetworkRepository. It drops rows
 * that lack a car make or model, then passes twice over the rest. The first pass groups vehicles
 * by contractor id, and the second emits one ClientDto per row, carrying that row's own vehicle
 * plus its contractor's grouped list.
 */
package admin.draveren.me.rw_operator.business.interactors.search

import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.FinancialCenterDto
import admin.draveren.me.rw_operator.data.dto.SexDto
import admin.draveren.me.rw_operator.data.dto.VehicleBrandDto
import admin.draveren.me.rw_operator.data.dto.VehicleDto
import admin.draveren.me.rw_operator.data.dto.VehicleModelDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ClientSearchResponse
import admin.draveren.me.rw_operator.utils.apiDateFormat
import admin.draveren.me.rw_operator.utils.mappers.mapToLocal
import admin.draveren.me.rw_operator.utils.parseDate

class SearchInteractorImpl(
    private val sessionRepository: SessionRepository,
    private val networkRepository: NetworkRepository
): SearchInteractor {
    /**
     * Each server row pairs one vehicle with its contractor, so a contractor with several vehicles
     * yields several ClientDtos. Take rows A and B of contractor 5 (cars 1 and 2), and row C of
     * contractor 7 with no car make. The result has two entries for contractor 5, with vehicle car
     * 1 and car 2 respectively and vehicles [car 1, car 2] in both; C is left out.
     */
    override suspend fun search(query: String): List<ClientDto> {
        // The !! makes the call throw if the response carries no data, and any exception from the
        // network call also reaches the caller.
        val res = networkRepository.getSearchResult(sessionRepository.session, sessionRepository.organizationId, query).data!!
        // Vehicles of each contractor, keyed by contractor id
        val vehiclesByUser = res.filterNot{ it.carMake ==null || it.carModel == null}
            .groupBy { searchData ->
                searchData.contractor.id!!
            }.mapValues { entry ->
                entry.value.map { searchData ->
                    VehicleDto(
                        carId = searchData.id,
                        carNumber = searchData.tag,
                        year = searchData.year,
                        color = searchData.color,
                        vin = searchData.vin,
                        vehicleBrand = VehicleBrandDto(
                            id = searchData.carMake!!.id,
                            brandName = searchData.carMake!!.name,
                        ),
                        vehicleModel = VehicleModelDto(
                            id = searchData.carModel!!.id,
                            modelName = searchData.carModel!!.name,
                            carTypeId = searchData.carModel!!.carTypeId
                        ),
                        carsCarTypes = emptyList()
                    )
                }
            }
        // This filter has to match the one above, so that every emitted row has a key in
        // vehiclesByUser and the !! on carMake and carModel cannot fail. A null contractor id
        // already throws in the grouping step. A null name or phone becomes an empty string.
        return res.filterNot{ it.carMake ==null || it.carModel == null}
            .map { searchData ->
            ClientDto(
                contractorId = searchData.contractor.id,
                name = searchData.contractor.name ?: "",
                phone = searchData.contractor.phone ?: "",
                vehicle = VehicleDto(
                    carId = searchData.id,
                    carNumber = searchData.tag,
                    year = searchData.year,
                    color = searchData.color,
                    vin = searchData.vin,
                    vehicleBrand = VehicleBrandDto(
                        id = searchData.carMake!!.id,
                        brandName = searchData.carMake!!.name
                    ),
                    vehicleModel = VehicleModelDto(
                        id = searchData.carModel!!.id,
                        modelName = searchData.carModel!!.name,
                        carTypeId = searchData.carModel!!.carTypeId
                    ),
                    carsCarTypes = emptyList()
                ),
                vehicles = vehiclesByUser[searchData.contractor.id!!],
                comment = searchData.contractor.additional_info,
                discount = searchData.contractor.discount,
                moneyBalance = searchData.contractor.financial_center_user_money_balance?.mapToLocal(),
                bonusesBalance = searchData.contractor.financial_center_user_bonuses_balance?.mapToLocal(),
                tags = searchData.contractor.tags?.map { tag ->
                    ClientDto.Tag(
                        tag.id, tag.body
                    )
                },
                birthDate = searchData.contractor.date_of_birth?.parseDate(apiDateFormat),
                sex = SexDto.mapToLocal(searchData.contractor.sex)

                )
        }
    }
}

/*
 * Contract for looking up clients and their vehicles by a text query.
 */
package admin.draveren.me.rw_operator.business.interactors.search

import admin.draveren.me.rw_operator.data.dto.ClientDto

interface SearchInteractor{
    suspend fun search(query: String): List<ClientDto>
}

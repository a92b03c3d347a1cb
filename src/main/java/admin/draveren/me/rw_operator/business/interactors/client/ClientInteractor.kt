/*
 * Declares the client interactor contract, which has no members.
 */
package admin.draveren.me.rw_operator.business.interactors.client

interface ClientInteractor

/*
 * Implements the memberless client interactor contract as an empty class.
 */
package admin.draveren.me.rw_operator.business.interactors.client

class ClientInteractorImpl : ClientInteractor

/*
 * Empty presenter for the organization screen; all behaviour comes from the base MVP presenter.
 */
package admin.draveren.me.rw_operator.view.organization

import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter

class OrganizationPresenter : BaseMvpPresenter<OrganizationContract.View>(), OrganizationContract.Presenter {

}

/*
 * Declares the organization screen's MVP view and presenter types, adding nothing beyond the base
 * contracts.
 */
package admin.draveren.me.rw_operator.view.organization

import admin.draveren.me.rw_operator.view.base.BaseContract

interface OrganizationContract {

    interface View: BaseContract.BaseView

    interface Presenter: BaseContract.BasePresenter<View>
}

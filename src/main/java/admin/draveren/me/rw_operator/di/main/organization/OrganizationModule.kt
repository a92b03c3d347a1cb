/*
 * Provides the organization presenter, which needs no dependencies, keeping one instance per
 * organization subcomponent through its scope.
 */
package admin.draveren.me.rw_operator.di.main.organization

import admin.draveren.me.rw_operator.view.organization.OrganizationContract
import admin.draveren.me.rw_operator.view.organization.OrganizationPresenter

import dagger.Module
import dagger.Provides

@Module
class OrganizationModule {
    @OrganizationScope
    @Provides
    fun provideOrganizationPresenter(): OrganizationContract.Presenter{
        return OrganizationPresenter()
    }
}

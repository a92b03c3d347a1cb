/*
 * Dagger subcomponent injecting the organization activity with OrganizationModule's presenter; the
 * presenter stays a single instance for as long as a built subcomponent is kept.
 */
package admin.draveren.me.rw_operator.di.main.organization

import admin.draveren.me.rw_operator.view.organization.OrganizationActivity

import dagger.Subcomponent

@OrganizationScope
@Subcomponent(
    modules = [OrganizationModule::class]
)
interface OrganizationSubcomponent {
    fun inject(organizationActivity: OrganizationActivity)

    @Subcomponent.Builder
    interface Builder {
        fun module(module: OrganizationModule): Builder
        fun build(): OrganizationSubcomponent
    }
}

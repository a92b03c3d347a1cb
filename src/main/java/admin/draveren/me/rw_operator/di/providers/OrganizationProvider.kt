/*
 * Lazily builds and caches the organization subcomponent under the main subcomponent, reusing the
 * same instance on each call until clear drops it.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.main.organization.OrganizationModule
import admin.draveren.me.rw_operator.di.main.organization.OrganizationSubcomponent

object OrganizationProvider {

    private var organizationSubcomponent: OrganizationSubcomponent? = null

    fun getOrganizationSubcomponent(): OrganizationSubcomponent {
        if (organizationSubcomponent == null) {
            organizationSubcomponent = ComponentProvider.Main
                .getMainSubComponent()
                .organizationBuilder()
                .module(OrganizationModule())
                .build()
        }
        return organizationSubcomponent!!
    }

    /**
     * Only this cached child is discarded; the main subcomponent is not touched.
     */
    fun clear() {
        organizationSubcomponent = null
    }
}

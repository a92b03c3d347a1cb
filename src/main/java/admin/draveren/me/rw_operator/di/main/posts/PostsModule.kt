/*
 * Provides the posts presenter from the services-location interactor and a Boolean bound under the
 * name IS_CASHBOX_DEVICE, keeping one presenter per posts subcomponent.
 */
package admin.draveren.me.rw_operator.di.main.posts

import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractor
import admin.draveren.me.rw_operator.view.main.operative_panel.PostsContract
import admin.draveren.me.rw_operator.view.main.operative_panel.PostsPresenter

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class PostsModule {
    @PostsScope
    @Provides
    fun providePresenter(
        servicesLocationInteractor: ServicesLocationInteractor,
        @Named("IS_CASHBOX_DEVICE") isCashboxDevice: Boolean
    ): PostsContract.Presenter {
        return PostsPresenter(servicesLocationInteractor, isCashboxDevice)
    }
}

/*
 * Dagger subcomponent that injects the posts fragment from PostsModule; callers pass a module
 * instance to the builder before calling build.
 */
package admin.draveren.me.rw_operator.di.main.posts

import admin.draveren.me.rw_operator.view.main.operative_panel.PostsFragment

import dagger.Subcomponent

@PostsScope
@Subcomponent(
    modules = [PostsModule::class]
)
interface PostsSubcomponent {
    fun inject(postsFragment: PostsFragment)

    @Subcomponent.Builder
    interface Builder {
        fun module(postsModule: PostsModule): Builder
        fun build(): PostsSubcomponent
    }
}

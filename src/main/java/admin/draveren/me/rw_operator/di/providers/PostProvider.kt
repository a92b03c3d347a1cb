/*
 * Caches a posts subcomponent built from the main subcomponent on first access; its reset method
 * is named clean rather than clear.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.main.posts.PostsModule
import admin.draveren.me.rw_operator.di.main.posts.PostsSubcomponent

object PostProvider {

    private var postsSubcomponent: PostsSubcomponent? = null

    fun getPostsSubcomponent(): PostsSubcomponent {
        if (postsSubcomponent == null) {
            postsSubcomponent = ComponentProvider.Main.getMainSubComponent()
                .postsBuilder()
                .module(PostsModule())
                .build()
        }

        return postsSubcomponent!!
    }

    /**
     * Sets the field to null, so the next get call creates a new instance with a new PostsModule.
     */
    fun clean() {
        postsSubcomponent = null
    }
}

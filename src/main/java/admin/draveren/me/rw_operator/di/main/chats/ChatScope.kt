/*
 * Runtime-retained Dagger scope marking bindings kept once per chats subcomponent instance.
 */
package admin.draveren.me.rw_operator.di.main.chats

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ChatScope

/*
 * A scope annotation: a binding marked with it is created once per RecognizeSubcomponent.
 */
package admin.draveren.me.rw_operator.di.recognizenumber

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class RecognizeScope

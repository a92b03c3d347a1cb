/*
 * Lazily builds the number-recognition subcomponent under the main subcomponent and returns that
 * same cached instance until clear is called.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.recognizenumber.RecognizeModule
import admin.draveren.me.rw_operator.di.recognizenumber.RecognizeSubcomponent

object RecognizeProvider {

    private var recognizeSubcomponent: RecognizeSubcomponent? = null

    fun getRecognizeSubcomponent(): RecognizeSubcomponent {
        if (recognizeSubcomponent == null) {
            recognizeSubcomponent = ComponentProvider.Main.getMainSubComponent()
                .recognizeBuilder()
                .module(RecognizeModule())
                .build()
        }
        // Non-null because the branch above fills the field whenever it was empty.
        return recognizeSubcomponent!!
    }

    fun clear() {
        recognizeSubcomponent = null
    }
}

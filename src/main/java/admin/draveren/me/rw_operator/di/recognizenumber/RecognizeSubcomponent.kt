/*
 * A child graph built through Builder from RecognizeModule. inject fills RecognizeNumberActivity's
 * injected members, and scoped objects last as long as the built instance.
 */
package admin.draveren.me.rw_operator.di.recognizenumber

import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeNumberActivity
import dagger.Subcomponent

@RecognizeScope
@Subcomponent(modules = [RecognizeModule::class])
interface RecognizeSubcomponent {

    fun inject(recognizeNumberActivity: RecognizeNumberActivity)

    @Subcomponent.Builder
    interface Builder {
        fun module(recognizeModule: RecognizeModule): Builder
        fun build(): RecognizeSubcomponent
    }

}

/*
 * Opens a private SharedPreferences file when constructed, with the file name built from the class
 * name.
 */
package admin.draveren.me.rw_operator.business.managers

import android.content.Context
import android.content.SharedPreferences

class SettingsManagersImpl(context: Context) : SettingsManager{
    private val TAG = SettingsManagersImpl::class.java.simpleName
    private val sharedPreferences: SharedPreferences
    /**
     * Resolves to "SettingsManagersImpl-KEY_SETTINGS", so renaming the class makes new instances
     * read a different preferences file.
     */
    val PREFERENCE_SETTINGS = "$TAG-KEY_SETTINGS"
    init {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_SETTINGS,Context.MODE_PRIVATE)
    }

}

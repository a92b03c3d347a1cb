/*
 * Declares the settings manager contract, which currently has no members.
 */
package admin.draveren.me.rw_operator.business.managers

interface SettingsManager {

}

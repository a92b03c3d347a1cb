/*
 * Substring test that counts a null text or a null query as a match.
 */
@file:JvmName("ServicesGroupAdapterKt")

package admin.draveren.me.rw_operator.view.reservationedit.services.adapter

import kotlin.text.contains

internal fun String?.containsOrNull(
    regex: String?,
    ignoreCase: Boolean
): Boolean {
    return this == null || regex == null || this.contains(regex, ignoreCase)
}

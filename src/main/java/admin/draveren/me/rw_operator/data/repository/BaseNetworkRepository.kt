/*
 * Open base class with no members, available for repositories to extend.
 */
package admin.draveren.me.rw_operator.data.repository

open class BaseNetworkRepository

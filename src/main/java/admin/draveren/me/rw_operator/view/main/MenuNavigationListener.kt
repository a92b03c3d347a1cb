/*
 * Callback a screen uses to ask its host to open the menu.
 */
package admin.draveren.me.rw_operator.view.main

interface MenuNavigationListener {
  fun onMenuClick()
}

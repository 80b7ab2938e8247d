/*
 * Lets a screen ask its host to switch to another bottom-navigation tab.
 */
package com.bellevel.powerapp.ui.main

interface MainTabNavigator {
    fun navigateTo(destination: BottomNavigationDestination)
}

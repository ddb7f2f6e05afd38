/*
 * Adapts a Boolean result into a callable passed to subscribe, forwarding the flag unchanged to
 * setFocused on the search bar.
 */
package com.sysalio.driversguide.ui.home.bookmark

import app.ui.screens.SearchBarViewModel

internal class HasEntryCallback(val searchBarViewModel: SearchBarViewModel) : Function1<Boolean, Unit> {
    override fun invoke(hasEntry: Boolean) {
        searchBarViewModel.setFocused(hasEntry)
    }
}

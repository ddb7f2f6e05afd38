/*
 * Success callback for the picture-search availability stream: a non-null value is passed to
 * setFocused on the held SearchBarViewModel, and a null value is ignored.
 */
package com.sysalio.driversguide.ui.common.subentry

import app.ui.screens.SearchBarViewModel

internal class SearchAvailabilityObserver(val searchBarViewModel: SearchBarViewModel) :
        Function1<Boolean?, Unit> {

    override fun invoke(p1: Boolean?) {
        p1?.let { searchBarViewModel.setFocused(it) }
    }
}

package app.ui.base

import na.c_2

/**
 * Implemented by activities so that BackPressFragment can read backPressSubject from its host.
 */
interface BackPressSubjectHolder {
    val backPressSubject: c_2<Any>
}

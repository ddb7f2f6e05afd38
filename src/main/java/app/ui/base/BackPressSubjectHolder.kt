/*
 * Lets an activity expose the subject that BackPressFragment subscribes to for back presses.
 */
package app.ui.base

import io.reactivex.subjects.Subject

interface BackPressSubjectHolder {
    val backPressSubject: Subject<Any>
}

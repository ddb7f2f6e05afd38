/*
 * Holds two nullable label strings exposed as bindable getters for data binding.
 */
package app.manual.binding

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class ManualLabels(
    @get:Bindable
    val primaryText: String?,
    @get:Bindable
    val secondaryText: String?,
) : BaseObservable()

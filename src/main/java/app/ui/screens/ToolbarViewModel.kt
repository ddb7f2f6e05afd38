package app.ui.screens

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.brand.TitleCaseHelper.isNullOrBlank
import com.mini.driversguide.usa.R

class ToolbarViewModel(private val context: Context, title: String? = "", subtitle: String? = null) : BaseObservable() {

    private var accentColor: Int = 0

    private var subtitle: String? = null

    private var textColor: Int = 0

    /**
     * A null constructor title leaves this uninitialized, so getTitle throws until setTitle is
     * called.
     */
    private lateinit var title: String

    private var variant: Int = 0

    init {
        if (title != null) {
            // Trimming with it <= ' ' removes leading and trailing control characters as well as
            // spaces.
            this.title = title.trim { it <= ' ' }
        }
        this.subtitle = subtitle?.trim { it <= ' ' }
        textColor = ContextCompat.getColor(context, R.color.text_toolbar)
        accentColor = ContextCompat.getColor(context, R.color.primary)
        // Starts at 1. setVariant sends no notification, so bound views only see a new variant on
        // a rebind or notifyChange.
        variant = 1
    }

    val subtitleVisibility: Int
        /**
         * Subtitles that are empty or only whitespace are hidden.
         */
        @Bindable
        get() = if (isNullOrBlank(subtitle)) View.GONE else View.VISIBLE

    /**
     * @return Color associated with this toolbar.
     */
    @Bindable
    fun getAccentColor(): Int {
        return accentColor
    }

    @Bindable
    fun getSubtitle(): String? {
        return subtitle
    }

    @Bindable
    fun getTextColor(): Int {
        return textColor
    }

    @Bindable
    fun getTitle(): String {
        return title
    }

    @Bindable
    fun getVariant(): Int {
        return variant
    }

    /**
     * @return The font of the title.
     */
    @Bindable
    fun getTitleFont(): String {
        return context.getString(getTitleFontRes())
    }

    /**
     * @return The resource id to get the font resource for the title.
     */
    fun getTitleFontRes(): Int {
        return R.string.font_toolbar_title
    }

    /**
     * @return The font size of the title.
     */
    @Bindable
    fun getTitleSize(): Float {
        return context.resources.getDimension(getTitleSizeRes())
    }

    /**
     * @return The resource id to get the resource text size from.
     */
    fun getTitleSizeRes(): Int {
        // A shown subtitle switches the title to the smaller size.
        return if (isNullOrBlank(subtitle)) R.dimen.toolbar_title_size else R.dimen.toolbar_title_size_small
    }

    /**
     * Accent color setter.
     * @param accentColor The accent color value to set.
     */
    fun setAccentColor(accentColor: Int) {
        this.accentColor = accentColor
        // generated data-binding property id
        notifyPropertyChanged(9)
    }

    /**
     * Subtitle setter.
     * @param subtitle The subtitle to set.
     */
    fun setSubtitle(subtitle: String) {
        // Several ids are notified because the subtitle also drives subtitleVisibility and the
        // title size.
        this.subtitle = subtitle.trim { it <= ' ' }
        notifyPropertyChanged(138)
        notifyPropertyChanged(137)
        notifyPropertyChanged(127)
        notifyPropertyChanged(128)
    }

    /**
     * Text color setter.
     * @param textColor The text color value to set.
     */
    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        notifyPropertyChanged(134)
    }

    /**
     * Title setter.
     * @param title The title to set.
     */
    fun setTitle(title: String) {
        this.title = title.trim { it <= ' ' }
        notifyPropertyChanged(136)
    }

    /**
     * Style setter.
     * @param variant The style value to set.
     */
    fun setVariant(variant: Int) {
        this.variant = variant
    }

}

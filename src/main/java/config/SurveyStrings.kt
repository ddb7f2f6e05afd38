/*
 * Holds the four survey texts in process-wide state. Each setter replaces one text and the
 * matching getter returns it, under a different name. A text stays blank until its setter runs, so
 * the setters must run before any page that shows the survey is rendered.
 */
package config

/** The localized texts of the in-article survey, set at start for the HTML renderer. */
object SurveyStrings {
    private var yes = ""
    private var no = ""
    private var helpfulQuestion = ""
    private var confirmation = ""

    @JvmStatic
    fun setYes(text: String) {
        yes = text
    }

    @JvmStatic
    fun setNo(text: String) {
        no = text
    }

    @JvmStatic
    fun setHelpfulQuestion(text: String) {
        helpfulQuestion = text
    }

    @JvmStatic
    fun setConfirmation(text: String) {
        confirmation = text
    }

    @JvmStatic
    fun getYesLabel(): String = yes

    @JvmStatic
    fun getNoLabel(): String = no

    @JvmStatic
    fun getQuestionText(): String = helpfulQuestion

    @JvmStatic
    fun getConfirmationText(): String = confirmation
}

/*
 * Appends a yes/no feedback block for one section to a shared HTML buffer, using labels from
 * SurveyStrings.
 */
package app.html

import config.SurveyStrings
import java.util.Locale

object SurveyRenderer {

    fun appendSurvey(section: Section, html: StringBuffer) {
        val sectionId = section.anchorId
        val sectionTitle = section.title

        val yesText = SurveyStrings.getYesLabel()
        val noText = SurveyStrings.getNoLabel()
        val questionText = SurveyStrings.getQuestionText()
        val confirmationText = SurveyStrings.getConfirmationText()

        // The anchor id is reused unchanged for the outer block, the question, both buttons and
        // the confirmation, which starts hidden. A null id or title is written as the text null.
        // Locale.US keeps the formatting independent of the device locale.
        html.append(String.format(
            Locale.US,
            "<div class=\"survey\" id=\"%s\" data-sectionTitle=\"%s\">" +
                "<div class=\"surveyQuestion\" id=\"%s\">" +
                "<div class=\"surveyQuestionItem text\">%s</div>" +
                "<div class=\"surveyQuestionItem\">" +
                "<div class=\"surveyQuestionItem surveyButton buttonYes\" id=\"%s\">%s</div>" +
                "<div class=\"surveyQuestionItem surveyButton buttonNo\" id=\"%s\">%s</div>" +
                "</div>" +
                "</div>" +
                "<div class=\"surveyConfirmation surveyHidden\" id=\"%s\"><div class=\"text\">%s</div></div>" +
                "<hr class=\"surveySeparator\">" +
                "</div>",
            sectionId,
            sectionTitle,
            sectionId,
            questionText,
            sectionId, yesText,
            sectionId, noText,
            sectionId, confirmationText
        ))
    }
}

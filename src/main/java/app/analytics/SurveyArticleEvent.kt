/*
 * Defines article survey analytics events under the survey flag, named "survey.article." followed
 * by a subclass suffix. Both subclasses store the same three fields (section id, section title and
 * chapter title) in their own property map from their init blocks, so the two differ only in event
 * name.
 */
package app.analytics

import app.analytics2.EventField
import app.analytics2.LoggingFlag

sealed class SurveyArticleEvent : AnalyticsEvent {
    override val category: LoggingFlag = LoggingFlag.SurveyLogging

    override val properties = hashMapOf<String, Any?>()

    /**
     * A new sealed subclass must add its suffix to this when before it will compile.
     */
    override val eventName: String get() = "survey.article." + when (this) {
        is PositiveSurvey -> "postive"
        is NegativeSurvey -> "negative"
    }


    class PositiveSurvey(
        val sectionId: String,
        val sectionTitle: String,
        val chapterTitle: String
    ) : SurveyArticleEvent() {
        init {
            properties.put(EventField.SectionId.key, sectionId)
            properties.put(EventField.SectionTitle.key, sectionTitle)
            properties.put(EventField.ChapterTitle.key, chapterTitle)
        }
    }


    class NegativeSurvey(
        val sectionId: String,
        val sectionTitle: String,
        val chapterTitle: String
    ) : SurveyArticleEvent() {
        init {
            properties.put(EventField.SectionId.key, sectionId)
            properties.put(EventField.SectionTitle.key, sectionTitle)
            properties.put(EventField.ChapterTitle.key, chapterTitle)
        }
    }

}

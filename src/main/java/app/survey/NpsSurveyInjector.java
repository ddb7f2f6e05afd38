/*
 * Fills the preferences store and feedback prompt scheduler fields of an NpsSurvey. Each setter is
 * a plain, unchecked field assignment, and both must run before the survey reads those fields.
 */
package app.survey;

import app.storage.PreferencesStore;
import app.userdata.FeedbackPromptScheduler;

import survey.NpsSurvey;

/**
 * Member injection of the NPS survey dialog.
 */
public final class NpsSurveyInjector {
  private NpsSurveyInjector() {
  }

  public static void setPreferencesStore(NpsSurvey instance, PreferencesStore value) {
    instance.preferencesStore = value;
  }

  public static void setFeedbackPromptScheduler(NpsSurvey instance,
      FeedbackPromptScheduler value) {
    instance.feedbackPromptScheduler = value;
  }
}

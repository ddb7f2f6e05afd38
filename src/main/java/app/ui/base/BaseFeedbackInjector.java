package app.ui.base;

import app.storage.PreferencesStore;
import app.userdata.FeedbackPromptScheduler;

import com.sysalio.driversguide.BaseFeedbackActivity;

/**
 * Member injection of BaseFeedbackActivity and so of every activity built on it.
 */
public final class BaseFeedbackInjector {
  private BaseFeedbackInjector() {
  }

  public static void setPreferencesStore(BaseFeedbackActivity instance, PreferencesStore value) {
    instance.preferencesManager = value;
  }

  public static void setFeedbackPromptScheduler(BaseFeedbackActivity instance,
      FeedbackPromptScheduler value) {
    instance.mFeedbackTimer = value;
  }
}

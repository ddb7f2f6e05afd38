package app.context;

import account.BookmarkRepository;
import account.ManualRepository;
import com.sysalio.driversguide.ui.home.article.ArticleFragment;

/**
 * Member injection of ArticleFragment: one setter per injected member, called by AppComponents.
 */
public final class ArticleInjector {
  private ArticleInjector() {
  }

  public static void setManualRepository(ArticleFragment instance, ManualRepository value) {
    instance.setManualStore(value);
  }

  public static void setBookmarkRepository(ArticleFragment instance, BookmarkRepository value) {
    instance.setBookmarkStore(value);
  }
}

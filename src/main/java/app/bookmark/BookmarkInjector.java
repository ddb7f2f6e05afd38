package app.bookmark;

import account.BookmarkRepository;
import account.ManualRepository;
import com.sysalio.driversguide.ui.home.bookmark.BookmarkFragment;

/**
 * Member injection of BookmarkFragment: one setter per injected member, called by AppComponents.
 */
public final class BookmarkInjector {
  private BookmarkInjector() {
  }

  public static void setManualRepository(BookmarkFragment instance, ManualRepository value) {
    instance.mManualStore = value;
  }

  public static void setBookmarkRepository(BookmarkFragment instance, BookmarkRepository value) {
    instance.mBookmarkStore = value;
  }
}

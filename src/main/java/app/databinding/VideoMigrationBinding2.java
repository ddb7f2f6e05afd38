/*
 * Abstract binding for the fragment_video_migration layout that exposes its three text views and
 * its button, and inflates the layout through the data binding runtime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mini.driversguide.usa.R;

public abstract class VideoMigrationBinding2 extends ViewDataBinding {
  @NonNull
  public final Button contin;

  @NonNull
  public final TextView videoMigrationDescription;

  @NonNull
  public final TextView videoMigrationSubtitle;

  @NonNull
  public final TextView videoMigrationTitle;

  protected VideoMigrationBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView videoMigrationDescription, TextView videoMigrationSubtitle,
      TextView videoMigrationTitle, Button contin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoMigrationDescription = videoMigrationDescription;
    this.videoMigrationSubtitle = videoMigrationSubtitle;
    this.videoMigrationTitle = videoMigrationTitle;
    this.contin = contin;
  }

  @NonNull
  public static VideoMigrationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoMigrationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_video_migration under root and attaches it only when
    // attachToRoot is true. It returns the binding created for that layout, and the generic cast
    // relies on the layout producing a VideoMigrationBinding2.
    return ViewDataBinding.<VideoMigrationBinding2>inflateInternal(inflater, R.layout.fragment_video_migration, root, attachToRoot, component);
  }
}

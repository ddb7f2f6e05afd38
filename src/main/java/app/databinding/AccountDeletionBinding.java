/*
 * Finds the account deletion screen's nine child views by id and hands them to the fragment as
 * final fields. inflate creates the layout and delegates to bind, which looks the views up one by
 * one and builds the binding only when all are present; otherwise it throws, naming the first id
 * not found. Nothing is observed or updated afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.mini.driversguide.usa.R;

/**
 * View binding for R.layout.fragment_account_deletion, the account deletion screen. It only holds
 * the found views; the fragment fills and drives them.
 */
public final class AccountDeletionBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final CheckBox confirmNotice;

  @NonNull
  public final LinearLayout deleteButton;

  @NonNull
  public final TextView buttonTitle;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final Button okButton;

  private AccountDeletionBinding(@NonNull ScrollView rootView,
      @NonNull TextView title,
      @NonNull TextView description,
      @NonNull CheckBox confirmNotice,
      @NonNull LinearLayout deleteButton,
      @NonNull TextView buttonTitle,
      @NonNull LinearLayout progressContainer,
      @NonNull ProgressBar activityIndicator,
      @NonNull TextView progressText,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.confirmNotice = confirmNotice;
    this.deleteButton = deleteButton;
    this.buttonTitle = buttonTitle;
    this.progressContainer = progressContainer;
    this.activityIndicator = activityIndicator;
    this.progressText = progressText;
    this.okButton = okButton;
  }

  @NonNull
  public ScrollView getRoot() {
    // The ScrollView from the layout, which inflate attaches to the parent only when asked.
    return rootView;
  }

  @NonNull
  public static AccountDeletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done just below, so
    // attachToParent alone decides it. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_deletion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeletionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view that was not found.
    missingId: {
      // Lookups run in field order; findChildViewById searches the root's descendants, not the
      // root itself.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.confirm_notice;
      CheckBox confirmNotice = ViewBindings.findChildViewById(rootView, id);
      if (confirmNotice == null) {
        break missingId;
      }
      id = R.id.delete_button;
      LinearLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      id = R.id.button_title;
      TextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }
      id = R.id.progress_container;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      id = R.id.activity_indicator;
      ProgressBar activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }
      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }
      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }
      // The root itself must be a ScrollView; any other type fails this cast even when every child
      // view was found.
      return new AccountDeletionBinding((ScrollView) rootView, title, description, confirmNotice, deleteButton, buttonTitle, progressContainer, activityIndicator, progressText, okButton);
    }
    // getResourceName gives the full name in package:id/entry form, so a missing confirm_notice is
    // reported by its name rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

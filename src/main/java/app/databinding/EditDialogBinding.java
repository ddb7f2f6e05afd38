/*
 * Binds the four child views of the edit-dialog layout to final fields, so callers reach the
 * cancel and OK labels, the entry field and the title without looking them up again. inflate
 * builds the view from R.layout.view_edit_dialog without attaching it, adds it to the parent only
 * if asked, then passes it to bind. bind finds each child by ID in a fixed order and builds the
 * instance only when all four exist. The root must be a ConstraintLayout, because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mini.driversguide.usa.R;

import androidx.viewbinding.ViewBindings;

public final class EditDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText entryField;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView titleView;

  private EditDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
      @NonNull EditText entryField, @NonNull TextView okButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.entryField = entryField;
    this.okButton = okButton;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDialogBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so when a lookup fails the break leaves it
    // naming exactly that view for the error message.
    int id;
    missingId: {
      id = R.id.editDialogCancel;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.editDialogCancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.editDialogEntry;
      EditText entryField = (EditText) ViewBindings.findChildViewById(rootView, R.id.editDialogEntry);
      if (entryField == null) {
        break missingId;
      }

      id = R.id.editDialogOk;
      TextView okButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.editDialogOk);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.editDialogTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.editDialogTitle);
      if (titleView == null) {
        break missingId;
      }

      return new EditDialogBinding((ConstraintLayout) rootView, cancelButton, entryField, okButton,
          titleView);
    }
    // Reached only through a break. For example, if editDialogOk is absent, id still equals
    // R.id.editDialogOk and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than the parent, which is what
    // bind needs; attaching happens afterwards. With attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.view_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

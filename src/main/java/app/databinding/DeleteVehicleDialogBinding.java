/*
 * Holds direct references to the five views of the delete-vehicle dialog layout, each found once
 * by id. inflate builds the layout and hands its root to bind. bind looks up each required child
 * in turn and either returns a binding holding all of them or throws, naming the first id it could
 * not find. Callers use getRoot as the dialog content and the public fields to read the two
 * checkboxes and wire the buttons.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.mini.driversguide.usa.R;

import androidx.viewbinding.ViewBindings;

public final class DeleteVehicleDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatCheckBox deleteDownloadCheckBox;

  @NonNull
  public final AppCompatCheckBox deleteFromAccountCheckBox;

  private DeleteVehicleDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView okButton, @NonNull TextView titleText,
      @NonNull AppCompatCheckBox deleteDownloadCheckBox,
      @NonNull AppCompatCheckBox deleteFromAccountCheckBox) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.titleText = titleText;
    this.deleteDownloadCheckBox = deleteDownloadCheckBox;
    this.deleteFromAccountCheckBox = deleteFromAccountCheckBox;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteVehicleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so the inflater returns the inflated
    // root rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.view_delete_vehicle_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteVehicleDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break out of this block leaves it set to the
    // missing view's id for the message below; for example, if deleteDialogOk is absent, its check
    // breaks and the message names deleteDialogOk.
    missingId: {
      id = R.id.deleteDialogCancel;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deleteDialogOk;
      TextView okButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.deleteDialogTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.deleteDownload;
      AppCompatCheckBox deleteDownloadCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (deleteDownloadCheckBox == null) {
        break missingId;
      }

      id = R.id.deleteFromAccount;
      AppCompatCheckBox deleteFromAccountCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (deleteFromAccountCheckBox == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top view must be one.
      return new DeleteVehicleDialogBinding((LinearLayout) rootView, cancelButton, okButton,
          titleText, deleteDownloadCheckBox, deleteFromAccountCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

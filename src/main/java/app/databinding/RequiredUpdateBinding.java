/*
 * Holds the three views of the forced-update layout, each found by id under a FrameLayout root.
 * inflate creates the layout and hands it to bind. bind looks the views up in turn and either
 * returns a binding or throws, naming the first id that is absent. The fields never change once
 * the binding is built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.mini.driversguide.usa.R;

/**
 * View binding for R.layout.fragment_required_update, the forced-update screen. It only holds the
 * found views; the fragment fills and drives them.
 */
public final class RequiredUpdateBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View longClickView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button storeButton;

  private RequiredUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull View longClickView,
      @NonNull TextView messageText,
      @NonNull Button storeButton) {
    this.rootView = rootView;
    this.longClickView = longClickView;
    this.messageText = messageText;
    this.storeButton = storeButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated unattached and then added by hand when asked, so the parent
   * otherwise only supplies layout parameters.
   */
  @NonNull
  public static RequiredUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_required_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, because the constructor call casts it. The three lookups run
   * in field order and stop at the first miss.
   */
  @NonNull
  public static RequiredUpdateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view that was not found.
    missingId: {
      id = R.id.long_click_view;
      View longClickView = ViewBindings.findChildViewById(rootView, id);
      if (longClickView == null) {
        break missingId;
      }
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.store_button;
      Button storeButton = ViewBindings.findChildViewById(rootView, id);
      if (storeButton == null) {
        break missingId;
      }
      return new RequiredUpdateBinding((FrameLayout) rootView, longClickView, messageText, storeButton);
    }
    // getResourceName gives the full name of the missing id, in the form package:id/entry, so the
    // exception tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Finds the accept button, the chinaOnlyRejectButton and the PDF view in the inflated privacy
 * policy layout and holds them alongside its ConstraintLayout root. inflate builds the layout and
 * hands it to bind. bind checks each required view in turn and fails with the resource name of the
 * first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.github.barteksc.pdfviewer.PDFView;
import com.mini.driversguide.usa.R;

public final class PrivacyPolicyPdfViewerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button chinaOnlyRejectButton;

  @NonNull
  public final PDFView manualPdf;

  private PrivacyPolicyPdfViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptButton, @NonNull Button chinaOnlyRejectButton,
      @NonNull PDFView manualPdf) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.chinaOnlyRejectButton = chinaOnlyRejectButton;
    this.manualPdf = manualPdf;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the layout's own root, then adds it to
    // parent only when asked.
    View root = inflater.inflate(R.layout.fragment_privacy_policy_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyPdfViewerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so breaking out of this block leaves it holding the
    // view that was not found.
    missingId: {
      id = R.id.accept_button;
      Button acceptButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.china_only_reject_button;
      Button chinaOnlyRejectButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (chinaOnlyRejectButton == null) {
        break missingId;
      }

      id = R.id.manual_pdf;
      PDFView manualPdf = (PDFView) ViewBindings.findChildViewById(rootView, id);
      if (manualPdf == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root is cast on the assumption that the
      // layout's top view is a ConstraintLayout.
      return new PrivacyPolicyPdfViewerBinding((ConstraintLayout) rootView, acceptButton,
          chinaOnlyRejectButton, manualPdf);
    }
    // Reached only through a break; the resource name makes the exception say which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

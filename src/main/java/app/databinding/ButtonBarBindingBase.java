/*
 * Declares the binding shape for a bar of three buttons laid out against a guideline. Subclasses
 * pass the views they have already found to the constructor, which stores them in public final
 * fields. They must also implement setViewModel to attach a ButtonBarViewModel, which the bindable
 * mViewModel field then holds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import buttonbar.ButtonBarViewModel;

public abstract class ButtonBarBindingBase extends ViewDataBinding {

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;
  @NonNull
  public final android.widget.Button primaryButton;
  @NonNull
  public final android.widget.Button secondaryButton;
  @NonNull
  public final android.widget.Button tertiaryButton;
  /**
   * Protected and bindable so a subclass can assign it in setViewModel and raise change
   * notifications for it.
   */
  @Bindable
  protected ButtonBarViewModel mViewModel;

  protected ButtonBarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Guideline guideline, android.widget.Button primaryButton,
      android.widget.Button secondaryButton, android.widget.Button tertiaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
  }

  public abstract void setViewModel(@Nullable ButtonBarViewModel viewModel);
}

/*
 * Declares the binding for a manual setup screen with two UntouchableRecyclerView lists, primary
 * and secondary, that the constructor assigns once. Subclasses implement setListModel to accept a
 * SetupViewModel. getListModel returns the bindable mListModel field, which stays null until
 * something assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;

abstract public class ManualSetupListBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected app.manualsetup.SetupViewModel mListModel;
    // views
    public final com.sysalio.driversguide.ui.manualsetup.UntouchableRecyclerView primaryList;
    public final com.sysalio.driversguide.ui.manualsetup.UntouchableRecyclerView secondaryList;

    protected ManualSetupListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.sysalio.driversguide.ui.manualsetup.UntouchableRecyclerView primaryList
        , com.sysalio.driversguide.ui.manualsetup.UntouchableRecyclerView secondaryList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }
    public abstract void setListModel(app.manualsetup.SetupViewModel ListModel);

    public app.manualsetup.SetupViewModel getListModel() {
        return mListModel;
    }
}

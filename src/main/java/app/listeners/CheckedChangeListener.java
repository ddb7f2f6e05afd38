package app.listeners;

import android.widget.CompoundButton;

/**
 * The checked-change listener the bindings hand to their compound buttons. It forwards each change
 * to the binding with the id given at construction.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CheckedChangeHandler mListener;
    final int mSourceId;

    public CheckedChangeListener(CheckedChangeHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton callbackArg_0, boolean callbackArg_1) {
        mListener.onCheckedChanged(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface CheckedChangeHandler {
        void onCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}

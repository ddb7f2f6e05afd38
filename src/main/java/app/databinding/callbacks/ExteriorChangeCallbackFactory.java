package app.databinding.callbacks;

import com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360HotspotImageView;

/**
 * The angle listener the bindings hand to an Exterior360HotspotImageView. It forwards each new
 * position to the binding with the id given at construction.
 */
public final class ExteriorChangeCallbackFactory implements Exterior360HotspotImageView.ExteriorViewChangeListener {
    final ExteriorChangeCallback mListener;
    final int mSourceId;

    public ExteriorChangeCallbackFactory(ExteriorChangeCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onAngleChanged(int callbackArg_0) {
        mListener.onPositionChanged(mSourceId, callbackArg_0);
    }

    public interface ExteriorChangeCallback {
        void onPositionChanged(int sourceId, int callbackArg_0);
    }
}

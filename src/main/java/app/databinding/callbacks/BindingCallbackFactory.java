package app.databinding.callbacks;

import com.sysalio.driversguide.ui.home.illustration.HotspotImageView;
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot;

/**
 * The hotspot click listener the bindings hand to a HotspotImageView. It forwards each released
 * hotspot to the binding with the id given at construction.
 */
public final class BindingCallbackFactory implements HotspotImageView.OnHotspotClickListener {
    final HotspotCallback mListener;
    final int mSourceId;

    public BindingCallbackFactory(HotspotCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onHotspotClick(PictureSearchHotspot callbackArg_0) {
        mListener.onHotspotClick(mSourceId, callbackArg_0);
    }

    public interface HotspotCallback {
        void onHotspotClick(int sourceId, PictureSearchHotspot callbackArg_0);
    }
}

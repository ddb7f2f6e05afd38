package app.databinding.callbacks;

import com.sysalio.driversguide.ui.home.illustration.HotspotImageView;
import com.sysalio.driversguidecore.model.data.PictureSearchHotspot;

/**
 * The hotspot press listener the bindings hand to a HotspotImageView. It forwards each press, and
 * each cleared selection, to the binding with the id given at construction.
 */
public final class ImagePressedCallbackFactory implements HotspotImageView.OnImageHotspotPressedListener {
    final ImagePressedCallback mListener;
    final int mSourceId;

    public ImagePressedCallbackFactory(ImagePressedCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onHotspotPressed(boolean callbackArg_0, PictureSearchHotspot callbackArg_1) {
        mListener.onImagePressed(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface ImagePressedCallback {
        void onImagePressed(int sourceId, boolean callbackArg_0, PictureSearchHotspot callbackArg_1);
    }
}

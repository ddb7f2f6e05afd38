/*
 * Finds and holds the views of the video player layout without data binding. inflate inflates the
 * layout and hands the root to bind, which looks up the PlayerView by id and wraps it together
 * with the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mini.driversguide.usa.R;

public final class VideoPlayerBinding {
    @NonNull
    public final PlayerView playerView;
    @NonNull
    private final ConstraintLayout rootView;

    private VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull PlayerView playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so that addView below does the attaching. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.video_player_view;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            // A missing view leaves the labelled block, skipping the return, and falls through to
            // an exception whose message includes the id's resource name.
            if (playerView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of any other type fails with a
            // ClassCastException.
            return new VideoPlayerBinding((ConstraintLayout) rootView, playerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

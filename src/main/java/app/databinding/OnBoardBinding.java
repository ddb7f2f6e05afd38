/*
 * Abstract binding for an onboarding screen. It exposes a logo image, a content frame, an
 * animation view, a list, a touch scrim and a visibility toggle image, plus two bindable
 * variables, an illustration model and a search bar model, whose setters are left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.screens.SearchBarViewModel;

import com.sysalio.driversguide.ui.home.illustration.OnBoardAnimationView;
import com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel;

public abstract class OnBoardBinding extends ViewDataBinding {
    
    public final ImageView logoImage;
    
    public final FrameLayout container;
    
    public final OnBoardAnimationView onBoardAnimationView;
    
    public final RecyclerView recyclerView;
    
    public final RelativeLayout touchScrim;
    
    public final ImageView visibilityToggle;
    @Bindable
    protected IllustrationViewModel mIllustration;
    @Bindable
    protected SearchBarViewModel mAnimationState;
    
    protected OnBoardBinding(final Object o, final View view, final int n, final ImageView logoImage, final FrameLayout container, final OnBoardAnimationView onBoardAnimationView, final RecyclerView recyclerView, final RelativeLayout touchScrim, final ImageView visibilityToggle) {
        super(o, view, n);
        this.logoImage = logoImage;
        this.container = container;
        this.onBoardAnimationView = onBoardAnimationView;
        this.recyclerView = recyclerView;
        this.touchScrim = touchScrim;
        this.visibilityToggle = visibilityToggle;
    }
    
    public abstract void setIllustration(final IllustrationViewModel p0);
    
    /**
     * The field behind it holds a SearchBarViewModel, which getAnimationState returns unchanged.
     */
    public abstract void setAnimationState(final SearchBarViewModel p0);

    public IllustrationViewModel getIllustration() {
        return mIllustration;
    }

    public SearchBarViewModel getAnimationState() {
        return mAnimationState;
    }
}

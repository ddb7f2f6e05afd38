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
    
    public final OnBoardAnimationView animationView;
    
    public final RecyclerView recyclerView;
    
    public final RelativeLayout overlay;
    
    public final ImageView arrowImage;
    @Bindable
    protected IllustrationViewModel illustration;
    @Bindable
    protected SearchBarViewModel animationState;
    
    protected OnBoardBinding(final Object o, final View view, final int n, final ImageView logoImage, final FrameLayout container, final OnBoardAnimationView animationView, final RecyclerView recyclerView, final RelativeLayout overlay, final ImageView arrowImage) {
        super(o, view, n);
        this.logoImage = logoImage;
        this.container = container;
        this.animationView = animationView;
        this.recyclerView = recyclerView;
        this.overlay = overlay;
        this.arrowImage = arrowImage;
    }
    
    public abstract void setIllustration(final IllustrationViewModel p0);
    
    public abstract void setAnimationState(final SearchBarViewModel p0);
}

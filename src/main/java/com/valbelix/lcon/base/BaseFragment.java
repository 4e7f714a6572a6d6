/*
 * Subclasses supply a layout id, an injection step, a presenter start and a child label. The order
 * in onViewCreated makes sure the views are bound and the component is injected before
 * initPresenter runs.
 */
package com.valbelix.lcon.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.valbelix.lcon.app.di.component.ApplicationComponent;
import com.valbelix.lcon.app.di.component.DaggerApplicationComponent;
import com.valbelix.lcon.app.di.modules.ApplicationModule;
import com.valbelix.lcon.app.di.modules.NetworkModule;
import com.valbelix.projectlevellib.ProjectLevelApp;

/**
 * A screen part: inflates its layout and binds its views, then, once the view exists, injects
 * (initDagger) and starts its presenter (initPresenter). It uses its host's component, or builds
 * its own when the host is not a BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null until onViewCreated assigns it, so subclasses can use it from initDagger onward but not
     * in onCreateView.
     */
    protected ApplicationComponent mApplicationComponent;

    protected abstract int getLayoutId();

    protected abstract void initDagger();

    protected abstract void initPresenter();

    /**
     * Declared for subclasses; this class never calls it.
     */
    protected abstract String getChild();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // After this bind, the ButterKnife-bound fields of the subclass are set before
        // onViewCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reusing the host activity's component keeps the fragment in its activity's graph. Any
        // other host gets a freshly built component.
        if (requireActivity() instanceof BaseActivity) {
            mApplicationComponent = ((BaseActivity) requireActivity()).mApplicationComponent;
        } else {
            // Builds a fallback component from new NetworkModule and ApplicationModule instances.
            // The cast throws ClassCastException if the application is not a ProjectLevelApp.
            mApplicationComponent = DaggerApplicationComponent.builder()
                    .networkModule(new NetworkModule())
                    .applicationModule(new ApplicationModule((ProjectLevelApp) requireActivity().getApplication()))
                    .build();
        }
        // The static type here is BaseFragment, so the inject overload for that type is chosen.
        // Subclasses inject their own fields in initDagger.
        mApplicationComponent.inject(this);
        initDagger();
        // Runs last, so the presenter field that initDagger set is non-null by then.
        initPresenter();
    }
}

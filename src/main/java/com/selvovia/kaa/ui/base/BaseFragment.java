package com.selvovia.kaa.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvovia.kaa.ui.fragment.FragmentChannel;

/**
 * Inflates getLayoutId(), binds the subclass's views to it, and keeps the host activity as
 * fragmentChannel while attached (null when the host is no FragmentChannel).
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentChannel fragmentChannel;
    protected View view;
    private Unbinder unbinder;

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentChannel) {
            fragmentChannel = (FragmentChannel) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        view = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentChannel = null;
    }

    /**
     * Error callback of the presenters' loads: the failure is only printed.
     */
    public void handleError(Throwable e) {
        e.printStackTrace();
    }
}

/* Stand-in for QMUI's QMUIFragment (com.qmuiteam.qmui.arch), written from this app's calls:
   subclasses build their root view in onCreateView() and get onViewCreated(View) afterwards. */
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return onCreateView();
    }

    /** Builds and returns the fragment's root view. */
    protected abstract View onCreateView();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    /** Called once the root view from onCreateView() is in place. Does nothing by default. */
    protected void onViewCreated(View rootView) {
    }
}

package com.talviren.fipandroid.common.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The host activity, read by the fragments as getLifecycleActivity() or lifecycleActivity.
 */
public abstract class LifecycleActivityFragment extends Fragment {

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}

package com.zalnovan.bid.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: mContext is the host activity from onAttach on.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null before onAttach, and the host activity from then on.
        mContext = getActivity();
    }
}

package com.zalnovan.bid.ui.fragment.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 账单 tab of CarMainActivity; for now only its label. The other two tabs extend it with their own
 * label.
 */
public class CarBillFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A plain TextView needs no layout file. Subclasses change only its text, through label().
        TextView textView = new TextView(inflater.getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText(label());
        return textView;
    }

    /**
     * Package-private, so only the tab fragments in this package can override it.
     */
    String label() {
        return "账单";
    }
}

package com.zalnovan.bid.ui.fragment.car;

/**
 * 消息 tab of CarMainActivity; for now only its label.
 */
public class CarMessageFragment extends CarBillFragment {

    @Override
    String label() {
        // Only the label changes; the view comes from CarBillFragment.
        return "消息";
    }
}

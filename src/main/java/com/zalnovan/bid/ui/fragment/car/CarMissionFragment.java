package com.zalnovan.bid.ui.fragment.car;

/**
 * 任务 tab of CarMainActivity; for now only its label.
 */
public class CarMissionFragment extends CarBillFragment {

    @Override
    String label() {
        // Only the label changes; the view comes from CarBillFragment.
        return "任务";
    }
}

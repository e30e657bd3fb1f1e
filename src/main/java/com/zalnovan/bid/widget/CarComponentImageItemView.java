package com.zalnovan.bid.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * An image thumbnail with a delete button in its top right corner, for the image rows of the
 * sign-up screens.
 */
public class CarComponentImageItemView extends FrameLayout {

    private PhotoView sourceIv;
    private TextView deleteBtn;

    public CarComponentImageItemView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // An 80dp image and a 20dp delete button; at density 2 these are 160 and 40 pixels.
        int size = (int) (80 * density);
        int btnSize = (int) (20 * density);

        sourceIv = new PhotoView(context);
        sourceIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Once an image is shown, PhotoView takes the touches; a tap then goes on as a click of the
        // image, or else of this item, so the click listeners callers set on either still work.
        sourceIv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (view.hasOnClickListeners()) {
                    view.performClick();
                } else {
                    performClick();
                }
            }
        });
        LayoutParams ivParams = new LayoutParams(size, size);
        // Pushed down and left by half a button, so the button sits across the image's corner: at
        // density 2, 20 pixels each way.
        ivParams.setMargins(0, btnSize / 2, btnSize / 2, 0);
        addView(sourceIv, ivParams);

        deleteBtn = new TextView(context);
        deleteBtn.setText("×");
        deleteBtn.setTextSize(14);
        deleteBtn.setTextColor(0xffffffff);
        deleteBtn.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xffff4444);
        deleteBtn.setBackground(circle);
        // Added last, so it is drawn above the image and gets touches first.
        addView(deleteBtn, new LayoutParams(btnSize, btnSize, Gravity.TOP | Gravity.RIGHT));
    }

    public void setDeleteBtnVisibility(int visibility) {
        deleteBtn.setVisibility(visibility);
    }

    public void setDeleteBtnOnClickListener(OnClickListener listener) {
        deleteBtn.setOnClickListener(listener);
    }

    public PhotoView getSourceIv() {
        return sourceIv;
    }
}

// Stand-in for the auto image slider library (not served here): shows the adapter's current page
// over a row of dots, moves on every scrollTimeInSec seconds while cycling, and hands a tapped dot's
// position to the click listener. Looks-only settings are kept as they are.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

public class SliderView extends LinearLayout {
    private final FrameLayout page;
    private final LinearLayout dots;
    private SliderViewAdapter adapter;
    private DrawController.ClickListener clickListener;
    private int position, scrollTimeInSec = 2, unselectedColor = Color.GRAY;
    private boolean autoCycle;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (autoCycle) {
                showPage(position + 1);
                postDelayed(this, scrollTimeInSec * 1000L);
            }
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        page = new FrameLayout(context);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showPage(0);
            }
        });
        showPage(0);
    }

    @SuppressWarnings("unchecked")
    private void showPage(int newPosition) {
        page.removeAllViews();
        dots.removeAllViews();
        int count = adapter.getCount();
        if (count == 0) {
            return;
        }
        position = newPosition % count;
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(page);
        adapter.onBindViewHolder(holder, position);
        page.addView(holder.itemView);
        for (int i = 0; i < count; i++) {
            TextView dot = new TextView(getContext());
            dot.setText(" \u25CF ");
            dot.setTextColor(i == position ? Color.DKGRAY : unselectedColor);
            int index = i;
            dot.setOnClickListener(v -> {
                showPage(index);
                if (clickListener != null) {
                    clickListener.onIndicatorClicked(index);
                }
            });
            dots.addView(dot);
        }
    }

    /**
     * This stub ignores the argument, so the dots never animate. The library's SliderView applies
     * the given indicator animation.
     */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    /**
     * This stub ignores the argument, so pages switch with no transition. The library's SliderView
     * sets a matching page transformer.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    /**
     * This stub ignores the direction and only cycles forward, wrapping at the end. The library
     * can cycle right, left or back and forth.
     */
    public void setAutoCycleDirection(int direction) {
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
    }

    public void setScrollTimeInSec(int time) {
        scrollTimeInSec = time;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        clickListener = listener;
    }

    public int getCurrentPagePosition() {
        return position;
    }
}

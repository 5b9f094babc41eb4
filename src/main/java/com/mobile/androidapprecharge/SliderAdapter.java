/*
 * Supplies the home slider's pages. Items swaps in a list of SliderItem and getCount sizes the
 * slider from it. Each bound page hands its URL to DataAdapter.loadImage, which downloads the
 * picture on a background thread.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home slider's pages, each an image loaded from its URL.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {
    private final Context context;
    /**
     * Starts empty, so the slider has no pages until Items is called.
     */
    private List<SliderItem> mSliderItems = new ArrayList<>();

    public SliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the pages and refreshes the slider.
     */
    public void Items(List<SliderItem> sliderItems) {
        // Keeps the caller's list itself, so later edits to that list change what is bound next.
        mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        return new SliderAdapterVH(LayoutInflater.from(context).inflate(R.layout.image_slider_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // A page shows nothing until its download finishes, and each rebind starts a fresh
        // download.
        DataAdapter.loadImage(viewHolder.imageViewBackground, mSliderItems.get(position).getImageUrl());
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageViewBackground;

        SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
        }
    }
}

/*
 * Feeds a GridView from two parallel arrays: the count and each item come from the labels, and
 * getView pairs the label at a position with the image id at the same position.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Grid cells, each the icon over its label, paired by index.
 */
public class CustomGridViewActivity extends BaseAdapter {
    private final Context mContext;
    private final String[] gridViewString;
    private final int[] gridViewImageId;

    /**
     * The arrays are kept as passed, not copied. The image array must be at least as long as the
     * labels, or getView throws ArrayIndexOutOfBoundsException.
     */
    public CustomGridViewActivity(Context context, String[] gridViewString, int[] gridViewImageId) {
        mContext = context;
        this.gridViewString = gridViewString;
        this.gridViewImageId = gridViewImageId;
    }

    @Override
    public int getCount() {
        return gridViewString.length;
    }

    @Override
    public Object getItem(int i) {
        return gridViewString[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid offers one, and both views are overwritten
        // below, so no old label or icon is left behind.
        View gridViewAndroid = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.gridview_layout, parent, false);
        TextView textViewAndroid = gridViewAndroid.findViewById(R.id.android_gridview_text);
        ImageView imageViewAndroid = gridViewAndroid.findViewById(R.id.android_gridview_image);
        textViewAndroid.setText(gridViewString[i]);
        imageViewAndroid.setImageResource(gridViewImageId[i]);
        return gridViewAndroid;
    }
}

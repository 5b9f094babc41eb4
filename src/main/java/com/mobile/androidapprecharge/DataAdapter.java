/*
 * Binds a list of GridItem2 records to row_last_recharge cards: each ViewHolder looks up its six
 * views once, and onBindViewHolder copies one record's fields into them. It then starts loadImage,
 * which fetches the logo on a new thread; SliderAdapter reuses loadImage for its pages.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Cards of the last recharges: operator logo, operator, number, amount, status and date.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<GridItem2> mGridData;

    public DataAdapter(Context context, ArrayList<GridItem2> mGridData) {
        this.context = context;
        this.mGridData = mGridData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_last_recharge, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GridItem2 item = mGridData.get(position);
        holder.tvOperator.setText(item.getOpname());
        holder.tvNumber.setText(item.getNumber());
        // Prefixes the rupee sign and a space, so an amount of "199" shows as "₹ 199".
        holder.tvAmount.setText("\u20B9 " + item.getAmount());
        holder.tvStatus.setText(item.getStatus());
        holder.tvDate.setText(item.getRechargedate());
        // The logo arrives later, and until then the card keeps the image it already had.
        loadImage(holder.imgLogo, item.getImage());
    }

    @Override
    public int getItemCount() {
        return mGridData.size();
    }

    /**
     * Downloads the image off the main thread and shows it when it arrives; a failed download leaves
     * the view as it is.
     */
    static void loadImage(ImageView imageView, String url) {
        // One new thread per call, with no caching. A URL without a protocol makes new URL throw
        // MalformedURLException, an IOException caught below.
        new Thread(() -> {
            try (InputStream stream = new URL(url).openStream()) {
                // decodeStream returns null for data that is not an image, and setting null then
                // clears the view.
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                // post runs the update on the main thread, the only thread allowed to touch views.
                imageView.post(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLogo;
        TextView tvOperator, tvNumber, tvAmount, tvStatus, tvDate;

        ViewHolder(View view) {
            super(view);
            imgLogo = view.findViewById(R.id.imgLogo);
            tvOperator = view.findViewById(R.id.tvOperator);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvDate = view.findViewById(R.id.tvDate);
        }
    }
}

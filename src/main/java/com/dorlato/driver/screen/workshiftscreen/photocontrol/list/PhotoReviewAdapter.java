/*
 * Shows a list of reviewed photos in a RecyclerView, each row pairing an image loaded by URL with
 * its review comment. The adapter reads from the list it was given at construction and never
 * changes it, so later changes to that list reach the screen only when the caller notifies the
 * adapter. Each row is inflated from one layout, and its two views are looked up once in the
 * holder and then reused across binds.
 */
package com.dorlato.driver.screen.workshiftscreen.photocontrol.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.photocontrol.PhotoType;

import java.util.List;

public class PhotoReviewAdapter extends RecyclerView.Adapter<PhotoReviewAdapter.ViewHolder> {

    private final Context context;
    private final List<PhotoType> photoList;

    /**
     * Caches the image and text views so that binding a recycled row does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView imageView;
        private final TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_review_item);
            this.textView = itemView.findViewById(R.id.tv_review_item);
        }
    }

    public PhotoReviewAdapter(final Context context, final List<PhotoType> photoList) {
        this.photoList = photoList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_photo_review, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final int itemPosition = holder.getAdapterPosition();
        final PhotoType currentItem = this.photoList.get(itemPosition);

        // Strips the API path segment from the base string to get the server root, then appends
        // the photo's review link.
        String url = "https://api.driverapp.example:8088/v3/api/".replace("/v3/api/","") + currentItem.getReviewLink();
        holder.imageView.setImageURI(url);

        // Throws on a null comment; an empty comment clears the text view.
        if (currentItem.getReviewComment().length() > 0) {
            holder.textView.setText(currentItem.getReviewComment());
        } else {
            holder.textView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        if (this.photoList == null) return 0;
        return this.photoList.size();
    }
}

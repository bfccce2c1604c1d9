/*
 * Shows one document type's photos as 150 by 150 thumbnails that Glide loads from their URLs.
 * Tapping a photo downloads the full file on a new thread, saves it under a docs folder and opens
 * it. The URL list is read directly, so any change to it appears only after a notify call.
 */
package com.dorlato.driver.screen.workscreen.profile.documents.list;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.R;
import com.dorlato.driver.data.events.ShowSnackbarEvent;
import com.dorlato.driver.utils.FileUtils;
import com.dorlato.driver.utils.GlideApp;
import com.dorlato.driver.utils.media.MediaTools;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.greenrobot.eventbus.EventBus;

class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {

    private final Context context;
    /**
     * Used only to build the saved file's name.
     */
    private final String type;
    private final List<String> urlList;

    public DocumentAdapter(Context context, String type, List<String> urlList) {
        this.context = context;
        this.urlList = urlList;
        this.type = type;
    }

    @NonNull
    @Override
    public DocumentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_photo, parent, false);
        return new DocumentAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentAdapter.ViewHolder holder, int position) {
        String url = urlList.get(position);
        GlideApp.with(context).load(Uri.parse(url)).override(150, 150).into(holder.imageView);

        holder.itemView.setOnClickListener(view -> {
            // Disabling the item blocks repeated taps. It is re-enabled after one second whether
            // or not the download has finished.
            holder.itemView.setEnabled(false);
            // Download the document and open it from local storage
            new Thread(() -> {
                try {
                    byte[] tmpArray = null;
                    // Posted before reading begins, so the download message appears before the
                    // wait.
                    EventBus.getDefault().post(new ShowSnackbarEvent(R.string.network_download_data));
                    // The whole response is read into memory, and try-with-resources closes the
                    // stream before the bytes are written out.
                    try (DataInputStream dis = new DataInputStream(new URL(url).openStream())) {
                        tmpArray = IOUtils.toByteArray(dis);
                    }
                    // The name is the type, an underscore, the position and then the digit 1. For
                    // example, type A at position 2 gives A_21.jpg.
                    FileUtils.openFile(context, MediaTools.writeFile(context, "docs", this.type + "_" + position + "1.jpg", tmpArray));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
            // The Handler is created in the click listener, which runs on the main thread, so the
            // re-enable also runs there.
            new Handler().postDelayed(() -> holder.itemView.setEnabled(true), 1000);
        });
    }

    @Override
    public int getItemCount() {
        return urlList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

/*
 * Lists a worker's documents, one row per document. Each row shows a title looked up from the
 * document's type above a nested RecyclerView of that document's photos. On every bind the row
 * gets a new DocumentAdapter built from the document's type and URL list, plus a fresh spacing
 * decoration.
 */
package com.dorlato.driver.screen.workscreen.profile.documents.list;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.BusinessConstants;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.profile.WorkerDocument;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.ViewHolder> {

    private final Context context;
    private final List<WorkerDocument> documentList;

    public DocumentListAdapter(Context context, List<WorkerDocument> documentList) {
        this.context = context;
        this.documentList = documentList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkerDocument document = documentList.get(position);

        // The title is the description that BusinessConstants returns for the type, not the raw
        // type string.
        holder.tvTitle.setText(BusinessConstants.getWorkerDocumentDescription(document.getType()));

        // A new inner adapter is made on every bind, so a recycled row never keeps the previous
        // document's photos.
        DocumentAdapter adapter = new DocumentAdapter(context, document.getType(), document.getUrlList());
        holder.rvDocuments.setAdapter(adapter);
        // Rows are recycled, so the previous document's decoration is removed first. Without this,
        // spacing from earlier binds would pile up.
        while (holder.rvDocuments.getItemDecorationCount() > 0) {
            holder.rvDocuments.removeItemDecorationAt(0);
        }
        // The decoration captures this bind's document, which is why it is replaced on each bind.
        holder.rvDocuments.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                // Space after every photo except the last one
                if (parent.getChildAdapterPosition(view) != document.getUrlList().size() - 1) {
                    // For example, with three URLs, positions 0 and 1 get right spacing and
                    // position 2, the last, gets none.
                    outRect.right = context.getResources().getDimensionPixelSize(R.dimen.space_medium_m);
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return documentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_documents)
        RecyclerView rvDocuments;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

/*
 * Shows a mixed list of id-bearing items in a RecyclerView, with each row's holder chosen by
 * ViewHolderFactory from the item's class. setItem replaces the list through a DiffUtil pass that
 * matches items on getId. addLoader and delFooter add and remove a single loading footer at the
 * top of the list, notifying that exact row so the change animates.
 */
package com.dorlato.driver.screen.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlato.driver.data.entity.base.IHasId;
import com.dorlato.driver.screen.base.list.BaseViewHolder;
import com.dorlato.driver.screen.base.list.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BaseItemsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Backing list; addLoader puts its Footer at index 0, ahead of the caller's items.
     */
    private List<IHasId> items;
    private final OnItemClickListener<IHasId> clickListener;

    public BaseItemsAdapter(OnItemClickListener<IHasId> clickListener) {
        this.clickListener = clickListener;
        items = new ArrayList<>();
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolderFactory.createViewHolder(viewType, LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
        holder.bindClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItem(List<IHasId> items) {
        // The footer is removed first, with its own removal notice, so the diff compares only real
        // items with the new list.
        delFooter();
        // The diff must be computed before the field is replaced, because the callback reads the
        // old list from it.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new PreviewDiffUtilCallback(this.items, items));
        // The passed list is copied into the backing list, so later addLoader and delFooter
        // calls do not modify the caller's list.
        this.items = new ArrayList<>(items);
        result.dispatchUpdatesTo(BaseItemsAdapter.this);
    }

    public void delFooter() {
        // A fresh Footer works as the probe because Footers are equal by their constant id.
        if (items.contains(new ViewHolderFactory.Footer())) {
            items.remove(new ViewHolderFactory.Footer());
            notifyItemRemoved(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // NO_POSITION (-1) maps to type 0 instead of indexing the list.
        return position != RecyclerView.NO_POSITION ? ViewHolderFactory.getItemType(items.get(position)) : 0;
    }

    public void addLoader(boolean merchants) {
        // Repeated calls while the footer is shown do nothing, so at most one footer is ever
        // added.
        if (!items.contains(new ViewHolderFactory.Footer())) {
            items.add(0, new ViewHolderFactory.Footer());
            notifyItemInserted(0);
        }
    }


    /**
     * Matching rows by getId means an item whose id stays the same is moved or updated, not
     * removed and inserted again.
     */
    static class PreviewDiffUtilCallback extends DiffUtil.Callback {

        private final List<IHasId> oldList;
        private final List<IHasId> newList;

        PreviewDiffUtilCallback(List<IHasId> oldList, List<IHasId> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            IHasId oldItem = oldList.get(oldItemPosition);
            IHasId newItem = newList.get(newItemPosition);
            // Ids are compared with equals, so two distinct objects with equal id strings count as
            // the same item.
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Every row matched by id is reported as changed, so it is always rebound with the new
            // object.
            return false;
        }
    }
}

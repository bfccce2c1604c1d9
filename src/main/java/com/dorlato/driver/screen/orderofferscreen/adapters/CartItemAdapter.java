/*
 * Shows a delivery order's cart as rows, each with the product or cutlery label, variant,
 * quantity, additive names and a line cost. onBindViewHolder reads the CartItem at the given
 * position and sets the name fields. It then computes the cost from string prices parsed as
 * doubles. ButterKnife fills the view holder's fields when the holder is created. The adapter
 * keeps the context only to read strings and to format currency.
 */
package com.dorlato.driver.screen.orderofferscreen.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.order.delivery.Additive;
import com.dorlato.driver.data.entity.order.delivery.CartItem;
import com.dorlato.driver.utils.Round;
import com.dorlato.driver.utils.TypefaceSpanEx;

import java.util.List;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.CartItemViewHolder> {

    /**
     * Kept as passed, not copied, so the caller must notify the adapter after changing it.
     */
    private final List<CartItem> cartList;
    private final Context context;

    public CartItemAdapter(Context context, List<CartItem> cartList) {
        this.context = context;
        this.cartList = cartList;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public CartItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // still gives the row its layout params.
        View view = inflater.inflate(
                R.layout.item_delivery_cart, parent, false);
        return new CartItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartItemViewHolder holder, int position) {
        final CartItem cartItem = cartList.get(position);

        // A product named exactly "cutlery" gets the localized label and no variant line. The
        // other branch sets tvVariant visible again because holders are reused.
        if (cartItem.getProductName().equals("cutlery")) {
            holder.tvName.setText(context.getString(R.string.orderoffer_cutlery));
            holder.tvVariant.setVisibility(View.GONE);
        } else {
            holder.tvName.setText(cartItem.getProductName());
            holder.tvVariant.setText(cartItem.getTypeName());
            holder.tvVariant.setVisibility(View.VISIBLE);
        }
        holder.tvCount.setText(String.valueOf(cartItem.getQuantity()));

        // A cost string that fails to parse stops the rest of this block. The exception is
        // printed, and the row's option line and cost stay cleared unless already set for this
        // item.
        holder.tvOption.setVisibility(View.GONE);
        holder.tvCost.setText("");
        double result = 0;
        try {

            cartItem.getProductName();
            //Обработка добавок
            double additiveCost = 0;

            if (cartItem.getAdditives().size() > 0) {
                StringBuilder additives = new StringBuilder();
                List<Additive> additiveItems = cartItem.getAdditives();
                for (int i = 0; i < additiveItems.size(); i++) {
                    Additive additive = additiveItems.get(i);
                    // Additive costs are parsed one at a time, and their names are joined with ",
                    // " with no separator after the last one.
                    additiveCost += Double.parseDouble(additive.getCost());
                    additives.append(additive.getName());
                    if (i < additiveItems.size() - 1) additives.append(", ");
                }
                holder.tvOption.setText(additives.toString());
                holder.tvOption.setVisibility(View.VISIBLE);

                // Additives count per unit. For example, type cost "100", additives "20" and "5.5"
                // and quantity 2 give (100 + 25.5) × 2 = 251.0, which goes through
                // Round.getCostInteger before formatting.
                result = (Double.parseDouble(cartItem.getTypeCost()) + additiveCost) * cartItem.getQuantity();
                holder.tvCost.setText(TypefaceSpanEx.getCostWithCurrency(context, Round.getCostInteger(result)));
            } else {
                holder.tvOption.setVisibility(View.GONE);
                // Without additives, type cost "80" and quantity 3 give 240.0.
                result = Double.parseDouble(cartItem.getTypeCost()) * cartItem.getQuantity();
                holder.tvCost.setText(TypefaceSpanEx.getCostWithCurrency(context, Round.getCostInteger(result)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }

    static class CartItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_cart_item_name)
        TextView tvName;

        @BindView(R.id.tv_variant)
        TextView tvVariant;

        @BindView(R.id.tv_option)
        TextView tvOption;

        @BindView(R.id.tv_product_count)
        TextView tvCount;

        @BindView(R.id.tv_cart_item_cost)
        TextView tvCost;

        CartItemViewHolder(View itemView) {
            super(itemView);
            // Fills the five fields from the row view through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Backs a RecyclerView navigation drawer with three row kinds: a header image, section labels and
 * clickable menu entries. Each item's getType becomes the view type, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder dispatches on the holder's class to a bind
 * method. One selected position is kept, and the menu row at that position is drawn with white
 * text and icon on an orange background. Clicks on menu rows reach the callback with the row's
 * adapter position, while setSelectedPosition moves the highlight by redrawing the old and new
 * rows.
 */
package com.tellador.nebbiu.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellador.nebbiu.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NavigationDrawerItem> listItems;
    private LayoutInflater inflater;
    private Context context;
    private NavigationDrawerAdapterCallback adapterCallback;
    /**
     * Starts at 0, so the row at position 0 is drawn as selected until setSelectedPosition is
     * called.
     */
    private int selectedPosition;

    public NavigationDrawerAdapter(Context context, List<NavigationDrawerItem> listItems, NavigationDrawerAdapterCallback adapterCallback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.adapterCallback = adapterCallback;
    }

    public void setSelectedPosition(int selectedPosition) {
        // notifyItemChanged only schedules a rebind, which runs after the field below is updated,
        // so both rows are drawn against the new selection: moving from 3 to 5 redraws row 3 plain
        // and row 5 highlighted.
        notifyItemChanged(this.selectedPosition);
        notifyItemChanged(selectedPosition);
        this.selectedPosition = selectedPosition;
    }

    public void refresh(List<NavigationDrawerItem> listItems) {
        // Replaces the whole list and redraws every row; a null list is shown as empty because
        // getItemCount returns 0.
        this.listItems = listItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listItems != null ? listItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The item type becomes the view type. Only the VIEW_TYPE values of the section, menu and
        // header items are handled, and any other value leaves onCreateViewHolder returning null.
        return this.listItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;
        if (viewType == NavigationMenuItem.VIEW_TYPE) {
            v = inflater.inflate(R.layout.navigation_drawer_menu_item, parent, false);
            holder = new ItemHolder(v, adapterCallback);
        } else if (viewType == NavigationSectionItem.VIEW_TYPE) {
            v = inflater.inflate(R.layout.navigation_drawer_section_item, parent, false);
            holder = new SectionHolder(v);
        } else if (viewType == NavigationHeaderItem.VIEW_TYPE) {
            v = inflater.inflate(R.layout.navigation_drawer_header, parent, false);
            holder = new HeaderHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bind methods cast this item to the class matching the holder, so an item whose
        // getType does not match its class throws ClassCastException.
        NavigationDrawerItem drawerItem = this.listItems.get(position);
        if (holder instanceof ItemHolder) {
            onBindItemHolder((ItemHolder) holder, drawerItem, position);
        } else if (holder instanceof SectionHolder) {
            onBindSectionHolder((SectionHolder) holder, drawerItem);
        } else if (holder instanceof HeaderHolder) {
            onBindHeaderHolder((HeaderHolder) holder);
        }
    }

    public void onBindItemHolder(ItemHolder holder, NavigationDrawerItem drawerItem, int position) {
        NavigationMenuItem item = (NavigationMenuItem) drawerItem;

        // Selected rows use white for label, caption and icon so they stand out on the orange
        // background set below.
        int textColor = (position == selectedPosition ? Color.WHITE : context.getResources().getColor(R.color.colorNavDrawerItemTextColor));
        holder.tvLabel.setText(item.getLabel());
        holder.tvLabel.setTextColor(textColor);

        // A null or empty caption is set to GONE, so the row takes no space for it.
        if (!TextUtils.isEmpty(item.getCaption())) {
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvCaption.setText(item.getCaption());
            holder.tvCaption.setTextColor(textColor);
        } else {
            holder.tvCaption.setVisibility(View.GONE);
        }

        // An icon value of -1 means the item has no icon and the image view is hidden.
        if (item.getIcon() != -1) {
            holder.imgIcon.setVisibility(View.VISIBLE);
            holder.imgIcon.setImageResource(item.getIcon());
            int iconColor = position == selectedPosition ? Color.WHITE : context.getResources().getColor(R.color.colorNavDrawerIconTint);
            // The tint is applied to the drawable itself with SRC_IN, which keeps the icon's shape
            // and replaces its colours with iconColor.
            holder.imgIcon.getDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        } else {
            holder.imgIcon.setVisibility(View.GONE);
        }

        // Unselected rows are transparent and show the drawer background.
        int viewColor = (position == selectedPosition ? context.getResources().getColor(R.color.colorOrange) : Color.TRANSPARENT);
        holder.itemView.setBackgroundColor(viewColor);
    }

    public void onBindSectionHolder(SectionHolder holder, NavigationDrawerItem drawerItem) {
        NavigationSectionItem item = (NavigationSectionItem) drawerItem;
        if (!TextUtils.isEmpty(item.getLabel())) {
            holder.tvLabel.setVisibility(View.VISIBLE);
            holder.tvLabel.setText(item.getLabel());
        } else {
            holder.tvLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Always loads the same placeholder drawable; the header item carries no data to bind.
     */
    public void onBindHeaderHolder(HeaderHolder holder) {

        Picasso.with(context)
                .load(R.drawable.bg_placeholder_large)
                .into(holder.imgCouverture);
    }

    /**
     * Registers itself as the click listener on the whole row view, so a tap anywhere in the row
     * counts.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvLabel, tvCaption;
        public ImageView imgIcon;
        private NavigationDrawerAdapterCallback adapterCallback;

        public ItemHolder(View itemView, NavigationDrawerAdapterCallback adapterCallback) {
            super(itemView);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            tvCaption = (TextView) itemView.findViewById(R.id.tv_caption);
            imgIcon = (ImageView) itemView.findViewById(R.id.icon);
            this.adapterCallback = adapterCallback;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no callback, taps on menu rows do nothing.
            if (adapterCallback != null) {
                // getAdapterPosition gives the row's current position, which can be
                // RecyclerView.NO_POSITION (-1) if the row is being removed.
                adapterCallback.onItemClicked(getAdapterPosition());
            }
        }
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {

        public TextView tvLabel;

        public SectionHolder(View itemView) {
            super(itemView);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public ImageView imgCouverture;

        public HeaderHolder(View itemView) {
            super(itemView);
            imgCouverture = (ImageView) itemView.findViewById(R.id.img_couverture);
        }
    }

    public interface NavigationDrawerAdapterCallback {

        void onItemClicked(int position);
    }
}

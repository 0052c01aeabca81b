/*
 * Adapter that shows a header row above a list of directory categories. When the list has items,
 * position 0 is the header and position p shows listItems[p - 1]. When the list is empty, row
 * count, view types and holders come from the base adapter. The header shows the parent category,
 * or otherwise the town. Each item row shows names and an optional tinted icon. Clicks report the
 * list index rather than the adapter position.
 */
package com.tellador.nebbiu;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.models.AnnuaireCategory;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.squareup.picasso.Picasso;

public class AnnuaireCategoriesListAdapter extends BaseListAdapter<AnnuaireCategory> {

    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_ITEM = 2;

    private AnnuaireCategory parentCategory;
    private Town town;

    public AnnuaireCategoriesListAdapter(Context context, Activity activity, Callback callback, AnnuaireCategory parent, Town town) {
        super(context, activity, callback);
        this.parentCategory = parent;
        this.town = town;
    }

    /**
     * Item rows are created and bound by the onCreateViewHolder and onBindViewHolder overrides
     * below rather than through these base hooks.
     */
    @Override
    protected int getLayoutItem() {
        return 0;
    }

    @Override
    protected BaseViewItemHolder getViewItemHolder(View v, Callback callback) {
        return null;
    }

    @Override
    protected void onBindViewItemHolder(BaseViewItemHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 3 categories give 4 rows. An empty list defers to the base
        // count.
        return ! isEmpty() ? listItems.size() + 1 : super.getItemCount() ;
    }

    // Position 0 is the header row, so list items are shifted by one.
    public static int getRealPosition(int position){
        // Only valid for item rows (position 1 and up). Position 0 would give -1.
        return position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With items, position 0 gives VIEW_TYPE_HEADER and any other position gives
        // VIEW_TYPE_ITEM. Types from the base adapter are used only when the list is empty.
        return ! isEmpty() ? (position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM) : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;

        if(viewType == VIEW_TYPE_HEADER){
            v = inflater.inflate(R.layout.annuaire_header, parent, false);
            holder = new ViewHeaderHolder(v);
        }else if(viewType == VIEW_TYPE_ITEM){
            v = inflater.inflate(R.layout.annuaire_categories_list_item, parent, false);
            holder = new ViewItemHolder(v, context, callback);
        }else
            holder = super.onCreateViewHolder(parent, viewType);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders built by the base adapter for other view types are not bound here.
        if(holder instanceof ViewItemHolder)
            onBindViewItemHolder((ViewItemHolder) holder, position);
        else if(holder instanceof ViewHeaderHolder)
            onBindViewHeaderHolder((ViewHeaderHolder) holder);
    }

    public void onBindViewHeaderHolder(ViewHeaderHolder itemHolder) {
        // Defaults are the placeholder strings and a null cover, and a null cover later selects
        // the placeholder drawable.
        String name = context.getResources().getString(R.string.annuaire_header_name_placeholder);
        String caption = context.getResources().getString(R.string.annuaire_header_caption_placeholder);
        String couverture = null;

        // Top level: the town name replaces the placeholder only when the town also has a cover. A
        // town without a cover keeps both placeholder texts, and the caption always stays a
        // placeholder.
        if(parentCategory == null){
            if(town != null && ! TextUtils.isEmpty(town.getCouverture())){
                name = town.getName();
                EZPictureParser pictureParser = new EZPictureParser(town.getCouverture());
                couverture = pictureParser.getMedium();
            }
        }else{
            name = parentCategory.getName();
            // Subcategory view: the caption is the town name if a town was given, otherwise the
            // category's Corsican name.
            caption = town != null ? town.getName() : parentCategory.getNameCorsican();
            if(! TextUtils.isEmpty(parentCategory.getCouverture())){
                EZPictureParser pictureParser = new EZPictureParser(parentCategory.getCouverture());
                couverture = pictureParser.getMedium();
            }
        }

        itemHolder.tvName.setText(name);
        itemHolder.tvCaption.setText(caption);

        // Both branches load into the view, so a recycled header never keeps an earlier image.
        if(! TextUtils.isEmpty(couverture))
            Picasso.with(context).load(couverture).into(itemHolder.imgCouverture);
        else
            Picasso.with(context).load(R.drawable.bg_placeholder_large).into(itemHolder.imgCouverture);
    }

    public void onBindViewItemHolder(ViewItemHolder itemHolder, int position) {
        // position is at least 1 for item rows, so the index is 0 or more.
        AnnuaireCategory annuaireCategory = listItems.get(getRealPosition(position));
        if(annuaireCategory != null){
            itemHolder.tvName.setText(annuaireCategory.getName());
            itemHolder.tvNameCorsican.setText(annuaireCategory.getNameCorsican());

            String icon = annuaireCategory.getIcon();
            // Visibility is set on every bind because holders are recycled between rows with and
            // without icons.
            itemHolder.imgIcon.setVisibility(! TextUtils.isEmpty(icon) ? View.VISIBLE : View.GONE);

            if(! TextUtils.isEmpty(icon)){
                EZPictureParser pictureParser = new EZPictureParser(icon);
                Picasso.with(context).load(pictureParser.getSmall()).into(itemHolder.imgIcon);
            }
        }

    }


    public static class ViewItemHolder extends BaseListAdapter.BaseViewItemHolder {

        public TextView tvName;
        public TextView tvNameCorsican;
        public ImageView imgIcon;

        private Callback callback;

        public ViewItemHolder(View itemView, Context context, Callback callback) {
            super(itemView, callback);
            this.callback = callback;

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNameCorsican = (TextView) itemView.findViewById(R.id.tv_name_corsican);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);

            int iconColor = context.getResources().getColor(R.color.colorOrangeDark);
            // SRC_IN keeps the icon's shape but paints it in the single dark orange colour.
            imgIcon.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
        }

        @Override
        public void onClick(View v) {
            // Turns the adapter position back into a list index, so adapter row 2 reports index 1.
            if(callback != null)
                callback.onItemClicked(getRealPosition(getAdapterPosition()));
        }
    }


    public static class ViewHeaderHolder extends RecyclerView.ViewHolder {

        public ImageView imgCouverture;
        public TextView tvName;
        public TextView tvCaption;

        public ViewHeaderHolder(View itemView) {
            super(itemView);

            this.imgCouverture = (ImageView) itemView.findViewById(R.id.img_couverture);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvCaption = (TextView) itemView.findViewById(R.id.tv_caption);
        }

    }

}

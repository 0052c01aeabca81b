/*
 * Adapter that shows a category header above a list of points of interest. With a non-empty list,
 * position 0 is the header and later rows alternate between two item layouts that share one holder
 * type. Each row shows name, description, optional town and a logo. If the POI has no logo, the
 * row shows the category's icon, then the parent category's icon, then a placeholder drawable.
 * When the list is empty, counts and types come from the base adapter, and clicks report list
 * indexes.
 */
package com.tellador.nebbiu;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.models.AnnuaireCategory;
import com.tellador.nebbiu.models.AnnuairePoi;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.tellador.nebbiu.ui.views.SquareImageView;
import com.squareup.picasso.Picasso;

import core.helpers.ScreenHelper;

public class AnnuairePoiListAdapter extends BaseListAdapter<AnnuairePoi> {

    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    public static final int VIEW_TYPE_ITEM_SECONDARY = 3;

    /**
     * Fallback category icons are resized to a square of this many dp, converted to pixels.
     */
    private static final int ICON_SIZE_IN_DP = 50;

    private AnnuaireCategory parentCategory;
    private Town town;


    public AnnuairePoiListAdapter(Context context, Activity activity, Callback callback, AnnuaireCategory parent, Town town) {
        super(context, activity, callback);
        this.parentCategory = parent;
        this.town = town;
    }

    /**
     * Rows are built and bound by the overrides below rather than through these base hooks.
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
        // Adds one row for the header: 5 POIs give 6 rows.
        return ! isEmpty() ? listItems.size() + 1 : super.getItemCount() ;
    }

    // Position 0 is the header row, so list items are shifted by one.
    public static int getRealPosition(int position){
        // Maps item rows back to list indexes. Position 0, the header, would give -1.
        return position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Alternates layouts by position: 1 gives ITEM, 2 gives ITEM_SECONDARY and 3 gives ITEM,
        // so list indexes 0, 1 and 2 show primary, secondary and primary.
        return ! isEmpty() ? (position == 0 ? VIEW_TYPE_HEADER : (position%2 == 0) ? VIEW_TYPE_ITEM_SECONDARY : VIEW_TYPE_ITEM) : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;

        if(viewType == VIEW_TYPE_HEADER){
            v = inflater.inflate(R.layout.annuaire_header, parent, false);
            holder = new ViewHeaderHolder(v);
        }else if(viewType == VIEW_TYPE_ITEM){
            v = inflater.inflate(R.layout.annuaire_poi_list_item, parent, false);
            holder = new ViewItemHolder(v, callback);
        }else if(viewType == VIEW_TYPE_ITEM_SECONDARY){
            v = inflater.inflate(R.layout.annuaire_poi_list_item_secondary, parent, false);
            // Both item layouts use ViewItemHolder, so each must contain the four view ids the
            // holder looks up.
            holder = new ViewItemHolder(v, callback);
        }else
            holder = super.onCreateViewHolder(parent, viewType);


        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewItemHolder)
            onBindViewItemHolder((ViewItemHolder)holder, position);
        else if(holder instanceof ViewHeaderHolder)
            onBindViewHeaderHolder((ViewHeaderHolder)holder);
    }

    public void onBindViewHeaderHolder(ViewHeaderHolder itemHolder) {

        // With no parent category the header views are left as the layout defines them.
        if(parentCategory != null){
            itemHolder.tvName.setText(parentCategory.getName());
            itemHolder.tvCaption.setText(town != null ? town.getName() : parentCategory.getNameCorsican());

            if(! TextUtils.isEmpty(parentCategory.getCouverture())){
                EZPictureParser pictureParser = new EZPictureParser(parentCategory.getCouverture());
                Picasso.with(context).load(pictureParser.getMedium()).into(itemHolder.imgCouverture);
            }else
                Picasso.with(context).load(R.drawable.bg_placeholder_large).into(itemHolder.imgCouverture);
        }
    }

    public void onBindViewItemHolder(ViewItemHolder itemHolder, int position) {
        // Item rows start at position 1, so the index is at least 0.
        AnnuairePoi annuairePoi = listItems.get(getRealPosition(position));
        if(annuairePoi != null){
            itemHolder.tvName.setText(annuairePoi.getName());
            itemHolder.tvDescription.setText(annuairePoi.getDescription());
            // The logo width is recomputed from the screen width on every bind.
            itemHolder.imgLogo.getLayoutParams().width = ScreenHelper.getScreenWidthRatio(activity, 35);

            if(! TextUtils.isEmpty(annuairePoi.getLogo())){
                // Scale type is reset on each bind because holders are recycled. A real logo fills
                // the view by cropping, and a fallback icon fits inside it.
                itemHolder.imgLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                EZPictureParser pictureParser = new EZPictureParser(annuairePoi.getLogo());
                Picasso.with(context).load(pictureParser.getSmall()).into(itemHolder.imgLogo);
            }else{
                itemHolder.imgLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // Fallback order: the category's own icon, then its parent's icon, which the
                // category list sets when a subcategory is clicked.
                String iconPath = null;
                if(parentCategory != null){
                    if(! TextUtils.isEmpty(parentCategory.getIcon()))
                        iconPath = parentCategory.getIcon();
                    else if(parentCategory.getParent() != null && ! TextUtils.isEmpty(parentCategory.getParent().getIcon()))
                        iconPath = parentCategory.getParent().getIcon();
                }

                if(!TextUtils.isEmpty(iconPath)){
                    EZPictureParser pictureParser = new EZPictureParser(iconPath);
                    // The icon is resized to ICON_SIZE_IN_DP in pixels so that CENTER_INSIDE
                    // centres it at a fixed size.
                    int size = ScreenHelper.convertDensityToPixel(ICON_SIZE_IN_DP,context);
                    Picasso.with(context).load(pictureParser.getSmall()).resize(size,size).into(itemHolder.imgLogo);
                }else
                    Picasso.with(context).load(R.drawable.ic_placeholder_45dp).into(itemHolder.imgLogo);


            }

            // Visibility is set both ways so a recycled row does not keep a town label from
            // another POI.
            if(annuairePoi.getTown() != null){
                itemHolder.tvTownName.setVisibility(View.VISIBLE);
                itemHolder.tvTownName.setText(annuairePoi.getTown().getName());
            }else
                itemHolder.tvTownName.setVisibility(View.GONE);
        }

    }

    public static class ViewItemHolder extends BaseListAdapter.BaseViewItemHolder {

        public SquareImageView imgLogo;
        public TextView tvName;
        public TextView tvDescription;
        public AppCompatTextView tvTownName;

        private Callback callback;

        public ViewItemHolder(View itemView, Callback callback) {
            super(itemView, callback);

            imgLogo = (SquareImageView) itemView.findViewById(R.id.img_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            tvTownName = (AppCompatTextView) itemView.findViewById(R.id.tv_town_name);

            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            // Adapter row 3 reports list index 2 to the fragment.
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

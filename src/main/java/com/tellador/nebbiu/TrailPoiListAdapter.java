/*
 * Binds TrailPoi items into the item rows of a RecyclerView list driven by BaseListAdapter. The
 * base class inflates trail_poi_list_item for item rows, asks getViewItemHolder for a holder that
 * caches the row's views, and calls onBindViewItemHolder for each item position. Binding sizes the
 * cover to a share of the screen height, loads the cover's medium picture with Picasso while a
 * progress view shows, and fills the name and step text. Row clicks reach the Callback passed to
 * the constructor.
 */
package com.tellador.nebbiu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.models.TrailPoi;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.squareup.picasso.Picasso;

import core.helpers.ScreenHelper;

public class TrailPoiListAdapter extends BaseListAdapter<TrailPoi>
{

    public TrailPoiListAdapter(Context context, Activity activity, BaseListAdapter.Callback callback)
    {
        super(context, activity, callback);
    }

    @Override
    protected int getLayoutItem()
    {
        return R.layout.trail_poi_list_item;
    }

    @Override
    protected BaseViewItemHolder getViewItemHolder(View v, BaseListAdapter.Callback callback)
    {
        return new ViewItemHolder(v, callback);
    }

    @Override
    protected void onBindViewItemHolder(BaseViewItemHolder holder, int position)
    {
        // The base only routes item positions here, below listItems.size(), because the trailing
        // loading row gets a ViewLoadingHolder instead.
        final TrailPoi trailPoi = listItems.get(position);

        // A null entry or a holder of another type is skipped, leaving the row's views unchanged.
        if (trailPoi == null || !(holder instanceof ViewItemHolder))
            return;

        final ViewItemHolder itemHolder = (ViewItemHolder) holder;

        // layout
        itemHolder.imgCouverture.getLayoutParams().height = ScreenHelper.getScreenHeightRatio(activity, 30);

        // cover
        if (!TextUtils.isEmpty(trailPoi.getCouverture()))
        {
            // Both views are made visible again because a recycled row may have had them hidden by
            // the else branch below.
            itemHolder.imgCouverture.setVisibility(View.VISIBLE);
            itemHolder.progressCouverture.setVisibility(View.VISIBLE);

            // The cover string is parsed and only its medium-size picture is loaded.
            final EZPictureParser pictureParser = new EZPictureParser(trailPoi.getCouverture());
            Picasso.with(context)
                    .load(pictureParser.getMedium())
                    .into(itemHolder.imgCouverture, new com.squareup.picasso.Callback()
                    {
                        // Success and error both hide the progress view, so it does not stay shown
                        // after the load ends.
                        @Override
                        public void onSuccess()
                        {
                            itemHolder.progressCouverture.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError()
                        {
                            itemHolder.progressCouverture.setVisibility(View.GONE);
                        }
                    });
        }
        else
        {
            // INVISIBLE rather than GONE keeps the image's space, so rows with and without a cover
            // keep the same height.
            itemHolder.imgCouverture.setVisibility(View.INVISIBLE);
            itemHolder.progressCouverture.setVisibility(View.GONE);
        }

        // values
        itemHolder.tvName.setText(trailPoi.getName());
        // The trail_step resource is used as a String.format pattern with the POI's priority as
        // its only argument.
        itemHolder.tvStep.setText(String.format(context.getResources().getString(R.string.trail_step), trailPoi.getPriority()));
    }

    /**
     * Looks up each row's views once per inflated row so binding does not repeat findViewById; the
     * base constructor makes the whole row clickable.
     */
    private class ViewItemHolder extends BaseViewItemHolder
    {
        public View progressCouverture;
        public ImageView imgCouverture;
        public TextView tvName;
        public TextView tvStep;

        public ViewItemHolder(View itemView, Callback callback)
        {
            super(itemView, callback);
            progressCouverture = itemView.findViewById(R.id.progress_couverture);
            imgCouverture = (ImageView) itemView.findViewById(R.id.img_couverture);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvStep = (TextView) itemView.findViewById(R.id.tv_step);
        }
    }
}

/*
 * Binds monuments to list rows that show a cover image and a name, for the base list adapter. Each
 * bind sets the cover height from ScreenHelper and loads the medium cover variant with Picasso. A
 * progress view is shown until Picasso reports success or error. Monuments without a cover get a
 * placeholder drawable instead.
 */
package com.tellador.nebbiu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.models.Monument;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.squareup.picasso.Picasso;

import core.helpers.ScreenHelper;

public class TownMonumentsListAdapter extends BaseListAdapter<Monument> {

    public TownMonumentsListAdapter(Context context, Activity activity, Callback callback) {
        super(context, activity, callback);
    }

    @Override
    protected int getLayoutItem() {
        return R.layout.town_monuments_list_item;
    }

    @Override
    protected BaseViewItemHolder getViewItemHolder(View v, Callback callback) {
        return new ViewItemHolder(v, callback);
    }

    @Override
    protected void onBindViewItemHolder(final BaseViewItemHolder holder, int position) {
        // listItems and activity come from BaseListAdapter; a null entry leaves the recycled row
        // showing whatever it was last bound to.
        final Monument monument = listItems.get(position);
        if (monument != null) {
            if (holder instanceof ViewItemHolder) {
                final ViewItemHolder itemHolder = (ViewItemHolder) holder;
                // The height is set again on every bind from
                // ScreenHelper.getScreenHeightRatio(activity, 30), so each row has the same fixed
                // cover height whether or not an image loads.
                itemHolder.imgCouverture.getLayoutParams().height = ScreenHelper.getScreenHeightRatio(activity, 30);
                if (!TextUtils.isEmpty(monument.getCouverture())) {
                    // The spinner is shown before the load starts and hidden in both Picasso
                    // callbacks, so a failed load does not leave it spinning.
                    itemHolder.progressCouverture.setVisibility(View.VISIBLE);
                    EZPictureParser pictureParser = new EZPictureParser(monument.getCouverture());
                    // itemHolder is final because the anonymous Picasso callback captures it to
                    // hide that row's spinner.
                    Picasso.with(context).load(pictureParser.getMedium()).into(itemHolder.imgCouverture, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            itemHolder.progressCouverture.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            itemHolder.progressCouverture.setVisibility(View.GONE);
                        }
                    });
                } else {
                    itemHolder.progressCouverture.setVisibility(View.GONE);
                    // Loading the placeholder through Picasso replaces any pending cover request
                    // for this recycled ImageView, so an earlier load cannot land on this row
                    // later.
                    Picasso.with(context).load(R.drawable.bg_placeholder_large).into(itemHolder.imgCouverture);
                }

                itemHolder.tvName.setText(monument.getName());
            }
        }
    }

    /**
     * Caches the row's views once per inflated row so binds avoid repeated findViewById lookups.
     */
    private class ViewItemHolder extends BaseListAdapter.BaseViewItemHolder {

        public ImageView imgCouverture;
        public TextView tvName;
        public View progressCouverture;

        public ViewItemHolder(View v, BaseListAdapter.Callback callback) {
            super(v, callback);

            progressCouverture = v.findViewById(R.id.progress_couverture);
            imgCouverture = (ImageView) v.findViewById(R.id.img_couverture);
            tvName = (TextView) v.findViewById(R.id.tv_name);
        }
    }
}

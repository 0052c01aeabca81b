/*
 * Binds towns to list rows that show a name and a cover image sized from ScreenHelper. Towns with
 * a cover load its medium variant with Picasso while a progress view shows. Towns without one hide
 * the image but keep its space.
 */
package com.tellador.nebbiu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.squareup.picasso.Picasso;

import core.helpers.ScreenHelper;

public class TownsListAdapter extends BaseListAdapter<Town> {

    public TownsListAdapter(Context context, Activity activity, Callback callback) {
        super(context, activity, callback);
    }

    @Override
    protected int getLayoutItem() {
        return R.layout.towns_list_item;
    }

    @Override
    protected BaseViewItemHolder getViewItemHolder(View v, Callback callback) {
        return new ViewItemHolder(v, callback);
    }

    @Override
    protected void onBindViewItemHolder(final BaseViewItemHolder holder, int position) {
        // A null town leaves the recycled row as it was last bound.
        Town town = listItems.get(position);
        if (town != null) {
            if (holder instanceof ViewItemHolder) {

                final ViewItemHolder itemHolder = (ViewItemHolder) holder;

                itemHolder.tvName.setText(town.getName());

                // Set on every bind from ScreenHelper.getScreenHeightRatio(activity, 30), so rows
                // keep one height even when the image is hidden.
                itemHolder.imgCouverture.getLayoutParams().height = ScreenHelper.getScreenHeightRatio(activity, 30);

                if (!TextUtils.isEmpty(town.getCouverture())) {

                    // Made visible again because a recycled row may have been set INVISIBLE by the
                    // no-cover branch.
                    itemHolder.imgCouverture.setVisibility(View.VISIBLE);
                    itemHolder.progressCouverture.setVisibility(View.VISIBLE);

                    EZPictureParser pictureParser = new EZPictureParser(town.getCouverture());

                    // The spinner is hidden in both callbacks, so it stops whether the load
                    // succeeds or fails.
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
                    // INVISIBLE rather than GONE keeps the image's reserved height, so rows with
                    // and without a cover are the same size.
                    itemHolder.imgCouverture.setVisibility(View.INVISIBLE);
                    itemHolder.progressCouverture.setVisibility(View.GONE);

                }
            }
        }
    }


    private class ViewItemHolder extends BaseViewItemHolder {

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

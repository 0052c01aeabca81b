/*
 * Binds town pictures into square grid cells. A picture with an image string loads the small
 * variant with Picasso, center-cropped. One without it cancels any pending load and shows a
 * centered placeholder icon.
 */
package com.tellador.nebbiu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.models.TownPicture;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.tellador.nebbiu.ui.views.SquareImageView;
import com.squareup.picasso.Picasso;

public class TownPicturesListAdapter extends BaseListAdapter<TownPicture> {

    public TownPicturesListAdapter(Context context, Activity activity, Callback callback) {
        super(context, activity, callback);
    }

    @Override
    protected int getLayoutItem() {
        return R.layout.town_pictures_list_item;
    }

    @Override
    protected BaseViewItemHolder getViewItemHolder(View v, Callback callback) {
        return new ViewItemHolder(v, callback);
    }

    @Override
    protected void onBindViewItemHolder(final BaseViewItemHolder holder, int position) {
        TownPicture picture = listItems.get(position);
        // A null picture leaves the recycled cell unchanged.
        if (picture != null) {

            if (holder instanceof ViewItemHolder) {
                ViewItemHolder itemHolder = (ViewItemHolder) holder;

                if (!TextUtils.isEmpty(picture.getImage())) {
                    // CENTER_CROP fills the square cell, cutting off what overflows.
                    itemHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    EZPictureParser pictureParser = new EZPictureParser(picture.getImage());
                    Picasso.with(context).load(pictureParser.getSmall()).into(itemHolder.image);
                }else {
                    // CENTER_INSIDE keeps the small placeholder icon at its own size instead of
                    // stretching it across the cell.
                    itemHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // Cancelling first stops an earlier Picasso load for this recycled view from
                    // replacing the placeholder when it finishes.
                    Picasso.with(context).cancelRequest(itemHolder.image);
                    itemHolder.image.setImageResource(R.drawable.ic_placeholder_45dp);
                }
            }

        }

    }

    /**
     * Holds the single square image view of a grid cell.
     */
    private class ViewItemHolder extends BaseListAdapter.BaseViewItemHolder {

        public SquareImageView image;

        public ViewItemHolder(View v, BaseListAdapter.Callback callback) {
            super(v, callback);

            image = (SquareImageView) v.findViewById(R.id.image);
        }
    }
}

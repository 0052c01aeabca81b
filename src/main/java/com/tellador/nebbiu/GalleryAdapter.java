/*
 * Supplies the gallery pager with one zoomable PhotoView page per GalleryItem. Each image loads
 * through a Picasso instance built only for this adapter, with a progress bar shown meanwhile.
 * Each page's inflated view also serves as the pager's key for that page.
 */
package com.tellador.nebbiu;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tellador.nebbiu.models.GalleryItem;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class GalleryAdapter extends PagerAdapter {
    private List<GalleryItem> listItems = new ArrayList<>();
    private Picasso picasso;
    private Context context;
    private LayoutInflater inflater;

    public GalleryAdapter(Context context, List<GalleryItem> listItems) {
        this.listItems = listItems;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // Instance Picasso dédiée, sans cache mémoire
        picasso = new Picasso.Builder(context).memoryCache(Cache.NONE).build();
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, because the view is added to the container further down, and
        // only when the item is not null.
        View view = inflater.inflate(R.layout.gallery_item, null);
        GalleryItem galleryItem = listItems.get(position);
        if (galleryItem != null) {
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
            final ProgressBar prb = (ProgressBar) view.findViewById(R.id.loading);
            if (!TextUtils.isEmpty(galleryItem.getImage())) {
                prb.setVisibility(View.VISIBLE);
                // The progress bar is hidden on both success and error, so a failed load does not
                // leave the spinner running.
                picasso.load(galleryItem.getImage()).into(photoView, new Callback() {
                    @Override
                    public void onSuccess() {
                        prb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        prb.setVisibility(View.GONE);
                    }
                });
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view itself as its key, so the object can be cast back
        // to View and removed.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A reference comparison is enough because the key object and the page view are the same
        // instance.
        return view == object;
    }
}

/*
 * Shows one town's pictures as a three-column grid and opens a gallery on tap. The town node id
 * travels through the fragment arguments into GetTownPicturesListRequest. The grid layout manager
 * makes loading rows span the full width. A click builds a gallery list from every non-null
 * picture, using its large variant, and maps the clicked index onto that shorter list.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.base.fragments.BaseListFragment;
import com.tellador.nebbiu.models.GalleryItem;
import com.tellador.nebbiu.models.TownPicture;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetTownPicturesListRequest;
import com.octo.android.robospice.request.SpiceRequest;

import core.Constants;

import java.util.ArrayList;

public class TownPicturesListFragment extends BaseListFragment<TownPicture, TownPicture.List> implements BaseListAdapter.Callback {

    /**
     * Number of grid columns, also the span a full-width row takes.
     */
    private static final int SPAN_COUNT = 3;

    private int townNodeId;

    public static TownPicturesListFragment newInstance(int townNodeId) {
        TownPicturesListFragment fragment = new TownPicturesListFragment();

        Bundle args = new Bundle();
        args.putInt(Constants.Intent.KEY_TOWN_NODE_ID, townNodeId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {

            if (args.containsKey(Constants.Intent.KEY_TOWN_NODE_ID)) {
                // Without the key townNodeId stays 0 and the request is made with 0.
                townNodeId = args.getInt(Constants.Intent.KEY_TOWN_NODE_ID);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The empty text is set before super.onActivityCreated, so the base fragment already has
        // it when its own setup runs.
        setEmptyText(getActivity().getResources().getString(R.string.town_pictures_empty));
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        // The lookup asks the adapter for the view type on every call; before the adapter exists
        // each position takes one span.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 0 take the full row width
                return adapter != null && adapter.getItemViewType(position) == BaseListAdapter.VIEW_TYPE_LOADING ? SPAN_COUNT : 1;
            }
        });
        return layoutManager;
    }

    @Override
    protected BaseListAdapter<TownPicture> getAdapter() {
        return new TownPicturesListAdapter(getActivity(), getActivity(), this);
    }

    @Override
    protected SpiceRequest<TownPicture.List> getRequest() {
        return new GetTownPicturesListRequest(townNodeId);
    }

    @Override
    public void onItemClicked(int position) {
        ArrayList<GalleryItem> listGallery = new ArrayList<>();

        // Null pictures are skipped, so listGallery can be shorter than listItems, and the click
        // index has to be shifted.
        for (TownPicture picture : listItems) {
            if (picture != null) {
                // The gallery uses the large variant, while the grid cells load the small one.
                EZPictureParser pictureParser = new EZPictureParser(picture.getImage());
                listGallery.add(new GalleryItem(pictureParser.getLarge(), picture.getName(), picture.getCaption()));
            }
        }
        // The clicked position, less the null pictures before it, tells the gallery which
        // picture to open first.
        int galleryPosition = position;
        // For example, with listItems [A, null, B, C] and a click at 3, one null lies before it,
        // so galleryPosition is 2, which is C in [A, B, C].
        for (int j = 0; j < position; j++) {
            if (listItems.get(j) == null) galleryPosition--;
        }
        Intent i = new Intent(getActivity(), GalleryActivity.class);
        i.putParcelableArrayListExtra(Constants.Intent.KEY_LIST_GALLERY_ITEMS, listGallery);
        i.putExtra(Constants.Intent.KEY_POSITION, galleryPosition);
        startActivity(i);
    }
}

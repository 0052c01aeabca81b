/*
 * Full-screen gallery that pages through a list of GalleryItem passed in the intent, starting at a
 * given position. setupExtras reads the list and start position, setupViews finds the pager and
 * caption views, and renderGallery installs a GalleryAdapter and shows the starting item's
 * caption. Each page change updates currentPosition and redraws the title counter, name and
 * caption.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellador.nebbiu.base.activities.BaseActivity;
import com.tellador.nebbiu.models.GalleryItem;
import com.tellador.nebbiu.ui.views.HackyViewPager;

import core.Constants;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    // ==============================================
    // Local params
    // ==============================================
    private boolean gone = false;
    private HackyViewPager pager;
    private RelativeLayout layoutInformations;
    private TextView tvPictureName, tvPictureCaption;

    private ArrayList<GalleryItem> listItems;
    private int currentPosition;

    // ==============================================
    // Parent methods
    // ==============================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it relies on pager and listItems being set by then.
        renderGallery();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.gallery;
    }

    @Override
    protected void setupViews() {
        // Gallery
        pager = (HackyViewPager) findViewById(R.id.pager);
        pager.addOnPageChangeListener(this);
        layoutInformations = (RelativeLayout) findViewById(R.id.layout_informations);
        tvPictureName = (TextView) findViewById(R.id.tv_picture_name);
        tvPictureCaption = (TextView) findViewById(R.id.tv_picture_caption);
    }

    @Override
    protected void setupExtras(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey(Constants.Intent.KEY_LIST_GALLERY_ITEMS))
                listItems = extras.getParcelableArrayList(Constants.Intent.KEY_LIST_GALLERY_ITEMS);

            if (extras.containsKey(Constants.Intent.KEY_POSITION))
                currentPosition = extras.getInt(Constants.Intent.KEY_POSITION);
        }
    }

    private void renderGallery() {
        // Without the list extra nothing is rendered. With an empty list the adapter is still set,
        // but the information panel is hidden and the title is left unchanged.
        if (listItems != null) {
            pager.setAdapter(new GalleryAdapter(context, listItems));
            pager.setCurrentItem(currentPosition);
            if (listItems.size() == 0)
                layoutInformations.setVisibility(View.GONE);
            else
                renderGalleryItemData();
        }
    }

    private void renderGalleryItemData() {
        // currentPosition counts from zero while the counter shown counts from one, so position 0
        // in a list of 5 items passes 1 and 5 to the title format.
        int realPosition = currentPosition + 1;
        setActionBarTitle(String.format(getResources().getString(R.string.ab_title_gallery_count), realPosition, listItems.size()));

        GalleryItem item = listItems.get(currentPosition);
        if (item != null) {
            tvPictureName.setText(item.getName());
            tvPictureCaption.setText(item.getCaption());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected page becomes the current position, and the title and caption are redrawn
        // for it.
        currentPosition = position;
        renderGalleryItemData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

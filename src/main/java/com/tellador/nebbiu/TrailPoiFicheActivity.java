/*
 * Fills the hooks of a fiche screen for one trail POI. The POI is read from the intent extras and
 * supplies the cover image URL and a content view with its name and description. The attachments
 * request, location and marker item hooks all return null.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tellador.nebbiu.base.activities.BaseFicheActivity;
import com.tellador.nebbiu.models.Attachment;
import com.tellador.nebbiu.models.MarkerItem;
import com.tellador.nebbiu.models.TrailPoi;
import com.tellador.nebbiu.models.ezp.EZLocation;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.octo.android.robospice.request.SpiceRequest;

import core.Constants;

/**
 * TrailPoiFicheActivity.
 */
public class TrailPoiFicheActivity extends BaseFicheActivity {

    public static final int TRAIL_POI_ZOOM_LEVEL = 15;

    //content vars
    private TrailPoi poi;

    @Override
    protected void setupExtras(Bundle extras) {
        if (extras != null) {
            //If has argument create POIFiche by them
            if (extras.containsKey(Constants.Intent.KEY_TRAIL_POI)) {
                poi = extras.getParcelable(Constants.Intent.KEY_TRAIL_POI);
            }
        }
    }

    @Override
    protected String getCouverture() {
        // No URL is returned when there is no POI or the cover string is empty; otherwise the
        // cover goes through EZPictureParser and its medium size is used.
        if (poi != null && !TextUtils.isEmpty(poi.getCouverture())) {
            //Get the mediumPicture url from the EZPictureParser
            EZPictureParser pictureParser = new EZPictureParser(poi.getCouverture());
            return pictureParser.getMedium();
        }
        return null;
    }

    @Override
    protected View getContentView() {
        // Inflated without a parent; if no POI was found in the extras, the text fields keep their
        // layout values.
        View rootView = getLayoutInflater().inflate(R.layout.trail_poi_fiche_content, null);
        //Get the view vars
        TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
        TextView tvDescription = (TextView) rootView.findViewById(R.id.tv_description);

        if (poi != null) {
            tvName.setText(poi.getName());
            tvDescription.setText(poi.getDescription());
        }
        return rootView;
    }

    /**
     * No attachments request is supplied for a trail POI.
     */
    @Override
    protected SpiceRequest<Attachment.List> getAttachmentsListRequest() {
        return null;
    }

    @Override
    protected EZLocation getLocation() {
        return null;
    }

    @Override
    protected MarkerItem getMarkerItem() {
        return null;
    }
}

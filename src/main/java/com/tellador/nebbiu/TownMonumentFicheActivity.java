/*
 * Gives BaseFicheActivity the monument-specific pieces it asks for: the cover picture URL, an
 * inflated content view with name and history, the location, and a map marker. The Monument comes
 * only from the parcelable extra, and every method copes with it being absent. No attachments
 * request is supplied.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tellador.nebbiu.base.activities.BaseFicheActivity;
import com.tellador.nebbiu.models.Attachment;
import com.tellador.nebbiu.models.MarkerItem;
import com.tellador.nebbiu.models.Monument;
import com.tellador.nebbiu.models.ezp.EZLocation;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.octo.android.robospice.request.SpiceRequest;

import core.Constants;

public class TownMonumentFicheActivity extends BaseFicheActivity {

    /**
     * Zoom level stored on the marker that getMarkerItem builds.
     */
    public static final int MONUMENT_ZOOM_LEVEL = 16;
    private Monument monument;

    @Override
    protected void setupExtras(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey(Constants.Intent.KEY_MONUMENT)) {
                monument = extras.getParcelable(Constants.Intent.KEY_MONUMENT);
            }
        }
    }

    @Override
    protected String getCouverture() {
        // Stays null when there is no monument or its cover string is empty; otherwise
        // EZPictureParser derives the medium-size image URL from that string.
        String couverture = null;
        if (monument != null && !TextUtils.isEmpty(monument.getCouverture())) {
            EZPictureParser pictureParser = new EZPictureParser(monument.getCouverture());
            couverture = pictureParser.getMedium();
        }
        return couverture;
    }

    @Override
    protected View getContentView() {
        // Inflated with no parent, so any layout params on the root of this layout are not applied
        // here; the caller places the returned view.
        View rootView = getLayoutInflater().inflate(R.layout.town_monument_fiche_content, null);
        TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
        TextView tvHistory = (TextView) rootView.findViewById(R.id.tv_history);

        // Without a monument the name and history views keep their layout defaults.
        if (monument != null) {
            tvName.setText(monument.getName());
            tvHistory.setText(monument.getHistory());
        }
        return rootView;
    }

    @Override
    protected EZLocation getLocation() {
        // Null when no monument arrived, the same way getCouverture treats a missing monument.
        return (monument != null) ? monument.getLocation() : null;
    }

    @Override
    protected MarkerItem getMarkerItem() {
        // Always returns a MarkerItem; without a monument it stays unconfigured, with no location,
        // marker icon or zoom.
        MarkerItem markerItem = new MarkerItem();
        if (monument != null) {
            // The label is skipped for an empty name, so the marker keeps its default label.
            if (!TextUtils.isEmpty(monument.getName())) {
                markerItem.setLabel(monument.getName());
            }
            markerItem.setMarker(R.drawable.ic_marker_monument_42dp);
            markerItem.setLocation(monument.getLocation());
            markerItem.setZoomLevel(MONUMENT_ZOOM_LEVEL);
        }
        return markerItem;
    }

    @Override
    protected SpiceRequest<Attachment.List> getAttachmentsListRequest() {
        // Returns null, so this screen supplies no attachments request.
        return null;
    }
}

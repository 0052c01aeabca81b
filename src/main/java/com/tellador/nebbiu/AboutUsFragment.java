/*
 * Shows a header image and a "more" button whose bottom sheet offers call, email, website and map
 * actions. onCreateView finds the views and registers the fragment as the button's click listener.
 * onActivityCreated then loads the header image into the view found earlier. The map action sends
 * a one-item marker list to InteractiveMapActivity.
 */
package com.tellador.nebbiu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tellador.nebbiu.base.fragments.BaseFragment;
import com.tellador.nebbiu.models.MarkerItem;
import com.tellador.nebbiu.models.ezp.EZLocation;
import com.cocosw.bottomsheet.BottomSheet;
import com.squareup.picasso.Picasso;

import core.Constants;
import core.helpers.IntentHelper;

import java.util.ArrayList;

public class AboutUsFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Zoom level attached to the single marker sent to the map screen.
     */
    private static final int ZOOM_LEVEL = 15;

    private ImageView imageHeader;
    private Button btnMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.about_us_fragment, container, false);
        imageHeader = (ImageView) rootView.findViewById(R.id.img_header);
        btnMore = (Button) rootView.findViewById(R.id.btn_more);
        // The fragment handles its own clicks, and onClick tells the button apart by comparing
        // view references.
        btnMore.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has assigned imageHeader, so the Picasso target is already set.
        renderView();
    }

    private void renderView() {
        // fit() makes Picasso wait until the ImageView has been measured, then scales to its size,
        // and centerCrop fills the view by cropping the overflow.
        Picasso.with(getActivity()).load(R.drawable.bg_contact).fit().centerCrop().into(imageHeader);
    }

    private void showMoreActions() {
        new BottomSheet.Builder(getActivity()).sheet(R.menu.menu_actions_about_us).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // which holds the id of the chosen item from the sheet's menu resource, so each
                // case matches an R.id from that menu; any other id does nothing.
                switch (which){
                    case R.id.phone:
                        startActivity(IntentHelper.callIntent(Constants.CCN_PHONE));
                        break;

                    case R.id.mail:
                        startActivity(IntentHelper.emailIntent("info@community.example"));
                        break;

                    case R.id.website:
                        startActivity(IntentHelper.webSiteIntent("http://community.example/"));
                        break;

                    case R.id.location:
                        // Builds a list holding one marker at the fixed coordinates.
                        // putParcelableArrayListExtra needs an ArrayList of Parcelables, so the
                        // list is declared as ArrayList rather than List.
                        MarkerItem markerItem = new MarkerItem();
                        markerItem.setLocation(new EZLocation(Constants.CCN_LATITUDE, Constants.CCN_LONGITUDE));
                        markerItem.setMarker(R.drawable.ic_marker_ccnebbiu_42dp);
                        markerItem.setZoomLevel(ZOOM_LEVEL);
                        ArrayList<MarkerItem> list = new ArrayList<>();
                        list.add(markerItem);
                        Intent i = new Intent(getActivity(), InteractiveMapActivity.class);
                        i.putParcelableArrayListExtra(Constants.Intent.KEY_LIST_MARKER_ITEM, list);
                        startActivity(i);
                        break;

                    default:
                        break;
                }
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        // A reference check is enough because btnMore is the only view given this listener.
        if(v == btnMore){
            showMoreActions();
        }
    }

}

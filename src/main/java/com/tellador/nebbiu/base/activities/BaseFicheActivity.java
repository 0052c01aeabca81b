/*
 * Base for detail screens laid out in base_fiche. After the base setup binds the views, onCreate
 * builds the page from the subclass getters. The page can show a cover image that opens in the
 * gallery, a location button that opens the interactive map with the marker item, and the subclass
 * content view. On the first onStart, the subclass attachments request runs through the REST
 * manager. On success, one clickable row per attachment is inflated into a card that otherwise
 * stays hidden.
 */
package com.tellador.nebbiu.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellador.nebbiu.GalleryActivity;
import com.tellador.nebbiu.InteractiveMapActivity;
import com.tellador.nebbiu.R;
import com.tellador.nebbiu.models.Attachment;
import com.tellador.nebbiu.models.GalleryItem;
import com.tellador.nebbiu.models.MarkerItem;
import com.tellador.nebbiu.models.ezp.EZLocation;
import com.tellador.nebbiu.rest.myapi.helpers.EZFileParser;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import core.Constants;
import core.helpers.IntentHelper;
import core.helpers.ScreenHelper;

import java.util.ArrayList;

public abstract class BaseFicheActivity extends BaseRestActivity {

    private CoordinatorLayout layoutContainer;
    private AppBarLayout appBarLayout;
    private ImageView imgCouverture;
    private View progressCouverture;
    private LinearLayout layoutContent;
    private CardView cardAttachments;
    private LinearLayout layoutAttachments;

    /**
     * Passed with the activity to ScreenHelper.getScreenHeightRatio to size the cover. This value
     * and enabledImageClicked only have an effect if changed before renderView runs, that is, from
     * setupExtras or setupViews.
     */
    private int couvertureHeightRatio = 35;
    private boolean enabledImageClicked = true;
    /**
     * Makes the attachments request run on the first onStart only, so onStart calls after onStop
     * neither refetch nor add the rows a second time.
     */
    private boolean isPerformRequest = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(null);
        // Runs after super.onCreate has called setupExtras and setupViews, so the abstract getters
        // can rely on the extras and the bound views.
        renderView();
    }

    protected abstract MarkerItem getMarkerItem();

    protected abstract View getContentView();

    protected abstract String getCouverture();

    protected abstract EZLocation getLocation();

    protected abstract SpiceRequest<Attachment.List> getAttachmentsListRequest();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.base_fiche;
    }

    @Override
    protected void setupViews() {
        layoutContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        imgCouverture = (ImageView) findViewById(R.id.img_couverture);
        progressCouverture = findViewById(R.id.progress_couverture);
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);
        cardAttachments = (CardView) findViewById(R.id.card_attachments);
        layoutAttachments = (LinearLayout) findViewById(R.id.layout_attachments);
    }

    public void setCouvertureHeightRatio(int couvertureHeightRatio) {
        this.couvertureHeightRatio = couvertureHeightRatio;
    }

    public void setEnabledImageClicked(boolean enabledImageClicked) {
        this.enabledImageClicked = enabledImageClicked;
    }

    private void renderView() {

        final String couverture = getCouverture();
        // Without a cover URL the image view is hidden. Otherwise the spinner shows until Picasso
        // reports success or error, and both outcomes hide it.
        if (!TextUtils.isEmpty(couverture)) {
            progressCouverture.setVisibility(View.VISIBLE);
            // The height is set on the existing layout params before loading, so the view takes
            // that height while the image arrives.
            imgCouverture.getLayoutParams().height = ScreenHelper.getScreenHeightRatio(activity, couvertureHeightRatio);
            Picasso.with(context).load(couverture).into(imgCouverture, new Callback() {

                @Override
                public void onSuccess() {
                    progressCouverture.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    progressCouverture.setVisibility(View.GONE);
                }
            });

            if (enabledImageClicked) {
                imgCouverture.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The gallery receives a single-item list that holds only the cover URL.
                        ArrayList<GalleryItem> list = new ArrayList<>();
                        list.add(new GalleryItem(couverture));

                        final Intent i = new Intent(context, GalleryActivity.class);
                        i.putParcelableArrayListExtra(Constants.Intent.KEY_LIST_GALLERY_ITEMS, list);
                        startActivity(i);
                    }
                });
            }
        } else {
            imgCouverture.setVisibility(View.GONE);
        }

        // Added only when the subclass supplies a location. The button is built in code and
        // anchored to the bottom right of the app bar, 16dp from the right edge after density
        // conversion.
        if (getLocation() != null) {
            FloatingActionButton fabLocation = new FloatingActionButton(context);
            fabLocation.setImageResource(R.drawable.ic_fab_location_24dp);
            fabLocation.setBackgroundTintList(getResources().getColorStateList(R.color.colorOrange));
            layoutContainer.addView(fabLocation);

            CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) fabLocation.getLayoutParams();
            p.setAnchorId(appBarLayout.getId());
            p.anchorGravity = Gravity.BOTTOM | Gravity.RIGHT;
            p.rightMargin = ScreenHelper.convertDensityToPixel(16, context);
            fabLocation.setLayoutParams(p);

            fabLocation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showMap();
                }
            });
        }

        View contentView = getContentView();
        if (contentView != null) {
            layoutContent.addView(contentView);
        }
    }

    /**
     * Opens the map with a one-item list holding getMarkerItem(), which is read at click time
     * rather than at creation.
     */
    private void showMap() {
        ArrayList<MarkerItem> list = new ArrayList<>();
        list.add(getMarkerItem());

        Intent i = new Intent(context, InteractiveMapActivity.class);
        i.putParcelableArrayListExtra(Constants.Intent.KEY_LIST_MARKER_ITEM, list);
        startActivity(i);
    }

    @Override
    public void onStart() {
        // super.onStart starts the REST manager first, so the request below runs on a started
        // manager.
        super.onStart();

        if (getAttachmentsListRequest() != null) {
            if (isPerformRequest) {
                getRestManager().execute(getAttachmentsListRequest(), new GetAttachmentsListRequestListener());
                isPerformRequest = false;
            }
        }
    }

    private class GetAttachmentsListRequestListener implements RequestListener<Attachment.List> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
        }

        @Override
        public void onRequestSuccess(Attachment.List listFromRequest) {
            setupLayoutAttachment(listFromRequest);
        }
    }

    private void setupLayoutAttachment(Attachment.List list) {
        // A null or empty list leaves the card hidden. Null entries get no row, and the card
        // becomes visible for any non-empty list.
        if (list != null && !list.isEmpty()) {
            for (final Attachment attachment : list) {
                if (attachment != null) {
                    View view = getLayoutInflater().inflate(R.layout.base_fiche_attachments_item, null);

                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    tvName.setText(attachment.getName());

                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A click turns the attachment's file into a path with EZFileParser
                            // and opens it through IntentHelper.webSiteIntent.
                            EZFileParser fileParser = new EZFileParser(attachment.getFile());
                            startActivity(IntentHelper.webSiteIntent(fileParser.getPath()));
                        }
                    });

                    layoutAttachments.addView(view);
                }
            }
            cardAttachments.setVisibility(View.VISIBLE);
        }
    }
}

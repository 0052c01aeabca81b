/*
 * Supplies one news item to the detail-screen base class. The item is read from the intent extras,
 * and the overrides return its medium-size cover, a content view with title, elapsed time and
 * body, no location or map marker, and a request for its attachments by node id.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tellador.nebbiu.base.activities.BaseFicheActivity;
import com.tellador.nebbiu.helpers.NewsHelper;
import com.tellador.nebbiu.models.Attachment;
import com.tellador.nebbiu.models.MarkerItem;
import com.tellador.nebbiu.models.News;
import com.tellador.nebbiu.models.ezp.EZLocation;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetNewsAttachmentsListRequest;
import com.octo.android.robospice.request.SpiceRequest;

import core.Constants;

/**
 * News FICHE ACTIVITY
 */
public class NewsFicheActivity extends BaseFicheActivity {

    /******************************************************************************************************
     * DATA MEMBERS
     *****************************************************************************************************/

    // Mandatory
    private News news;

    /******************************************************************************************************
     * OVERRIDE METHODS
     *****************************************************************************************************/

    @Override
    protected void setupExtras(Bundle extras) {
        // When the extras lack the key, news stays null. getCouverture then returns null and
        // getContentView leaves the text views as inflated.
        if (extras != null && extras.containsKey(Constants.Intent.KEY_NEWS)) {
            news = extras.getParcelable(Constants.Intent.KEY_NEWS);
        }
    }

    @Override
    protected String getCouverture() {
        String couverture = null;

        if (news != null && !TextUtils.isEmpty(news.getCouverture())) {
            EZPictureParser pictureParser = new EZPictureParser(news.getCouverture());
            // The stored cover value is parsed by EZPictureParser, and only its medium-size
            // variant is shown.
            couverture = pictureParser.getMedium();
        }

        return couverture;
    }

    @Override
    protected View getContentView() {
        View newsContentView = getLayoutInflater().inflate(R.layout.news_fiche_content, null);

        TextView tvTitle = (TextView) newsContentView.findViewById(R.id.tv_title);
        TextView tvDate = (TextView) newsContentView.findViewById(R.id.tv_date);
        TextView tvContent = (TextView) newsContentView.findViewById(R.id.tv_content);

        if (news != null) {
            tvTitle.setText(news.getTitle());
            // Shows the time elapsed since the news was published, as computed by NewsHelper,
            // rather than a raw date.
            tvDate.setText(NewsHelper.getElapsedTimeText(context, news));
            tvContent.setText(news.getContent());
        }

        return newsContentView;
    }

    @Override
    protected EZLocation getLocation() {
        // NOT NEEDED
        return null;
    }

    @Override
    protected MarkerItem getMarkerItem() {
        // NOT NEEDED
        return null;
    }

    @Override
    protected SpiceRequest<Attachment.List> getAttachmentsListRequest() {
        // The news node id selects which attachments the base class requests.
        return new GetNewsAttachmentsListRequest(news.getNodeId());
    }
}

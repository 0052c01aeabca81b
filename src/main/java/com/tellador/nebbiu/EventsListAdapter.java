/*
 * Turns a list of Event models into list rows. The base adapter inflates events_list_item, gets a
 * ViewItemHolder from getViewItemHolder and calls onBindViewItemHolder with a position in
 * listItems. Binding loads a small cover through Picasso or shows a placeholder, splits the start
 * timestamp into day and short month text, and shows the town name only when the event has one.
 * Row clicks go through the Callback handed to the base adapter and to each holder.
 */
package com.tellador.nebbiu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.models.Event;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;

public class EventsListAdapter extends BaseListAdapter<Event> {
    public EventsListAdapter(Context context, Activity activity, Callback callback) {
        super(context, activity, callback);
    }

    @Override
    protected int getLayoutItem() {
        return R.layout.events_list_item;
    }

    @Override
    protected BaseViewItemHolder getViewItemHolder(View v, Callback callback) {
        return new ViewItemHolder(v, callback);
    }

    @Override
    protected void onBindViewItemHolder(BaseViewItemHolder holder, int position) {
        Event event = listItems.get(position);
        ViewItemHolder itemHolder = (ViewItemHolder) holder;

        if (event != null) {
            // Both branches set the scale type because row views are reused, so a value left over
            // from an earlier row would otherwise carry over. A cover still loading for that
            // earlier row is cancelled, so it cannot replace the placeholder.
            if (!TextUtils.isEmpty(event.getCouverture())) {
                itemHolder.imgCouverture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // EZPictureParser takes the raw cover value, and getSmall picks the small variant
                // that Picasso loads into this thumbnail.
                final EZPictureParser pictureParser = new EZPictureParser(event.getCouverture());
                Picasso.with(context).load(pictureParser.getSmall()).into(itemHolder.imgCouverture);
            } else {
                itemHolder.imgCouverture.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Picasso.with(context).cancelRequest(itemHolder.imgCouverture);
                itemHolder.imgCouverture.setImageResource(R.drawable.ic_placeholder_45dp);
            }

            // The start date is held in seconds. Multiplying by 1000L turns it into the
            // milliseconds DateTime expects and keeps the product in long arithmetic, so
            // 1,500,000,000 seconds becomes 1,500,000,000,000 ms instead of overflowing an int.
            DateTime startDate = new DateTime(event.getStartDate() * 1000L);
            itemHolder.tvTitle.setText(event.getTitle());
            itemHolder.tvDay.setText(String.valueOf(startDate.getDayOfMonth()));
            itemHolder.tvMonth.setText(startDate.monthOfYear().getAsShortText());

            // Gestion potentielle de la commune
            itemHolder.tvTownName.setVisibility((event.getTown() != null) ? View.VISIBLE : View.GONE);
            // Visibility is set on every bind because a reused row may still show or hide the town
            // line for an earlier event. The text is only written when there is a town to read it
            // from.
            if (event.getTown() != null)
                itemHolder.tvTownName.setText(event.getTown().getName());
        }
    }

    /**
     * Looks up the row's child views once, when the row is created, so each later bind only sets
     * their content.
     */
    public static class ViewItemHolder extends BaseViewItemHolder {
        public ImageView imgCouverture;
        public TextView tvDay;
        public TextView tvMonth;
        public TextView tvTownName;
        public TextView tvTitle;

        public ViewItemHolder(View itemView, Callback callback) {
            super(itemView, callback);
            imgCouverture = (ImageView) itemView.findViewById(R.id.img_couverture);
            tvDay = (TextView) itemView.findViewById(R.id.tv_day);
            tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTownName = (TextView) itemView.findViewById(R.id.tv_town_name);
        }
    }
}

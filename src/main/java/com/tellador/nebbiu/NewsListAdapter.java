/*
 * Binds each News item to one list row. The base adapter asks this class for the row layout and a
 * view holder, and onBindViewItemHolder fills that holder from the item at the given position.
 * Cover pictures load asynchronously through Picasso from a URL chosen by EZPictureParser. A news
 * item without a town shows a fixed badge and label in place of the town's picture and name. Rows
 * are recycled, so the cover, town name and town picture branches set visibility in both
 * directions rather than only when showing.
 */
package com.tellador.nebbiu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.helpers.NewsHelper;
import com.tellador.nebbiu.models.News;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.squareup.picasso.Picasso;

import core.helpers.ScreenHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsListAdapter extends BaseListAdapter<News> {

    public NewsListAdapter(Context context, Activity activity, Callback callback) {
        super(context, activity, callback);
    }

    @Override
    protected int getLayoutItem() {
        return R.layout.news_list_item;
    }

    @Override
    protected BaseViewItemHolder getViewItemHolder(View v, Callback callback) {
        return new ViewItemHolder(v, callback);
    }

    @Override
    protected void onBindViewItemHolder(BaseViewItemHolder holder, int position) {
        // listItems and context are inherited from BaseListAdapter, and position must be a valid
        // index into listItems.
        News news = listItems.get(position);
        ViewItemHolder itemHolder = (ViewItemHolder) holder;
        // A null entry skips all binding, so none of the row's views are updated for that
        // position.
        if (news != null) {
            itemHolder.tvTitle.setText(news.getTitle());
            itemHolder.tvContent.setText(news.getContent());

            // On prend en compte la date de publication de la news déjà passée.
            String elapsedTime = NewsHelper.getElapsedTimeText(context, news);
            itemHolder.tvDate.setText(elapsedTime);

            if (!TextUtils.isEmpty(news.getCouverture())) {
                itemHolder.imgCouverture.setVisibility(View.VISIBLE);
                // The height is derived from the screen through ScreenHelper with a ratio argument
                // of 25, so the cover band depends on the device rather than on the downloaded
                // picture.
                itemHolder.imgCouverture.getLayoutParams().height = ScreenHelper.getScreenHeightRatio(activity, 25);

                EZPictureParser pictureParser = new EZPictureParser(news.getCouverture());

                // Picasso ties the request to the target ImageView, so binding a recycled row to a
                // new item replaces the load that was pending for the previous item.
                Picasso.with(context)
                        .load(pictureParser.getMedium())
                        .into(itemHolder.imgCouverture);
            } else {
                itemHolder.imgCouverture.setVisibility(View.GONE);
            }

            // Category
            if (news.getCategory() != null)
                itemHolder.tvCategory.setText(news.getCategory().getName());
            else
                itemHolder.tvCategory.setText(null);

            // A null town means the generic badge branch below; a non-null town still hides its
            // name or picture separately when either one is empty.
            Town town = news.getTown();
            if (town != null) {
                // Town
                if (!TextUtils.isEmpty(town.getName())) {
                    itemHolder.tvTownName.setVisibility(View.VISIBLE);
                    itemHolder.tvTownName.setText(town.getName());
                } else {
                    itemHolder.tvTownName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(town.getCouverture())) {
                    itemHolder.imgTown.setVisibility(View.VISIBLE);

                    EZPictureParser pictureParser = new EZPictureParser(town.getCouverture());

                    // The small variant is used here because the target is the circular town
                    // avatar, while the cover above uses the medium variant.
                    Picasso.with(context)
                            .load(pictureParser.getSmall())
                            .into(itemHolder.imgTown);
                } else {
                    itemHolder.imgTown.setVisibility(View.GONE);
                }
            } else {
                itemHolder.imgTown.setVisibility(View.VISIBLE);
                // The pending request must be cancelled before setting the badge: a recycled row
                // may still be loading a previous item's town picture, which would otherwise land
                // on top of the badge when it finished.
                Picasso.with(context).cancelRequest(itemHolder.imgTown);
                itemHolder.imgTown.setImageResource(R.drawable.ic_badge_ccn_news_35dp);
                itemHolder.tvTownName.setVisibility(View.VISIBLE);
                itemHolder.tvTownName.setText(R.string.town_ccn);
            }
        }
    }

    /**
     * Looks up the row's child views once, when the row is inflated, so that binding only sets
     * values and never searches the view tree.
     */
    public static class ViewItemHolder extends BaseViewItemHolder {
        public ImageView imgCouverture;
        public CircleImageView imgTown;
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvTownName;
        public TextView tvDate;
        public TextView tvCategory;

        public ViewItemHolder(View itemView, Callback callback) {
            super(itemView, callback);
            imgCouverture = (ImageView) itemView.findViewById(R.id.img_couverture);
            imgTown = (CircleImageView) itemView.findViewById(R.id.img_town);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTownName = (TextView) itemView.findViewById(R.id.tv_town_name);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }
}

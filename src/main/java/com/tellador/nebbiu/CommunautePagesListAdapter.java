/*
 * Binds Page items to the cells of the community pages grid, setting the titles, the cover and
 * icon images, and a separator. The first position is laid out as a taller banner, and the other
 * cells alternate the separator direction by position. Images load through Picasso; a page with no
 * image gets an INVISIBLE view, so the cell keeps its size.
 */
package com.tellador.nebbiu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.models.Page;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.squareup.picasso.Picasso;

import core.helpers.ScreenHelper;

public class CommunautePagesListAdapter extends BaseListAdapter<Page>
{
	/**
	 * Position that gets the banner treatment; it matches the full-width span set by the pages
	 * list fragment.
	 */
	private static final int FIRST_ITEM_POSITION = 0;

	public CommunautePagesListAdapter(Context context, Activity activity, Callback callback)
	{
		super(context, activity, callback);
	}

	@Override
	protected int getLayoutItem()
	{
		return R.layout.communaute_pages_list_item;
	}

	@Override
	protected BaseViewItemHolder getViewItemHolder(View v, Callback callback)
	{
		return new ViewItemHolder(v, callback);
	}

	@Override
	protected void onBindViewItemHolder(BaseViewItemHolder holder, int position)
	{
		Page page = listItems.get(position);
		ViewItemHolder itemHolder = (ViewItemHolder)holder;

		if (page != null)
		{
			itemHolder.tvTitle.setText(page.getTitle());
			itemHolder.tvTitleCorsican.setText(page.getTitleCorsican());
			// The first item's height is derived from the screen height with ratio 30, and every
			// other item's from the screen width with ratio 50. It is set on every bind because
			// holders are recycled between positions.
			itemHolder.imgCouverture.getLayoutParams().height = position == FIRST_ITEM_POSITION ? ScreenHelper.getScreenHeightRatio(activity, 30) : ScreenHelper.getScreenWidthRatio(activity, 50);

			// INVISIBLE rather than GONE keeps the space that the height above reserves.
			if (!TextUtils.isEmpty(page.getCouverture()))
			{
				itemHolder.imgCouverture.setVisibility(View.VISIBLE);
				EZPictureParser pictureParser = new EZPictureParser(page.getCouverture());
				Picasso.with(context).load(pictureParser.getMedium()).into(itemHolder.imgCouverture);
			}
			else
				itemHolder.imgCouverture.setVisibility(View.INVISIBLE);

			if (!TextUtils.isEmpty(page.getIcon()))
			{
				itemHolder.imgIcon.setVisibility(View.VISIBLE);
				EZPictureParser pictureParser = new EZPictureParser(page.getIcon());
				// The icon loads the original rendition, while the cover uses the medium one.
				Picasso.with(context).load(pictureParser.getOriginal()).into(itemHolder.imgIcon);
			}
			else
				itemHolder.imgIcon.setVisibility(View.INVISIBLE);

			// For example, positions 0, 1 and 3 get the normal gradient, and 2 and 4 get the
			// reversed one. Because the banner fills the first row, even positions from 2 on are
			// the right-hand cells of the two-column grid.
			int separatorDrawable = position != FIRST_ITEM_POSITION && position % 2 == 0 ? R.drawable.separator_orange_gradient_reverse : R.drawable.separator_orange_gradient;
			itemHolder.separatorView.setBackgroundResource(separatorDrawable);
		}
	}

	public static class ViewItemHolder extends BaseViewItemHolder
	{
		public ImageView imgCouverture;
		public TextView tvTitle;
		public TextView tvTitleCorsican;
		public ImageView imgIcon;
		public View separatorView;

		public ViewItemHolder(View itemView, Callback callback)
		{
			super(itemView, callback);
			imgCouverture = (ImageView)itemView.findViewById(R.id.img_couverture);
			tvTitle = (TextView)itemView.findViewById(R.id.tv_title);
			tvTitleCorsican = (TextView)itemView.findViewById(R.id.tv_title_corsican);
			imgIcon = (ImageView)itemView.findViewById(R.id.img_icon);
			separatorView = itemView.findViewById(R.id.separator_view);

			// The holder itself is registered as the click listener, and its base class handles
			// the click.
			itemView.setOnClickListener(this);
		}
	}
}

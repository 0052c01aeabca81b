/*
 * Builds the home screen for the town stored in the session. It shows a blurred cover image with
 * the town name, a short news strip, the current weather and six shortcut links to other screens.
 * onCreateView binds the views and registers this fragment as their click listener, and
 * onActivityCreated loads the TownSession and renders the header. onStart then fires the news and
 * weather requests once per fragment instance. Both listeners write their results straight into
 * the views bound in onCreateView. The news listener may reissue the request once, and
 * triggerNewsCommunaute is the state it shares with performNewsRequest to do so.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellador.nebbiu.base.fragments.BaseRestFragment;
import com.tellador.nebbiu.helpers.BlurTransformation;
import com.tellador.nebbiu.helpers.NewsHelper;
import com.tellador.nebbiu.models.News;
import com.tellador.nebbiu.models.session.TownSession;
import com.tellador.nebbiu.models.yahoo.YahooWeather;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetNewsListRequest;
import com.tellador.nebbiu.rest.yahoo.weather.YahooWeatherUtils;
import com.tellador.nebbiu.rest.yahoo.weather.request.GetCurrentWeatherRequest;
import com.tellador.nebbiu.ui.views.SquareImageView;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.picasso.Picasso;

import core.Constants;
import core.helpers.ScreenHelper;

import java.util.HashMap;

public class HomeFragment extends BaseRestFragment implements View.OnClickListener {

	/**
	 * Sent as the LIMIT parameter of the news request, so the home screen asks the server for
	 * three items.
	 */
	private static final int COUNT_NEWS = 3;
	private TownSession townSession;
	/**
	 * Set once the town-specific request came back empty. From then on performNewsRequest asks for
	 * RestApiConstants.NEWS_COMMUNAUTE_OBJECT_ID instead, and the listener stops retrying, so the
	 * fallback request happens at most once.
	 */
	private boolean triggerNewsCommunaute;
	private ImageView imgHome;
	private TextView tvTownName;
	private TextView tvWeatherLoading;
	private LinearLayout layoutWeather;
	private ImageView iconWeather;
	private TextView tvCondition;
	private TextView tvTemperature;
	private TextView tvWind;
	private TextView tvHumidity;
	private TextView tvNewsEmpty;
	private LinearLayout layoutNews;
	private Button btnNewsMore;
	private News.List listNews;
	/**
	 * Cleared after the first onStart, so a later onStart does not refetch or append a second set
	 * of news cards to layoutNews.
	 */
	private boolean isPerformRequest = true;

	public HomeFragment() {
		triggerNewsCommunaute = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.home_fragment, container, false);
		imgHome = (ImageView) rootView.findViewById(R.id.img_home);
		tvTownName = (TextView) rootView.findViewById(R.id.tv_town_name);
		tvWeatherLoading = (TextView) rootView.findViewById(R.id.tv_weather_loading);
		layoutWeather = (LinearLayout) rootView.findViewById(R.id.layout_weather);
		iconWeather = (ImageView) rootView.findViewById(R.id.icon_weather);
		tvCondition = (TextView) rootView.findViewById(R.id.tv_condition);
		tvTemperature = (TextView) rootView.findViewById(R.id.tv_temperature);
		tvWind = (TextView) rootView.findViewById(R.id.tv_wind);
		tvHumidity = (TextView) rootView.findViewById(R.id.tv_humidity);
		tvNewsEmpty = (TextView) rootView.findViewById(R.id.tv_news_empty);
		layoutNews = (LinearLayout) rootView.findViewById(R.id.layout_news);

		btnNewsMore = (Button) rootView.findViewById(R.id.btn_news_more);
		btnNewsMore.setOnClickListener(this);

		TextView tvActionNews = (TextView) rootView.findViewById(R.id.tv_action_news);
		tvActionNews.setOnClickListener(this);
		TextView tvActionEvents = (TextView) rootView.findViewById(R.id.tv_action_events);
		tvActionEvents.setOnClickListener(this);
		TextView tvActionAnnuaire = (TextView) rootView.findViewById(R.id.tv_action_annuaire);
		tvActionAnnuaire.setOnClickListener(this);
		TextView tvActionMairie = (TextView) rootView.findViewById(R.id.tv_action_mairie);
		tvActionMairie.setOnClickListener(this);
		TextView tvActionMonuments = (TextView) rootView.findViewById(R.id.tv_action_monuments);
		tvActionMonuments.setOnClickListener(this);
		TextView tvActionPictures = (TextView) rootView.findViewById(R.id.tv_action_pictures);
		tvActionPictures.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Must run before renderView and before onStart fires the requests, because the name,
		// cover, object id and woeid are all read from this session.
		townSession = new TownSession(getActivity());
		renderView();
	}

	private void renderView() {
		tvTownName.setText(townSession.getPrefName());

		// setup cover photo
		EZPictureParser pictureParser = new EZPictureParser(townSession.getPrefCouverture());
		// The medium-size cover is scaled to fill imgHome, cropped from the centre, and passed
		// through BlurTransformation with the value 15.
		Picasso.with(getActivity()).load(pictureParser.getMedium()).fit().centerCrop()
				.transform(new BlurTransformation(getActivity(), 15)).into(imgHome);
	}

	@Override
	public void onStart() {
		super.onStart();

		if (isPerformRequest) {
			performNewsRequest();
			performWeatherRequest();

			isPerformRequest = false;
		}
	}

	private void performNewsRequest() {

		HashMap<String, String> params = NewsHelper.getDefaultParams();
		params.put(RestApiConstants.Params.LIMIT, String.valueOf(COUNT_NEWS));
		// The town id is the community-wide id when there is no session or the fallback is active;
		// otherwise it is the town's own object id.
		params.put(
			RestApiConstants.Params.TOWN_ID,
			String.valueOf((townSession == null || triggerNewsCommunaute) ? RestApiConstants.NEWS_COMMUNAUTE_OBJECT_ID : townSession.getPrefObjectId()));

		getRestManager()
			.execute(new GetNewsListRequest(params), new GetNewsListRequestListener());

	}

	/**
	 * Request news listener
	 */
	private class GetNewsListRequestListener implements RequestListener<News.List> {

		/**
		 * Failures are ignored, so this code shows neither news cards nor the empty message.
		 */
		@Override
		public void onRequestFailure(SpiceException spiceException) {
		}

		@Override
		public void onRequestSuccess(News.List list) {
			// no data for town, get news from all communes
			if ((list == null || list.isEmpty()) && !triggerNewsCommunaute) {
				triggerNewsCommunaute = true;
				performNewsRequest();
			} else {
				listNews = list;
				setupLayoutNews();
			}
		}

	}

	/**
	 * Either shows the empty message, or shows the "more" button and appends one inflated card per
	 * item in listNews to layoutNews; it never removes earlier cards.
	 */
	private void setupLayoutNews() {

		if (listNews == null || listNews.isEmpty()) {
			tvNewsEmpty.setVisibility(View.VISIBLE);
		} else {
			btnNewsMore.setVisibility(View.VISIBLE);
			for (final News news : listNews) {
				View rootView = getActivity().getLayoutInflater().inflate(R.layout.home_news_item, null);
				LinearLayout layoutContainer = (LinearLayout) rootView.findViewById(R.id.layout_container);
				SquareImageView imgCouverture = (SquareImageView) rootView.findViewById(R.id.img_couverture);
				TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
				TextView tvDate = (TextView) rootView.findViewById(R.id.tv_date);

				tvTitle.setText(news.getTitle());
				tvDate.setText(NewsHelper.getElapsedTimeText(getActivity(), news));


				// The card container and its image get the same width from ScreenHelper, so the
				// image spans the whole card.
				int viewWidth = ScreenHelper.getScreenWidthRatio(getActivity(), 40);
				layoutContainer.getLayoutParams().width = viewWidth;
				imgCouverture.getLayoutParams().width = viewWidth;

				// A news item without a cover still gets an image, the large placeholder drawable,
				// so every card keeps the same layout.
				if (!TextUtils.isEmpty(news.getCouverture())) {

					EZPictureParser pictureParser = new EZPictureParser(news.getCouverture());
					Picasso.with(getActivity()).load(pictureParser.getSmall())
							.into(imgCouverture);
				} else {
					Picasso.with(getActivity()).load(R.drawable.bg_placeholder_large).into(imgCouverture);
				}

				// Only the image is clickable; the click hands the captured news item to
				// NewsHelper.
				imgCouverture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NewsHelper.onItemClicked(getActivity(), news);
					}
				});

				layoutNews.addView(rootView);
			}
		}
	}

	private void performWeatherRequest() {

		// Weather is looked up by the woeid stored in the town session.
		getRestYahooWeatherManager()
			.execute(new GetCurrentWeatherRequest(townSession.getPrefWoeid()), new GetCurrentWeatherRequestListener());
	}

	private class GetCurrentWeatherRequestListener implements RequestListener<YahooWeather> {

		@Override
		public void onRequestFailure(SpiceException spiceException) {

		}

		@Override
		public void onRequestSuccess(YahooWeather weather) {
			// The loading text is hidden on any success, even when weather is null; on failure it
			// stays visible and layoutWeather is never shown.
			if (weather != null) {
				setupWeather(weather);
			}

			tvWeatherLoading.setVisibility(View.GONE);
		}

	}

	private void setupWeather(YahooWeather weather) {

		Resources res = getActivity().getResources();
		tvCondition.setText(YahooWeatherUtils.getConditionText(getActivity(), weather.getCode()));
		tvTemperature.setText(
			String.format(res.getString(R.string.home_weather_temperature), weather.getTemperature()));
		tvWind.setText(String.format(res.getString(R.string.home_weather_wind), weather.getWind()));
		tvHumidity.setText(String.format(res.getString(R.string.home_weather_humidity), weather.getHumidity()));

		// When no icon path exists for the condition code, the icon view is hidden and the
		// condition and values are shown without it.
		String iconPath = YahooWeatherUtils.getConditionIcon(weather.getCode());
		if (!TextUtils.isEmpty(iconPath)) {
			Picasso.with(getActivity()).load(iconPath).into(iconWeather);
		} else {
			iconWeather.setVisibility(View.GONE);
		}

		layoutWeather.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		// The outer switch groups the ids by target screen, and an inner switch picks the value
		// that screen needs. Each of the three handled ids overwrites the initial value of
		// actionId or position.
		switch (v.getId()) {
			case R.id.tv_action_news:
			case R.id.tv_action_events:
			case R.id.tv_action_annuaire:
				int actionId = -1;
				switch (v.getId()) {
					case R.id.tv_action_news:
						actionId = HomeActionsActivity.ACTION_ID_NEWS;
						break;

					case R.id.tv_action_events:
						actionId = HomeActionsActivity.ACTION_ID_EVENTS;
						break;

					case R.id.tv_action_annuaire:
						actionId = HomeActionsActivity.ACTION_ID_ANNUAIRE;
						break;
				}

				Intent i = new Intent(getActivity(), HomeActionsActivity.class);
				i.putExtra(Constants.Intent.KEY_ACTION_ID, actionId);
				// The whole town from the session goes with the intent, so the next screen does
				// not need its own session lookup.
				i.putExtra(Constants.Intent.KEY_TOWN, townSession.getTown());
				startActivity(i);
				break;

			case R.id.tv_action_mairie:
			case R.id.tv_action_monuments:
			case R.id.tv_action_pictures:
				int position = 0;
				switch (v.getId()) {
					case R.id.tv_action_mairie:
						position = TownFicheTabsActivity.POSITION_MAIRIE;
						break;

					case R.id.tv_action_monuments:
						position = TownFicheTabsActivity.POSITION_MONUMENTS;
						break;

					case R.id.tv_action_pictures:
						position = TownFicheTabsActivity.POSITION_PICTURES;
						break;

				}

				i = new Intent(getActivity(), TownFicheTabsActivity.class);
				i.putExtra(Constants.Intent.KEY_TOWN, townSession.getTown());
				i.putExtra(Constants.Intent.KEY_POSITION, position);
				startActivity(i);
				break;

			case R.id.btn_news_more:
				i = new Intent(getActivity(), HomeActionsActivity.class);
				// Opens the news tab without a town extra, unlike the other actions.
				i.putExtra(Constants.Intent.KEY_ACTION_ID, HomeActionsActivity.ACTION_ID_NEWS_TAB);
				startActivity(i);
				break;
		}
	}
}

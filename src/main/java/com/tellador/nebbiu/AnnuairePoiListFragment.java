/*
 * Lists directory points of interest for a town, optionally narrowed to one category, and offers
 * contact actions for each one. The factory stores the town and category as arguments, and
 * onCreate reads them back into fields. The inherited list machinery then calls getRequest and
 * getAdapter, and both use those fields. A tap on a row opens a bottom sheet built only from the
 * data that point has, and the chosen entry starts the map, dialer, mail or browser screen.
 */
package com.tellador.nebbiu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.base.fragments.BaseListFragment;
import com.tellador.nebbiu.models.AnnuaireCategory;
import com.tellador.nebbiu.models.AnnuairePoi;
import com.tellador.nebbiu.models.MarkerItem;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetAnnuairePoiListRequest;
import com.cocosw.bottomsheet.BottomSheet;
import com.octo.android.robospice.request.SpiceRequest;

import core.Constants;
import core.helpers.IntentHelper;

import java.util.ArrayList;

public class AnnuairePoiListFragment extends BaseListFragment<AnnuairePoi, AnnuairePoi.List> implements BaseListAdapter.Callback
{
	/**
	 * Zoom given to the single marker that is sent to the map screen.
	 */
	public static final int ANNUAIRE_POI_ZOOM_LEVEL = 14;

	/**
	 * Item ids for the bottom sheet entries; the click listener switches on these same values, so
	 * each must stay distinct.
	 */
	private static final int ID_ACTION_MAP = 1;
	private static final int ID_ACTION_PHONE = 2;
	private static final int ID_ACTION_MAIL = 3;
	private static final int ID_ACTION_WEBSITE = 4;

	private Town town;
	private AnnuaireCategory parentCategory;

	public static AnnuairePoiListFragment newInstance(Town town, AnnuaireCategory parentCategory)
	{
		AnnuairePoiListFragment fragment = new AnnuairePoiListFragment();

		Bundle args = new Bundle();
		args.putParcelable(Constants.Intent.KEY_TOWN, town);
		args.putParcelable(Constants.Intent.KEY_ANNUAIRE_CATEGORY, parentCategory);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Passes a null category, which getRequest turns into -1 so the request covers the whole town.
	 */
	public static AnnuairePoiListFragment newInstance(Town town)
	{
		return newInstance(town, null);
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		Bundle args = getArguments();
		// Either key may be missing; a missing one leaves its field null, and the request then
		// sends -1 for it.
		if (args != null)
		{
			if (args.containsKey(Constants.Intent.KEY_TOWN))
				town = args.getParcelable(Constants.Intent.KEY_TOWN);
			if (args.containsKey(Constants.Intent.KEY_ANNUAIRE_CATEGORY))
				parentCategory = args.getParcelable(Constants.Intent.KEY_ANNUAIRE_CATEGORY);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// Set before the base call so the text is already in place when the base class's setup
		// runs.
		setEmptyText(getString(R.string.annuaire_poi_list_empty));
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected BaseListAdapter<AnnuairePoi> getAdapter()
	{
		return new AnnuairePoiListAdapter(getActivity(), getActivity(), this, parentCategory, town);
	}

	@Override
	protected SpiceRequest<AnnuairePoi.List> getRequest()
	{
		// Null fields become -1; for example, newInstance(town) sends categoryNodeId -1 together
		// with the town's object id.
		int categoryNodeId = parentCategory != null ? parentCategory.getNodeId() : -1;
		int townId  = town != null ? town.getObjectId() : -1;
		return new GetAnnuairePoiListRequest(categoryNodeId, townId);
	}

	@Override
	public void onItemClicked(int position)
	{
		final AnnuairePoi annuairePoi = listItems.get(position);
		if (annuairePoi != null)
			showActions(annuairePoi);
	}

	private void showActions(final AnnuairePoi annuairePoi)
	{
		BottomSheet.Builder builder = new BottomSheet.Builder(getActivity()).title(annuairePoi.getName());

		// Each entry is added only when its data exists, so a point with just a phone number shows
		// one action, and the listener never sees an id whose data is absent.
		if (annuairePoi.getLocation() != null)
			builder.sheet(ID_ACTION_MAP, R.drawable.ic_annuaire_poi_action_show_map_24dp, R.string.bottom_sheet_action_location);

		if (!TextUtils.isEmpty(annuairePoi.getPhone()))
			builder.sheet(ID_ACTION_PHONE, R.drawable.ic_annuaire_poi_action_phone_24dp, R.string.bottom_sheet_action_phone);

		if (!TextUtils.isEmpty(annuairePoi.getEmail()))
			builder.sheet(ID_ACTION_MAIL, R.drawable.ic_annuaire_poi_action_mail_24dp, R.string.bottom_sheet_action_mail);

		if (!TextUtils.isEmpty(annuairePoi.getWebsite()))
			builder.sheet(ID_ACTION_WEBSITE, R.drawable.ic_annuaire_poi_action_website_24dp, R.string.bottom_sheet_action_website);

		builder.listener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which)
				{
					case ID_ACTION_MAP:
						// getMarkerItem returns null only for a null point, and onItemClicked
						// filters those out, so the map opens with this one marker.
						MarkerItem markerItem = getMarkerItem(annuairePoi);
						if (markerItem != null)
						{
							// The map screen takes a list of markers, so the single item is
							// wrapped in one.
							ArrayList<MarkerItem> list = new ArrayList<>();
							list.add(markerItem);
							Intent i = new Intent(getActivity(), InteractiveMapActivity.class);
							i.putParcelableArrayListExtra(Constants.Intent.KEY_LIST_MARKER_ITEM, list);
							startActivity(i);
						}
						break;
					case ID_ACTION_PHONE:
						startActivity(IntentHelper.callIntent(annuairePoi.getPhone()));
						break;
					case ID_ACTION_MAIL:
						startActivity(IntentHelper.emailIntent(annuairePoi.getEmail()));
						break;
					case ID_ACTION_WEBSITE:
						startActivity(IntentHelper.webSiteIntent(annuairePoi.getWebsite()));
						break;
				}
			}
		}).show();
	}

	/**
	 * Builds a marker from the point's location, with its name as the label, its address as the
	 * caption and the fixed zoom; null input gives null.
	 */
	private MarkerItem getMarkerItem(AnnuairePoi annuairePoi)
	{
		if (annuairePoi != null)
		{
			MarkerItem markerItem = new MarkerItem();
			markerItem.setLocation(annuairePoi.getLocation());
			markerItem.setMarker(R.drawable.ic_marker_annuare_poi_42dp);
			markerItem.setLabel(annuairePoi.getName());
			markerItem.setCaption(annuairePoi.getAddress());
			markerItem.setZoomLevel(ANNUAIRE_POI_ZOOM_LEVEL);
			return markerItem;
		}
		return null;
	}
}

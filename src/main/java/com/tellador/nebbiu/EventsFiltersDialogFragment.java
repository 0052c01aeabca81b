/*
 * Dialog that lets the user pick an event category and a date period, then reports the choice to a
 * listener. The current filter arrives through the arguments and sets the initial spinner
 * selections. Each spinner's selection listener rewrites the matching field at once, but only the
 * OK button passes the fields to the callback. A value of -1 in any field means no filter on that
 * value.
 */
package com.tellador.nebbiu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.tellador.nebbiu.helpers.WidgetsHelper;
import com.tellador.nebbiu.models.EventCategory;
import com.tellador.nebbiu.models.FilterPeriodItem;
import com.tellador.nebbiu.sqlite.DatabaseManager;

import core.Constants;
import core.helpers.DateHelper;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class EventsFiltersDialogFragment extends DialogFragment
{
	/**
	 * Set by the host through setOnDialogClickedListener; if it stays null, OK closes the dialog
	 * without reporting anything.
	 */
	protected OnDialogClickedListener callback = null;

	/**
	 * Current selection, starting from the value in the arguments; -1 means unfiltered. The two
	 * timestamps are in whatever unit DateHelper.getTimestamp produces.
	 */
	private int categoryNodeId = -1;
	private long startDateTs = -1;
	private long endDateTs = -1;

	public interface OnDialogClickedListener
	{
		/**
		 * Receives -1 for any category or date left unfiltered.
		 */
		void onFiltersSelected(int categoryNodeId, long startDateTs, long endDateTs);
	}

	public void setOnDialogClickedListener(OnDialogClickedListener callback)
	{
		this.callback = callback;
	}

	public static EventsFiltersDialogFragment newInstance(int categoryNodeId, long startDateTs, long endDateTs)
	{
		EventsFiltersDialogFragment fragment = new EventsFiltersDialogFragment();

		Bundle args = new Bundle();
		args.putInt(Constants.Intent.KEY_FILTER_CATEGORY_NODE_ID, categoryNodeId);
		args.putLong(Constants.Intent.KEY_FILTER_START_DATE, startDateTs);
		args.putLong(Constants.Intent.KEY_FILTER_END_DATE, endDateTs);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null)
		{
			// A missing key keeps its -1 default.
			if (args.containsKey(Constants.Intent.KEY_FILTER_CATEGORY_NODE_ID))
				categoryNodeId = args.getInt(Constants.Intent.KEY_FILTER_CATEGORY_NODE_ID);
			if (args.containsKey(Constants.Intent.KEY_FILTER_START_DATE))
				startDateTs = args.getLong(Constants.Intent.KEY_FILTER_START_DATE);
			if (args.containsKey(Constants.Intent.KEY_FILTER_END_DATE))
				endDateTs = args.getLong(Constants.Intent.KEY_FILTER_END_DATE);
		}
	}

	private View getDialogView()
	{
		// Inflated with no parent because the AlertDialog places the view itself.
		View rootView = getActivity().getLayoutInflater().inflate(R.layout.events_filters_dialog, null);
		Spinner spinnerCategory = (Spinner)rootView.findViewById(R.id.spinner_category);
		Spinner spinnerPeriod = (Spinner)rootView.findViewById(R.id.spinner_period);
		setupSpinnerCategory(spinnerCategory);
		setupSpinnerPeriod(spinnerPeriod);
		return rootView;
	}

	private void setupSpinnerCategory(final Spinner spinner)
	{
		List<EventCategory> list = new ArrayList<>();
		// -1 serves first as the node id of the "all" entry, and then as the selection index while
		// no category has matched.
		int indexDefault = -1;

		list.add(new EventCategory(indexDefault, getActivity().getResources().getString(R.string.filter_category_all)));

		// Categories come from the local database, so the spinner shows only what was stored there
		// earlier.
		List<EventCategory> listFromDb = DatabaseManager.getInstance().getHelper().getDaoEventCategory().getAll();
		List<String> spinnerItems = new ArrayList<>();

		if (listFromDb != null)
			list.addAll(listFromDb);

		for (int i = 0; i < list.size(); i++)
		{
			EventCategory category = list.get(i);
			if (category != null)
			{
				spinnerItems.add(category.getName());
				// The default categoryNodeId of -1 matches the "all" entry, so index 0 is
				// preselected.
				if (category.getNodeId() == categoryNodeId)
					indexDefault = i;
			}
		}

		spinner.setAdapter(WidgetsHelper.getSimpleSpinnerAdapter(getActivity(), spinnerItems));
		spinner.setSelection(indexDefault);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
			{
				// Selecting "all" stores its node id, -1, which clears the category filter.
				categoryNodeId = list.get(position).getNodeId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView)
			{
			}
		});
	}

	private void setupSpinnerPeriod(final Spinner spinner)
	{
		List<FilterPeriodItem> list = new ArrayList<>();
		List<String> spinnerItems = new ArrayList<>();
		int indexDefault = -1;

		// Truncated to midnight so every range starts on a day boundary, and the same day's
		// reopenings compute identical timestamps.
		DateTime now = DateTime.now().withTimeAtStartOfDay();

		// The "none" entry has no bounds, so the matching loop never preselects it. Picking it
		// stores -1 for both, which drops the dates from the request.
		list.add(new FilterPeriodItem(getResources().getString(R.string.events_filters_period_none), null, null));
		// Today covers midnight today up to midnight tomorrow.
		list.add(new FilterPeriodItem(getResources().getString(R.string.events_filters_period_today), now, now.plusDays(1).withTimeAtStartOfDay()));
		list.add(new FilterPeriodItem(getResources().getString(R.string.events_filters_period_tomorrow), now.plusDays(1).withTimeAtStartOfDay(), now.plusDays(2).withTimeAtStartOfDay()));
		// Joda weeks run Monday to Sunday, so this spans the Saturday of the current week to the
		// next Monday at midnight. On a Wednesday that is three days ahead to five days ahead; on
		// a Sunday it starts the day before.
		list.add(new FilterPeriodItem(getResources().getString(R.string.events_filters_period_week_end), now.withDayOfWeek(DateTimeConstants.SATURDAY).withTimeAtStartOfDay(), now.withDayOfWeek(DateTimeConstants.MONDAY).plusWeeks(1).withTimeAtStartOfDay()));
		// Runs from midnight today to midnight eight days later.
		list.add(new FilterPeriodItem(getResources().getString(R.string.events_filters_period_week), now, now.plusDays(8).withTimeAtStartOfDay()));

		for (int i = 0; i < list.size(); i++)
		{
			FilterPeriodItem item = list.get(i);
			if (item != null)
			{
				spinnerItems.add(item.getKey());
				// An entry is preselected only when both of its timestamps equal the stored ones.
				// Every range is computed from today, so a period saved on an earlier day no
				// longer matches.
				if (item.getStartDate() != null && item.getEndDate() != null && DateHelper.getTimestamp(item.getStartDate()) == startDateTs && DateHelper.getTimestamp(item.getEndDate()) == endDateTs)
					indexDefault = i;
			}
		}

		spinner.setAdapter(WidgetsHelper.getSimpleSpinnerAdapter(getActivity(), spinnerItems));
		spinner.setSelection(indexDefault);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
			{
				DateTime startDateTime = list.get(position).getStartDate();
				DateTime endDateTime = list.get(position).getEndDate();

				startDateTs = startDateTime != null ? DateHelper.getTimestamp(startDateTime) : -1;
				endDateTs = endDateTime != null ? DateHelper.getTimestamp(endDateTime) : -1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView)
			{
			}
		});
	}

	@NonNull
	@Override
	public AppCompatDialog onCreateDialog(Bundle savedInstanceState)
	{
		// The base result is discarded; the AlertDialog built below is the one shown.
		super.onCreateDialog(savedInstanceState);
		// The negative button has no listener, so Cancel reports nothing and the caller keeps its
		// filter even though the fields here changed.
		return new AlertDialog.Builder(getActivity()).setView(getDialogView()).setNegativeButton(R.string.dialog_cancel_btn, null).setPositiveButton(R.string.dialog_ok_btn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (callback != null)
					callback.onFiltersSelected(categoryNodeId, startDateTs, endDateTs);
			}
		}).create();
	}
}

/*
 * Shows a paged list of events, optionally limited to one town, with a filter menu that narrows it
 * by category and date range. One params map holds every query parameter. onCreate seeds it from
 * EventHelper defaults plus the town id argument, the filter dialog adds or removes category and
 * date keys, and getRequest writes the paging offset and limit just before each
 * GetEventsListRequest is built. Choosing filters resets the list and requests again, and tapping
 * a row hands the event to EventHelper.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.base.fragments.BaseListFragment;
import com.tellador.nebbiu.helpers.EventHelper;
import com.tellador.nebbiu.models.Event;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetEventsListRequest;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.octo.android.robospice.request.SpiceRequest;

import core.Constants;

import java.util.HashMap;

public class EventsListFragment extends BaseListFragment<Event, Event.List> implements BaseListAdapter.Callback {
    private static final String TAG_DIALOG_FILTERS = "dialog_filters";

    // ==============================================
    // Local params
    // ==============================================
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Last category chosen in the filter dialog, 0 until one is chosen. It is passed back so the
     * dialog reopens with the current choice.
     */
    private int categoryNodeId;
    /**
     * -1 stands for no start or end bound. It is passed to the dialog as such and makes the
     * listener drop the matching key from params.
     */
    private long startDateTs = -1, endDateTs = -1;

    public static EventsListFragment newInstance(int townObjectId) {
        EventsListFragment fragment = new EventsListFragment();

        Bundle args = new Bundle();
        args.putInt(Constants.Intent.KEY_TOWN_OBJECT_ID, townObjectId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Replaces the initial empty map with the defaults. The town id is added only when the
        // fragment was built through newInstance, so a plain new EventsListFragment() queries with
        // no town filter.
        params = EventHelper.getDefaultParams();
        Bundle args = getArguments();
        if (args != null && args.containsKey(Constants.Intent.KEY_TOWN_OBJECT_ID) && params != null) {
            params.put(RestApiConstants.Params.TOWN_ID, String.valueOf(args.getInt(Constants.Intent.KEY_TOWN_OBJECT_ID)));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Both are set before super.onActivityCreated so they are already in place when the base
        // class's own setup runs.
        setScrollActivated(true);
        setEmptyText(getActivity().getResources().getString(R.string.events_empty));

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected BaseListAdapter<Event> getAdapter() {
        return new EventsListAdapter(getActivity(), getActivity(), this);
    }

    @Override
    protected SpiceRequest<Event.List> getRequest() {
        // offset and limit come from the base list fragment and are read again each time a request
        // is built, so every page request carries the current paging values along with the
        // filters.
        params.put(RestApiConstants.Params.OFFSET, String.valueOf(offset));
        params.put(RestApiConstants.Params.LIMIT, String.valueOf(limit));
        return new GetEventsListRequest(params);
    }

    @Override
    public void onItemClicked(int position) {
        EventHelper.onItemClicked(getActivity(), listItems.get(position));
    }

    private void showFiltersDialog() {
        if (params != null) {
            EventsFiltersDialogFragment dialogFragment = EventsFiltersDialogFragment.newInstance(categoryNodeId,
                    startDateTs,
                    endDateTs);
            dialogFragment.show(getChildFragmentManager(), TAG_DIALOG_FILTERS);
            dialogFragment.setOnDialogClickedListener(new EventsFiltersDialogFragment.OnDialogClickedListener() {
                @Override
                public void onFiltersSelected(int categoryNodeId, long startDateTs, long endDateTs) {
                    EventsListFragment.this.categoryNodeId = categoryNodeId;
                    EventsListFragment.this.startDateTs = startDateTs;
                    EventsListFragment.this.endDateTs = endDateTs;

                    params.put(RestApiConstants.Params.CATEGORY_NODE_ID, String.valueOf(categoryNodeId));

                    // The category is always overwritten, but each date key is either set or
                    // removed, so clearing a date in the dialog also clears it from the next
                    // query. For example, start 1000 with end -1 leaves START_DATE as "1000" and
                    // no END_DATE.
                    if (startDateTs != -1)
                        params.put(RestApiConstants.Params.START_DATE, String.valueOf(startDateTs));
                    else
                        params.remove(RestApiConstants.Params.START_DATE);

                    if (endDateTs != -1)
                        params.put(RestApiConstants.Params.END_DATE, String.valueOf(endDateTs));
                    else
                        params.remove(RestApiConstants.Params.END_DATE);

                    // reset is called first, and then performRequest builds a fresh request
                    // through getRequest with the updated params.
                    reset();
                    performRequest();
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_news_or_events_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                showFiltersDialog();
                break;
            default:
                break;
        }

        // The super result is returned even when the filter item was handled here.
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows a paged list of news fetched with a RoboSpice request, optionally restricted to one town,
 * with a filter action in the menu. The params map is the shared query state. onCreate seeds it
 * from NewsHelper defaults plus the town id argument. getRequest adds offset and limit each time
 * the base class asks for a page. The filter dialog writes the category and sort keys, then resets
 * the list and requests it again. Item clicks are handed to NewsHelper together with the clicked
 * News.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.base.fragments.BaseListFragment;
import com.tellador.nebbiu.helpers.NewsHelper;
import com.tellador.nebbiu.models.News;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetNewsListRequest;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;
import com.octo.android.robospice.request.SpiceRequest;

import core.Constants;
import core.helpers.Utils;

import java.util.HashMap;

public class NewsListFragment extends BaseListFragment<News, News.List>
        implements BaseListAdapter.Callback {

    /**
     * This initial map is replaced in onCreate by NewsHelper.getDefaultParams(); the null checks
     * in onCreate and showFiltersDialog guard against that call returning null.
     */
    private HashMap<String, String> params = new HashMap<>();

    private final static String TAG_DIALOG_FILTERS = "dialog_filters";

    /**
     * @param townObjectId Town ID
     * @return Instance of {@link com.tellador.nebbiu.NewsListFragment}
     * This method should be used to create {@link com.tellador.nebbiu.NewsListFragment}
     * to pass params if necessary.
     */
    public static NewsListFragment newInstance(int townObjectId) {
        // Only this factory stores a town id; a fragment built with the plain constructor gets no
        // TOWN_ID param and so lists news for every town.
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt(Constants.Intent.KEY_TOWN_OBJECT_ID, townObjectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Default params
        params = NewsHelper.getDefaultParams();

        Bundle args = getArguments();
        // The town filter is added only when the argument key is present, e.g. newInstance(12)
        // puts TOWN_ID "12" on top of the defaults.
        if (args != null && args.containsKey(Constants.Intent.KEY_TOWN_OBJECT_ID)) {
            if (params != null)
                params.put(RestApiConstants.Params.TOWN_ID, String.valueOf(args.getInt(Constants.Intent.KEY_TOWN_OBJECT_ID)));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setScrollActivated(true);
        setEmptyText(getActivity().getResources().getString(R.string.news_empty));
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected BaseListAdapter<News> getAdapter() {
        return new NewsListAdapter(getActivity(), getActivity(), this);
    }

    @Override
    protected SpiceRequest<News.List> getRequest() {
        // Ajout de l'offset et limit
        params.put(RestApiConstants.Params.OFFSET, String.valueOf(offset));
        // offset and limit come from the base list fragment; put() overwrites the previous page's
        // values, so the same map always carries the current page, e.g. offset 20 and limit 10
        // become "20" and "10".
        params.put(RestApiConstants.Params.LIMIT, String.valueOf(limit));

        return new GetNewsListRequest(params);
    }

    @Override
    public void onItemClicked(int position) {
        // position indexes this fragment's listItems, so it relies on the adapter showing the same
        // list in the same order.
        NewsHelper.onItemClicked(getActivity(), listItems.get(position));
    }

    /**
     * Display dialog allowing the user to modify the current filters.
     */
    private void showFiltersDialog() {
        if (params != null) {
            String filterSortBy = params.get(RestApiConstants.Params.SORT_BY);
            String filterCategoryNodeId = params.get(RestApiConstants.Params.CATEGORY_NODE_ID);

            // A stored category that is missing or not a valid integer is passed as -1, e.g. "7"
            // gives 7 and "abc" gives -1.
            NewsFiltersDialogFragment dialogFragment = NewsFiltersDialogFragment.newInstance(
                    (filterCategoryNodeId != null && Utils.isValidInteger(filterCategoryNodeId)) ? Integer.parseInt(filterCategoryNodeId) : -1,
                    filterSortBy);
            dialogFragment.show(getChildFragmentManager(), TAG_DIALOG_FILTERS);
            // The listener is attached after show(); this works because onFiltersSelected only
            // fires later, when the user confirms the dialog.
            dialogFragment.setOnDialogClickedListener(new NewsFiltersDialogFragment.OnDialogClickedListener() {
                @Override
                public void onFiltersSelected(int categoryNodeId, String filterSortBy) {
                    // The selected values overwrite the previous filters in place, so the town,
                    // offset and limit entries already in the map are kept for the next request.
                    params.put(RestApiConstants.Params.CATEGORY_NODE_ID, String.valueOf(categoryNodeId));
                    params.put(RestApiConstants.Params.SORT_BY, filterSortBy);

                    // Ui
                    reset();

                    // Call again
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
        // Every item, action_filter included, is still passed to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
}

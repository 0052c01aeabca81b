/*
 * Paged list fragment: the subclass supplies the adapter and a request for one page, and this
 * class fetches pages into listItems through the REST manager. It also drives pull-to-refresh and,
 * when scrolling is activated, loads the next page as the user nears the end. Three pieces of
 * state gate fetching: isPerformRequest says a page may be asked for, lockRequest holds fetching
 * after a stop, and requestListener marks the page in flight. onStart asks for a page, the scroll
 * listener moves offset on by limit, onRefresh and reset go back to the first page, and renderList
 * appends results and decides whether more pages remain.
 */
package com.tellador.nebbiu.base.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellador.nebbiu.R;
import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.helpers.recyclerview.RecyclerViewEndlessOnScrollListener;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import core.Constants;

import java.util.ArrayList;

public abstract class BaseListFragment<T, E extends ArrayList<T>> extends BaseRestFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final int DEFAULT_VISIBLE_THRESHOLD = 5;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    protected BaseListAdapter<T> adapter;

    /**
     * Position of the page asked for next; it moves on by limit at each scroll load and goes back
     * to the default on refresh or reset.
     */
    protected int offset = Constants.DEFAULT_LIST_OFFSET;

    protected int limit = Constants.DEFAULT_LIST_LIMIT;

    protected ArrayList<T> listItems = new ArrayList<>();

    private RelativeLayout layoutEmpty;

    private TextView tvEmpty;

    private String emptyText;

    /**
     * isPerformRequest allows the next page to be fetched. lockRequest blocks fetching from onStop,
     * when no page is in flight, until onLoadMore, reset or onRefresh clears it.
     */
    private boolean isPerformRequest = true;

    /**
     * Read only in setupRecyclerView, so it must be set before onActivityCreated to take effect;
     * visibleThreshold is read there too.
     */
    private boolean isScrollActivated = false;

    private boolean lockRequest = false;

    private int visibleThreshold = DEFAULT_VISIBLE_THRESHOLD;

    /**
     * Notified after each page that is rendered, never on a failure.
     */
    private Callback callback;

    /**
     * The listener of the page in flight, null when none is. Only this one renders its answer.
     */
    private BaseListRequestListener requestListener;

    public void setCallback(Callback callback) {

        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.base_list_fragment, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(false);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.layout_refresh);
        // performRequest and renderList use layoutEmpty and tvEmpty without null checks, so no
        // request may run before onCreateView.
        refreshLayout.setOnRefreshListener(this);

        layoutEmpty = (RelativeLayout) rootView.findViewById(R.id.layout_empty);
        tvEmpty = (TextView) rootView.findViewById(R.id.tv_empty);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAfterContext();
    }

    protected void initAfterContext() {
        setupRecyclerView();
        // This reads through the activity's resources, so it must stay after
        // super.onActivityCreated.
        refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorOrange));
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(getLayoutManager());

        adapter = getAdapter();
        recyclerView.setAdapter(adapter);

        if (isScrollActivated) {
            recyclerView.addOnScrollListener(new RecyclerViewEndlessOnScrollListener(visibleThreshold) {
                @Override
                public void onLoadMore(int currentPage) {
                    // A stop left fetching locked, and it is lifted only if the loaded count is a
                    // whole number of pages. With a limit of 10, 20 items unlock (20 % 10 == 0)
                    // because the last page was full, while 23 stay locked because the short last
                    // page was the end. An empty list also unlocks, and limit must not be zero
                    // here.
                    if (lockRequest && listItems != null && (listItems.size() % limit == 0)) {
                        isPerformRequest = true;
                        lockRequest = false;
                    }
                    if (isPerformRequest) {
                        // offset moves before performRequest, so getRequest is called after the
                        // new position is set.
                        offset = offset + limit;
                        performRequest();
                    }
                }
            });
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected abstract BaseListAdapter<T> getAdapter();

    protected abstract SpiceRequest<E> getRequest();

    public void setScrollActivated(boolean isScrollActivated) {

        this.isScrollActivated = isScrollActivated;
    }

    public void setVisibleThreshold(int visibleThreshold) {

        this.visibleThreshold = visibleThreshold;
    }

    public void setEmptyText(String emptyText) {

        this.emptyText = emptyText;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This also runs on every restart; after a stop with nothing in flight, lockRequest makes
        // the call do nothing, so the pages already shown are kept.
        performRequest();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Until onLoadMore, reset or onRefresh unlocks it, performRequest does nothing, even from
        // onStart. A page still in flight loses its listener here, so onStart asks for it again.
        lockRequest = (requestListener == null);
        if (!lockRequest) {
            isPerformRequest = true;
            requestListener = null;
        }
    }

    protected void performRequest() {
        if (isPerformRequest && !lockRequest) {
            // This is cleared before execute so only one page is in flight at a time. Only
            // renderList, reset, onRefresh or a stop set it again; a failure leaves it false.
            // After a reset or a refresh, the page asked for before it is no longer rendered.
            isPerformRequest = false;
            layoutEmpty.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.refreshLoading(true);
            }
            requestListener = new BaseListRequestListener();
            // A new listener is built for each call, so a reply to an older request no longer
            // matches requestListener and is dropped.
            getRestManager().execute(getRequest(), requestListener);
        }
    }

    protected void reset() {
        offset = Constants.DEFAULT_LIST_OFFSET;
        limit = Constants.DEFAULT_LIST_LIMIT;
        isPerformRequest = true;
        lockRequest = false;
        resetList();
    }

    protected void resetList() {
        // listItems is cleared in place, so every refresh hands the adapter the same list object.
        if (listItems != null && !listItems.isEmpty()) {
            listItems.clear();
            if (adapter != null) {
                adapter.refresh(listItems);
            }
        }
    }

    @Override
    public void onRefresh() {
        layoutEmpty.setVisibility(View.GONE);
        if (adapter != null) {
            if (listItems != null && !listItems.isEmpty()) listItems.clear();
            adapter.refresh(listItems);
        }
        // Unlike reset, this leaves limit as it is.
        offset = Constants.DEFAULT_LIST_OFFSET;
        isPerformRequest = true;
        lockRequest = false;
        performRequest();
    }

    private class BaseListRequestListener implements RequestListener<E> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // A reply to a request that a refresh replaced or a stop dropped is ignored.
            if (this != requestListener) return;
            requestListener = null;
            // The loading row and the spinner go, so a pull to refresh can ask again.
            if (adapter != null) {
                adapter.refreshLoading(false);
            }
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onRequestSuccess(E listFromRequest) {
            if (this != requestListener) return;
            requestListener = null;
            renderList(listFromRequest);
            if (callback != null) {
                callback.onRequestSuccess();
            }
        }
    }

    private void renderList(E listFromRequest) {
        if (listFromRequest != null) {
            // Results are appended, so listItems holds every page fetched since the last reset or
            // refresh.
            listItems.addAll(listFromRequest);
            int sizeList = listItems.size();
            int sizeListFromRequest = listFromRequest.size();
            // With a limit of 10, a page of 10 items keeps fetching allowed and a page of 7 stops
            // it. An empty first page fails the sizeList check and goes to the else branch, where
            // the empty view can show.
            if (isScrollActivated && sizeList > 0) {
                // If the size of the result is lower than the limit, it means that we have
                // arrived to the final page.
                isPerformRequest = sizeListFromRequest >= limit;
            } else {
                // Without scrolling, only one page is fetched until a refresh or reset.
                isPerformRequest = false;
                // The empty view appears only for an empty first page; if emptyText was never set,
                // the text view is given null.
                if (offset == 0 && sizeList == 0) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText(emptyText);
                }
            }
            if (adapter != null) {
                adapter.refresh(listItems);
                adapter.refreshLoading(false);
            }
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    public interface Callback {
        void onRequestSuccess();
    }
}

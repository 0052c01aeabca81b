package com.tellador.nebbiu.helpers.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the last visible row comes within threshold rows of the end of a list laid
 * out by a LinearLayoutManager (or a GridLayoutManager). After a call it waits for the item count
 * to grow before calling again.
 */
public abstract class RecyclerViewEndlessOnScrollListener extends RecyclerView.OnScrollListener {

    private final int threshold;

    private int previousTotal = 0;

    /**
     * True from a call of onLoadMore, or from the start, until the item count grows.
     */
    private boolean loading = true;

    private int currentPage = 1;

    public RecyclerViewEndlessOnScrollListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();

        if (totalItemCount < previousTotal) {
            // The list was cleared (refresh or new filters): its first page is on its way.
            previousTotal = totalItemCount;
            currentPage = 1;
            loading = true;
        } else if (loading && totalItemCount > previousTotal) {
            previousTotal = totalItemCount;
            loading = false;
        }

        if (!loading && layoutManager.findLastVisibleItemPosition() + threshold >= totalItemCount - 1) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);
}

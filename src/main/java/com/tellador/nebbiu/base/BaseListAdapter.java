/*
 * Provides a RecyclerView adapter for a list of items plus an optional loading row after them.
 * Subclasses supply the item layout, a holder built on BaseViewItemHolder and the binding of each
 * item; the base picks view types, inflates layout_loading for the loading row and binds only item
 * holders. refresh swaps the whole list, refreshLoading adds or removes the loading row with a
 * targeted notification, and BaseViewItemHolder forwards row clicks to the Callback by adapter
 * position.
 */
package com.tellador.nebbiu.base;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellador.nebbiu.R;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Positions below the list size are items; the single position after them, present while
     * isLoading is true, is the loading row.
     */
    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    protected Context context;
    protected Activity activity;
    protected LayoutInflater inflater;
    /**
     * Null until the first refresh; every check treats null like an empty list.
     */
    protected ArrayList<T> listItems;
    protected Callback callback;
    protected boolean isLoading = false;

    public BaseListAdapter(final Context context, final Activity activity, Callback callback)
    {
        this.context = context;
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    public void refresh(ArrayList<T> listItems)
    {
        // The list is kept by reference, not copied, and notifyDataSetChanged rebinds every row.
        this.listItems = listItems;
        notifyDataSetChanged();
    }

    public void refreshLoading(boolean isLoading)
    {
        // Calling refreshLoading(true) twice inserts only one row, so getItemCount stays exactly
        // one above the item count.
        boolean wasLoading = this.isLoading;
        this.isLoading = isLoading;
        // This is the loading row's position: listItems.size() after the items, or 0 when the list
        // is empty. For example, 5 items gives 5. The row is inserted or removed only when the
        // flag changes.
        int position = isEmpty() ? 0 : listItems.size();
        if (isLoading && !wasLoading)
            notifyItemInserted(position);
        else if (!isLoading && wasLoading)
            notifyItemRemoved(position);
    }

    public boolean isEmpty()
    {
        return (listItems == null || listItems.isEmpty());
    }

    @Override
    public int getItemCount()
    {
        // For example, 5 items while loading gives 6, and an empty or null list while loading
        // gives 1.
        int count = !isEmpty() ? listItems.size() : 0;
        count = isLoading ? count + 1 : count;
        return count;
    }

    @Override
    public int getItemViewType(int position)
    {
        // With 5 items, positions 0 to 4 are items and 5 is the loading row; with an empty list
        // every position is the loading row.
        return (!isEmpty() && position < listItems.size()) ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;

        // getViewItemHolder is only asked for item rows and receives the adapter's callback.
        if (viewType == VIEW_TYPE_LOADING)
        {
            View v = inflater.inflate(R.layout.layout_loading, parent, false);
            holder = new ViewLoadingHolder(v);
        }
        else
        {
            View v = inflater.inflate(getLayoutItem(), parent, false);
            holder = getViewItemHolder(v, callback);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Loading holders have nothing to bind, so only item holders reach the subclass.
        if (holder instanceof BaseViewItemHolder)
            onBindViewItemHolder((BaseViewItemHolder) holder, position);
    }

    protected abstract int getLayoutItem();

    protected abstract BaseViewItemHolder getViewItemHolder(View v, Callback callback);

    protected abstract void onBindViewItemHolder(BaseViewItemHolder holder, int position);


    // *********************************************************************************************
    // VIEW HOLDER
    // *********************************************************************************************
    public static class ViewLoadingHolder extends RecyclerView.ViewHolder
    {
        public ViewLoadingHolder(View itemView)
        {
            super(itemView);
            itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the whole row its own click listener in the constructor, so every item row is
     * clickable.
     */
    protected static class BaseViewItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private Callback callback;

        public BaseViewItemHolder(View itemView, Callback callback)
        {
            super(itemView);
            this.callback = callback;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // The position is the holder's position at click time; without a callback the click is
            // ignored.
            if (callback != null)
                callback.onItemClicked(getPosition());
        }
    }

    /**
     * Implemented by the owner of the list, such as TrailPoiListFragment, to receive row clicks.
     */
    public interface Callback
    {
        void onItemClicked(int position);
    }
}

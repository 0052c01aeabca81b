/*
 * Shows community pages in a two-column grid whose first cell spans the full width, loaded through
 * the base list fragment with a request that takes no parameters. Tapping a cell opens the page
 * detail screen, with the tapped Page passed as an extra.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.base.fragments.BaseListFragment;
import com.tellador.nebbiu.models.Page;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetCommunautePagesListRequest;
import com.octo.android.robospice.request.SpiceRequest;

import core.Constants;

public class CommunautePagesListFragment extends BaseListFragment<Page, Page.List> implements BaseListAdapter.Callback
{
	private static final int SPAN_COUNT = 2;

	@Override
	protected RecyclerView.LayoutManager getLayoutManager()
	{
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Position 0 takes both columns, so positions 1 and 2 share the next row, 3 and 4
				// the one after.
				return position == 0 ? SPAN_COUNT : 1;
			}
		});
		return layoutManager;
	}

	@Override
	protected BaseListAdapter<Page> getAdapter()
	{
		return new CommunautePagesListAdapter(getActivity(), getActivity(), this);
	}

	@Override
	protected SpiceRequest<Page.List> getRequest()
	{
		return new GetCommunautePagesListRequest();
	}

	@Override
	public void onItemClicked(int position)
	{
		Intent i = new Intent(getActivity(), CommunautePageFicheActivity.class);
		// The detail activity reads this same key in setupExtras.
		i.putExtra(Constants.Intent.KEY_PAGE, listItems.get(position));
		startActivity(i);
	}
}

/*
 * Loads the trail list once the activity exists and shows it as swipeable pages, one
 * TrailsSwipeItemFragment per trail, with a circle indicator under them. performRequest shows the
 * loading layout and runs GetTrailsListRequest through the rest manager. The listener hides the
 * loading layout on either outcome and, only for a non-empty result, stores it in listItems and
 * attaches a new pager adapter. That adapter reads listItems for both its count and its pages, so
 * the field is set before the adapter is attached.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellador.nebbiu.base.fragments.BaseRestFragment;
import com.tellador.nebbiu.models.Trail;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetTrailsListRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.viewpagerindicator.CirclePageIndicator;

public class TrailsSwipeFragment extends BaseRestFragment
{
    /**
     * Null until a non-empty result arrives; read by TrailSwipePagerAdapter.
     */
    private Trail.List listItems;
    private View layoutLoading;
    private ViewPager viewPager;
    private CirclePageIndicator viewPagerIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.trails_swipe_fragment, container, false);

        layoutLoading = rootView.findViewById(R.id.layout_loading);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPagerIndicator = (CirclePageIndicator) rootView.findViewById(R.id.viewpager_indicator);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so layoutLoading and the pager are already
        // found when the request starts.
        performRequest();
    }

    private void performRequest()
    {
        // update ui
        layoutLoading.setVisibility(View.VISIBLE);

        // request
        getRestManager().execute(new GetTrailsListRequest(), new GetTrailsListRequestListener());
    }

    // *********************************************************************************************
    // REQUEST
    // *********************************************************************************************
    private class GetTrailsListRequestListener implements RequestListener<Trail.List>
    {
        @Override
        public void onRequestFailure(SpiceException spiceException)
        {
            // Only the loading layout is hidden; the pager is left without an adapter.
            layoutLoading.setVisibility(View.GONE);
        }

        @Override
        public void onRequestSuccess(Trail.List listFromRequest)
        {
            // A null or empty result sets no adapter, so the pager stays empty.
            if (listFromRequest != null && !listFromRequest.isEmpty())
            {
                listItems = listFromRequest;

                // The child fragment manager is used because the pages are fragments nested inside
                // this fragment.
                viewPager.setAdapter(new TrailSwipePagerAdapter(getChildFragmentManager()));
                // Bound after setAdapter because the indicator reads the pager's adapter when it
                // is attached.
                viewPagerIndicator.setViewPager(viewPager);
            }

            // update ui
            layoutLoading.setVisibility(View.GONE);
        }
    }

    // *********************************************************************************************
    // PAGER
    // *********************************************************************************************
    private class TrailSwipePagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * FragmentStatePagerAdapter keeps fragments only for nearby pages and saves the state of
         * the others.
         */
        public TrailSwipePagerAdapter(final FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position)
        {
            // Each page is built from the trail at its index, which goes to the page through its
            // arguments.
            return TrailsSwipeItemFragment.newInstance(listItems.get(position));
        }

        @Override
        public int getCount()
        {
            return listItems.size();
        }
    }
}

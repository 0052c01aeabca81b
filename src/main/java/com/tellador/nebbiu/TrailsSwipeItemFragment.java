/*
 * Shows one trail as a page of the swipe pager. newInstance puts the Trail into the arguments as a
 * Parcelable, onCreate reads it back, onCreateView finds the views and onActivityCreated fills
 * them. Rendering loads the cover's medium picture with Picasso behind a progress view, sets the
 * name, description, difficulty, distance and duration, and makes a tap on the cover open
 * TrailFicheTabsActivity with the same trail. When no trail was passed, the views are left as the
 * layout gives them.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellador.nebbiu.base.fragments.BaseFragment;
import com.tellador.nebbiu.models.Trail;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class TrailsSwipeItemFragment extends BaseFragment
{
    /**
     * Key for both the fragment arguments and the extra sent to TrailFicheTabsActivity.
     */
    private static final String BUNDLE_MODEL = "trail";
    private Trail trail;
    private View progressCouverture;
    private ImageView imgCouverture;
    private TextView tvName;
    private TextView tvDescription;
    private TextView tvDifficulty;
    private TextView tvDistance;
    private TextView tvDuration;

    public static TrailsSwipeItemFragment newInstance(Trail trail)
    {
        TrailsSwipeItemFragment fragment = new TrailsSwipeItemFragment();

        // Parameters
        final Bundle args = new Bundle();
        // Passing the trail through arguments lets the page get it back when the system recreates
        // the fragment.
        args.putParcelable(BUNDLE_MODEL, trail);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.trails_swipe_item_fragment, container, false);

        progressCouverture = rootView.findViewById(R.id.progress_couverture);
        imgCouverture = (ImageView) rootView.findViewById(R.id.img_couverture);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvDescription = (TextView) rootView.findViewById(R.id.tv_description);
        tvDifficulty = (TextView) rootView.findViewById(R.id.tv_difficulty);
        tvDistance = (TextView) rootView.findViewById(R.id.tv_distance);
        tvDuration = (TextView) rootView.findViewById(R.id.tv_duration);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // bundle
        Bundle args = getArguments();
        // A missing key leaves trail null and renderView then draws nothing.
        if (args != null && args.containsKey(BUNDLE_MODEL))
        {
            trail = args.getParcelable(BUNDLE_MODEL);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // renderView needs both the views found in onCreateView and the trail read in onCreate,
        // and this callback runs after both.
        renderView();
    }

    private void renderView()
    {
        if (trail != null)
        {
            // The click listener is only set when there is a trail, so an empty page does not
            // react to taps.
            imgCouverture.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    final Intent i = new Intent(getActivity(), TrailFicheTabsActivity.class);
                    // The trail goes out under the same key used for the arguments.
                    i.putExtra(BUNDLE_MODEL, trail);
                    startActivity(i);
                }
            });

            // cover image
            if (!TextUtils.isEmpty(trail.getCouverture()))
            {
                final EZPictureParser pictureParser = new EZPictureParser(trail.getCouverture());
                // There is no else branch, so with no cover the progress view keeps the visibility
                // the layout gives it.
                progressCouverture.setVisibility(View.VISIBLE);
                Picasso.with(getActivity())
                        .load(pictureParser.getMedium())
                        .into(imgCouverture, new Callback()
                        {
                            @Override
                            public void onSuccess()
                            {
                                // Success and error both hide the progress view once the load
                                // ends.
                                progressCouverture.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError()
                            {
                                progressCouverture.setVisibility(View.GONE);
                            }
                        });
            }

            // values
            tvName.setText(trail.getName());
            // Each value is set as returned by the Trail, with no formatting or units added here.
            tvDescription.setText(trail.getDescription());
            tvDifficulty.setText(trail.getDifficulty());
            tvDistance.setText(trail.getDistance());
            tvDuration.setText(trail.getDuration());
        }
    }
}

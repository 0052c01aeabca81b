/*
 * Builds the information tab of a town. The base tab fragment passes the Town to getContentView,
 * which inflates the layout and fills in the cover picture, description, history, altitude,
 * population and area. The description and history buttons open TownFicheTextMoreActivity with the
 * full text and resolved action-bar title and subtitle. newInstance stores the Town as a
 * Parcelable argument under KEY_TOWN.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellador.nebbiu.base.fragments.BaseTownTabFragment;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.helpers.EZPictureParser;
import com.squareup.picasso.Picasso;

import core.Constants;
import core.helpers.ScreenHelper;

/**
 * Fragment to display town informations
 */
public class TownFicheTabInformationsFragment extends BaseTownTabFragment {

    private static final int TOWN_ZOOM_LEVEL = 14;

    /**
     * @param town Town to pass as argument
     * @return a new instance of {@link com.tellador.nebbiu.TownFicheTabInformationsFragment}
     */
    public static TownFicheTabInformationsFragment newInstance(Town town) {
        TownFicheTabInformationsFragment fragment = new TownFicheTabInformationsFragment();
        Bundle args = new Bundle();
        args.putParcelable(Constants.Intent.KEY_TOWN, town);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getContentView(final Town town) {
        // With a null parent, the layout_* attributes on the layout's root element are not
        // applied; the base class decides where this view is placed.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.town_fiche_tab_informations_fragment, null);

        ImageView imgCouverture;
        Button btnPresentationMore;
        TextView tvDescription;
        CardView cardHistory;
        Button btnHistoryMore;
        TextView tvHistory;
        TextView tvAltitude;
        TextView tvPopulation;
        TextView tvArea;

        // Views
        imgCouverture = (ImageView) rootView.findViewById(R.id.img_couverture);
        btnPresentationMore = (Button) rootView.findViewById(R.id.btn_presentation_more);
        tvDescription = (TextView) rootView.findViewById(R.id.tv_description);
        cardHistory = (CardView) rootView.findViewById(R.id.card_history);
        btnHistoryMore = (Button) rootView.findViewById(R.id.btn_history_more);
        tvHistory = (TextView) rootView.findViewById(R.id.tv_history);
        tvAltitude = (TextView) rootView.findViewById(R.id.tv_altitude);
        tvPopulation = (TextView) rootView.findViewById(R.id.tv_population);
        tvArea = (TextView) rootView.findViewById(R.id.tv_area);

        // Presentation
        if (!TextUtils.isEmpty(town.getCouverture())) {
            // The same ScreenHelper sizing as the news list is used, but with a ratio argument of
            // 30 instead of 25, so this cover is taller.
            imgCouverture.getLayoutParams().height = ScreenHelper.getScreenHeightRatio(getActivity(), 30);

            EZPictureParser pictureParser = new EZPictureParser(town.getCouverture());

            Picasso.with(getActivity())
                    .load(pictureParser.getMedium())
                    .into(imgCouverture);
        } else {
            // Without a cover, the image is removed from the layout rather than left as an empty
            // box.
            imgCouverture.setVisibility(View.GONE);
        }

        // Description
        if (!TextUtils.isEmpty(town.getDescription())) {
            // When the description is empty, this text view and its button are left as inflated,
            // and the button gets no click listener.
            tvDescription.setText(town.getDescription());
            btnPresentationMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // town is final so the anonymous listener can capture it; the description is
                    // read again when the button is tapped.
                    showMore(town.getDescription(), R.string.town_tab_infos_presentation_title_fr, R.string.town_tab_infos_presentation_title_co);
                }
            });
        }

        // History
        if (!TextUtils.isEmpty(town.getHistory())) {
            tvHistory.setText(town.getHistory());
            btnHistoryMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMore(town.getHistory(), R.string.town_tab_infos_history_title_fr, R.string.town_tab_infos_history_title_co);
                }
            });
        } else {
            // Empty history hides the whole card, button included, unlike the description case.
            cardHistory.setVisibility(View.GONE);
        }

        // Altitude
        tvAltitude.setText(String.format(getResources().getString(R.string.town_tab_infos_altitude), town.getAltitude()));

        // Population
        tvPopulation.setText(String.format(getResources().getString(R.string.town_tab_infos_population), town.getPopulation()));

        // Area
        tvArea.setText(String.format(getResources().getString(R.string.town_tab_infos_area), town.getArea()));

        return rootView;
    }

    /**
     * The resource ids are resolved to strings here because the intent extras carry text, not ids.
     */
    private void showMore(String text, int abTitleResId, int abSubtitleResId) {
        Resources res = getActivity().getResources();
        Intent i = new Intent(getActivity(), TownFicheTextMoreActivity.class);
        i.putExtra(Constants.Intent.KEY_TEXT, text);
        i.putExtra(Constants.Intent.KEY_AB_TITLE, res.getString(abTitleResId));
        i.putExtra(Constants.Intent.KEY_AB_SUBTITLE, res.getString(abSubtitleResId));
        startActivity(i);
    }
}

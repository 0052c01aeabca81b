/*
 * Shows a town hall contact tab. getContentView keeps the Town in a field, fills the mayor,
 * council and contact texts, and registers this fragment as click listener on the phone, email and
 * website rows. onClick tells the rows apart by view id and acts only when the matching value is
 * non-empty. The phone row first shows a confirmation dialog, and its positive button starts the
 * call intent.
 */
package com.tellador.nebbiu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellador.nebbiu.base.fragments.BaseTownTabFragment;
import com.tellador.nebbiu.models.Town;

import core.Constants;
import core.helpers.IntentHelper;

/**
 * Fragment to display town mayor informations
 */
public class TownFicheTabMairieFragment extends BaseTownTabFragment implements View.OnClickListener {

    /**
     * Set only in getContentView and null until then; onClick checks it before reading any contact
     * field.
     */
    private Town town;

    /**
     * @param town Town to pass as argument
     * @return a new instance of {@link com.tellador.nebbiu.TownFicheTabMairieFragment}
     */
    public static TownFicheTabMairieFragment newInstance(Town town) {
        TownFicheTabMairieFragment fragment = new TownFicheTabMairieFragment();
        Bundle args = new Bundle();
        args.putParcelable(Constants.Intent.KEY_TOWN, town);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getContentView(Town town) {
        this.town = town;

        View rootView = getActivity().getLayoutInflater().inflate(R.layout.town_fiche_tab_mairie_fragment, null);

        TextView tvMayor;
        TextView tvTownCouncil;
        RelativeLayout layoutPhone;
        TextView tvPhone;
        RelativeLayout layoutEmail;
        TextView tvEmail;
        RelativeLayout layoutWebsite;
        TextView tvWebsite;

        // Views
        tvMayor = (TextView) rootView.findViewById(R.id.tv_mayor);
        tvTownCouncil = (TextView) rootView.findViewById(R.id.tv_town_council);
        layoutPhone = (RelativeLayout) rootView.findViewById(R.id.layout_phone);
        layoutPhone.setOnClickListener(this);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
        layoutEmail = (RelativeLayout) rootView.findViewById(R.id.layout_email);
        layoutEmail.setOnClickListener(this);
        tvEmail = (TextView) rootView.findViewById(R.id.tv_email);
        layoutWebsite = (RelativeLayout) rootView.findViewById(R.id.layout_website);
        layoutWebsite.setOnClickListener(this);
        tvWebsite = (TextView) rootView.findViewById(R.id.tv_website);

        // The mayor is set only when non-empty, leaving the layout's own text otherwise; the other
        // four fields are set as they come.
        if (!TextUtils.isEmpty(town.getMayor()))
            tvMayor.setText(town.getMayor());
        tvTownCouncil.setText(town.getTownCouncil());
        tvPhone.setText(town.getPhone());
        tvEmail.setText(town.getEmail());
        tvWebsite.setText(town.getWebsite());

        return rootView;
    }

    /**
     * Opens the matching app when the clicked field is not empty;
     * the phone number asks for confirmation first.
     */
    @Override
    public void onClick(View v) {
        if (town != null) {
            // Switching on the view id lets one listener serve all three rows; an empty value
            // makes a tap do nothing.
            switch (v.getId()) {
                case R.id.layout_phone:
                    if (!TextUtils.isEmpty(town.getPhone()))
                        showPhoneAlertDialog();
                    break;
                case R.id.layout_email:
                    if (!TextUtils.isEmpty(town.getEmail()))
                        startActivity(IntentHelper.emailIntent(town.getEmail()));
                    break;
                case R.id.layout_website:
                    if (!TextUtils.isEmpty(town.getWebsite()))
                        startActivity(IntentHelper.webSiteIntent(town.getWebsite()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Dialog asking user if he wants to call the Town
     */
    private void showPhoneAlertDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.town_tab_mairie_phone_dialog_title)
                .setMessage(R.string.town_tab_mairie_phone_dialog_message)
                .setPositiveButton(R.string.town_tab_mairie_phone_dialog_positive_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The number is read from the town field when the button is pressed, not
                        // when the dialog is built.
                        startActivity(IntentHelper.callIntent(town.getPhone()));
                    }
                })
                .setNegativeButton(R.string.town_tab_mairie_phone_dialog_negative_btn, null)
                .show();
    }
}

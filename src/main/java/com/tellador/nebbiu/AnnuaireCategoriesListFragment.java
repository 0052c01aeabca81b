/*
 * Lists directory categories for an optional town and parent category. newInstance stores both in
 * the arguments, onCreate reads them back, and they drive both the adapter and the request.
 * Without a parent the main categories are loaded; with one, that category's children are loaded
 * by node id. A click on a top-level category opens another category list for it, and a click on a
 * subcategory opens its POI list.
 */
package com.tellador.nebbiu;

import android.content.Intent;
import android.os.Bundle;

import com.tellador.nebbiu.base.BaseListAdapter;
import com.tellador.nebbiu.base.fragments.BaseListFragment;
import com.tellador.nebbiu.models.AnnuaireCategory;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetAnnuaireCategoriesListRequest;
import com.tellador.nebbiu.rest.myapi.myprovider.request.GetAnnuaireMainCategoriesListRequest;
import com.octo.android.robospice.request.SpiceRequest;

import core.Constants;

public class AnnuaireCategoriesListFragment extends BaseListFragment<AnnuaireCategory, AnnuaireCategory.List> implements BaseListAdapter.Callback {


    private AnnuaireCategory parentCategory;
    private Town town;

    public static AnnuaireCategoriesListFragment newInstance(Town town, AnnuaireCategory parent) {
        AnnuaireCategoriesListFragment fragment = new AnnuaireCategoriesListFragment();
        Bundle args = new Bundle();
        // Null values are stored too, so containsKey succeeds in onCreate and the fields end up
        // null.
        args.putParcelable(Constants.Intent.KEY_TOWN, town);
        args.putParcelable(Constants.Intent.KEY_ANNUAIRE_CATEGORY, parent);
        fragment.setArguments(args);
        return fragment;
    }
    public static AnnuaireCategoriesListFragment newInstance(Town town) {
        return newInstance(town, null) ;
    }

    public AnnuaireCategoriesListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(Constants.Intent.KEY_TOWN))
                this.town = args.getParcelable(Constants.Intent.KEY_TOWN);

            if (args.containsKey(Constants.Intent.KEY_ANNUAIRE_CATEGORY))
                this.parentCategory = args.getParcelable(Constants.Intent.KEY_ANNUAIRE_CATEGORY);
        }
    }

    @Override
    protected BaseListAdapter<AnnuaireCategory> getAdapter() {
        return new AnnuaireCategoriesListAdapter(getActivity(), getActivity(), this, parentCategory, town);
    }

    @Override
    protected SpiceRequest<AnnuaireCategory.List> getRequest() {
        // A null parent means the top-level screen, so the main-category request is used.
        return parentCategory != null ? new GetAnnuaireCategoriesListRequest(parentCategory.getNodeId()) : new GetAnnuaireMainCategoriesListRequest();
    }

    @Override
    public void onItemClicked(int position) {
        // The position is already a list index because the adapter's holder removes the header
        // offset.
        if(parentCategory == null){
            Intent i = new Intent(getActivity(), AnnuaireCategoriesListActivity.class);
            i.putExtra(Constants.Intent.KEY_ANNUAIRE_CATEGORY, listItems.get(position));
            i.putExtra(Constants.Intent.KEY_TOWN, town);
            startActivity(i);
        }else{
            AnnuaireCategory categorySelected = listItems.get(position);
            // Linking the child to its parent lets the POI list fall back to the parent's icon
            // when the child has none.
            if(categorySelected != null)
                categorySelected.setParent(parentCategory);

            Intent i = new Intent(getActivity(), AnnuairePoiListActivity.class);
            i.putExtra(Constants.Intent.KEY_ANNUAIRE_CATEGORY, categorySelected);
            i.putExtra(Constants.Intent.KEY_TOWN, town);
            startActivity(i);
        }
    }
}

/*
 * Host screen for a category list: setupExtras reads an optional parent category and town from the
 * intent, and getContainerFragment passes both to the list fragment. A missing key leaves the
 * field null, and the fragment then lists top-level categories.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tellador.nebbiu.base.activities.BaseWithSingleContainerActivity;
import com.tellador.nebbiu.models.AnnuaireCategory;
import com.tellador.nebbiu.models.Town;

import core.Constants;

public class AnnuaireCategoriesListActivity extends BaseWithSingleContainerActivity {


    private AnnuaireCategory parentCategory;
    private Town town;

    @Override
    protected void setupExtras(Bundle extras) {
        if(extras != null){
            if(extras.containsKey(Constants.Intent.KEY_ANNUAIRE_CATEGORY))
                parentCategory = extras.getParcelable(Constants.Intent.KEY_ANNUAIRE_CATEGORY);

            if(extras.containsKey(Constants.Intent.KEY_TOWN))
                town = extras.getParcelable(Constants.Intent.KEY_TOWN);
        }
    }

    @Override
    protected Fragment getContainerFragment() {
        // Either argument may be null. The fragment keys its request and header on whether the
        // parent category is null.
        return AnnuaireCategoriesListFragment.newInstance(town, parentCategory);
    }
}

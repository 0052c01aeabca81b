/*
 * Shows a dialog with two spinners for choosing a news category and a sort order. newInstance
 * stores the starting values in the arguments, and onCreate copies them into fields that default
 * to -1 and date descending. Each spinner's selection listener overwrites its field. The OK button
 * passes both current fields to the listener set through setOnDialogClickedListener, while Cancel
 * passes nothing.
 */
package com.tellador.nebbiu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.tellador.nebbiu.helpers.WidgetsHelper;
import com.tellador.nebbiu.models.FilterSortItem;
import com.tellador.nebbiu.models.NewsCategory;
import com.tellador.nebbiu.sqlite.DatabaseManager;
import com.tellador.nebbiu.rest.myapi.RestApiConstants;

import core.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * News FILTERS DIALOG FRAGMENT
 */
public class NewsFiltersDialogFragment extends DialogFragment {

    /*******************************************************************************************************
     * DATA MEMBERS
     ******************************************************************************************************/

    private int categoryNodeId = -1;
    /**
     * Used when the arguments carry no sort key, and also to pick the spinner row shown first.
     */
    private String filterSortBy = RestApiConstants.Filter.SORT_BY_DATE_DESC;

    /*******************************************************************************************************
     * METHODS : CALLBACK
     ******************************************************************************************************/

    // Fragment callback
    protected OnDialogClickedListener callback = null;

    /*******************************************************************************************************
     * METHODS : ON DIALOG CLICKED LISTENER
     ******************************************************************************************************/

    public interface OnDialogClickedListener {
        /**
         * categoryNodeId is -1 when the "all categories" row is chosen. sortKey is one of the two
         * RestApiConstants sort values offered.
         */
        void onFiltersSelected(int categoryNodeId, String sortKey);
    }

    /*******************************************************************************************************
     * METHODS : ON DIALOG CLICKED LISTENER SETTER
     ******************************************************************************************************/

    public void setOnDialogClickedListener(OnDialogClickedListener callback) {
        this.callback = callback;
    }

    /*******************************************************************************************************
     * METHODS : INSTANTIATION
     ******************************************************************************************************/

    public static NewsFiltersDialogFragment newInstance(int categoryNodeId, String sortBy) {
        NewsFiltersDialogFragment fragment = new NewsFiltersDialogFragment();

        // Pass each needed field
        Bundle args = new Bundle();
        args.putInt(Constants.Intent.KEY_FILTER_CATEGORY_NODE_ID, categoryNodeId);
        args.putString(Constants.Intent.KEY_FILTER_SORT_BY, sortBy);

        fragment.setArguments(args);

        return fragment;
    }

    /*******************************************************************************************************
     * METHODS : LIFE CYCLE
     ******************************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed fields
        Bundle args = getArguments();
        // Missing arguments or missing keys keep the field defaults.
        if (args != null) {
            if (args.containsKey(Constants.Intent.KEY_FILTER_CATEGORY_NODE_ID)) {
                categoryNodeId = args.getInt(Constants.Intent.KEY_FILTER_CATEGORY_NODE_ID);
            }
            if (args.containsKey(Constants.Intent.KEY_FILTER_SORT_BY)) {
                filterSortBy = args.getString(Constants.Intent.KEY_FILTER_SORT_BY);
            }
        }
    }

    /*******************************************************************************************************
     * METHODS : DIALOG
     ******************************************************************************************************/

    private View getDialogView() {
        // Inflated without a parent, so the view is attached only by the AlertDialog through
        // setView.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.news_filters_dialog, null);

        // SPINNERS
        Spinner spinnerSort = (Spinner) dialogView.findViewById(R.id.spinner_sort);
        Spinner spinnerCategory = (Spinner) dialogView.findViewById(R.id.spinner_category);

        setupSpinnerSort(spinnerSort);
        setupSpinnerCategory(spinnerCategory);

        return dialogView;
    }

    private void setupSpinnerSort(Spinner spinner) {
        // list holds the sort values and spinnerItems their labels, at the same indices, so a
        // spinner position maps straight back to a value.
        final List<FilterSortItem> list = new ArrayList<>();
        final List<String> spinnerItems = new ArrayList<>();

        // CLASS : ITEM
        int indexDefault = -1;
        list.add(new FilterSortItem(getResources().getString(R.string.news_filter_sort_date_desc), RestApiConstants.Filter.SORT_BY_DATE_DESC));
        // These two rows, in this order, are the only sort choices; position 0 is date descending.
        list.add(new FilterSortItem(getResources().getString(R.string.news_filter_sort_date_asc), RestApiConstants.Filter.SORT_BY_DATE_ASC));

        // SPINNER LIST
        for (int i = 0; i < list.size(); i++) {
            FilterSortItem item = list.get(i);
            if (item != null) {
                spinnerItems.add(item.getKey());
                // select default
                if (!TextUtils.isEmpty(item.getValue()) && item.getValue().equals(filterSortBy)) {
                    indexDefault = i;
                }
            }
        }

        // SETUP
        spinner.setAdapter(WidgetsHelper.getSimpleSpinnerAdapter(getActivity(), spinnerItems));
        spinner.setSelection(indexDefault);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Reads the value at the same index as the chosen label.
                filterSortBy = list.get(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
    }

    private void setupSpinnerCategory(Spinner spinner) {
        final List<NewsCategory> list = new ArrayList<>();

        // CLASS : ITEM
        int indexDefault = -1;
        // The "all" row carries node id -1 and sits at index 0. Because categoryNodeId also
        // defaults to -1, this row is preselected when no category was passed.
        list.add(new NewsCategory(indexDefault, getActivity().getResources().getString(R.string.filter_category_all)));

        List<NewsCategory> listFromDb = DatabaseManager.getInstance().getHelper().getDaoNewsCategory().getAll();

        // SPINNER LIST
        List<String> spinnerItems = new ArrayList<>();
        // A null result from the database leaves only the "all" row.
        if (listFromDb != null) {
            list.addAll(listFromDb);
        }
        for (int i = 0; i < list.size(); i++) {
            NewsCategory category = list.get(i);
            if (category != null) {
                spinnerItems.add(category.getName());
                // select default
                if (category.getNodeId() == categoryNodeId) {
                    indexDefault = i;
                }
            }
        }

        // SETUP
        spinner.setAdapter(WidgetsHelper.getSimpleSpinnerAdapter(getActivity(), spinnerItems));
        spinner.setSelection(indexDefault);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Maps the chosen position back to its category, so choosing "all" sets -1.
                categoryNodeId = list.get(position).getNodeId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
    }

    @NonNull
    @Override
    public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog made by super is discarded; the AlertDialog below is the one shown.
        super.onCreateDialog(savedInstanceState);

        return new AlertDialog.Builder(getActivity())
                .setView(getDialogView())
                .setNegativeButton(R.string.dialog_cancel_btn, null)
                .setPositiveButton(R.string.dialog_ok_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // Sends the field values current at the time of the click: the last
                            // spinner choices, or the starting values if nothing changed.
                            callback.onFiltersSelected(categoryNodeId, filterSortBy);
                        }
                    }
                })
                .create();
    }

}

/*
 * Lets the user pick a favorite town from a dialog that cannot be cancelled. It lists a "none"
 * entry first, then every town in the local database. Tapping a row only records it in the town
 * field and refreshes the adapter. The positive button writes the choice to TownSession and
 * reports it to the listener, while the negative button reports a cancel and leaves the session as
 * it was. If no listener has been set, the buttons just close the dialog.
 */
package com.tellador.nebbiu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.models.session.TownSession;
import com.tellador.nebbiu.sqlite.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class FavoriteTownDialogFragment extends DialogFragment {
    // ==============================================
    // Local constantes
    // ==============================================
    public static final String TAG = FavoriteTownDialogFragment.class.getSimpleName();
    // ==============================================
    // Local params
    // ==============================================
    private Town town;

    protected OnDialogClickedListener callback = null;

    // ==============================================
    // Local methods
    // ==============================================
    public void setOnDialogClickedListener(OnDialogClickedListener listener) {
        this.callback = listener;
    }

    private List<Town> getListItems() {
        List<Town> listItems = new ArrayList<>();
        // This entry always comes first, so it is the top row. setTownSession treats a town whose
        // object id is 0 as no favorite.
        listItems.add(new Town(getActivity().getResources().getString(R.string.favorite_town_dialog_item_none)));

        // Récupération de la liste des communes en base
        List<Town> listFromDb = DatabaseManager.getInstance().getHelper().getDaoTown().getAll();
        // A null or empty result from the database leaves only the none entry.
        if (listFromDb != null && !listFromDb.isEmpty())
            listItems.addAll(listFromDb);

        return listItems;
    }

    /**
     * The session is cleared first, so picking an entry with id 0 removes any stored favorite, and
     * town is then set to null so the listener receives null. If the user pressed the button
     * without tapping a row, town is still null and the session is left untouched.
     */
    private void setTownSession() {
        if (town != null) {
            TownSession townSession = new TownSession(getActivity());
            townSession.clear();
            if (town.getObjectId() != 0)
                townSession.create(town);
            else
                town = null;
        }
    }

    private View getDialogView() {
        ListView listView = (ListView) getActivity().getLayoutInflater().inflate(R.layout.favorite_town_dialog, null);

        final List<Town> listItems = getListItems();
        final FavoriteTownDialogAdapter adapter = new FavoriteTownDialogAdapter(listItems, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View itemView, int position, long itemId) {
                // position indexes the same listItems the adapter was built from. The object id
                // passed to refresh tells the adapter which row is now chosen.
                town = listItems.get(position);
                if (town != null)
                    adapter.refresh(town.getObjectId());
            }
        });

        return listView;
    }

    // ==============================================
    // Parent methods
    // ==============================================
    @NonNull
    @Override
    public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and touches outside do not close the dialog, so the user leaves it through
        // one of the two buttons.
        setCancelable(false);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.favorite_town_dialog_title)
                .setView(getDialogView())
                .setPositiveButton(R.string.favorite_town_dialog_positive_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On enregistre la commune au niveau de la session
                        setTownSession();

                        if (callback != null)
                            callback.onTownSelected(town);
                    }
                })
                .setNegativeButton(R.string.favorite_town_dialog_negative_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null)
                            callback.onCancel();
                    }
                })
                .setCancelable(false)
                .create();
    }

    // ==============================================
    // Interfaces
    // ==============================================
    public interface OnDialogClickedListener {
        void onTownSelected(Town town);

        void onCancel();
    }
}

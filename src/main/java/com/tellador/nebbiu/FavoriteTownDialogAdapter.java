package com.tellador.nebbiu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.models.TownItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the favourite-town dialog: the town name with a radio mark, checked on the row chosen
 * last through refresh. No row starts checked.
 */
public class FavoriteTownDialogAdapter extends BaseAdapter {

    private final List<TownItem> listItems = new ArrayList<>();
    private final LayoutInflater inflater;

    public FavoriteTownDialogAdapter(List<Town> listTowns, Context context) {
        this.inflater = LayoutInflater.from(context);
        for (Town town : listTowns) {
            listItems.add(new TownItem(town));
        }
    }

    /**
     * Checks the rows whose town has this object id (0 is the "none" row) and unchecks the others.
     */
    public void refresh(int objectId) {
        for (TownItem item : listItems) {
            item.setChecked(item.getTown() != null && item.getTown().getObjectId() == objectId);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public TownItem getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        TownItem item = listItems.get(position);
        view.setText(item.getTown() != null ? item.getTown().getName() : null);
        view.setChecked(item.isChecked());
        return view;
    }
}

/*
 * Builds spinner adapters that use the platform's stock spinner layouts.
 */
package com.tellador.nebbiu.helpers;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class WidgetsHelper
{
	/**
	 * The closed spinner shows simple_spinner_item and the open list simple_spinner_dropdown_item,
	 * both over listItems as given.
	 */
	public static ArrayAdapter<String> getSimpleSpinnerAdapter(Context context, List<String> listItems)
	{
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listItems);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return spinnerArrayAdapter;
	}
}

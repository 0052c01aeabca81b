/*
 * Shows a block of text passed in the extras on its own screen, with the action bar title also
 * taken from the extras.
 */
package com.tellador.nebbiu;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tellador.nebbiu.base.activities.BaseActivity;

import core.Constants;

public class TownFicheTextMoreActivity extends BaseActivity {

    private String abTitle;
    private String abSubtitle;
    private String text;
    private TextView tvText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both steps read fields filled during super.onCreate, so they must run after it.
        setupActionBar();
        renderView();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.town_text_more;
    }

    @Override
    protected void setupViews() {
        tvText = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    protected void setupExtras(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey(Constants.Intent.KEY_AB_TITLE)) {
                abTitle = extras.getString(Constants.Intent.KEY_AB_TITLE);
            }
            if (extras.containsKey(Constants.Intent.KEY_AB_SUBTITLE)) {
                abSubtitle = extras.getString(Constants.Intent.KEY_AB_SUBTITLE);
            }

            if (extras.containsKey(Constants.Intent.KEY_TEXT)) {
                text = extras.getString(Constants.Intent.KEY_TEXT);
            }
        }
    }

    private void setupActionBar() {
        // actionBar comes from the base activity; the title is set only when it exists, and a
        // missing title extra leaves abTitle null.
        if (actionBar != null) {
            setActionBarTitle(abTitle);
        }
    }

    private void renderView() {

        // A missing or empty text extra leaves the TextView showing whatever the layout gives it.
        if (!TextUtils.isEmpty(text)) {
            tvText.setText(text);
        }
    }
}

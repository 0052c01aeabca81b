package com.tellador.nebbiu;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tellador.nebbiu.base.activities.BaseActivity;

/**
 * Shows a block of text with a title from the extras "ab_title" and "text".
 */
public class TownFicheTextMoreActivity extends BaseActivity {

    private String abTitle;
    private String abSubtitle;
    private String text;
    private TextView tvText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set before the text. If there is no action bar, no title is set.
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
            if (extras.containsKey("ab_title")) {
                abTitle = extras.getString("ab_title");
            }
            if (extras.containsKey("ab_subtitle")) {
                abSubtitle = extras.getString("ab_subtitle");
            }

            if (extras.containsKey("text")) {
                text = extras.getString("text");
            }
        }
    }

    private void setupActionBar() {
        if (actionBar != null) {
            setActionBarTitle(abTitle);
        }
    }

    private void renderView() {

        // Null or empty text leaves the text view as it is in the layout.
        if (!TextUtils.isEmpty(text)) {
            tvText.setText(text);
        }
    }
}

package com.tellador.nebbiu.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellador.nebbiu.R;

/**
 * 
 * Custom header view showing a title and an optional caption, both read from the XML attributes.
 *
 */
public class MyHeaderTitleView extends LinearLayout {

	/**
	 * Only the two-argument constructor fills this in together with attrs, and only that
	 * constructor builds the content.
	 */
	private Context					context;
	
	/**
	 * Custom attributes given when the view is inflated.
	 */
	private AttributeSet			attrs;

	/**
	 * Header custom view constructor.
	 * @param context context caller
	 */
	public MyHeaderTitleView(Context context) {
		// Nothing is inflated on this path, so a view created from code has no title or caption
		// children.
		super(context);
		
		this.context = context;
	}
	
	/**
	 * Header custom view constructor.
	 * @param context context caller
	 * @param attrs custom attributes
	 */
	public MyHeaderTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		this.attrs = attrs;
		
		setupView();
	}

	/**
	 * Setup the custom header view, based on the {@code AttributeSet} attributes. The {@code my_header_title_view} layout it's inflated into
	 * the parent layout.
	 */
	private void setupView() {
		// Title and caption are read here, before inflating, because the TypedArray is released
		// straight after.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyHeaderTitleView, 0, 0);

		String textTitle = a.getString(R.styleable.MyHeaderTitleView_title);
		String textCaption = a.getString(R.styleable.MyHeaderTitleView_caption);
		// The TypedArray must not be read after recycle().
		a.recycle();

		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout's children are added to this view and the lookups
		// below can find them.
		li.inflate(R.layout.my_header_title_view, this, true);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		TextView tvCaption = (TextView) findViewById(R.id.tv_caption);

		// If the layout has no such ids, the text is simply not set.
		if (tvTitle != null) {
			tvTitle.setText(textTitle);
		}

		if (tvCaption != null) {
			// A null or empty caption is hidden with GONE, so it takes no space under the title.
			if (!TextUtils.isEmpty(textCaption)) {
				tvCaption.setVisibility(LinearLayout.VISIBLE);
				tvCaption.setText(textCaption);
			} else {
				tvCaption.setVisibility(LinearLayout.GONE);
			}
		}

	}
}

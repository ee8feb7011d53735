/*
 * Shows one ContentData as a single-row RecyclerView: a bold title and an HTML-rendered
 * description, each with its own font from assets. setContent swaps the item and calls
 * notifyDataSetChanged so the row rebinds. A null content leaves the row's views unchanged. Every
 * position has view type 0, and both switch branches in onCreateViewHolder and onBindViewHolder do
 * the same work, so position does not change the result.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldelor.android.app.R;
import com.jaldelor.android.app.model.ContentData;

public class StoryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Log tag taken from the full class name.
	 */
	private String tag = StoryRecyclerViewAdapter.class.getName();
	private ContentData content;

	private Context context;

	int position;

	SharedPreferences preferences;

	public StoryRecyclerViewAdapter(Context context, ContentData content, SharedPreferences preferences) {
		this.context = context;
		this.content = content;
		this.preferences = preferences;
	}

	/**
	 * notifyDataSetChanged makes the single row rebind with the new content.
	 */
	public void setContent(ContentData content) {
		this.content = content;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder viewHolder = null;
		View v;
		switch (viewType) {
		case 0:
			Log.i(tag, "ViewType = 0");
			// Inflated with the parent but not attached, so the root's layout params are kept and
			// RecyclerView adds the view itself.
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_story, parent, false);
			viewHolder = new ViewHolderMainStory(v, viewType);
			break;
		default:
			Log.i(tag, "ViewType = 0");
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_story, parent, false);
			viewHolder = new ViewHolderMainStory(v, viewType);
			break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		switch (position) {
		case 0:
			ViewHolderMainStory viewHolder0 = (ViewHolderMainStory) holder;
			if (content != null) {
				// setting fonts for textviews
				Typeface typefaceMerriWeather = Typeface.createFromAsset(context.getAssets(), "fonts/Merriweather-Bold.ttf");
				// Both typefaces are loaded from assets again on every bind.
				Typeface typefaceSourceSansPro = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.otf");

				viewHolder0.titleView.setText(content.name);
				viewHolder0.titleView.setTypeface(typefaceMerriWeather);

				// pictureDescription is treated as HTML markup and rendered as styled text.
				viewHolder0.descriptionView.setText(Html.fromHtml(content.pictureDescription));
				viewHolder0.descriptionView.setTypeface(typefaceSourceSansPro);
				// Adds no extra spacing and sets lines to 1.5 times normal height.
				viewHolder0.descriptionView.setLineSpacing(0, 1.5f);
			}
			break;
		default:
			ViewHolderMainStory viewHolder = (ViewHolderMainStory) holder;
			if (content != null) {
				// setting fonts for textviews
				Typeface typefaceMerriWeather = Typeface.createFromAsset(context.getAssets(), "fonts/Merriweather-Bold.ttf");
				Typeface typefaceSourceSansPro = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.otf");

				viewHolder.titleView.setText(content.name);
				viewHolder.titleView.setTypeface(typefaceMerriWeather);

				viewHolder.descriptionView.setText(Html.fromHtml(content.pictureDescription));
				viewHolder.descriptionView.setTypeface(typefaceSourceSansPro);
				viewHolder.descriptionView.setLineSpacing(0, 1.5f);
			}
			break;
		}

	}

	@Override
	public int getItemCount() {
		// The list always has exactly one row, whether or not content is set.
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		Log.i(tag, "current position=" + position);
		// The last position asked about is stored before the type is computed.
		this.position = position;
		int viewType = position;
		switch (position) {
		default:
			// The switch has only a default branch, so every position maps to type 0.
			viewType = 0;
			break;
		}
		return viewType;
	}

	/**
	 * Finds the title and description views of content_story by id.
	 */
	class ViewHolderMainStory extends RecyclerView.ViewHolder {
		TextView titleView;
		TextView descriptionView;

		public ViewHolderMainStory(View itemView, int viewType) {
			super(itemView);

			titleView = (TextView) itemView.findViewById(R.id.howto_title);
			descriptionView = (TextView) itemView.findViewById(R.id.howto_description);
		}
	}

}

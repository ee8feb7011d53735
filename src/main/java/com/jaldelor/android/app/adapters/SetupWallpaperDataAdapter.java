/*
 * Lists wallpaper content items in a RecyclerView, each shown as a picture with its name. Tapping
 * the picture reports the item's position through itemCallback. A null or empty list still yields
 * one item of view type 0, which onBindViewHolder leaves unbound, so one blank row shows. Pictures
 * load from a local Uri when assetManager has one for the URL, otherwise from the URL itself.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldelor.android.app.ItemSelectedCallBack;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.utils.Utils;

import java.util.List;

public class SetupWallpaperDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<ContentData> contents;
	private Context context;
	private AssetManager assetManager;
	private ItemSelectedCallBack itemCallback;

	/**
	 * Holds the picture and title views of one content_view row.
	 */
	class ContentHolder extends RecyclerView.ViewHolder {

		public ImageView imageView;

		public TextView titleView;

		public ContentHolder(View view) {
			super(view);

			imageView = (ImageView) view.findViewById(R.id.content_view);
			titleView = (TextView) view.findViewById(R.id.content_name);

		}
	}

	public SetupWallpaperDataAdapter(List<ContentData> contents, Context context, AssetManager assetManager, ItemSelectedCallBack itemCallback) {
		this.contents = contents;
		this.context = context;
		this.assetManager = assetManager;
		this.itemCallback = itemCallback;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		View v;
		// The view is inflated without a parent, so layout_* attributes on the root of
		// content_view are dropped and RecyclerView supplies default layout params.
		v = LayoutInflater.from(context).inflate(R.layout.content_view, null);

		return new ContentHolder(v);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// The single item reported for a null or empty list (type 0) has no content to show.
		if (getItemViewType(position) == 0) return;

		ImageView imageView = ((ContentHolder) holder).imageView;
		TextView titleView = ((ContentHolder) holder).titleView;

		// The Uri from assetManager decides between the local and remote loaders, and both get the
		// same pictureUrl.
		Uri uri = assetManager.getUri(contents.get(position).pictureUrl);
		if (uri != null) {
			Utils.loadImage(uri, contents.get(position).pictureUrl, context, imageView);
		} else {
			Utils.loadImageUrl(contents.get(position).pictureUrl, context, imageView);
		}
		titleView.setText(contents.get(position).name);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The position is captured when the row is bound.
				itemCallback.onItemSelected(position);

			}
		});
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public int getItemCount() {
		// A null or empty list still reports one row, matching type 0 below.
		return contents != null && contents.size() > 0 ? contents.size() : 1;
	}

	@Override
	public int getItemViewType(int position) {
		return contents != null && contents.size() != 0 ? 1 : 0;
	}
}

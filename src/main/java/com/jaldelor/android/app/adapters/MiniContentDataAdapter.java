/*
 * Shows content cards, each an image with a title. When the list is null or empty it shows a
 * single placeholder row saying nothing is there instead. getItemCount and getItemViewType agree
 * on this: an empty list gives one row of type 0, and otherwise every row is type 1.
 * onCreateViewHolder and onBindViewHolder pick the holder by that type. Tapping a card's image
 * logs a click event and starts HomeActivity with the content as JSON and a launch extra chosen by
 * category.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldelor.android.app.HomeActivity;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.utils.AmplitudeLog;
import com.jaldelor.android.app.utils.ClevertapLog;
import com.jaldelor.android.app.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MiniContentDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ContentData> contents;
    private AssetManager assetManager;
    /**
     * 0, 1 and 2 each choose a different launch extra for HomeActivity; any other value adds none.
     */
    private int category;

    public MiniContentDataAdapter(List<ContentData> contents, Context context, AssetManager assetManager, int category){
        this.contents = contents;
        this.context = context;
        this.assetManager = assetManager;
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 gets the placeholder; type 1 and any other value get a content card.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType){
            case 0:
                // Both layouts are inflated without a parent, so their root layout parameters are
                // not applied.
                ViewGroup placeholderContainer = (ViewGroup) inflater.inflate(R.layout.item_placeholder_with_text, null);
                viewHolder = new Placeholder(placeholderContainer);
                break;
            case 1:
                ViewGroup container = (ViewGroup) inflater.inflate(R.layout.item_mini_content_card, null);
                viewHolder = new ContentHolder(container);
                break;
            default:
                container = (ViewGroup) inflater.inflate(R.layout.item_mini_content_card, null);
                viewHolder = new ContentHolder(container);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the type that getItemViewType gave this holder.
        switch (viewHolder.getItemViewType()){
            case 0:
                bindPlaceholder((Placeholder) viewHolder);
                break;
            case 1:
                bindContentHolder((ContentHolder) viewHolder, position);
                break;
            default:
                // getItemViewType returns only 0 or 1, so this branch is not reached.
                bindPlaceholder((Placeholder) viewHolder);
                break;
        }

    }

    public void bindContentHolder(ContentHolder holder, final int position){
        // Prefer a locally available asset, fall back to the remote picture URL
        Uri uri = assetManager.getUri(contents.get(position).pictureUrl);
        if(uri == null) {
            uri = Uri.parse(contents.get(position).pictureUrl);
        }
        // fit() with centerCrop fills the view and crops the overflow; card_placeholder shows
        // until the load finishes.
        Picasso.with(context).load(uri).fit().centerCrop().placeholder(R.drawable.card_placeholder).into(holder.imageView);
        holder.titleView.setText(contents.get(position).name);
        
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is not an
                // Activity.
                Intent intent = new Intent(context, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only one extra is added, and it marks which group of stories the screen opens
                // with.
                if(category == 0){
                    intent.putExtra("isliked.stories.launch", true);
                }else if(category == 1){
                    intent.putExtra("isself.contributed.stories.launch", true);
                }else if(category == 2){
                    intent.putExtra("isexpert.contributed.stories.launch", true);
                }
                
                // The item is read at tap time, using the position captured when the row was
                // bound.
                ContentData data = contents.get(position);
	    			 // Both event loggers receive the same event, with the user's id, the user's
	    			 // name and the content id as a string.
	    			 AmplitudeLog.logEvent(new AmplitudeLog.AppEventBuilder("Profile_Jaldelor_Click").
	    					 addProperty("USER_ID", Utils.getUid(context)).
	    					 addProperty("USER_NAME", Utils.getUsername(context)).
	    					 addProperty("Jaldelor_Id", Integer.toString(data.id)).
	    					 build());					 
	     			 ClevertapLog.logEvent(new ClevertapLog.AppEventBuilder("Profile_Jaldelor_Click").
	     					 addProperty("USER_ID", Utils.getUid(context)).
	     					 addProperty("USER_NAME", Utils.getUsername(context)).
	     					 addProperty("Jaldelor_Id", Integer.toString(data.id)).
	     					 build());
                // The whole ContentData travels as a Gson JSON string under the key
                // target_content.
                intent.putExtra("target_content", new Gson().toJson(data));
                context.startActivity(intent);
            }
        });
    }

    public void bindPlaceholder(Placeholder placeholder){
        placeholder.messageView.setText("Nothing to display!!");
    }

    @Override
    public long getItemId(int position) {
        // Every item has id 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Example: a null or empty list gives 1 row for the placeholder; 4 items give 4 rows.
        return (contents != null && contents.size() > 0)?contents.size():1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list has items, never on the position.
        return (contents != null && contents.size() != 0)?1:0;
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public ContentHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.picture);
            titleView = (TextView) v.findViewById(R.id.title);
        }
    }

    class Placeholder extends RecyclerView.ViewHolder {
        TextView messageView;
        public Placeholder(View v) {
            super(v);
            messageView = (TextView) v.findViewById(R.id.placeholder_text);
        }
    }
}

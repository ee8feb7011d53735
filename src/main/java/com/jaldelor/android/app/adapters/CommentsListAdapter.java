/*
 * Shows comments in a RecyclerView, one row per CommentData in the list given to the constructor.
 * onCreateViewHolder inflates the item_comment layout into a CommentViewHolder, which looks up its
 * five child views once. onBindViewHolder then fills those views from the comment at the row's
 * position. getItemCount reads the size of that same list on each call.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldelor.android.app.R;
import com.jaldelor.android.app.model.CommentData;
import com.jaldelor.android.app.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentsListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so row contents and row count come from whatever this list
     * holds when RecyclerView asks.
     */
    private ArrayList<CommentData> comments;
    /**
     * Passed to Picasso when avatars are loaded.
     */
    private Context context;

    public CommentsListAdapter(Context context, ArrayList<CommentData> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentViewHolder instances.
        bindCommentViewHolder((CommentViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCommentViewHolder(viewGroup, viewType);
    }

    /**
     * Caches the row's child views so binding does not search the layout again; commentId records
     * which comment the row was last bound to.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private int commentId;
        private ImageView avatarView;
        private TextView nameView;
        private TextView descriptionView;
        private TextView timeView;
        private TextView commentView;

        public CommentViewHolder(View v) {
            super(v);
            avatarView = (ImageView) v.findViewById(R.id.comment_avatar);
            nameView = (TextView) v.findViewById(R.id.profile_name);
            descriptionView = (TextView) v.findViewById(R.id.description);
            timeView = (TextView) v.findViewById(R.id.timestamp);
            commentView = (TextView) v.findViewById(R.id.comment);
        }
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType){
        // The parent supplies layout parameters, but false leaves the row unattached because
        // RecyclerView adds rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * Fills one row from comments at position, and position must lie within the list. Without
     * personDetails the name is cleared, the default avatar shown and the description hidden.
     */
    public void bindCommentViewHolder(CommentViewHolder holder, int position){
        CommentData commentData = comments.get(position);

        holder.commentId = commentData.commentId;

        // A recycled row may still show another comment's person, so every case sets all three.
        if(commentData.personDetails != null){
            holder.nameView.setText(commentData.personDetails.name);
            // A URL is loaded by Picasso, with a grey placeholder until the load finishes and
            // fit() scaling it to the view; a null URL sets the default avatar directly.
            if(commentData.personDetails.imageUrl != null)
                Picasso.with(context).load(commentData.personDetails.imageUrl).placeholder(R.drawable.background_grey).fit().into(holder.avatarView);
            else
                holder.avatarView.setImageResource(R.drawable.default_avatar);
            // A missing or empty description uses GONE, so the view takes no space instead of
            // leaving a blank line.
            if(Utils.isNotEmpty(commentData.personDetails.description)) {
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(commentData.personDetails.description);
            }else{
                holder.descriptionView.setVisibility(View.GONE);
            }
        }else{
            holder.nameView.setText(null);
            holder.avatarView.setImageResource(R.drawable.default_avatar);
            holder.descriptionView.setVisibility(View.GONE);
        }

        // The time and comment text are set for every row, with or without person details.
        holder.timeView.setText(Utils.formatDate(commentData.ingestionTime));
        holder.commentView.setText(commentData.comment);
    }

    @Override
    public int getItemCount(){
        return comments.size();
    }
}

/*
 * Supplies ViewPager pages, one per postcard, each an inflated layout whose image Picasso loads
 * from the postcard's picture URL. setPostcards swaps the list, shows or hides the empty view and
 * makes the pager rebuild its pages. A tap on a page image passes that page's position to the
 * callback.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldelor.android.app.ItemSelectedCallBack;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.model.Postcard;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter class turning the myPostcards data into viewpager compatible format
 */
public class MyPostcardsAdapter extends PagerAdapter
{
    private Context context;
    private List<Postcard> postcards;
    private View emptyView;
    private ItemSelectedCallBack callback;
    /**
     * Cleared by the first setPostcards call and never set again, so only pages built before real
     * data arrive get the card-back background.
     */
    private boolean showPlaceholder = true;


    public MyPostcardsAdapter(Context context, List<Postcard> postcards, View emptyView, ItemSelectedCallBack callback) {
        this.context = context;
        this.postcards = postcards;
        this.emptyView = emptyView;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // setPostcards accepts a null list
        return postcards == null ? 0 : postcards.size();
    }

    @Override
    public boolean isViewFromObject(View object, Object o) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return object == o;
    }


    @Override
    public int getItemPosition(Object o){
        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages,
        // so a new list is shown even at positions that still exist.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {

        // Inflated unattached because the pager expects the adapter to add the page, done below
        // with addView.
        ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.postcard_layout, container, false);

        final ImageView postcardView = (ImageView) v.findViewById(R.id.postcard_img);


        if (showPlaceholder){
            postcardView.setBackground(ContextCompat.getDrawable(context, R.drawable.card_back_holder));
        }

        Picasso.with(context)
                .load(postcards.get(position).pictureUrl)
                .fit().placeholder(R.drawable.loader_img_gray)
                .into(postcardView);

        container.addView(v);

        postcardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemSelected(position);
            }
        });

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public void setPostcards(List<Postcard> postcards)
    {
        this.showPlaceholder = false;
        this.postcards = postcards;

        // A null list and an empty one both show the empty view; getCount reports 0 for either, so
        // no page is requested.
        if(postcards == null || postcards.size() == 0)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }

        notifyDataSetChanged();
    }

}

/*
 * Pages one MainScreenView per ContentData in a ViewPager and reuses page objects instead of
 * building one for each position. instantiateItem creates a page and attaches its root view when
 * no recycled page is free. Otherwise it takes a recycled page, moves that page's position entry
 * and resets it to the new content. destroyItem resets a page's state and returns it to the
 * recycled list. Two maps link root views and positions to their pages, so getViewAt can hand
 * callers the page at a position.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.managers.ContentManager;
import com.jaldelor.android.app.managers.PostcardDraftManager;
import com.jaldelor.android.app.managers.WallpaperFeedManager;
import com.jaldelor.android.app.model.ContentData;
import com.jaldelor.android.app.views.MainScreenView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainScreenViewAdapter extends PagerAdapter {

    private List<ContentData> contents;
    /**
     * Pages freed by destroyItem and waiting for reuse; they are taken from the front.
     */
    private List<MainScreenView> recycledViews = new ArrayList<>();
    /**
     * Keyed by the root ViewGroup that instantiateItem returns, which is the object destroyItem
     * later receives.
     */
    private Map<ViewGroup, MainScreenView> viewsByContainer = new HashMap<>();
    /**
     * Maps each position to its page; remapView keeps at most one entry per page as pages move.
     */
    private Map<Integer, MainScreenView> viewsByPosition = new HashMap<>();
    private final WallpaperFeedManager wallpaperFeedManager;
    private final AssetManager assetManager;
    private final ContentManager contentManager;
    private final PostcardDraftManager postcardDraftManager;
    private final SharedPreferences preferences;
    private Context context;
    /**
     * Passed to every new MainScreenView.
     */
    private final boolean isEditable;

    public MainScreenViewAdapter(boolean isEditable, WallpaperFeedManager wallpaperFeedManager, AssetManager assetManager, ContentManager contentManager, PostcardDraftManager postcardDraftManager, SharedPreferences preferences, List<ContentData> contents, Context context){
        this.isEditable = isEditable;
        this.wallpaperFeedManager = wallpaperFeedManager;
        this.assetManager = assetManager;
        this.contentManager = contentManager;
        this.postcardDraftManager = postcardDraftManager;
        this.preferences = preferences;
        this.contents = contents;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        return obtainView(container, position);
    }

    // Reuses a recycled view when one is available, otherwise creates and attaches a new one
    private ViewGroup obtainView(ViewGroup container, int position){
        if(recycledViews.isEmpty()){
            // Only a new page is added to the container and to viewsByContainer. A reused page
            // keeps its viewsByContainer entry, and destroyItem never detached it from the
            // container.
            MainScreenView view = new MainScreenView(context, preferences, contentManager, assetManager, wallpaperFeedManager, contents.get(position), isEditable, postcardDraftManager);
            ViewGroup viewGroup = view.getView();
            viewsByContainer.put(viewGroup, view);
            viewsByPosition.put(position, view);
            container.addView(viewGroup);
            return viewGroup;
        }else{
            MainScreenView screenView = recycledViews.get(0);
            // The position map is updated before the page is reset to its new content.
            remapView(position, screenView);
            screenView.resetContentData(contents.get(position));
            // This is the same page as screenView, still at index 0 until the removal below.
            ViewGroup viewGroup = recycledViews.get(0).getView();
            recycledViews.remove(0);
            return viewGroup;
        }
    }

    private void remapView(int position, MainScreenView mainScreenView){
        // Scans every entry to find the position this page is mapped to now; if several match, the
        // last one iterated wins.
        Set<Integer> keys = viewsByPosition.keySet();
        int previousPosition = -1;
        if(keys != null){
            Iterator<Integer> iterator = keys.iterator();
            while(iterator.hasNext()){
                int key = iterator.next();
                previousPosition = (viewsByPosition.get(key).equals(mainScreenView))?key:previousPosition;
            }
        }

        // Example: a page stored at 0 and reused for 3 loses key 0 and is stored under 3. A page
        // with no entry is simply added.
        if(previousPosition > -1){
            viewsByPosition.remove(previousPosition);
            viewsByPosition.put(position, mainScreenView);
        }else{
            viewsByPosition.put(position, mainScreenView);
        }
    }

    public MainScreenView getViewAt(int position){
        // Returns null for a position with no page, so callers must check.
        return (viewsByPosition.containsKey(position))?viewsByPosition.get(position):null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // This is the ViewGroup that obtainView returned.
        ViewGroup viewContainer = (ViewGroup) object;
        // Only pages created here are recycled; any other object is ignored.
        if(viewsByContainer.containsKey(viewContainer)){
            MainScreenView view = viewsByContainer.get(viewContainer);
            // State is cleared before the page can be handed out again. Its position entry stays
            // until remapView moves it.
            view.resetMainScreenState();
            recycledViews.add(view);
        }
    }

    @Override
    public int getCount(){
        return contents.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj){
        // A page matches only when its view is the exact root ViewGroup returned by
        // instantiateItem.
        return v == obj;
    }

    @Override
    public CharSequence getPageTitle(int position){
        return contents.get(position).name;
    }

    public void setContents(List<ContentData> contents){
        this.contents = contents;
        // Tells the ViewPager that the list was replaced.
        notifyDataSetChanged();
    }
}

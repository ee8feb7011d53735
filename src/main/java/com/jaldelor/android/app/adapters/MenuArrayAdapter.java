/*
 * Renders side-menu entries as text rows. A row handed back by the list is reused, and each row's
 * title is set from the SideMenuData at its position in a bold typeface.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaldelor.android.app.R;
import com.jaldelor.android.app.model.SideMenuData;

import java.util.ArrayList;

public class MenuArrayAdapter extends ArrayAdapter<SideMenuData> {

    Context context;
    /**
     * The same list given to ArrayAdapter, read directly in getView.
     */
    ArrayList<SideMenuData> menuItems;
    /**
     * Holds only the row bound last, because each getView overwrites it.
     */
    TextView titleView;

    public MenuArrayAdapter(Context context, int resource, ArrayList<SideMenuData> objects) {
        super(context, resource, objects);
        this.context = context;
        this.menuItems = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when none is handed back; the title lookup and text below run for
        // new and reused rows alike.
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_menuitem, parent, false);
        }
        titleView = (TextView) convertView.findViewById(R.id.menu_title);
        // The font is read from assets again on each call.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Merriweather-Bold.ttf");
        titleView.setTypeface(tf);
        titleView.setText(menuItems.get(position).menuText);

        return convertView;
    }
}

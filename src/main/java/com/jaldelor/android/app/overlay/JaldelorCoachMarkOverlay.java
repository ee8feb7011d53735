/*
 * Shows a small centred window over other apps with a title, a description, an image and a dismiss
 * button, all filled once in the constructor from its arguments. show and hide add and remove the
 * single inflated root view through OverlayManager. Pressing the dismiss button, or an outside
 * touch passed to onTouch, both end in hide. Since the same view is reused, show must not run
 * twice without a hide in between, or the add fails and is only printed.
 */
package com.jaldelor.android.app.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldelor.android.app.R;

public class JaldelorCoachMarkOverlay implements View.OnClickListener, View.OnTouchListener{

    final ViewGroup rootView;
    final Context context;

    TextView titleView;
    TextView descriptionView;
    ImageView imageView;
    TextView dismissButton;

    public JaldelorCoachMarkOverlay(Context context,String title,String desc, Drawable background) {
        this.context = context;

        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.overlay_coachmark,
                null, false);

        titleView = (TextView) rootView.findViewById(R.id.titleView);
        descriptionView = (TextView) rootView.findViewById(R.id.descriptionView);
        imageView = (ImageView) rootView.findViewById(R.id.imageViewCoachmark);
        dismissButton = (TextView) rootView.findViewById(R.id.dismissButton);

        dismissButton.setOnClickListener(this);

        titleView.setText(title);
        descriptionView.setText(desc);
        // The drawable is set as the view's background rather than its image source, so it
        // stretches to the view's bounds.
        imageView.setBackground(background);
    }

    public void show(){
        if(rootView!=null){
            // WRAP_CONTENT on both axes sizes the window to the inflated layout, and the window
            // sits at the screen centre.
            OverlayManager.addOverlay(rootView,context,Gravity.CENTER,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void hide(){
        if(rootView!=null){
            OverlayManager.removeOverlay(rootView,context);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean touchClose = false;
        float x = event.getX();
        float y = event.getY();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        if(x < location[0] || x>location[0] + v.getWidth() || y<location[1] || y>location[1]+v.getHeight()){
            hide();
            touchClose=true;
        }
        return touchClose;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==dismissButton.getId()){
            hide();
        }
    }
}

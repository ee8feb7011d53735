/*
 * Shows a full-screen window over other apps whose single back button reopens HomeActivity. The
 * constructor inflates the layout once and wires the button. show and hide add and remove that
 * same root view through OverlayManager, so the two calls have to alternate. A second show, or a
 * hide with nothing shown, fails inside OverlayManager, which prints the error and returns.
 */
package com.jaldelor.android.app.overlay;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldelor.android.app.HomeActivity;
import com.jaldelor.android.app.R;

public class GuideBackToAppOverlay implements View.OnClickListener, View.OnTouchListener{

    final ViewGroup rootView;
    final Context context;

    TextView backButton;

    public GuideBackToAppOverlay(Context context) {
        this.context = context;

        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.overlay_guide_back_to_app, null, false);
        // The window is MATCH_PARENT both ways, so this pads the content clear of the status and
        // navigation bars.
        rootView.setFitsSystemWindows(true);

        backButton = (TextView) rootView.findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
    }

    public void show(){
        if(rootView!=null){
            OverlayManager.addOverlay(rootView,context, Gravity.CENTER,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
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
        float x = event.getRawX();
        float y = event.getRawY();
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
        if(v.getId()==backButton.getId()){
            Intent viewIntent = new Intent(context, HomeActivity.class);
            // The context may not be an Activity, and Android requires this flag to start an
            // activity from a non-Activity context.
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            viewIntent.putExtra("permission.enabled.sure","permission.enabled.sure");
            context.startActivity(viewIntent);
            // Hides only after the start request, so the overlay goes away even though
            // HomeActivity opens as a separate task.
            hide();
        }
    }
}

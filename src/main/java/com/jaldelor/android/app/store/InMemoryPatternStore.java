/*
 * Supplies the pattern bitmaps by decoding ten drawable resources through the given Context's
 * resources.
 */
package com.jaldelor.android.app.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaldelor.android.app.R;

import java.util.ArrayList;
import java.util.List;

public class InMemoryPatternStore implements PatternStore {

    private Context context;

    public InMemoryPatternStore(Context context) {
        this.context = context;
    }

    @Override
    public List<Bitmap> getPatterns() {
        // Decodes all ten resources again on every call and returns new Bitmap objects each time,
        // with no caching. List order is fixed by these lines, not by the resource numbers:
        // position 6 holds pattern 10 and the last position holds pattern 2.
        List<Bitmap> patternList = new ArrayList<>();
        patternList.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_pattern_1));
        patternList.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_pattern_3));
        patternList.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_pattern_4));
        patternList.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_pattern_5));
        patternList.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_pattern_6));
        patternList.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_pattern_7));
        patternList.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_pattern_10));
        patternList.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_pattern_8));
        patternList.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_pattern_9));
        patternList.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_pattern_2));
        return patternList;
    }


}

/*
 * Fragment that loads one image file into an ImageView with Glide, optionally through a bitmap
 * transformation. newInstance stores the TransformationModel in a plain field. onCreateView
 * injects the preferences, reads the path that PicScreenFragment stored, and loads the image with
 * or without bitmapTransform. The path is read again on every onCreateView, so each page shows the
 * current stored image.
 */
package com.jaldelor.android.app.fragments;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaldelor.android.app.Injectors;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.model.TransformationModel;

import java.io.File;

import javax.inject.Inject;

/**
 * One page of MediaFilterActivity: the chosen image (the file at destination.image.path) with
 * the page's filter; no filter when the transformation is null
 * ("NoFilter").
 */
public class ImageFilterFragment extends Fragment {

    @Inject
    SharedPreferences preferences;

    private TransformationModel transformationModel;

    public static ImageFilterFragment newInstance(TransformationModel transformationModel) {
        ImageFilterFragment fragment = new ImageFilterFragment();
        fragment.transformationModel = transformationModel;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_filter, container, false);
        // Injection happens here, so preferences is null before onCreateView runs.
        Injectors.getComponent().inject(this);
        ImageView imageView = (ImageView) view.findViewById(R.id.parallax_image);
        // Uri.fromFile turns the stored absolute path into a file Uri for Glide.
        Uri imageUri = Uri.fromFile(new File(preferences.getString("destination.image.path", null)));
        if (transformationModel.transformation == null) {
            Glide.with(this).load(imageUri).into(imageView);
        } else {
            Glide.with(this).load(imageUri).bitmapTransform(transformationModel.transformation).into(imageView);
        }
        return view;
    }
}

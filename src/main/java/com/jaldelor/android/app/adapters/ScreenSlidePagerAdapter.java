/*
 * Supplies the fifteen pages of a filter picker. Each position maps to an ImageFilterFragment
 * wrapping a TransformationModel, which pairs a filter transformation built from the stored
 * context with a display name. Position 0, and any position outside 0 to 14, gives the "NoFilter"
 * model with a null transformation. getCount fixes the count at 15, so the pager only asks for
 * positions 0 to 14 and never reaches the default case.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jaldelor.android.app.filters.AmaroFilterTransformation;
import com.jaldelor.android.app.filters.AuroraFilterTransformation;
import com.jaldelor.android.app.filters.BloodOrangeFilterTransformation;
import com.jaldelor.android.app.filters.BluesFilterTransformation;
import com.jaldelor.android.app.filters.FallingDreamingFilterTransformation;
import com.jaldelor.android.app.filters.KissKissFilterTransformation;
import com.jaldelor.android.app.filters.LullabyeFilterTransformation;
import com.jaldelor.android.app.filters.MayfairFilterTransformation;
import com.jaldelor.android.app.filters.NashvilleFilterTransformation;
import com.jaldelor.android.app.filters.OldPostcardsFilterTransformation;
import com.jaldelor.android.app.filters.PistolFilterTransformation;
import com.jaldelor.android.app.filters.ValenciaFilterTransformation;
import com.jaldelor.android.app.filters.WindowWarmthFilterTransformation;
import com.jaldelor.android.app.fragments.ImageFilterFragment;
import com.jaldelor.android.app.model.TransformationModel;

import jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation;

public class ScreenSlidePagerAdapter extends FragmentPagerAdapter {

	private Context context;

	/**
	 * The context is kept because every filter transformation is constructed with it.
	 */
	public ScreenSlidePagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Each call builds a new fragment and filter. FragmentPagerAdapter calls getItem only when
		// it holds no fragment for that position yet.
		switch (position) {

		case 0:
			// A null transformation stands for the unfiltered image at the first page.
			return ImageFilterFragment.newInstance(new TransformationModel(null, "NoFilter"));

		case 1:
			return ImageFilterFragment.newInstance(new TransformationModel(new PistolFilterTransformation(context), "Pistol"));

		case 2:
			return ImageFilterFragment.newInstance(new TransformationModel(new BloodOrangeFilterTransformation(context), "BloodOrange"));

		case 3:
			return ImageFilterFragment.newInstance(new TransformationModel(new AuroraFilterTransformation(context), "Aurora"));

		case 4:
			return ImageFilterFragment.newInstance(new TransformationModel(new WindowWarmthFilterTransformation(context), "WindowWarmth"));

		case 5:
			return ImageFilterFragment.newInstance(new TransformationModel(new KissKissFilterTransformation(context), "KissKiss"));

		case 6:
			return ImageFilterFragment.newInstance(new TransformationModel(new LullabyeFilterTransformation(context), "Lullaby"));

		case 7:
			return ImageFilterFragment.newInstance(new TransformationModel(new OldPostcardsFilterTransformation(context), "OldPostcards"));

		case 8:
			return ImageFilterFragment.newInstance(new TransformationModel(new BluesFilterTransformation(context), "Blues"));

		case 9:
			return ImageFilterFragment.newInstance(new TransformationModel(new NashvilleFilterTransformation(context), "Nashville"));

		case 10:
			return ImageFilterFragment.newInstance(new TransformationModel(new AmaroFilterTransformation(context), "Amaro"));

		case 11:
			return ImageFilterFragment.newInstance(new TransformationModel(new FallingDreamingFilterTransformation(context), "FallingDreaming"));

		case 12:
			// Sepia comes from the glide-transformations GPU package rather than the app's own
			// filters.
			return ImageFilterFragment.newInstance(new TransformationModel(new SepiaFilterTransformation(context), "Sepia"));

		case 13:
			return ImageFilterFragment.newInstance(new TransformationModel(new MayfairFilterTransformation(context), "MayFair"));

		case 14:
			return ImageFilterFragment.newInstance(new TransformationModel(new ValenciaFilterTransformation(context), "Valencia"));

		default:
			return ImageFilterFragment.newInstance(new TransformationModel(null, "NoFilter"));
		}
	}

	@Override
	public int getCount() {
		// Must equal the highest case plus one, so adding a filter needs both a new case and a
		// larger count.
		return 15;
	}
}

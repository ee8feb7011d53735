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

/**
 * Fifteen fixed filter pages. Each case number is that filter's page position, and getCount must
 * match the number of cases. FragmentPagerAdapter keeps fragments per position, so getItem runs
 * only when no fragment exists yet for that position.
 */
public class ScreenSlidePagerAdapter extends FragmentPagerAdapter {

	private Context context;

	public ScreenSlidePagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {

		case 0:
			// A null transformation marks the unfiltered page.
			ImageFilterFragment noFilter = ImageFilterFragment.newInstance(new TransformationModel(null, "NoFilter"));
			return noFilter;

		case 1:
			ImageFilterFragment pistol = ImageFilterFragment.newInstance(new TransformationModel(new PistolFilterTransformation(context), "Pistol"));
			return pistol;

		case 2:
			ImageFilterFragment bloodOrange = ImageFilterFragment.newInstance(new TransformationModel(new BloodOrangeFilterTransformation(context), "BloodOrange"));
			return bloodOrange;

		case 3:
			ImageFilterFragment aurora = ImageFilterFragment.newInstance(new TransformationModel(new AuroraFilterTransformation(context), "Aurora"));
			return aurora;

		case 4:
			ImageFilterFragment windowWarmth = ImageFilterFragment.newInstance(new TransformationModel(new WindowWarmthFilterTransformation(context), "WindowWarmth"));
			return windowWarmth;

		case 5:
			ImageFilterFragment kissKiss = ImageFilterFragment.newInstance(new TransformationModel(new KissKissFilterTransformation(context), "KissKiss"));
			return kissKiss;

		case 6:
			// The label strings are passed as written here and can differ from the class names.
			ImageFilterFragment lullaby = ImageFilterFragment.newInstance(new TransformationModel(new LullabyeFilterTransformation(context), "Lullaby"));
			return lullaby;

		case 7:
			ImageFilterFragment oldPostcards = ImageFilterFragment.newInstance(new TransformationModel(new OldPostcardsFilterTransformation(context), "OldPostcards"));
			return oldPostcards;

		case 8:
			ImageFilterFragment blues = ImageFilterFragment.newInstance(new TransformationModel(new BluesFilterTransformation(context), "Blues"));
			return blues;

		case 9:
			ImageFilterFragment nashville = ImageFilterFragment.newInstance(new TransformationModel(new NashvilleFilterTransformation(context), "Nashville"));
			return nashville;

		case 10:
			ImageFilterFragment amaro = ImageFilterFragment.newInstance(new TransformationModel(new AmaroFilterTransformation(context), "Amaro"));
			return amaro;

		case 11:
			ImageFilterFragment fallingDreaming = ImageFilterFragment.newInstance(new TransformationModel(new FallingDreamingFilterTransformation(context), "FallingDreaming"));
			return fallingDreaming;

		case 12:
			ImageFilterFragment sepia = ImageFilterFragment.newInstance(new TransformationModel(new SepiaFilterTransformation(context), "Sepia"));
			return sepia;

		case 13:
			ImageFilterFragment mayfair = ImageFilterFragment.newInstance(new TransformationModel(new MayfairFilterTransformation(context), "MayFair"));
			return mayfair;

		case 14:
			ImageFilterFragment valencia = ImageFilterFragment.newInstance(new TransformationModel(new ValenciaFilterTransformation(context), "Valencia"));
			return valencia;

		// Positions 0 to 14 are all handled above, so this case only covers positions outside
		// getCount and falls back to no filter.
		default:
			ImageFilterFragment defaultFilter = ImageFilterFragment.newInstance(new TransformationModel(null, "NoFilter"));
			return defaultFilter;
		}
	}

	@Override
	public int getCount() {
		// This must equal the number of switch cases in getItem.
		return 15;
	}
}

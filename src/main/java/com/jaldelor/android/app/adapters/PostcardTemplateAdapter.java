/*
 * Pages a ViewPager through postcard templates, one page per TemplateComplete, each with a
 * picture, an editable body, a sender name and a location. instantiateItem builds or reuses a page
 * and styles it from its template. It attaches watchers that copy edits into the adapter-wide
 * text, name and location fields, so every page starts from and edits the same message. Body edits
 * also run updateTextSize, which shrinks the font as the text grows. The per-position view maps
 * let cursor, keyboard, length and restore calls reach a page after it is built. Pages handed to
 * destroyItem go into recycledViews and are not removed from the pager.
 */
package com.jaldelor.android.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldelor.android.app.ItemSelectedCallbackForPostcard;
import com.jaldelor.android.app.R;
import com.jaldelor.android.app.contributions.MediaFilterActivity;
import com.jaldelor.android.app.managers.AssetManager;
import com.jaldelor.android.app.model.Template;
import com.jaldelor.android.app.model.TemplateComplete;
import com.jaldelor.android.app.utils.Utils;
import com.jaldelor.android.app.views.MainScreenView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostcardTemplateAdapter extends PagerAdapter {

	/**
	 * Pages handed back by destroyItem. inflatePage reuses them first-in first-out before it
	 * inflates any new page.
	 */
	private List<ViewGroup> recycledViews = new ArrayList<ViewGroup>();

	/**
	 * Asset folder prefix that a template's fontName is appended to, so fontName must name a file
	 * inside assets/fonts.
	 */
	private static String fontDir = "fonts/";

	/**
	 * Views of each built page keyed by adapter position. Entries are added but never removed.
	 */
	private Map<Integer, EditText> bodyEdits = new HashMap<>();
	private Map<Integer, TextView> nameViews = new HashMap<>();
	private Map<Integer, TextView> locationViews = new HashMap<>();

	private List<TemplateComplete> templates = new ArrayList<>();

	/**
	 * Last size in sp chosen by updateTextSize. The MediaFilterActivity branch reuses it when no
	 * step changes.
	 */
	double textScale;
	/**
	 * Message shared by every page. Watchers overwrite text, name and location from whichever page
	 * is being edited, and each new page is filled from these values.
	 */
	String text;
	String name;
	String location;
	String bucketName;
	private Context context;

	/**
	 * Simple class name of the hosting screen. It is compared with MainScreenView and
	 * MediaFilterActivity to pick read-only or editing behaviour.
	 */
	String hostName;
	/**
	 * Character counts at which the body crossed each size step in the MediaFilterActivity branch
	 * of updateTextSize. 0 means that step has not been taken; one set is shared by all pages.
	 */
	int firstBreakPosition;
	int secondBreakPosition;
	int thirdBreakPosition;

	ItemSelectedCallbackForPostcard pictureCallback;
	ItemSelectedCallbackForPostcard nameCallback;

	private AssetManager assetManager;

	/**
	 * Views of the page most recently built by instantiateItem; each call overwrites them.
	 */
	RelativeLayout textLayout;
	ImageView pictureView;
	ImageView backgroundView;
	TextView nameView;
	TextView locationView;
	EditText bodyEdit;
	TextView fromLabel;
	RelativeLayout bottomLayout;

	public PostcardTemplateAdapter(Context context, String text, ItemSelectedCallbackForPostcard pictureCallback, ItemSelectedCallbackForPostcard nameCallback, String name, List<TemplateComplete> templates, String hostName, String location, AssetManager assetManager) {
		this.context = context;
		this.text = text;
		this.pictureCallback = pictureCallback;
		this.nameCallback = nameCallback;
		this.name = name;
		this.templates = templates;
		// bucketName comes from the first template and stays null when the list is empty.
		if (templates.size() > 0) {
			this.bucketName = templates.get(0).bucket.bucketName;
		}
		this.hostName = hostName;
		this.location = location;
		this.assetManager = assetManager;

	}

	@Override
	public Object instantiateItem(ViewGroup collection, final int position) {

		final ViewGroup layout = inflatePage(collection);

		textLayout = (RelativeLayout) layout.findViewById(R.id.text_layout);
		backgroundView = (ImageView) layout.findViewById(R.id.postcard_background);
		pictureView = (ImageView) layout.findViewById(R.id.postcard_picture);
		bodyEdit = (EditText) layout.findViewById(R.id.body_text);
		nameView = (TextView) layout.findViewById(R.id.from_name);
		fromLabel = (TextView) layout.findViewById(R.id.from_text);
		bottomLayout = (RelativeLayout) layout.findViewById(R.id.bottom_layout);
		locationView = (TextView) layout.findViewById(R.id.location_name);
		nameView.setText(name);

		RelativeLayout pictureLayout = (RelativeLayout) layout.findViewById(R.id.picture_layout);

		// The body font comes from the template, while the from label, name and location use fixed
		// Kelson Sans faces.
		setFontFromAsset(fontDir + templates.get(position).template.fontName, bodyEdit);

		Typeface typefaceFrom = Typeface.createFromAsset(context.getAssets(), "fonts/Kelson Sans Regular.otf");
		fromLabel.setTypeface(typefaceFrom);

		Typeface typefaceName = Typeface.createFromAsset(context.getAssets(), "fonts/Kelson Sans Light.otf");
		nameView.setTypeface(typefaceName);
        locationView.setTypeface(typefaceName);

		// On the main screen the postcard is display-only, so body, name and location take no
		// focus or clicks.
		if (hostName.equals(MainScreenView.class.getSimpleName())) {
			bodyEdit.setEnabled(false);
			bodyEdit.setFocusable(false);
			bodyEdit.setClickable(false);
			nameView.setEnabled(false);
			nameView.setFocusable(false);
			nameView.setClickable(false);
            locationView.setEnabled(false);
            locationView.setFocusable(false);
            locationView.setClickable(false);
		}

		// Only the MediaFilterActivity variant sets a sender prefix; elsewhere from_text keeps its
		// layout value.
		if (hostName.equals(MediaFilterActivity.class.getSimpleName())) {
			fromLabel.setText("From: ");
		}

		// Hides the keyboard and this page's cursors. textLayout is read at touch time, so the
		// window token comes from the last page built, and all pages share one window. Returning
		// false lets the touch go on to normal handling.
		backgroundView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(textLayout.getWindowToken(), 0);
				hideCursors(position);
				return false;
			}
		});

		// Shows the body cursor (type 0). Returning false lets the edit still receive the touch
		// for typing.
		bodyEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				setCursorVisibleFor(position, 0);
				return false;
			}
		});

		// Name touches go to nameCallback with this page's position.
		nameView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				nameCallback.onPostcardItemSelected(position, v, event);
				return false;
			}
		});

        // Location touches also go to nameCallback, but returning true consumes the event, so the
        // view's own touch handling does not run.
        locationView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                nameCallback.onPostcardItemSelected(position, v, event);
                return true;
            }
        });

		// These must be stored before the setText below, because the body watcher's updateTextSize
		// looks the body up in bodyEdits by position.
		bodyEdits.put(position, bodyEdit);
		nameViews.put(position, nameView);
        locationViews.put(position, locationView);
		applyTemplate(bodyEdit, pictureLayout, templates.get(position).template);

		setBottomMargin(bottomLayout);

		// Each keystroke resizes the body and copies it into the shared text field. A reused page
		// first drops the watcher of the position it showed before.
		bodyEdit.removeTextChangedListener((TextWatcher) bodyEdit.getTag());
		TextWatcher bodyWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				updateTextSize(s.length(), position);
				PostcardTemplateAdapter.this.text = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		// The tag holds this watcher so that the removal above can find it when the view is
		// reused.
		bodyEdit.setTag(bodyWatcher);
		bodyEdit.addTextChangedListener(bodyWatcher);

		nameView.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				PostcardTemplateAdapter.this.name = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

        locationView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                PostcardTemplateAdapter.this.location = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

		// The watcher is registered above, so this setText already runs updateTextSize for the
		// starting text. On the main screen text is the feed item's markup and is rendered;
		// elsewhere it is the user's own text and is set as typed.
		if (text != null && text.length() > 0) {
			bodyEdit.setText(hostName.equals(MainScreenView.class.getSimpleName()) ? Html.fromHtml(text) : text);
		}

		// name was set once before the watchers existed. Setting it now also copies it, or "" for
		// null, into the shared name field.
		if (name == null || name.length() == 0) {
			nameView.setText("");
		} else {
			nameView.setText(name);
		}

        if (location == null || location.length() == 0) {
            // The watcher is already attached, so "Your location" is copied into location as well
            // and returned by getLocation.
            if (hostName.equals(MediaFilterActivity.class.getSimpleName())) {
                locationView.setText("Your location");
            } else {
                locationView.setText("");
            }
        } else {
            locationView.setText(location);
        }

		// A local Uri from assetManager is preferred; otherwise Glide loads pictureUrl directly.
		// postcard_grad shows until the image arrives.
		Uri uri = assetManager.getUri(templates.get(position).template.pictureUrl);
		if (uri != null) {
			Glide.with(context).load(uri).placeholder(R.drawable.postcard_grad).into(pictureView);
		} else {
			Glide.with(context).load(templates.get(position).template.pictureUrl).placeholder(R.drawable.postcard_grad).into(pictureView);
		}

		// Picture touches go to pictureCallback and are consumed by returning true.
		pictureView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				pictureCallback.onPostcardItemSelected(position, v, event);
				return true;
			}
		});

		// The layout itself is the page key that isViewFromObject compares against.
		return layout;
	}

	private ViewGroup inflatePage(ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);

		final ViewGroup v;
		// Only a newly inflated page is added to the pager here. destroyItem does not remove pages
		// from the container, so a recycled page is still attached and is returned as is.
		if (recycledViews.isEmpty()) {
			v = (ViewGroup) inflater.inflate(R.layout.postcard_layout, parent, false);
			parent.addView(v);
		} else {
			v = recycledViews.get(0);
			recycledViews.remove(0);
		}
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		final ViewGroup v = (ViewGroup) object;

		recycledViews.add(v);
	}

	@Override
	public int getCount() {
		return this.templates.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Every page gets the same title.
		return "pagertry";
	}

	private void setFontFromAsset(String assetName, EditText view) {

		Typeface customBody = Typeface.createFromAsset(context.getAssets(), assetName);
		view.setTypeface(customBody);
	}

	/**
	 * type 0 is the body, 1 the name, and any other value the location. The position must already
	 * be instantiated, because the lookup is not null-checked.
	 */
	private void setCursorVisibleFor(int position, int type) {
		if (type == 0) {

			bodyEdits.get(position).setCursorVisible(true);
		} else if (type == 1) {
			nameViews.get(position).setCursorVisible(true);
		} else {
			locationViews.get(position).setCursorVisible(true);
		}
	}

	/**
	 * Expects the position to be instantiated; a missing entry makes the lookup return null.
	 */
	public void hideCursors(int position) {
		bodyEdits.get(position).setCursorVisible(false);
		nameViews.get(position).setCursorVisible(false);
        locationViews.get(position).setCursorVisible(false);
	}

	/**
	 * textLength is the character count. In MediaFilterActivity the size steps down with line count
	 * and records where each step happened. Example with fontSize 20: 40sp up to 2 lines, 30sp
	 * past 2 lines, then 25sp and 20sp past 3 lines. Elsewhere the size follows length: with
	 * fontSize 20, 80 chars gives 30sp. The int cast truncates, so 15 × 1.25 = 18.75 gives 18sp.
	 */
	private void updateTextSize(int textLength, int position) {

		if (hostName.equals(MediaFilterActivity.class.getSimpleName())) {
			double sizeSp;
			int fontSize = templates.get(position).template.fontSize;

			int lineNum = bodyEdits.get(position).getLineCount();

			// Steps are taken in order, and each records the character count where it happened. A
			// later branch needs the earlier break to be set.
			if (lineNum <= 2 && firstBreakPosition == 0) {
				sizeSp = fontSize * 2;
			} else if (lineNum > 2 && firstBreakPosition == 0) {
				firstBreakPosition = textLength;
				sizeSp = fontSize * 1.5;
			} else if (lineNum > 3 && firstBreakPosition != 0 && secondBreakPosition == 0) {
				secondBreakPosition = textLength;
				sizeSp = fontSize * 1.25;
			} else if (lineNum > 3 && firstBreakPosition != 0 && secondBreakPosition != 0 && thirdBreakPosition == 0) {
				thirdBreakPosition = textLength;
				sizeSp = fontSize;
			} else {

				// With no new step, shrinking below a recorded count undoes the most recent step
				// first. With breaks at 60, 90 and 95, deleting to 94 characters clears the third
				// break and returns to fontSize × 1.25. Otherwise the previous textScale is kept.
				if (textLength < thirdBreakPosition) {
					thirdBreakPosition = 0;
					sizeSp = fontSize * 1.25;
				} else if (textLength < secondBreakPosition) {
					secondBreakPosition = 0;
					sizeSp = fontSize * 1.5;
				} else if (textLength < firstBreakPosition) {
					firstBreakPosition = 0;
					sizeSp = fontSize * 2;
				} else {
					sizeSp = textScale;
				}
			}

			textScale = sizeSp;
			bodyEdits.get(position).setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) textScale);

		} else {
			int fontSize = templates.get(position).template.fontSize;
			double sizeSp;

			// Up to 50 characters doubles fontSize, 51 to 100 gives ×1.5, 101 to 120 gives ×1.25,
			// and 121 or more keeps fontSize.
			if (textLength <= 50) {
				sizeSp = fontSize * 2;
			} else if (textLength > 50 && textLength <= 100) {
				sizeSp = fontSize * 1.5;
			} else if (textLength > 100 && textLength <= 120) {
				sizeSp = fontSize * 1.25;
			} else {
				sizeSp = fontSize;
			}
			textScale = sizeSp;

			bodyEdits.get(position).setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) textScale);

		}
	}

	public int getTextLength(int position) {
		EditText et = bodyEdits.get(position);
		// Returns 0 for a position that has no page yet.
		return et == null ? 0 : et.getText().length();
	}

	public String getText() {
		return text;
	}

	public String getLocation() {
		return location;
	}

    public void showSoftInput(int index) {

        EditText et = bodyEdits.get(index);

        // Does nothing for a position without a page. SHOW_IMPLICIT asks for the keyboard without
        // forcing it.
        if (et != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

	/**
	 * A position that has not been instantiated is skipped. The text is set plainly, without
	 * Html.fromHtml.
	 */
	public void restoreTexts(int currentItem) {
		if (bodyEdits != null && bodyEdits.containsKey(currentItem)) {
			if (text != null) {
				// setText runs the body watcher, so the size is recomputed for the restored text.
				bodyEdits.get(currentItem).setText(text);
			}
		}

		if (nameViews != null && nameViews.containsKey(currentItem)) {
			if (name != null) {
				nameViews.get(currentItem).setText(name);
			}
		}

        if (locationViews != null && locationViews.containsKey(currentItem)) {
            if (location != null) {
                locationViews.get(currentItem).setText(location);
            }
        }
	}

	public List<TemplateComplete> getTemplates() {
		return this.templates;
	}

	public TemplateComplete getTemplate(int position) {
		// A null list, or a position at or past the end, gives null.
		return templates != null && templates.size() > position ? templates.get(position) : null;
	}

	private void applyTemplate(View body, RelativeLayout picture, Template templateData) {

		// Template sizes are scaled against a density of 2.75, where the factor is 1. At density
		// 2.0 a marginLeft of 55 gives 40 px.
		float densityFactor = (float) (Utils.getDisplayDensity(context) / 2.75);

		float heightFactor = Utils.getScreenHeightRatio(context);

		body.setPadding((int) (templateData.marginLeft * densityFactor), 0, (int) (templateData.marginRight * densityFactor), 0);

		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) picture.getLayoutParams();

		// marginHeight is scaled by the screen height ratio, not by density, to set the picture
		// area height.
		rl.height = (int) (heightFactor * templateData.marginHeight);

		picture.setLayoutParams(rl);

		((EditText) body).setLineSpacing(densityFactor * templateData.lineSpacingAndr, 1);
		((EditText) body).setTextSize(TypedValue.COMPLEX_UNIT_SP, templateData.fontSize);

		// fontColor "black" gives black text and any other value white. The template fontSize set
		// above lasts until the body watcher's updateTextSize replaces it on the next text change.
		if (templateData.fontColor.equals("black")) {
			((EditText) body).setTextColor(Color.BLACK);
		} else {
			((EditText) body).setTextColor(Color.WHITE);
		}

	}

	private void setBottomMargin(RelativeLayout bottom) {

		float densityFactor = (float) (Utils.getDisplayDensity(context) / 2.75);

		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) bottom.getLayoutParams();

		// Uses the same density factor: 400 px at density 2.75, 290 px at 2.0.
		rl.bottomMargin = (int) (densityFactor * 400);

		bottom.setLayoutParams(rl);
	}
}

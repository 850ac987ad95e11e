/*
 * A rounded search bar whose label shows either a plain search hint or the cached current weather.
 * Its background, text and icon colours come from settings or, on newer Android versions, from the
 * device theme. Both updates run when the view is attached and again when a preference they read
 * changes, through the listener registered on attach and removed on detach. The voice search
 * button starts a voice search screen with the view's context.
 */
package com.belmerix.launcher3.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.home.bible.verse.prayer.R;
import com.belmerix.launcher3.search.VoiceSearchActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.weather.WeatherService;
import com.belmerix.weather.api.model.CurrentWeather;
import com.belmerix.weather.api.model.Main;
import com.belmerix.weather.api.model.param.Weather;

import java.util.List;

import app.games.AppLogger;
import app.games.ColorHelper;
import app.games.DimenUtil;
import android.text.style.RelativeSizeSpan;
import common.TextFormatting;
import app.games.ThemeAttrs;
import app.games.WeatherIconMapper2;

public class HubSearchView extends ConstraintLayout implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final SearchView searchView;
    private final ImageView icon;
    private final TextView label;
    private final Settings settings;

    public HubSearchView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.style.HubSearchViewStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    public HubSearchView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        settings = Settings.getInstance(context);

        // The inflated layout must supply the icon, label, search view and voice search views
        // looked up below.
        inflate(context, R.layout.hub_search_view, this);

        icon = findViewById(android.R.id.icon);
        label = findViewById(R.id.search_view_label);
        searchView = findViewById(R.id.search_view);
        View voiceSearch = findViewById(R.id.voice_search);
        voiceSearch.setOnClickListener(view -> onVoiceSearchClicked(context, view));
    }

    private static void onVoiceSearchClicked(Context context, View view) {
        VoiceSearchActivity.start(context);
    }

    /**
     * Walks the view tree depth first and tints every ImageView with the given colours. An
     * ImageView that already has a background gets it replaced with a circular ripple, while ones
     * without a background keep none.
     */
    private void tintImageViews(ViewGroup parent, ColorStateList colorStateList) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ImageView) {
                ImageView imageView = (ImageView) child;
                ImageViewCompat.setImageTintList(imageView, colorStateList);
                if (imageView.getBackground() != null) {
                    imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_bg_circle));
                }
            } else if (child instanceof ViewGroup) {
                tintImageViews((ViewGroup) child, colorStateList);
            }
        }
    }

    /**
     * Builds the bar's rounded background and the matching text colour from the sb_background
     * preferences, falling back to resource defaults. The text colour is the light or dark
     * variant, chosen by whether the background colour is light.
     */
    private void updateBackground() {
        int backgroundRadiusVal = settings.getInt("sb_background_radius", getDefaultBackgroundCornerRadius());
        // The stored radius counts steps of four dp, so a stored 3 becomes 12dp before conversion
        // to pixels.
        int backgroundRadius = DimenUtil.dpToPx(backgroundRadiusVal * 4);
        int backgroundColor = settings.getInt("sb_background_color", getDefaultBackgroundColor());
        int backgroundAlpha = settings.getInt("sb_background_alpha", getDefaultBackgroundAlpha());
        boolean isDarkColor = !ColorHelper.isLight(backgroundColor);
        int textColor = ContextCompat.getColor(getContext(), isDarkColor ? R.color.searchBarTextColorDark : R.color.searchBarTextColorLight);
        // From Android 10 on, the stored colour and alpha are replaced by the theme's background
        // colour at full opacity, and the text uses its accent colour. From Android 12 on, the
        // radius also follows the system widget corner radius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            Context themedContext = new ContextThemeWrapper(getContext(), android.R.style.Theme_DeviceDefault_DayNight);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                backgroundRadius = themedContext.getResources().getDimensionPixelSize(android.R.dimen.system_app_widget_background_radius);
            }

            backgroundAlpha = 0xFF;
            backgroundColor = ThemeAttrs.resolveColor(themedContext, android.R.attr.colorBackground);
            textColor = ThemeAttrs.resolveColor(themedContext, android.R.attr.colorAccent);
        }

        ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel.Builder().setAllCornerSizes(backgroundRadius).build();

        MaterialShapeDrawable background = new MaterialShapeDrawable(shapeAppearanceModel);
        background.setTintList(ColorStateList.valueOf(backgroundColor));
        background.setAlpha(backgroundAlpha);
        setBackground(background);
        label.setTextColor(textColor);

        // Image views in this layout take the same colour as the label text.
        tintImageViews(this, ColorStateList.valueOf(textColor));
    }

    private int getDefaultBackgroundAlpha() {
        return getResources().getInteger(R.integer.default_search_bar_background_alpha);
    }

    private int getDefaultBackgroundColor() {
        return ContextCompat.getColor(getContext(), R.color.default_search_bar_background_color);
    }

    private int getDefaultBackgroundCornerRadius() {
        return getResources().getInteger(R.integer.default_search_bar_background_corner_radius);
    }

    public SearchView getSearchView() {
        return searchView;
    }

    /**
     * Shows the plain search string with the search icon, unless current conditions are enabled
     * and cached weather exists. In that case it shows the temperature and description with a
     * weather icon.
     */
    private void updateQueryHint() {
        boolean isCurrentConditionsEnabled = settings.getBoolean("pref_showCurrentConditions", false);

        int resId = 0;
        SpannableString hint = null;
        if (isCurrentConditionsEnabled) {
            CurrentWeather currentWeather = WeatherService.Companion.getCachedWeather(getContext());
            if (currentWeather != null) {
                try {
                    List<Weather> weatherList = currentWeather.getWeatherList();
                    Weather weather = null;

                    if (weatherList != null && weatherList.size() > 0) {
                        weather = weatherList.get(0);
                        if (weather != null) {
                            // A missing condition id is passed to the icon mapper as 0; a result
                            // of zero or less falls back to the search icon below.
                            int conditionId = weather.getConditionId() != null ? weather.getConditionId() : 0;
                            String iconCode = weather.getIconCode();
                            resId = WeatherIconMapper2.INSTANCE.getIconResource(conditionId, iconCode);
                        }
                    }

                    Main main = currentWeather.getMainData();
                    if (main != null) {
                        Double tempFahrenheit = main.getTemp();

                        if (tempFahrenheit != null) {
                            boolean useCelsius = settings.getBoolean("pref_useCelsius", false);

                            // The reading is treated as Fahrenheit. For Celsius, 72 gives (72 -
                            // 32) / 1.8 = 22.2, which rounds to 22.
                            long tempVal = Math.round(useCelsius ? (tempFahrenheit - 32.0) / 1.8f : tempFahrenheit);
                            String temp = String.valueOf((int) tempVal);
                            String tempSuffix = useCelsius ? "\u2103" : "\u2109";
                            // With no weather entry the description is empty, leaving a hint such
                            // as 72℉ followed by a space.
                            String description = weather != null ? TextFormatting.capitalize(weather.getMoreInfo()) : "";

                            String actualHint = temp + tempSuffix + " " + description;
                            hint = new SpannableString(actualHint);

                            // The span covers only the unit sign after the number. For "72℉
                            // Clear", tempStart is 0 and tempEnd is 3, so only the character at
                            // index 2 is drawn at half size.
                            int  tempStart = actualHint.indexOf(temp);
                            int tempEnd = tempStart + temp.length() + 1;
                            hint.setSpan(new RelativeSizeSpan(0.5f), tempEnd - 1, tempEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading the cached weather is only logged. If no hint was
                    // built yet, it falls back to the search string, and an icon resolved before
                    // the failure is still used.
                    AppLogger.d("updateQueryHint: error parsing persisted current weather, %s", e.getMessage());
                }
            }
        }

        if (hint == null) {
            hint = new SpannableString(getResources().getString(com.belmerix.common_library.R.string.search));
        }

        label.setText(hint);
        icon.setImageResource(resId <= 0 ? com.belmerix.common_library.R.drawable.ic_search_black_24dp : resId);
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();

        // In the layout editor the settings-driven background and hint are skipped.
        if (!isInEditMode()) {
            updateBackground();

            updateQueryHint();
        }

        // Paired with the removal in onDetachedFromWindow, so preference updates reach the view
        // only while it is attached.
        settings.registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {

        settings.unregisterListener(this);

        super.onDetachedFromWindow();
    }


    /**
     * Background keys redraw the background, while the weather fetch-time key, the conditions
     * switch and the Celsius switch rebuild the hint. Other keys are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

        if ("sb_background_color".equals(s) || "sb_background_alpha".equals(s) || "sb_background_radius".equals(s)) {
            updateBackground();
        } else if (WeatherService.Companion.isLastFetchTimeKey(s)
                || "pref_showCurrentConditions".equals(s)
                || "pref_useCelsius".equals(s)) {
            updateQueryHint();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        searchView.setEnabled(false);
    }

}

/*
 * Shows a themed dialog that either creates a category or edits an existing one, with a name
 * field, a color swatch and a grid of preset colors. The category ID decides the mode: a valid ID
 * loads that category's name and color, and otherwise the theme's accent color seeds the swatch.
 * The swatch's background drawable is the one store of the chosen color. The color picker dialog,
 * ColorSelected bus events and onColorSelected all write to it, and the OK path reads it back
 * before saving through the category manager and notifying the category-table observer.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.ColorHelper;
import core.misc.ExceptionLogger;
import core.misc.NativeHelper;
import core.natives.CATEGORY_TABLE;
import core.natives.Category;
import core.natives.CategoryManager;
import core.natives.DEFAULTS;
import core.natives.Item;

import gui.adapters.ColorsAdapter;
import gui.customViews.CustomGridLayoutManager;
import gui.customViews.CustomRecyclerView;
import gui.events.ColorSelected;
import gui.misc.FragmentationHandler;
import gui.misc.helpers.DialogHelper;
import gui.misc.helpers.DrawableHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryAddDialog extends DialogFragment implements DialogInterface.OnClickListener, ColorPicker.OnColorSelectedListener {
    public static final String TAG = CategoryAddDialog.class.getName();
    /**
     * Starts as the invalid-ID sentinel, meaning create mode, until setCategory or a restored
     * state replaces it.
     */
    private String mCategoryID = Item.getINVALID_ID();
    private CategoryManager mCategoryManager;
    private Category mCategory;
    private EditText etName;
    private View ivColor;
    private CustomRecyclerView mRvColors;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());


        // Inflating through a ContextThemeWrapper makes the dialog's views resolve the current app
        // theme's attributes rather than the activity's.
        Context context = new ContextThemeWrapper(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID());
        LayoutInflater localInflater = getActivity().getLayoutInflater();
        LayoutInflater themeAwareInflater = localInflater.cloneInContext(context);

        View view = themeAwareInflater.inflate(R.layout.category_add_dialog_layout, null);

        etName = (EditText) view.findViewById(R.id.et_category_name);
        ivColor = view.findViewById(R.id.iv_category_color);

        mRvColors = (CustomRecyclerView) view.findViewById(R.id.rv_colors);
        ColorsAdapter categoryColorsAdapter  = new ColorsAdapter(getActivity());
        mRvColors.setAdapter(categoryColorsAdapter);
        mRvColors.setLayoutManager(new CustomGridLayoutManager(getActivity(), 5));


        mCategoryManager = CategoryManager.getInstance();
        // On recreation the saved ID replaces whatever setCategory stored; if the key were absent,
        // the default category's ID would be used, opening the dialog in edit mode for that
        // category.
        if (savedInstanceState != null) {
            mCategoryID = savedInstanceState.getString(DEFAULTS.get_ID(), Category.getDEFAULT_CATEGORY().getID());
        }

        if (NativeHelper.isValidID(mCategoryID)) {
            mCategory = mCategoryManager.get(mCategoryID);
            etName.setText(mCategory.getName());
            // The stored color string must be in a form Color.parseColor accepts, such as
            // "#FF5722"; otherwise it throws here.
            int color = Color.parseColor(mCategory.getColor());
            setUpColor(color);
        } else {
            int color;
            // If the theme's accent color can't be resolved, the category default color is used
            // and the failure is logged.
            try {
                color = Theme.getColor(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID(), me.itangqi.library.R.attr.colorAccent);
            } catch (Exception e) {
                color = Color.parseColor(Category.getDEFAULT_COLOR());
                ExceptionLogger.logException(e);
            }
            setUpColor(color);
        }

        ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                colorPickerDialog.setColor(getSelectedColor());
                colorPickerDialog.setOnColorSelectedListener(CategoryAddDialog.this);
                colorPickerDialog.show(getFragmentManager(), "ColorPickerDialog");
            }
        });



        DialogHelper.setTitle(view, "Add Category");
        builder.customView(view, false);

        // -1 means the attribute did not resolve, so the builder keeps its own background color;
        // the same applies to the button colors below.
        int colorResID = Theme.getResolvedID(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID(), R.attr.md_background_color);

        if (colorResID != -1) {
            builder.backgroundColorRes(colorResID);
        }

        int accentColID = Theme.getResolvedID(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID(), me.itangqi.library.R.attr.colorAccent);
        if (accentColID != -1) {
            builder.positiveColorRes(accentColID);
            builder.negativeColorRes(accentColID);
        }


        builder.positiveText("Ok");
        builder.negativeText("Cancel");

        // Both buttons forward to the DialogInterface onClick with a null dialog, so the save
        // logic lives in one method.
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                CategoryAddDialog.this.onClick(null, DialogInterface.BUTTON_POSITIVE);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                CategoryAddDialog.this.onClick(null, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        return builder.build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so bus color events reach this dialog only while it is in
        // the foreground, and they are handled on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both setUpColor branches in onCreateDialog install the swatch background before any click,
     * and the cast requires that drawable to be a ShapeDrawable.
     */
    private int getSelectedColor() {
        return  ((ShapeDrawable)ivColor.getBackground()).getPaint().getColor();
    }

    private void setUpColor(int color) {
        FragmentationHandler.setBackground(ivColor, DrawableHelper.getCategoryDrawable(color));
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming means a name made only of spaces counts as empty, so OK then saves nothing.
        String name = etName.getText().toString().trim();

        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (name != null && !name.isEmpty()) {
                // Any ID other than the sentinel takes the edit branch, which relies on the
                // mCategory loaded in onCreateDialog.
                if (mCategoryID.equals(Item.getINVALID_ID())) { // creates a new category

                    Category category = new Category(name);
                    // Converts the swatch's int color back to the string form that categories
                    // store.
                    String color = ColorHelper.getColorString(getSelectedColor());
                    category.setColor(color);

                    mCategoryManager.add(category);
                    HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(CATEGORY_TABLE.getTABLE_NAME());

                } else { // edits the existing category
                    mCategory.setName(name);

                    String color = ColorHelper.getColorString(getSelectedColor());
                    mCategory.setColor(color);

                    mCategoryManager.update(mCategory);
                    HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(CATEGORY_TABLE.getTABLE_NAME());
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the ID lets a recreated dialog reopen in the same mode.
        outState.putString(DEFAULTS.get_ID(), mCategoryID);
    }

    /**
     * Must be called before the dialog is shown, because onCreateDialog reads the ID to choose
     * between create and edit.
     */
    public void setCategory(String mCategoryID) {
        this.mCategoryID = mCategoryID;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ColorSelected selected) {
        setUpColor(selected.COLOR);
    }

    /**
     * Reached from ColorPickerDialog's OK button, which was given this dialog as its listener.
     */
    @Override
    public void onColorSelected(int color) {
        setUpColor(color);
    }
}

/*
 * Collects the views of the settings screen, a scrolling page of three switches, a promo block
 * with its own switch and text, and rows for language and about, into final public fields. The
 * inflate overloads build the layout and hand its root to bind. bind resolves ten required
 * children in a fixed order and throws at the first one that is absent. Once the binding is built,
 * its fields and getRoot point into that one view tree, and the binding keeps no state beyond
 * those references.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devspark.robototextview.widget.RobotoTextView;
import com.rey.material.widget.Switch;

import ru.belrolia.dynamics.R;

public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Top-level view of the layout; bind casts the incoming root to ScrollView, so the layout's
     * outermost element must be a ScrollView or binding fails with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final RelativeLayout aboutBtn;

    /**
     * The Switch fields use the third-party material widget class, not android.widget.Switch, so
     * the layout must declare that class for these ids or the assignment from the lookup fails
     * with ClassCastException.
     */
    @NonNull
    public final Switch allNews;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RelativeLayout langSett;

    @NonNull
    public final Switch myFlashes;

    @NonNull
    public final Switch myNews;

    @NonNull
    public final RelativeLayout promoSettingsContainer;

    @NonNull
    public final RobotoTextView promoSettingsText;

    @NonNull
    public final Switch promoSwitch;

    @NonNull
    public final RobotoTextView selectedLang;

    private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout aboutBtn,
                                    @NonNull Switch allNews, @NonNull LinearLayout container,
                                    @NonNull RelativeLayout langSett, @NonNull Switch myFlashes,
                                    @NonNull Switch myNews,
                                    @NonNull RelativeLayout promoSettingsContainer,
                                    @NonNull RobotoTextView promoSettingsText,
                                    @NonNull Switch promoSwitch,
                                    @NonNull RobotoTextView selectedLang) {
        this.rootView = rootView;
        this.aboutBtn = aboutBtn;
        this.allNews = allNews;
        this.container = container;
        this.langSett = langSett;
        this.myFlashes = myFlashes;
        this.myNews = myNews;
        this.promoSettingsContainer = promoSettingsContainer;
        this.promoSettingsText = promoSettingsText;
        this.promoSwitch = promoSwitch;
        this.selectedLang = selectedLang;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a root that is neither given layout params by a parent nor attached to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the new root instead of the parent, while a
        // non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            // parent is required to be non-null whenever attachToParent is true; a null parent
            // here throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup so that breaking out of this block leaves it set to
        // the view that could not be found.
        missingId:
        {
            id = R.id.about_btn;
            RelativeLayout aboutBtn = ViewBindings.findChildViewById(rootView, id);
            if (aboutBtn == null) {
                break missingId;
            }

            id = R.id.all_news;
            Switch allNews = ViewBindings.findChildViewById(rootView, id);
            if (allNews == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.lang_sett;
            RelativeLayout langSett = ViewBindings.findChildViewById(rootView, id);
            if (langSett == null) {
                break missingId;
            }

            id = R.id.my_flashes;
            Switch myFlashes = ViewBindings.findChildViewById(rootView, id);
            if (myFlashes == null) {
                break missingId;
            }

            id = R.id.my_news;
            Switch myNews = ViewBindings.findChildViewById(rootView, id);
            if (myNews == null) {
                break missingId;
            }

            // The promo container, its text and its switch are as mandatory as the other views; a
            // layout that drops the promo block cannot be bound.
            id = R.id.promo_settings_container;
            RelativeLayout promoSettingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (promoSettingsContainer == null) {
                break missingId;
            }

            id = R.id.promo_settings_text;
            RobotoTextView promoSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (promoSettingsText == null) {
                break missingId;
            }

            id = R.id.promo_switch;
            Switch promoSwitch = ViewBindings.findChildViewById(rootView, id);
            if (promoSwitch == null) {
                break missingId;
            }

            id = R.id.selected_lang;
            RobotoTextView selectedLang = ViewBindings.findChildViewById(rootView, id);
            if (selectedLang == null) {
                break missingId;
            }

            // Reached only after all ten lookups have succeeded; the ScrollView cast applies to
            // the root itself, which is never looked up by id.
            return new FragmentSettingsBinding((ScrollView) rootView, aboutBtn, allNews, container,
                    langSett, myFlashes, myNews, promoSettingsContainer, promoSettingsText,
                    promoSwitch, selectedLang);
        }
        // Example: with about_btn and all_news present but container missing, id is R.id.container
        // and the exception message ends with that id's full resource name; views later in the
        // order are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

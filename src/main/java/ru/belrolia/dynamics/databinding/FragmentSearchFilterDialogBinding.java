/*
 * Gathers the views of the search filter dialog layout into one object with final public fields,
 * so callers reach the radio group and its three radio buttons without looking them up again.
 * Either inflate overload builds the view tree and passes its root to bind. bind looks up each
 * required child by id and throws as soon as one is missing. The object holds only view references
 * and no other state, and it can be built from any already inflated view tree whose top element is
 * a RelativeLayout.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

public final class FragmentSearchFilterDialogBinding implements ViewBinding {
    /**
     * Top-level view returned by getRoot; bind casts the given root to RelativeLayout, so a layout
     * whose top element has another type fails there with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RadioButton allWords;

    @NonNull
    public final RadioButton phraseCoincidence;

    @NonNull
    public final RadioGroup searchFilterRadioGroup;

    @NonNull
    public final RadioButton theOnlyWord;

    private FragmentSearchFilterDialogBinding(@NonNull RelativeLayout rootView,
                                              @NonNull RadioButton allWords,
                                              @NonNull RadioButton phraseCoincidence,
                                              @NonNull RadioGroup searchFilterRadioGroup,
                                              @NonNull RadioButton theOnlyWord) {
        this.rootView = rootView;
        this.allWords = allWords;
        this.phraseCoincidence = phraseCoincidence;
        this.searchFilterRadioGroup = searchFilterRadioGroup;
        this.theOnlyWord = theOnlyWord;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // attachToRoot is kept false so the inflater uses parent only to build the root's layout
        // params and returns the inflated root itself rather than the parent, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.fragment_search_filter_dialog, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchFilterDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so when a lookup returns null and breaks out
        // of the block, id still holds the missing view's id for the error report below.
        missingId:
        {
            id = R.id.all_words;
            RadioButton allWords = ViewBindings.findChildViewById(rootView, id);
            if (allWords == null) {
                break missingId;
            }

            id = R.id.phrase_coincidence;
            RadioButton phraseCoincidence = ViewBindings.findChildViewById(rootView, id);
            if (phraseCoincidence == null) {
                break missingId;
            }

            id = R.id.search_filter_radio_group;
            RadioGroup searchFilterRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (searchFilterRadioGroup == null) {
                break missingId;
            }

            id = R.id.the_only_word;
            RadioButton theOnlyWord = ViewBindings.findChildViewById(rootView, id);
            if (theOnlyWord == null) {
                break missingId;
            }

            // Reached only when all four lookups returned a view.
            return new FragmentSearchFilterDialogBinding((RelativeLayout) rootView, allWords,
                    phraseCoincidence, searchFilterRadioGroup, theOnlyWord);
        }
        // Example: if all_words is found but phrase_coincidence is absent, id holds
        // R.id.phrase_coincidence and the message is the fixed prefix followed by that id's full
        // resource name; only the first missing view in lookup order is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

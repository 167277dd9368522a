package ru.belrolia.dynamics.fragments;

import android.os.Bundle;

/**
 * A fragment that contributes its part of the article filter (keys of events.FilterParam and
 * events.LoadMoreParam, plus "catId") as a Bundle.
 */
public abstract class BaseFilterFragment extends BaseRiaFragment {

    /**
     * Returns this fragment's filter values, or null when it has none.
     */
    public abstract Bundle getFilterBundle();
}

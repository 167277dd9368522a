package ru.belrolia.dynamics.loaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * An AsyncTaskLoader that runs load() on a worker thread and delivers its outcome as a
 * LoaderResult: the loaded value, or the exception load() threw.
 * <p>
 * mContentObserver forces a new load when the content it is registered on changes. A result
 * that is replaced or reset is handed to releaseResources.
 */
public abstract class BaseWeLoader<T> extends AsyncTaskLoader<BaseWeLoader.LoaderResult<T>> {

    /**
     * Subclasses register this on their data. A change while the loader is started forces a
     * reload; a change while stopped is picked up by takeContentChanged in onStartLoading.
     */
    protected final ForceLoadContentObserver mContentObserver = new ForceLoadContentObserver();

    private LoaderResult<T> mResult;

    public BaseWeLoader(Context context) {
        super(context);
    }

    /**
     * Loads the data on a worker thread. An exception thrown here is delivered inside the result.
     */
    public abstract T load() throws Exception;

    /**
     * Frees whatever a result holds (for example closes a cursor). Does nothing by default.
     */
    protected void releaseResources(LoaderResult<T> data) {
    }

    @Override
    public LoaderResult<T> loadInBackground() {
        try {
            // A null result is wrapped as is and cannot be told apart from an empty load.
            return new LoaderResult<T>(load());
        } catch (Exception e) {
            // Only Exceptions are caught. An Error still propagates from the worker thread.
            return new LoaderResult<T>(e);
        }
    }

    @Override
    public void deliverResult(LoaderResult<T> data) {
        if (isReset()) {
            // Delivered after a reset: nobody will use it.
            releaseResources(data);
            return;
        }
        LoaderResult<T> oldResult = mResult;
        // The result is cached even while stopped, so onStartLoading can deliver it later.
        mResult = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        // The old result is released only after the new one is delivered. The same object is never
        // released while it is still in use.
        if (oldResult != null && oldResult != data) {
            releaseResources(oldResult);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mResult != null) {
            // The cached result goes out first, and a reload follows only if the content changed
            // or nothing is cached.
            deliverResult(mResult);
        }
        if (takeContentChanged() || mResult == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // A load that finishes after cancelling goes to onCanceled, which releases it.
        cancelLoad();
    }

    @Override
    public void onCanceled(LoaderResult<T> data) {
        super.onCanceled(data);
        releaseResources(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Any running load is stopped before the cached result is freed.
        onStopLoading();
        if (mResult != null) {
            releaseResources(mResult);
            mResult = null;
        }
    }

    /**
     * The outcome of one load: either a result (which may be null) or the exception that
     * stopped the load.
     */
    public static class LoaderResult<T> {
        private final T mResult;
        private final Exception mException;

        public LoaderResult(T result) {
            mResult = result;
            mException = null;
        }

        public LoaderResult(Exception exception) {
            mResult = null;
            mException = exception;
        }

        public T getResult() {
            return mResult;
        }

        public Exception getException() {
            return mException;
        }
    }
}

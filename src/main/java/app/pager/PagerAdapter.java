/*
 * Abstract base for a page adapter: subclasses must supply the page count, how a page object is
 * destroyed and how a view is matched to its object, while every other hook has a do-nothing or
 * fixed default that a subclass may override.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public void setDataSetObserver(DataSetObserver observer) {
        synchronized (this) {
        }
    }

    public void startUpdate(ViewGroup container) {
    }

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public Parcelable saveState() {
        return null;
    }

    /**
     * Takes no position, so it returns -1 for every page unless overridden.
     */
    public int getItemPosition() {
        return -1;
    }

    public void notifyDataSetChanged() {
    }

    public CharSequence getPageTitle() {
        return null;
    }

    public float getPageWidth() {
        return 1.f;
    }

}

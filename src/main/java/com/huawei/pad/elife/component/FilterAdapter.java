/*
 * Keeps a private copy of all rows, while ArrayAdapter holds the rows on screen. The prefix filter
 * always reads the full copy and replaces the shown rows with its result. So filtering again with
 * a shorter text brings rows back.
 */
package com.huawei.pad.elife.component;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Drop-down adapter of the account field: the rows whose text starts with what is typed (case
 * ignored), and always the last row of the list, which clears the history.
 */
public class FilterAdapter<T> extends ArrayAdapter<T> {

    private final List<T> allItems;

    private Filter filter;

    public FilterAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, new ArrayList<T>(objects == null ? new ArrayList<T>() : objects));
        this.allItems = new ArrayList<T>(objects == null ? new ArrayList<T>() : objects);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PrefixFilter();
        }
        return filter;
    }

    private class PrefixFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<T> result = new ArrayList<T>();
            // Rows are compared by their toString, lower-cased in the default locale; null or
            // empty text keeps every row.
            String prefix = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
            int last = allItems.size() - 1;
            // The loop stops before the last row, which is never matched against the text and is
            // added afterwards. E.g. rows abc, Abd, xyz, clear with AB typed give abc, Abd, clear;
            // an empty list gives nothing.
            for (int i = 0; i < last; i++) {
                T item = allItems.get(i);
                if (prefix.length() == 0
                        || String.valueOf(item).toLowerCase(Locale.getDefault()).startsWith(prefix)) {
                    result.add(item);
                }
            }
            if (last >= 0) {
                result.add(allItems.get(last));
            }
            FilterResults results = new FilterResults();
            results.values = result;
            results.count = result.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Notification is held off so that clear and addAll do not each refresh the list; one
            // notifyDataSetChanged follows.
            setNotifyOnChange(false);
            clear();
            addAll((List<T>) results.values);
            notifyDataSetChanged();
        }
    }
}

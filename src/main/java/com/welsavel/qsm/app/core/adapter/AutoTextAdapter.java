/*
 * Supplies dropdown suggestions for an AutoCompleteTextView from a string array. Typed text
 * matches an item if it appears, ignoring case, in the item's text or in the first-letter pinyin
 * string that StringUtil.getFirstPinYin returns for it. getFilter creates a single AutoTextFilter
 * on first use. Its performFiltering builds the match list and resizes the dropdown, and
 * publishResults swaps the adapter's items array so getCount, getItem and getView show only the
 * matches. The filter searches its own captured array, so every new query runs against the full
 * starting list, not the previous result.
 */
package com.welsavel.qsm.app.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.ArrayList;

/**
 * AutoComplete提示输入，支持按拼音首字母匹配
 *
 */
public class AutoTextAdapter extends BaseAdapter implements Filterable {

    /**
     * Array currently shown; publishResults replaces it with a new array of matches, so its length
     * changes after each non-empty filter result.
     */
    private String[] items;
    private Activity activity;
    private AutoCompleteTextView autoCompleteView;
    /**
     * Constraint text of the most recent filter pass that produced at least one match.
     */
    private String lastConstraint;
    private AutoTextFilter autoFilter;

    /**
     * The activity inflates rows and converts dp to pixels; the text view's dropdown height is set
     * on each filter pass.
     */
    public AutoTextAdapter(String[] items, Context ctx, Activity activity, AutoCompleteTextView autoCompleteView) {
        this.items = items;
        this.activity = activity;
        this.autoCompleteView = autoCompleteView;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Filter getFilter() {
        // Creating the filter once means its sourceItems snapshot is taken a single time, from the
        // items array as it was before any filtering.
        if (autoFilter == null) {
            autoFilter = new AutoTextFilter();
        }
        return autoFilter;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflate = activity.getLayoutInflater();
        final int pos = position;
        // Each call inflates a fresh row from auto_dropdown_item_line and puts items[pos] into its
        // txt view.
        View view = inflate.inflate(R.layout.auto_dropdown_item_line, null);
        TextView txt = (TextView) view.findViewById(R.id.txt);
        txt.setText(items[pos]);
        return view;
    }

    class AutoTextFilter extends Filter {

        /**
         * publishResults assigns a new array to items instead of writing into the old one, so this
         * reference keeps the full original list.
         */
        String[] sourceItems = items;

        public AutoTextFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            ArrayList<String> tmpItems = new ArrayList<String>();

            // 首次查询、用户输入查询、     显示全部
            if (constraint != null && constraint.length() > 0) {
                // With a non-null, non-empty constraint only matching items are kept; otherwise
                // every source item is returned.
                for (String item : sourceItems) {
                    // Text match is tried first, then pinyin; e.g. an item whose initials string
                    // is "abc" matches constraint "BC" because both sides are lower-cased.
                    String pinyin = StringUtil.getFirstPinYin(item);
                    if (item.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tmpItems.add(item);
                    } else if (StringUtil.isStringNotEmpty(pinyin) && pinyin.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tmpItems.add(item);
                    }
                }
            } else {
                for (String item : sourceItems) {
                    StringUtil.getFirstPinYin(item);
                    tmpItems.add(item);
                }
            }
            // Dropdown height is min(matches, 5) × 44 dp: 3 matches give 132 dp, 8 matches are
            // capped at 220 dp.
            autoCompleteView.setDropDownHeight(AndroidUtil.dip2px(activity, Math.min(tmpItems.size(), 5) * 44));
            result.values = tmpItems;
            result.count = tmpItems.size();
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<String> filteredItems = (ArrayList<String>) results.values;
            // When nothing matches, items keep their previous contents and the adapter is only
            // invalidated.
            if (filteredItems != null && results.count > 0) {
                // Copies into a new array so the filter's sourceItems snapshot is never altered.
                items = new String[filteredItems.size()];
                for (int i = 0; i < filteredItems.size(); i++) {
                    items[i] = filteredItems.get(i);
                }

                // 刷新适配器，同时记录查询字符串
                lastConstraint = constraint.toString();
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Reads the current, possibly filtered, array length.
        return getCount() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

}

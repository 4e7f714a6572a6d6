/*
 * Backs an ExpandableListView with a list of question strings and a map from each question to its
 * answer lines. Every lookup goes through the title at the group position, so each title must be a
 * key in details. A missing key makes details.get return null, and the child methods then throw.
 * Group and child ids are plain positions, which is why stable ids are reported as false.
 */
package com.valbelix.lcon.component.faqs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valbelix.lcon.R;

import java.util.HashMap;
import java.util.List;

/**
 * FAQ list: each question is a group whose one child is its answer, looked up by the question.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> titles;
    private final HashMap<String, List<String>> details;

    public ExpandableListAdapter(Context context, List<String> titles, HashMap<String, List<String>> details) {
        this.context = context;
        this.titles = titles;
        this.details = details;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Keys match by string equality, e.g. titles ["Q1"] with details {"Q1": ["A1"]} gives
        // group 0 one child.
        return details.get(titles.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return details.get(titles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, with only its text reset; a new row is inflated
        // against parent without being attached, which the list does itself.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group_faq, parent, false);
        ((TextView) convertView.findViewById(R.id.tvFaqQuestion)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_faq, parent, false);
        ((TextView) convertView.findViewById(R.id.tvFaqAnswer)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows don't react to taps; only the question rows take clicks.
        return false;
    }
}

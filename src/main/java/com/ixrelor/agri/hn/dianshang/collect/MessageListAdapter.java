/*
 * Feeds MyMessageFragment's grouped messages to an expandable list. Groups come from the
 * fragment's groups list, each a map with "title" and "count". A group's children are the list of
 * maps stored in childrenByTitle under that title, holding "msg", "addtime" and "msgid". The
 * adapter keeps no copy, so every call reads the fragment's current data, and changes show after
 * notifyDataSetChanged, which setEditMode calls.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class MessageListAdapter extends BaseExpandableListAdapter {
    final MyMessageFragment owner;
    LayoutInflater inflater = null;
    /**
     * When true, each child row shows its check icon.
     */
    boolean editable = false;
    /**
     * Select-all flag: when true, every child row draws the checked icon, whatever ids the
     * fragment has selected.
     */
    boolean checked = false;

    public MessageListAdapter(MyMessageFragment fragment, final LayoutInflater aInflater) {
        super();
        this.owner = fragment;
        this.inflater = aInflater;
    }

    public void setEditMode(boolean edit, boolean selectall) {
        editable = edit;
        checked = selectall;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole child list, not a single child; childPosition is not used.
        return owner.childrenByTitle.get(owner.groups.get(groupPosition).get("title"));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_my_message_child, null);
        }
        TextView msg = (TextView) convertView.findViewById(R.id.msg);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        ImageView check = (ImageView) convertView.findViewById(R.id.delete);
        if (checked)
            check.setImageDrawable(owner.getResources().getDrawable(R.drawable.shop_heiquan_check));
        else
            check.setImageDrawable(owner.getResources().getDrawable(R.drawable.shop_heiquan));
        // GONE rather than INVISIBLE, so outside edit mode the row gives up the icon's space.
        if (editable)
            check.setVisibility(View.VISIBLE);
        else
            check.setVisibility(View.GONE);
        // If a group has no list in childrenByTitle, a NullPointerException is thrown here and the
        // row is shown blank.
        try {
            msg.setText(owner.childrenByTitle
                    .get(owner.groups.get(groupPosition).get("title")).get(childPosition).get("msg"));
            time.setText(owner.childrenByTitle
                    .get(owner.groups.get(groupPosition).get("title")).get(childPosition)
                    .get("addtime"));
        } catch (NullPointerException e) {
            msg.setText("");
            time.setText("");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        try {
            // A missing child list throws here, and the group then counts as having 0 children.
            count = owner.childrenByTitle.get(owner.groups.get(groupPosition).get("title")).size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return owner.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return owner.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_my_message_group, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView count = (TextView) convertView.findViewById(R.id.count);
        title.setText(owner.groups.get(groupPosition).get("title"));
        // Shows the group's "count" value, not the size of its child list; a count of "5" reads as
        // a tab followed by "(5条)".
        count.setText("\t(" + owner.groups.get(groupPosition).get("count") + "条)");
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when rows are deleted, so they are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

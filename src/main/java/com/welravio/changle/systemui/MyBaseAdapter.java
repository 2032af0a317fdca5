/*
 * Abstract ListView adapter over an ArrayList supplied at construction. The count follows that
 * list, item ids equal positions, and every row comes from the subclass's buildItemView together
 * with the stored list and context.
 */
package com.welravio.changle.systemui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Subclasses build each row in buildItemView. getView calls it every time and ignores convertView,
 * so rows are never recycled.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

        /**
         * Passed unchanged to buildItemView for every row.
         */
        protected Context context;
        private ArrayList listItem;
        /**
         * Stores the caller's list reference itself, so later changes to that list show up in
         * getCount on its next call.
         */
        public MyBaseAdapter(Context context,ArrayList list){
            this.context=context;
            this.listItem=list;
        }
        /** Builds the row view for the given position. */
        public abstract View buildItemView(int position, ArrayList listItem, Context context);

        /**
         * The row count follows the list passed to the constructor.
         */
        public int getCount() {
            return listItem.size();
        }

        public ArrayList getListItem() {
            return listItem;
        }

        /**
         * Returns the position itself, boxed, not the list element.
         */
        public Object getItem(int index) {
            return index;
        }

        /**
         * Ids are just positions, so they shift when rows are inserted or removed.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            return buildItemView(position, listItem, context);
        }
}

package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Stand-in for material's BottomNavigationView: one labelled cell per item of the menu given by
 * app:menu; a tap selects its item and tells the listener.
 */
public class BottomNavigationView extends LinearLayout {
    private final Menu menu;
    private b_2 listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int menuAttr = getResources().getIdentifier("menu", "attr", context.getPackageName());
        // Only app:menu is read; the library's icon, tint, text-colour and label attributes are
        // ignored, and each cell shows its title with no icon.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{menuAttr});
        PopupMenu popup = new PopupMenu(context, this);
        popup.inflate(values.getResourceId(0, 0));
        values.recycle();
        menu = popup.getMenu();
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFF1565C0, 0xFF616161});
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView cell = new TextView(context);
            cell.setText(item.getTitle());
            cell.setTextColor(colors);
            cell.setTextSize(11);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 24, 0, 24);
            cell.setSelected(i == 0);
            cell.setOnClickListener(v -> setSelectedItemId(item.getItemId()));
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnNavigationItemSelectedListener(b_2 listener) { this.listener = listener; }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item == null || listener != null && !listener.a(item)) return;
        // Only the cells change state; unlike the library, the menu items' checked state is never
        // set.
        for (int i = 0; i < menu.size(); i++) getChildAt(i).setSelected(menu.getItem(i) == item);
    }

    /** OnNavigationItemSelectedListener: a(MenuItem) is true to show the item as selected. */
    public interface b_2 {
        boolean a(MenuItem item);
    }
}

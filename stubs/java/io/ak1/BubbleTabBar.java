// Stand-in for the BubbleTabBar library, which is not served here: one button per item of the menu
// that app:bubbletab_menuResource names; a tap hands the item's id to each listener added.
package io.ak1;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class BubbleTabBar extends LinearLayout {
    private final List<OnBubbleClickListener> listeners = new ArrayList<>();

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleTabBar);
        int menuResource = a.getResourceId(R.styleable.BubbleTabBar_bubbletab_menuResource, 0);
        a.recycle();
        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuResource, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Each tab in this stub is a plain text button, with no item icon and no highlighted
            // selected tab, unlike the library's bubble tabs.
            Button button = new Button(context);
            button.setText(item.getTitle());
            button.setOnClickListener(v -> {
                for (OnBubbleClickListener listener : listeners) {
                    listener.onBubbleClick(item.getItemId());
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void addBubbleListener(OnBubbleClickListener listener) {
        listeners.add(listener);
    }
}

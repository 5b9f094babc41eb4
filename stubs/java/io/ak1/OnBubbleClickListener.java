// Stand-in for the BubbleTabBar library's listener (see BubbleTabBar).
package io.ak1;

public interface OnBubbleClickListener {
    void onBubbleClick(int id);
}

/*
 * Rebuilds a TabHost's tabs from children declared in its layout. Each existing tab TextView
 * supplies a tag, a label and an optional background, and the content child at the same index
 * becomes that tab's content.
 */
package com.fenbedor.handterminal.Helper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabHelper {
    public void initTabHost(TabHost tabHost){
        // setup() must run before the widget and content view are read or tabs are added.
        tabHost.setup();

        TabWidget tabWidget = tabHost.getTabWidget();
        FrameLayout frameLayout = tabHost.getTabContentView();

        // The original tab views are captured before removeAllViews clears them from the widget.
        List<TextView> mTextViews = new ArrayList<>();
        int count = tabWidget.getTabCount();

        for (int i = 0; i < count; i++) {
            TextView tabTextView = (TextView) tabWidget.getChildTabViewAt(i);
            mTextViews.add(tabTextView);
        }

        tabWidget.removeAllViews();

        count = frameLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = frameLayout.getChildAt(i);
            // All content children start hidden, so only the selected tab's content shows once
            // tabs are added.
            v.setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < mTextViews.size(); i++) {

            TextView tabTextView = mTextViews.get(i);

            // Pairing is by index, so content children must follow the same order as the tab
            // views, and each tab view needs a tag.
            View v = frameLayout.getChildAt(i);

            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTextView.getTag().toString());
            tabSpec.setContent(v.getId());

            if(tabTextView.getBackground() == null) {
                tabSpec.setIndicator(tabTextView.getText());
            } else {
                Drawable drawableTab = tabTextView.getBackground();
                tabSpec.setIndicator(tabTextView.getText(),drawableTab);
            }

            tabHost.addTab(tabSpec);
        }
    }
}

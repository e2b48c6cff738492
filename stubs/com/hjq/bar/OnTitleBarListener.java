// Stand-in for OnTitleBarListener of com.hjq:titlebar 6.0 (not on Maven Central).
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}

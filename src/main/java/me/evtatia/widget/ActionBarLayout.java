/*
 * Title bar built in code: a back label followed by a title, centred vertically in a horizontal
 * row. Back clicks go to the listener set through setOnClickActionBar.
 */
package me.evtatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.evtatia.iguitarenterprise.R;

/**
 * 页面顶部的标题栏: 返回按钮和标题
 */
public class ActionBarLayout extends LinearLayout {

    public interface OnClickActionBar {
        void onClickBack(View v);
    }

    private final TextView tvTitle;
    private OnClickActionBar onClickActionBar;

    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView tvBack = new TextView(context);
        tvBack.setText(R.string.back);
        // Padding is in pixels and widens the back label's touch area.
        tvBack.setPadding(24, 24, 24, 24);
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after construction. Without
                // one, the click is ignored.
                if (onClickActionBar != null) {
                    onClickActionBar.onClickBack(v);
                }
            }
        });
        addView(tvBack);
        tvTitle = new TextView(context);
        // The size is in sp, the default unit of setTextSize.
        tvTitle.setTextSize(18);
        addView(tvTitle);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setOnClickActionBar(OnClickActionBar onClickActionBar) {
        this.onClickActionBar = onClickActionBar;
    }
}

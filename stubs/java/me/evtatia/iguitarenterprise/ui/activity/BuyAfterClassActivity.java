/*
 * Stand-in for the after-class purchase page: billing is not rebuilt here, so it answers that
 * nothing is paid and buys nothing.
 */
package me.evtatia.iguitarenterprise.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import me.evtatia.iguitarenterprise.base.BaseActivity;

public class BuyAfterClassActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText("课后答疑: 未购买 (billing stand-in, nothing can be bought here)");
        setContentView(tv);
    }
}

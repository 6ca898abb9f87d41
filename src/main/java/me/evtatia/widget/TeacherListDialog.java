/*
 * Dialog listing teachers by nickname, one row per teacher in the order given. Choosing a row
 * closes the dialog and passes that row's position to the listener, which is also the index in the
 * teachers list.
 */
package me.evtatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.evtatia.iguitarenterprise.R;
import me.evtatia.iguitarenterprise.model.BaseUser;
import me.evtatia.iguitarenterprise.ui.adapter.base.IRecycleItemClick;

/**
 * 老师列表, 点击一个老师时报告他的位置
 */
public class TeacherListDialog extends Dialog {

    private IRecycleItemClick itemClick;

    public TeacherListDialog(Context context, List<BaseUser> teachers) {
        super(context);
        setTitle(R.string.choose_teacher);
        List<String> names = new ArrayList<>();
        // teachers must not be null. Each row copies the nickname at build time, so later changes
        // to the list are not shown.
        for (BaseUser teacher : teachers) {
            names.add(teacher.getNickname());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap only closes the dialog.
                dismiss();
                if (itemClick != null) {
                    itemClick.onItemClick(position);
                }
            }
        });
        setContentView(listView);
    }

    public void setItemClick(IRecycleItemClick itemClick) {
        this.itemClick = itemClick;
    }
}

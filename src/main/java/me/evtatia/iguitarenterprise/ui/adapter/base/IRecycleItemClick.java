/*
 * Reports a chosen row by its position. TeacherListDialog uses it.
 */
package me.evtatia.iguitarenterprise.ui.adapter.base;

public interface IRecycleItemClick {
    void onItemClick(int pos);
}

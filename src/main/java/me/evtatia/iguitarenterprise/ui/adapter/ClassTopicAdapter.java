/*
 * Lists a courseware's topics as single text rows and tints the row whose topic id equals the
 * current material id. The setters only store values and do not notify the adapter, so callers
 * must refresh it after changing them.
 */
package me.evtatia.iguitarenterprise.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import me.evtatia.iguitarenterprise.R;
import me.evtatia.iguitarenterprise.model.Courseware;

/**
 * 课件的主题列表, 课堂正在上的教材加底色
 */
public class ClassTopicAdapter extends RecyclerView.Adapter<ClassTopicAdapter.TopicHolder> {

    private final Context context;
    private Courseware courseware;
    private String classroomId;
    private String materialId;

    public ClassTopicAdapter(Context context) {
        this.context = context;
    }

    public void setCourseware(Courseware courseware) {
        this.courseware = courseware;
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, because it is cast directly.
        return new TopicHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_class_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        Courseware.Topic topic = courseware.getTopics().get(position);
        holder.tvName.setText(topic.getName());
        // 正在上的教材
        boolean current = !TextUtils.isEmpty(materialId) && materialId.equals(topic.getId());
        holder.tvName.setBackgroundColor(current ? 0x40FF9800 : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        // There are zero rows while no courseware or topic list is set, so binding never reads a
        // missing list.
        return courseware == null || courseware.getTopics() == null ? 0 : courseware.getTopics().size();
    }

    static class TopicHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        TopicHolder(TextView itemView) {
            super(itemView);
            // The row view is itself the name label.
            tvName = itemView;
        }
    }
}

/*
 * Serializable courseware with its ordered topics. ClassTopicAdapter shows one row per topic in
 * list order.
 */
package me.evtatia.iguitarenterprise.model;

import java.io.Serializable;
import java.util.List;

/**
 * 课件, 由课堂第一页经 Intent 传入
 */
public class Courseware implements Serializable {
    private String id;
    private String name;
    private String background;
    /**
     * Topic is Serializable as well, so the whole list can be serialized with the courseware. The
     * list object itself must also be serializable.
     */
    private List<Topic> topics;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBackground() {
        return background;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    /**
     * 课件中的一个主题
     */
    public static class Topic implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

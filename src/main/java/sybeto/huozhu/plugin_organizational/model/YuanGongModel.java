/*
 * Models the staff list as two levels for an expandable multi-type adapter. A department header
 * carries id, name and a count, and its sub-items, typed as Content through
 * AbstractExpandableItem, are the rows inserted on expand. Each Content row holds that
 * department's employees as a list of ContentItem. getItemType tells the adapter which row kind an
 * item is: 0 for the header and 1 for the content.
 */
package sybeto.huozhu.plugin_organizational.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A department header of the staff list (item type 0). It expands into one Content row holding
 * that department's staff.
 */
public class YuanGongModel extends AbstractExpandableItem<YuanGongModel.Content> implements MultiItemEntity {
    private String department_id;
    private String department_name;
    /**
     * Unlike the other header fields, count has a setter, so it can change after the header is
     * built.
     */
    private int count;

    public String getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getItemType() {
        // The header and the Content row must return different numbers, or the adapter can't tell
        // them apart.
        return 0;
    }

    /**
     * The staff of one department, shown as a nested list (item type 1).
     */
    public static class Content implements MultiItemEntity {
        private List<ContentItem> listItem;
        /**
         * Settable, so a content row can carry the department id of the header it is shown under.
         */
        private String department_id;

        public List<ContentItem> getListItem() {
            return listItem;
        }

        public void setListItem(List<ContentItem> listItem) {
            this.listItem = listItem;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * One employee. role "1" is the admin.
     */
    public static class ContentItem {
        private String pid;
        private String name;
        private String mobile;
        private String head_img;
        private String role;

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getRole() {
            return role;
        }
    }
}

package sybeto.huozhu.plugin_organizational.model;

import java.io.Serializable;

/**
 * One department. Serializable, because the picker hands it back as the "bumen" extra.
 */
public class BuMenListModel implements Serializable {
    private String department_id;
    private String department_name;

    public String getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }
}

/*
 * Holds one employee's detail record as plain strings: name, mobile, job number, department id and
 * name, and two quota amounts, each paired with an is_ field. It has only getter and setter pairs,
 * with no validation or conversion, so any parsing of numbers or flags is left to the code that
 * reads these values.
 */
package sybeto.huozhu.plugin_organizational.model;

public class YuanGongDetailModel {

    /**
     * Every field is a String, including the quota amounts and their is_ fields, so an unset value
     * is null rather than zero or false.
     */
    private String is_monthly_quota;
    private String is_order_quota;
    private String name;
    private String mobile;
    private String job_number;
    private String department_id;
    private String monthly_quota;
    private String order_quota;
    private String department_name;

    public String getIs_monthly_quota() {
        return is_monthly_quota;
    }

    public void setIs_monthly_quota(String is_monthly_quota) {
        this.is_monthly_quota = is_monthly_quota;
    }

    public String getIs_order_quota() {
        return is_order_quota;
    }

    public void setIs_order_quota(String is_order_quota) {
        this.is_order_quota = is_order_quota;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getJob_number() {
        return job_number;
    }

    public void setJob_number(String job_number) {
        this.job_number = job_number;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getMonthly_quota() {
        return monthly_quota;
    }

    public void setMonthly_quota(String monthly_quota) {
        this.monthly_quota = monthly_quota;
    }

    public String getOrder_quota() {
        return order_quota;
    }

    public void setOrder_quota(String order_quota) {
        this.order_quota = order_quota;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }
}

/*
 * Collects the organizational module's endpoint URLs as interface constants, each built by
 * appending an action name to the core network base URL. Screens post their requests directly to
 * these strings.
 */
package sybeto.huozhu.plugin_organizational.utils;

public interface Api {
     /**
      * Taken from the core module's Api, so changing the server there moves every endpoint below
      * with it.
      */
     String BaseUrl=sybeto.huozhu.core.net.Api.BaseUrl;
     String collectDriverList=BaseUrl+"collectDriverList";
     //部门下员工的接口
     String  URL_BUMEN_YUANGONG=BaseUrl+"getPersonnelByDid";
     //添加员工
     String URL_PLUGIN_ORGANIZATIONAL_PRESONNEL_ADD=BaseUrl+"personnelAdd";
     //修改员工
     String URL_PLUGIN_ORGANIZATIONAL_PRESONNEL_EDIT=BaseUrl+"personnelEdit";
     //添加部门
     String URL_PLUGIN_ORGANIZATIONAL_ADD_BUMEN=BaseUrl+"departmentAdd";
     //员工详情
     String URL_PLUGIN_ORGANIZATIONAL_PRESONNEL_DETAIL=BaseUrl+"personnelInfo";
     //获取部门人员
     String URL_PLUGIN_ORGANIZATIONAL_personnelList=BaseUrl+"personnelList";
     //获取部门列表
     String URL_PLUGIN_ORGANIZATIONAL_BUMEN_LIST=BaseUrl+"departmentList";
     //查找
     String URL_Search=BaseUrl+"searchPersonnel";
     //删除部门
     String URL_del_department=BaseUrl+"departmentDel";
     //删除员工
     String URL_del_personnel=BaseUrl+"personnelDel";
     //获取验证码    变更管理员
     String getIdentify=BaseUrl+"getIdentify";
    //核对验证码    变更管理员
    String checkIdentify=BaseUrl+"checkIdentify";
    //变更管理员
    String adminTransfer=BaseUrl+"adminTransfer";
    //编辑部门名称
    String departmentEdit=BaseUrl+"departmentEdit";
}

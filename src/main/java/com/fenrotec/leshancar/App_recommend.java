package com.fenrotec.leshancar;

/**
 * 应用推荐与服务页面，与 ShowInfo 相同的网页显示
 */
public class App_recommend extends ShowInfo {
}

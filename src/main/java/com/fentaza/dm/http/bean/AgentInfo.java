package com.fentaza.dm.http.bean;

/**
 * 推广信息
 */
public class AgentInfo {
    //推广码
    private String agentCode;
}

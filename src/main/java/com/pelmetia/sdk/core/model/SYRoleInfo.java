/*
 * Holds the player's role as strings for SYSDK.submitRoleInfo, which passes it unchanged to the
 * channel adapter. Creation time and fight value can be set but read back only through toString.
 */
package com.pelmetia.sdk.core.model;

// The player's role, as the channel records it
public class SYRoleInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    /**
     * Taken as given; nothing here converts the time to a date or number.
     */
    private String roleCreateTime;
    private String fightValue;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setFightValue(String fightValue) {
        this.fightValue = fightValue;
    }

    /**
     * Lists all seven fields; before setRoleCreateTime is called, the output contains
     * roleCreateTime=null.
     */
    @Override
    public String toString() {
        return "SYRoleInfo{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId + ", serverName=" + serverName
                + ", roleCreateTime=" + roleCreateTime + ", fightValue=" + fightValue + "}";
    }
}

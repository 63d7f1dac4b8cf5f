/*
 * Carries one purchase as plain strings, amount, count and time included, from the game to the
 * channel adapter through SYSDK.pay. SYSDK keeps the last order given to pay and, on a successful
 * payment report, reads its role id and product id back for the game's listener. Fields that have
 * only a setter, such as uid or serverName, can be read back only through toString.
 */
package com.pelmetia.sdk.core.model;

// An order for the channel's billing
public class SYOrderInfo {
    private String orderId;
    private String uid;
    private String appId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * On a failed payment SYSDK builds its message from the cpOrderId the channel reports, not
     * from this field; for example, a report with cpOrderId "A7" gives "pay failed, order A7".
     */
    private String cpOrderId;
    private String money;
    private String productId;
    private String productName;
    private String productDesc;
    private String count;
    private String quantifier;
    private String time;
    /**
     * On success SYSDK forwards the extString from the channel's report, not this field, to the
     * listener.
     */
    private String extString;

    public String getOrderId() {
        return orderId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Read by SYSDK.CallBack.pay after a successful payment, together with getProductId, so both
     * must be set before SYSDK.pay or the listener receives null.
     */
    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setQuantifier(String quantifier) {
        this.quantifier = quantifier;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExtString() {
        return extString;
    }

    public void setExtString(String extString) {
        this.extString = extString;
    }

    /**
     * Prints every field, including those without a getter, and string concatenation shows each
     * unset field as null.
     */
    @Override
    public String toString() {
        return "SYOrderInfo{orderId=" + orderId + ", uid=" + uid + ", appId=" + appId
                + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", cpOrderId=" + cpOrderId
                + ", money=" + money + ", productId=" + productId + ", productName=" + productName
                + ", productDesc=" + productDesc + ", count=" + count + ", quantifier=" + quantifier
                + ", time=" + time + ", extString=" + extString + "}";
    }
}

/*
 * Records the review state of a customer's profile in three parts: basic info, ID document and
 * bank info. The last two each pair a status string with a rejection reason, and an upgrade status
 * sits alongside them. All values are strings with no checks, so whatever the caller sets is kept
 * as it is.
 */
package com.fentaza.dm.http.bean;

/**
 * 审批状态返回
 */
public class ApprovalStatus {

    // 基本信息审核状态
    private String infoApprovalStatus;

    // 身份证状态 idDocument
    private String idDocumentStatus;
    // 身份证状态不通过原因 idDocument
    private String idDocumentRejectedReason;

    // 银行卡信息填充状态
    private String bankInfoStatus;
    // 银行卡状态不通过原因 bankInfoRejectedReason
    private String bankInfoRejectedReason;

    // 是否升级为V4客户
    private String v4Status;

    public String getInfoApprovalStatus() {
        return infoApprovalStatus;
    }

    public void setInfoApprovalStatus(String infoApprovalStatus) {
        this.infoApprovalStatus = infoApprovalStatus;
    }

    public String getIdDocumentStatus() {
        return idDocumentStatus;
    }

    public void setIdDocumentStatus(String idDocumentStatus) {
        this.idDocumentStatus = idDocumentStatus;
    }

    public String getIdDocumentRejectedReason() {
        return idDocumentRejectedReason;
    }

    public void setIdDocumentRejectedReason(String idDocumentRejectedReason) {
        this.idDocumentRejectedReason = idDocumentRejectedReason;
    }

    public String getBankInfoStatus() {
        return bankInfoStatus;
    }

    public void setBankInfoStatus(String bankInfoStatus) {
        this.bankInfoStatus = bankInfoStatus;
    }

    public String getBankInfoRejectedReason() {
        return bankInfoRejectedReason;
    }

    public void setBankInfoRejectedReason(String bankInfoRejectedReason) {
        this.bankInfoRejectedReason = bankInfoRejectedReason;
    }

    /**
     * A String rather than a boolean, so callers compare its text with equals; == on strings
     * compares references and can fail even when the text matches.
     */
    public String getV4Status() {
        return v4Status;
    }

    public void setV4Status(String v4Status) {
        this.v4Status = v4Status;
    }
}

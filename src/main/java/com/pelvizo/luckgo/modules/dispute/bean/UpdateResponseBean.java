/*
 * Carries the dispute_id returned by the submit, modify, platform and logistics calls.
 */
package com.pelvizo.luckgo.modules.dispute.bean;

@SuppressWarnings("ALL")
public class UpdateResponseBean {
    public String dispute_id;
}

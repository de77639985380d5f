/*
 * Holds the public fields of one entry in the category list returned by MessageApi.getMessageList.
 */
package com.pelvizo.luckgo.modules.message.bean;

public class MessageBean {

    public String id;
    public String name;
    public String photo;
    public String content;
    public String msg_new_number;
    public String sort_type;
    public int created_at;

}

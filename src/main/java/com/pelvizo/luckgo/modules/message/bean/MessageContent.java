/*
 * Holds the content fields of a message, including a list of award strings, an order id and a
 * price.
 */
package com.pelvizo.luckgo.modules.message.bean;

import java.util.List;

public class MessageContent {

    public List<String> award;
    public String content;
    public String id;
    public String order_id;
    public String photo;
    public String price;
    public String title;

}

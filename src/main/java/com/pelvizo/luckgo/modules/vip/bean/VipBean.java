/*
 * Models the member-info response that VipApi.getMineVIPInfo parses, plus the row types
 * VipFragment builds from it for its grid. Each nested row class extends VipMultiBean and returns
 * one TYPE_ constant from getItemType. The adapter and the fragment's span lookup read that value
 * to choose a layout and width. The response's coupon_list entries are already row objects, so
 * they go into the list unchanged, while header, title, privilege and gift-coupon rows are built
 * from the other fields.
 */
package com.pelvizo.luckgo.modules.vip.bean;

import java.util.List;

/**
 * 会员信息
 */
public class VipBean {
    public UserBean user;
    public MemberBean member;
    /**
     * Used only when the user is a member: VipFragment.convertData adds each element directly as a
     * full-width-half grid cell.
     */
    public List<VipMemberTicketBean> coupon_list;
    /**
     * Used only when user.is_member is 0: each string becomes one VipTicketBean row.
     */
    public List<String> system_coupon;
    /**
     * Passed whole into a single VipPrivilegeBean, so all privileges render as one row rather than
     * one row per entry.
     */
    public List<String> member_desc;

    public static class UserBean {
        public int id;
        public String wx_openid;
        public String wx_unionid;
        public int user_status;
        public int user_gender;
        public String wx_avatar;
        public String wx_nickname;
        public String user_telphone;
        public int number_group;
        public int number_fans;
        public int number_follow;
        public int register_channel;
        public int number_order;
        public int member_invite_uid;
        public int member_invite_type;
        public int created_at;
        public int updated_at;
        public int is_del;
        public String msg_notice;
        /**
         * VipFragment.convertData treats 0 as not a member and any other value as a member, which
         * decides which coupon list is shown.
         */
        public int is_member;
        public int member_time_start;
        public int member_time_end;
        public int member_time_first;
        public int invite_uid;
        public int invite_type;
    }

    public static class MemberBean {
        public String member_open_price;
        public String member_renew_price;
        public String member_deduct;
        public String coupon_total;
        public String member_now_open_price;
    }

    /**
     * Holds the same user and member references as the response, so one header row can show both
     * profile and price data.
     */
    public static class VipHeader extends VipMultiBean {
        public VipBean.UserBean user;
        public VipBean.MemberBean member;

        public VipHeader(UserBean user, MemberBean member) {
            this.user = user;
            this.member = member;
        }

        @Override
        public int getItemType() {
            return TYPE_VIP_HEADER;
        }
    }

    /**
     * 会员代金券
     */
    public static class VipTicketBean extends VipMultiBean {
        /**
         * Carries one raw entry from system_coupon, shown as-is.
         */
        public String ticketValue;

        public VipTicketBean(String ticketValue) {
            this.ticketValue = ticketValue;
        }

        @Override
        public int getItemType() {
            return TYPE_VIP_TICKET;
        }

    }

    /**
     * VIP已选代金券
     */
    public static class VipMemberTicketBean extends VipMultiBean {
        // 代金券价值
        public String discount_money;
        // 过期时间
        public String coupon_end_at;
        // 代金券状态
        public int coupon_status;

        /**
         * Lets server-parsed coupons be placed in the row list without wrapping.
         */
        @Override
        public int getItemType() {
            return TYPE_VIP_MEMBER_TICKET;
        }
    }

    /**
     * 会员权益描述
     */
    public static class VipPrivilegeBean extends VipMultiBean {
        public List<String> privilegeList;

        public VipPrivilegeBean(List<String> privilegeList) {
            this.privilegeList = privilegeList;
        }

        @Override
        public int getItemType() {
            return TYPE_VIP_PRIVILEGE;
        }
    }

    /**
     * 商城商品
     */
    public static class VipGoodsBean extends VipMultiBean {
        @Override
        public int getItemType() {
            return TYPE_VIP_GOODS;
        }
    }

    /**
     * 模块标题
     */
    public static class ModuleTitleBean extends VipMultiBean {
        /**
         * Section heading text; VipFragment inserts one before the privilege row and one before
         * the coupons.
         */
        public String title;

        public ModuleTitleBean(String title) {
            this.title = title;
        }

        @Override
        public int getItemType() {
            return TYPE_VIP_MODULE_TITLE;
        }
    }
}

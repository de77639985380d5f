/*
 * Result of a lottery draw: the award, an is_prize flag where 0 means no prize, and the drawn
 * cards as pairs of type and value strings.
 */
package com.pelvizo.luckgo.modules.lottery.bean;

import java.util.List;

public class LotteryResultBean {

    public LotteryAwardBean award;
    public int is_prize;
    public List<List<String>> cards;
    
    public static class LotteryAwardBean {
        public String award_name;
        public String award_img;
        public String award_level_name;
        public String id;
        public String award_description;
        

    }
}

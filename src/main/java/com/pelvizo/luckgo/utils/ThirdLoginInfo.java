/*
 * Immutable, serializable record of one third-party sign-in as produced by ThirdLogin. It holds
 * the platform type, the open id, an optional union id (null when none was exported), the
 * nickname, the avatar URL and a gender code of "0", "1" or "2".
 */
package com.pelvizo.luckgo.utils;

import java.io.Serializable;

public class ThirdLoginInfo implements Serializable {
    private final String thirdType;
    private final String openId;
    private final String unionId;
    private final String nickName;
    private final String avatarUrl;
    private final String gender;

    /**
     * Parameter order differs from field order: unionId comes fifth, after avatarUrl, so callers
     * must follow the parameter list.
     */
    public ThirdLoginInfo(String thirdType, String openId, String nickName, String avatarUrl, String unionId, String gender) {
        this.thirdType = thirdType;
        this.openId = openId;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.unionId = unionId;
        this.gender = gender;
    }

    public String getThirdType() {
        return thirdType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGender() {
        return gender;
    }
}

package com.pelvizo.luckgo.bean.group;

/**
 * Answer of group/scan; nothing reads its fields yet.
 */
public class GroupScanBean {
}

package com.pelvizo.luckgo;

/**
 * automatic generated BR constant class.
 */
public class BR {
    /**
     * Only the _all slot is defined, so no bound field has its own constant.
     */
    public static final int _all = 0;
}

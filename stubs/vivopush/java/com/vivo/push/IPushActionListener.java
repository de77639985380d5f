// Stand-in for vivo push (com.vivo.push), not served here: only what LuckGo calls.
package com.vivo.push;

public interface IPushActionListener {

    /**
     * state 0 = success, anything else a failure code.
     */
    void onStateChanged(int state);
}

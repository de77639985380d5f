/*
 * Styles a TextView as a playing card. It sets a rounded gray background, an icon above the text
 * chosen by suit and by whether the card is the user's, and a rank label. Suit and number must be
 * non-null, because switching on a null String throws NullPointerException.
 */
package com.pelvizo.luckgo.modules.pay.tools;

import android.content.Context;
import android.widget.TextView;

import com.pelvizo.luckgo.R;

public class PokerUtils {

    public static void setPokerType(Context context, TextView tip, String suit, String number, boolean isMine) {

        tip.setBackground(context.getResources().getDrawable(R.drawable.shape_round_gray_bored));

        // Maps the suit name to an index from 0 to 3; any other spelling, including a change of
        // letter case, gives -1.
        int pokerType;
        switch (suit) {
            case "heart":{
                pokerType = 0;
                break;
            }
            case "spade": {
                pokerType = 1;
                break;
            }
            case "diamond": {
                pokerType = 2;
                break;
            }
            case "club": {
                pokerType = 3;
                break;
            }
            default: {
                pokerType = -1;
                break;
            }
        }

        // Each suit has two icons, the small poker icon when isMine and the plain one otherwise,
        // placed in the top drawable slot; index -1 falls back to the heart icons, so an unknown
        // suit such as "joker" shows as a heart.
        switch (pokerType) {
            case 0: {
                if (isMine) {
                    tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_poker_heart_small, 0, 0);
                } else {
                    tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_heart, 0, 0);
                }
                break;
            }
            case 1: {
                if (isMine) {

                    tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_poker_spade_small, 0, 0);

                } else {
                    tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_spade, 0, 0);
                }
                break;
            }
            case 2: {
                if (isMine) {
                    tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_poker_block_small, 0, 0);
                } else {
                    tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_block, 0, 0);
                }
                break;
            }
            case 3: {
                if (isMine) {
                    tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_poker_club_small, 0, 0);
                } else {
                    tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_club, 0, 0);
                }
                break;
            }
            default: {
                if (isMine) {
                    tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_poker_heart_small, 0, 0);
                } else {
                    tip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_heart, 0, 0);
                }
                break;
            }
        }

        // Ranks 1, 11, 12 and 13 become A, J, Q and K; any other string is shown unchanged, so
        // "10" shows as 10 and "01" stays 01.
        switch (number) {
            case "1": {
                tip.setText("A");
                break;
            }
            case "11": {
                tip.setText("J");
                break;
            }
            case "12": {
                tip.setText("Q");
                break;
            }
            case "13": {
                tip.setText("K");
                break;
            }
            default: {
                tip.setText(number);
                break;
            }
        }
    }
}

/*
 * Keeps data as a public field beside BaseVo's state and message, so check isStateOK before
 * reading card.
 */
package com.sy277.app.core.data.model.game;

import com.sy277.app.core.data.model.BaseVo;

/** The answer to a card claim: the card's code. */
public class GetCardInfoVo extends BaseVo {
    public DataBean data;

    public static class DataBean {
        public String card;
    }
}

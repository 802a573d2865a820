/*
 * A banner built in code, with every field passed to one constructor. Its tap target uses the same
 * fields as a jump action (page_type, jump_target and param), matching the keys that AppJumpAction
 * reads. Every field, including the times, stays as the API's text and is not parsed here.
 */
package com.sy277.app.core.data.model.pay;

import com.sy277.app.core.data.model.jump.AppBaseJumpInfoBean;

/**
 * A recharge activity banner: its picture and where a tap leads (page_type, jump_target, goods_id,
 * param).
 */
public class RechargeSlider {
    public String client_type;
    public String jump_target;
    public String pic;
    public String page_type;
    public String goods_id;
    public String slider_id;
    public String lb_sort;
    public String begintime;
    public String endtime;
    public AppBaseJumpInfoBean.ParamBean param;

    /**
     * Stores every argument as given, with no checks. A null param is allowed, since a jump with
     * no param object falls back to an empty one.
     */
    public RechargeSlider(String client_type, String jump_target, String pic, String page_type, String goods_id,
                          String slider_id, String lb_sort, String begintime, String endtime,
                          AppBaseJumpInfoBean.ParamBean param) {
        this.client_type = client_type;
        this.jump_target = jump_target;
        this.pic = pic;
        this.page_type = page_type;
        this.goods_id = goods_id;
        this.slider_id = slider_id;
        this.lb_sort = lb_sort;
        this.begintime = begintime;
        this.endtime = endtime;
        this.param = param;
    }
}

package com.sy277.app1.model.main.recommend

/** The home page's entry row; BtEnterHolder draws its five fixed entries. */
class BtEnterVo

package com.sy277.app2.jp.pages.recharge

package com.sy277.stateview;

/** The error state of a page: load failed ("1") or no network ("2"). */
public class ErrorState extends BaseStateControl {
}
